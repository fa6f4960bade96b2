/* Stand-in: Universal Image Loader's FailReason under the short name the app calls; a is its type. */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public final class b {
    public final c a;

    public b(FailReason reason) {
        a = c.values()[reason.getType().ordinal()];
    }
}
