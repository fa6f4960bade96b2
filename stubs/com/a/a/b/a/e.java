/* Stand-in: Universal Image Loader's ImageSize under the short name the app calls. */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class e extends ImageSize {
    public e(int width, int height) {
        super(width, height);
    }
}
