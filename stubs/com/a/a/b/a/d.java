/* Stand-in: Universal Image Loader's ImageScaleType under the short name the app calls. */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class d {
    public static final ImageScaleType e = ImageScaleType.EXACTLY;
}
