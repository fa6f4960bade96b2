/* Stand-in: Universal Image Loader's DefaultConfigurationFactory under the short name the app calls. */
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class a_2 {

    /** processingType is a QueueProcessingType ordinal, such as com.a.a.b.a.g.b. */
    public static Executor a(int threadPoolSize, int threadPriority, int processingType) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority,
                QueueProcessingType.values()[processingType]);
    }

    public static com.a.a.a.a.a a(Context context, FileNameGenerator generator, long maxSize, int maxFileCount) {
        try {
            return new com.a.a.a.a.a(StorageUtils.getIndividualCacheDirectory(context), generator, maxSize, maxFileCount);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
