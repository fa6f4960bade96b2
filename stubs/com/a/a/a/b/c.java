/* Stand-in: Universal Image Loader's MemoryCache under the short name the app calls; b() clears it. */
package com.a.a.a.b;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public interface c extends MemoryCache {
    default void b() {
        clear();
    }
}
