/*
 * Tests the clear view activity under Robolectric. On start it must set the system brightness to 0
 * and the screen-off timeout to 3000 ms, and pause must put the earlier values back. A ripple must
 * start at the layout centre, a touch must ripple from its own point and enlarge the clock, and
 * only a long swipe may close the activity. It must still close when settings writes are refused,
 * and once the power manager reports that the screen is not interactive.
 */
package com.solteno.doubletapoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The clear view, as the double tap opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClearViewActivityTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static void idleFor(long millis) {
        // Advances the main looper's clock, so posted work and animation frames due within that
        // time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(ClearViewActivity activity, int action, float x, float y) {
        // Goes through dispatchTouchEvent, so the event passes through the layout's normal
        // dispatch as a real touch would.
        activity.rippleLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void showsTheClockDimmedWithACentredRippleAndPutsTheScreenBackOnPause() throws Exception {
        // Manual mode and known values, so that the restore on pause can be checked.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 120);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ActivityController<ClearViewActivity> controller = Robolectric.buildActivity(ClearViewActivity.class).setup();
        ClearViewActivity activity = controller.get();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(3000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        // The clock's text must use a custom typeface, not the default one.
        assertNotEquals(Typeface.DEFAULT, ((TextClockCustom) activity.clockView.getChildAt(0)).getTypeface());

        // After 100 ms the startup ripple is centred on the layout and has begun to grow.
        idleFor(100);
        MaterialRippleLayout ripple = activity.rippleLayout;
        assertEquals(new Point(ripple.getWidth() / 2, ripple.getHeight() / 2), ripple.currentCoords);
        assertTrue(ripple.getRadius() > 0);

        // Pause must restore the brightness and timeout stored before the activity started.
        controller.pause();
        assertEquals(120, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
    }

    /** A phone that refuses settings writes, as it does to an app without the write-settings grant. */
    @Implements(Settings.System.class)
    public static class ShadowRefusedSettings extends ShadowSettings.ShadowSystem {
        @Implementation
        protected static boolean putStringForUser(ContentResolver resolver, String name, String value, int user) {
            throw new SecurityException("no write-settings grant");
        }
    }

    @Test
    @Config(shadows = ShadowRefusedSettings.class)
    public void withoutTheWriteSettingsGrantItStillClosesOnPause() {
        // With every settings write refused, setup and pause must still run, and pause must finish
        // the activity.
        ActivityController<ClearViewActivity> controller = Robolectric.buildActivity(ClearViewActivity.class).setup();
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aTouchRipplesAndZoomsTheClockAndOnlyALongSwipeCloses() {
        ClearViewActivity activity = Robolectric.buildActivity(ClearViewActivity.class).setup().get();
        // Runs well past the startup ripple before the first touch.
        idleFor(4000);
        // A down at (10, 20) moves the ripple there and enlarges the clock within 200 ms.
        touch(activity, MotionEvent.ACTION_DOWN, 10, 20);
        idleFor(200);
        assertEquals(new Point(10, 20), activity.rippleLayout.currentCoords);
        assertTrue(activity.rippleLayout.getRadius() > 0);
        assertTrue(activity.clockView.getScaleX() > 1);
        // Ending 90 px away on each axis is too short to close the activity.
        touch(activity, MotionEvent.ACTION_UP, 100, 100);
        assertFalse(activity.isFinishing());

        // A swipe of 200 px on each axis closes it.
        touch(activity, MotionEvent.ACTION_DOWN, 0, 0);
        touch(activity, MotionEvent.ACTION_UP, 200, 200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCheckClosesItOnceTheScreenIsOff() {
        ClearViewActivity activity = Robolectric.buildActivity(ClearViewActivity.class).setup().get();
        // Five seconds with the screen on leave the activity open; once the screen reports
        // non-interactive, the next second must finish it.
        idleFor(5000);
        assertFalse(activity.isFinishing());
        shadowOf(activity.getSystemService(PowerManager.class)).setIsInteractive(false);
        idleFor(1000);
        assertTrue(activity.isFinishing());
    }
}
