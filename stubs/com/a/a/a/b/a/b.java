/* Stand-in: Universal Image Loader's LruMemoryCache under the short name the app calls. */
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b extends LruMemoryCache implements com.a.a.a.b.c {
    public b(int maxSize) {
        super(maxSize);
    }
}
