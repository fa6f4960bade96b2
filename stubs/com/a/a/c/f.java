/* Stand-in: the key comparator of Universal Image Loader's MemoryCacheUtils under the short name the app calls. */
package com.a.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

public final class f implements Comparator<String> {
    private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String first, String second) {
        return comparator.compare(first, second);
    }
}
