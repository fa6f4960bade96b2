/* Stand-in: Universal Image Loader's ImageLoaderConfiguration and its Builder under the short names the app calls. */
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public final class e_2 {
    final ImageLoaderConfiguration configuration;
    /** The memory cache. */
    public final com.a.a.a.b.c n;
    /** The disk cache. */
    public final com.a.a.a.a.a o;

    /** Every field is expected to be filled, as UILApplication does, before this runs. */
    public e_2(a builder, byte unused) {
        n = builder.n;
        o = builder.o;
        ImageLoaderConfiguration.Builder real = new ImageLoaderConfiguration.Builder(builder.b)
                .taskExecutor(builder.c)
                .taskExecutorForCachedImages(builder.d)
                .memoryCache(builder.n)
                .diskCache(builder.o)
                .imageDownloader(builder.q)
                .imageDecoder(builder.r)
                .defaultDisplayImageOptions(builder.s.options);
        if (builder.t) {
            real.writeDebugLogs();
        }
        configuration = real.build();
    }

    /** The builder's fields, each standing for the option of the same meaning. */
    public static class a {
        public Context b;
        public Executor c;
        public Executor d;
        public boolean e;
        public boolean f;
        public int g_3 = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
        public int h = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
        public boolean i;
        public int j = QueueProcessingType.FIFO.ordinal();
        public int k;
        public long l;
        public int m;
        public com.a.a.a.b.c n;
        public com.a.a.a.a.a o;
        public FileNameGenerator p;
        public ImageDownloader q;
        public ImageDecoder r;
        public c_2 s;
        public boolean t;

        public a(Context context) {
            b = context.getApplicationContext();
        }
    }
}
