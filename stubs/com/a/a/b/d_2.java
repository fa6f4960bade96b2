/* Stand-in: Universal Image Loader's ImageLoader under the short name the app calls; hands every call on to it. */
package com.a.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class d_2 {
    private static final d_2 instance = new d_2();

    /** The configuration given to init. */
    public e_2 b;

    public static d_2 a() {
        return instance;
    }

    /** Like the library, which keeps its first configuration and only warns on another. */
    public synchronized void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
        if (b == null) {
            b = configuration;
        }
    }

    /** Throws when init has not run yet. */
    public void b() {
        if (b == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    public void a(String uri, ImageView imageView, c_2 options, com.a.a.b.f.c listener,
            ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener, progressListener);
    }

    public Bitmap a(String uri, com.a.a.b.a.e targetSize) {
        return ImageLoader.getInstance().loadImageSync(uri, targetSize);
    }
}
