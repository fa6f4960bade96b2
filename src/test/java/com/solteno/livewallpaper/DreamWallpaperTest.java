/*
 * Robolectric tests with native graphics for the wallpaper engine. Each test builds a
 * DreamWallpaper service, creates an engine and shows it on a 320x470 BitmapSurfaceHolder, so
 * drawing lands in a real bitmap and posted frames are counted. Tests change the "bokeh_settings"
 * preferences or send touch events and then inspect the bitmap, the frame count, the started
 * activities or the engine's private "bubbles" list, read by reflection. Frame timing is advanced
 * by idling the main looper for fixed durations.
 */
package com.solteno.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.solteno.doubletapoff.ClearViewActivity;
import com.solteno.doubletapoff.TurnOffReceiver;
import com.solteno.livewallpaper.shapes.StarPathBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The wallpaper as the picker starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DreamWallpaperTest {
    /**
     * The expected pixel value of the default background; bubblePixels counts every pixel that
     * differs from it.
     */
    private static final int BACKGROUND = Color.rgb(48, 80, 160);

    private Application application;
    private SharedPreferences prefs;
    private DreamWallpaper service;
    private WallpaperService.Engine engine;
    private BitmapSurfaceHolder holder;

    @Before
    public void startWallpaper() {
        application = RuntimeEnvironment.getApplication();
        prefs = application.getSharedPreferences("bokeh_settings", Context.MODE_PRIVATE);
        service = Robolectric.buildService(DreamWallpaper.class).create().get();
        engine = service.onCreateEngine();
        holder = BitmapSurfaceHolder.show(engine, 320, 470);
    }

    /**
     * Counts the pixels that differ from BACKGROUND. The assertion that fewer than half differ
     * (under 75200 of 320 x 470 = 150400) fails a frame with a wrong or missing background,
     * instead of counting it all as bubbles.
     */
    private int bubblePixels() {
        int[] pixels = new int[holder.bitmap.getWidth() * holder.bitmap.getHeight()];
        holder.bitmap.getPixels(pixels, 0, holder.bitmap.getWidth(), 0, 0, holder.bitmap.getWidth(), holder.bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            if (pixel != BACKGROUND) {
                ++count;
            }
        }
        assertTrue("the background shows", count < pixels.length / 2);
        return count;
    }

    private List<?> bubbles() {
        return bubbles(engine);
    }

    private static List<?> bubbles(WallpaperService.Engine engine) {
        // Reads the engine's private "bubbles" field by name, so renaming that field breaks these
        // tests.
        return ReflectionHelpers.getField(engine, "bubbles");
    }

    @Test
    public void drawsBubblesInEveryShapeAndEffectOverTheDefaultBackground() {
        // Five shapes, three effects and both option values give 30 drawn combinations.
        for (int shape = 0; shape <= 4; ++shape) {
            for (int effect = 0; effect <= 2; ++effect) {
                for (boolean option : new boolean[] { false, true }) {
                    prefs.edit().putString("shape_type", Integer.toString(shape))
                            .putString("effect_type", Integer.toString(effect))
                            .putBoolean("slight_blur", option).putBoolean("radiating_waves", option).commit();
                    // Erasing to black matters: if the engine did not redraw, every pixel would
                    // differ from BACKGROUND and bubblePixels would fail its half-the-screen
                    // check.
                    holder.bitmap.eraseColor(Color.BLACK);
                    // No looper idle follows, so the frame checked here must be drawn during this
                    // call.
                    engine.onVisibilityChanged(true);
                    assertTrue("shape " + shape + " effect " + effect, bubblePixels() > 0);
                }
            }
        }
    }

    @Test
    public void starsAlternateBetweenTheOuterAndInnerRadius() {
        RectF bounds = new RectF();
        // The expected bounds fit tips on radius 50 around (100, 100), 72 degrees apart, with the
        // first pointing straight up. Top is 100 - 50 = 50, the right tip at 72 degrees gives 100
        // + 50 cos 18 ≈ 147.55, and the lower tips at 144 degrees give 100 + 50 cos 36 ≈ 140.45.
        // Radius 20 stays inside these.
        new StarPathBuilder().build(100, 100, 50, 20, 5).computeBounds(bounds, true);
        assertEquals(50f, bounds.top, 0.01f);
        assertEquals(100 + 50 * (float) Math.cos(Math.toRadians(36)), bounds.bottom, 0.01f);
        assertEquals(100 + 50 * (float) Math.cos(Math.toRadians(18)), bounds.right, 0.01f);
    }

    @Test
    public void framesRepeatWhileVisibleAndStopWhenHidden() {
        int frames = holder.frames;
        // At least five frames in 170 ms means frames are no more than 34 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(170));
        assertTrue(holder.frames >= frames + 5);
        // Once hidden, the frame count must not change over the same 170 ms.
        engine.onVisibilityChanged(false);
        frames = holder.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(170));
        assertEquals(frames, holder.frames);
    }

    @Test
    public void aSettingsChangeRebuildsTheBubbles() {
        // With no stored count the engine holds 25 bubbles.
        assertEquals(25, bubbles().size());
        Object first = bubbles().get(0);
        // commit() is followed by no looper idle, so the engine must rebuild inside the preference
        // callback. A stored "0" yields 10 bubbles, and the rebuilt list no longer holds the old
        // first bubble.
        prefs.edit().putString("bokeh_count", "0").commit();
        assertEquals(10, bubbles().size());
        assertFalse(bubbles().contains(first));
    }

    @Test
    public void aPreviewBesideTheHomeScreenKeepsItsOwnBubblesAndStopsListeningOnceClosed() {
        Object first = bubbles().get(0);
        // A second engine shown at 100x100 acts as a preview; creating it must leave the home
        // engine's bubbles alone.
        WallpaperService.Engine preview = service.onCreateEngine();
        BitmapSurfaceHolder.show(preview, 100, 100);
        assertTrue(bubbles().contains(first));
        // After the preview is destroyed, a change rebuilds only the home engine: it drops to 10
        // while the preview keeps its 25.
        preview.onDestroy();
        prefs.edit().putString("bokeh_count", "0").commit();
        assertEquals(10, bubbles().size());
        assertEquals(25, bubbles(preview).size());
    }

    @Test
    public void aTouchReplacesTheOldestBubbleAtTheTouchPoint() {
        Object oldest = bubbles().get(0);
        // A move to (100, 200) keeps the count at 25, drops the bubble at index 0 and appends one
        // at index 24 whose x and y fields equal the touch point.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals(25, bubbles().size());
        assertFalse(bubbles().contains(oldest));
        Object newest = bubbles().get(24);
        assertEquals(100f, (float) ReflectionHelpers.getField(newest, "x"), 0f);
        assertEquals(200f, (float) ReflectionHelpers.getField(newest, "y"), 0f);
    }

    private void tap(long downTime) {
        // Down time and event time are equal, so the gap between two taps is the difference of
        // their arguments.
        engine.onTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private ComponentName nextStarted() {
        android.content.Intent intent = shadowOf(application).getNextStartedActivity();
        // Takes the next started activity off the application's queue; null means nothing was
        // started since the last call.
        return intent == null ? null : intent.getComponent();
    }

    @Test
    public void aDoubleTapOpensTheClearViewLocksTheScreenOrOpensTheSettings() {
        // double_tap is off by default, so even a 100 ms pair starts nothing.
        tap(1000);
        tap(1100);
        assertNull("double_tap off", nextStarted());

        prefs.edit().putBoolean("double_tap", true).putBoolean("show_clear_view", true).commit();
        engine.onVisibilityChanged(true);
        // Taps 300 ms apart are not a double tap, but 2300 and 2400 are 100 ms apart and are. So
        // the window lies between 100 and 300 ms, and 2300 counts as the first tap of the pair.
        tap(2000);
        tap(2300);
        assertNull("taps 300 ms apart", nextStarted());
        tap(2400);
        assertEquals(ClearViewActivity.class.getName(), nextStarted().getClassName());

        prefs.edit().putBoolean("show_clear_view", false).commit();
        // Taps at 5000 and 9000 are far from earlier ones, so each pair stands alone. With
        // show_clear_view off and no active admin, the settings open.
        tap(5000);
        tap(5100);
        assertEquals(DreamWallpaperSettings.class.getName(), nextStarted().getClassName());

        DevicePolicyManager dpm = application.getSystemService(DevicePolicyManager.class);
        // With the TurnOffReceiver admin active, a double tap starts no activity and leaves the
        // keyguard locked instead.
        shadowOf(dpm).setActiveAdmin(new ComponentName(application, TurnOffReceiver.class));
        tap(9000);
        tap(9100);
        assertNull(nextStarted());
        assertTrue(application.getSystemService(KeyguardManager.class).isKeyguardLocked());
    }
}
