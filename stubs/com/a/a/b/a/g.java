/* Stand-in: Universal Image Loader's QueueProcessingType, as the ordinal the app passes around. */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class g {
    public static final int b = QueueProcessingType.LIFO.ordinal();
}
