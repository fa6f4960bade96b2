/* Stand-in: Universal Image Loader's DisplayImageOptions and its Builder under the short names the app calls. */
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        /** Image shown for an empty URI, and on failure. */
        public int b;
        public int c;
        /** Reset the view before loading. */
        public boolean g;
        /** Cache on disk. */
        public boolean i;
        public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        /** Consider EXIF orientation. */
        public boolean m;
        public BitmapDisplayer q = new com.a.a.b.c.b();
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public a a(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(b)
                    .showImageOnFail(c)
                    .resetViewBeforeLoading(g)
                    .cacheOnDisk(i)
                    .imageScaleType(j)
                    .bitmapConfig(bitmapConfig)
                    .considerExifParams(m)
                    .displayer(q)
                    .build());
        }
    }
}
