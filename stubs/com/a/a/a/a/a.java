/* Stand-in: Universal Image Loader's LruDiskCache under the short name the app calls; a() clears it. */
package com.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;

public class a extends LruDiskCache {
    public a(File cacheDir, FileNameGenerator generator, long maxSize, int maxFileCount) throws IOException {
        super(cacheDir, null, generator, maxSize, maxFileCount);
    }

    public void a() {
        clear();
    }
}
