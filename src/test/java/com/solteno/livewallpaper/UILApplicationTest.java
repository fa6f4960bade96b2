/*
 * Runs in landscape at 470x320 dp and relies on Robolectric creating the manifest's application
 * before the test body. It checks through reflection that the ImageLoader singleton is already
 * initialized with a FuzzyKeyMemoryCache, MD5-based disk-cache file names, and a task executor of
 * three core threads whose queue is a LIFO deque. It then checks that ScreenSize stores the
 * shorter side, 320, as the width and the longer side, 470, as the height.
 */
package com.solteno.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

/** Android creates UILApplication before anything else. */
@RunWith(RobolectricTestRunner.class)
public class UILApplicationTest {

    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    public void configuresTheImageLoaderAndKeepsThePortraitScreenSize() {
        assertTrue(ImageLoader.getInstance().isInited());
        ImageLoader loader = ImageLoader.getInstance();
        // The configuration and the executor are private fields, read by name because the loader
        // exposes neither.
        ImageLoaderConfiguration configuration = ReflectionHelpers.getField(loader, "configuration");
        assertTrue(loader.getMemoryCache() instanceof FuzzyKeyMemoryCache);
        assertTrue(ReflectionHelpers.getField(loader.getDiskCache(), "fileNameGenerator") instanceof Md5FileNameGenerator);
        ThreadPoolExecutor executor = ReflectionHelpers.getField(configuration, "taskExecutor");
        assertTrue(executor.getQueue() instanceof LIFOLinkedBlockingDeque);
        assertEquals(3, executor.getCorePoolSize());
        // The display is 470 wide here, yet the stored width is 320, so the sizes are swapped into
        // portrait order.
        assertEquals(320, ScreenSize.screenWidth);
        assertEquals(470, ScreenSize.screenHeight);
    }
}
