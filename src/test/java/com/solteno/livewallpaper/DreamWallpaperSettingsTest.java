/*
 * Robolectric tests that drive DreamWallpaperSettings the way a user would, through its preference
 * list and the dialogs that list opens. Each test gets a freshly set-up activity, the
 * "bokeh_settings" preferences it writes to, the DevicePolicyManager whose Robolectric shadow
 * stands in for admin state, and the TurnOffReceiver admin component. A click goes through the
 * list adapter rather than the preference object. After every click or button press the main
 * looper is idled, so dialogs and posted work exist before anything is asserted.
 */
package com.solteno.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solteno.background.activity.ChangeBackgroundActivity;
import com.solteno.doubletapoff.TurnOffReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings as the wallpaper's settings button opens them. */
@RunWith(RobolectricTestRunner.class)
public class DreamWallpaperSettingsTest {
    private DreamWallpaperSettings settings;
    private SharedPreferences prefs;
    private DevicePolicyManager devicePolicyManager;
    private ComponentName admin;

    @Before
    public void open() {
        // setup() carries the activity through creation, start and resume, so the preference list
        // and its adapter are in place before any click.
        settings = Robolectric.buildActivity(DreamWallpaperSettings.class).setup().get();
        // Stored values are read back as strings, including the numeric slider values.
        prefs = settings.getSharedPreferences("bokeh_settings", Context.MODE_PRIVATE);
        devicePolicyManager = settings.getSystemService(DevicePolicyManager.class);
        // This is the admin component that the double-tap request must name and that the uninstall
        // path must give up.
        admin = new ComponentName(settings, TurnOffReceiver.class);
    }

    /**
     * Finds every adapter position whose item is the very preference object for the key and clicks
     * it there. An unknown key clicks nothing but still idles the looper.
     */
    private void click(String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); ++i) {
            if (adapter.getItem(i) == settings.findPreference(key)) {
                list.performItemClick(null, i, 0);
            }
        }
        // Without idling, the dialog or started activity that the click queues would not exist
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog() {
        // Fails with a ClassCastException if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        // getButton gives null when the dialog lacks that button, so pressing a missing button
        // throws.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SeekBar slider(String key) {
        click(key);
        // Only works right after click(key) has opened the slider dialog, since the SeekBar is
        // looked up in that dialog.
        return (SeekBar) dialog().findViewById(R.id.slider);
    }

    private String shown(String key) {
        Preference preference = settings.findPreference(key);
        // Builds the preference's row afresh with no view to recycle, so the summary text reflects
        // the current stored value.
        return ((TextView) preference.getView(null, settings.getListView()).findViewById(R.id.settable_preference)).getText().toString();
    }

    @Test
    public void slidersStoreOkResetToTheDefaultAndCancelNothing() {
        SeekBar slider = slider("bokeh_count");
        // The row shows ten more than the slider's progress, so 15 is shown as "25" and a maximum
        // of 90 allows values up to 100.
        assertEquals(15, slider.getProgress());
        assertEquals(90, slider.getMax());
        assertEquals("25", shown("bokeh_count"));
        slider.setProgress(30);
        press(AlertDialog.BUTTON_POSITIVE);
        // OK stores the raw progress (30), while the row shows 30 + 10 = "40".
        assertEquals("30", prefs.getString("bokeh_count", null));
        assertEquals("40", shown("bokeh_count"));

        slider("bokeh_count").setProgress(50);
        press(AlertDialog.BUTTON_NEGATIVE);
        // Cancel leaves the earlier "30" untouched, although the slider was moved to 50.
        assertEquals("30", prefs.getString("bokeh_count", null));

        // Reopening the dialog starts from the stored progress, not from the cancelled 50.
        assertEquals(30, slider("bokeh_count").getProgress());
        press(AlertDialog.BUTTON_NEUTRAL);
        // The neutral button stores the default progress of 15.
        assertEquals("15", prefs.getString("bokeh_count", null));

        slider("max_speed").setProgress(75);
        press(AlertDialog.BUTTON_POSITIVE);
        // max_speed shows the progress divided by ten with two decimals, so 75 becomes "7.50".
        assertEquals("7.50", shown("max_speed"));
    }

    @Test
    public void theEffectTypeEnablesSlightBlurOrRadiatingWaves() {
        // The default effect is labelled "Glow", and with it slight_blur is enabled.
        assertEquals("Glow", shown("effect_type"));
        assertTrue(settings.findPreference("slight_blur").isEnabled());
        slider("effect_type").setProgress(2);
        press(AlertDialog.BUTTON_POSITIVE);
        // Effect 2 is stored as "2" and labelled "Waves"; it disables slight_blur and enables
        // radiating_waves.
        assertEquals("2", prefs.getString("effect_type", null));
        assertEquals("Waves", shown("effect_type"));
        assertFalse(settings.findPreference("slight_blur").isEnabled());
        assertTrue(settings.findPreference("radiating_waves").isEnabled());
    }

    @Test
    public void doubleTapAsksForDeviceAdminAndGivesItUp() {
        // Uninstall stays disabled while the app is not an active device admin.
        assertFalse(settings.findPreference("uninstall").isEnabled());
        click("double_tap");
        // The request must be started for a result, ask to add a device admin and name exactly
        // this receiver.
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // The preference is already checked before the admin request returns.
        assertTrue(prefs.getBoolean("double_tap", false));

        // The shadow makes the admin active before RESULT_OK arrives, so the activity finds it
        // active when it handles the result and enables uninstall.
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        shadowOf(settings).receiveResult(request, android.app.Activity.RESULT_OK, null);
        assertTrue(settings.findPreference("uninstall").isEnabled());

        // A second click turns the option off, which must remove the admin and disable uninstall
        // again.
        click("double_tap");
        assertFalse(devicePolicyManager.isAdminActive(admin));
        assertFalse(settings.findPreference("uninstall").isEnabled());
    }

    @Test
    public void uninstallConfirmsThenGivesAdminUpAndAsksAndroidToUninstall() {
        // The admin is made active before a new activity is built, so that activity sees it at
        // creation; the one from open() is replaced.
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        settings = Robolectric.buildActivity(DreamWallpaperSettings.class).setup().get();
        click("uninstall");
        // Declining the confirmation starts nothing and keeps the admin.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(devicePolicyManager.isAdminActive(admin));

        click("uninstall");
        // Confirming starts a delete intent for this app's package URI and deactivates the admin.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent uninstall = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.livewallpaper", uninstall.getDataString());
        assertFalse(devicePolicyManager.isAdminActive(admin));
    }

    @Test
    public void changeBackgroundOpensTheChooser() {
        // Compared by class name, because the started intent carries only a component.
        click("change_background");
        assertEquals(ChangeBackgroundActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
