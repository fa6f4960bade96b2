/* Stand-in: Universal Image Loader's log (L) under the short name the app calls. */
package com.a.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class d {
    public static void c(String message) {
        L.w(message);
    }
}
