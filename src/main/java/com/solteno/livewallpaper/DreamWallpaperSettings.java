/*
 * Builds the wallpaper's settings screen over the "bokeh_settings" preferences. Each row of
 * SLIDERS gives its slider preference a mapping, a top index, a default, the shared value binder
 * and a click listener that opens the dialog numbered by that row. The uninstall entry gets the id
 * after the last row. onCreateDialog turns an id into either the uninstall confirmation or a
 * SliderDialog, and SliderDialog reads currentKey to find the preference it edits, so currentKey
 * must hold that key before the dialog is built or shown. The uninstall entry is enabled only
 * while TurnOffReceiver is an active device admin, checked on creation and after every activity
 * result.
 */
package com.solteno.livewallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.SeekBar;

import com.solteno.doubletapoff.TurnOffReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallpaper's settings, stored in the preferences that DreamWallpaper reads. Slider settings
 * open a SliderDialog; the uninstall entry opens a confirmation.
 */
public class DreamWallpaperSettings extends PreferenceActivity {

	/**
	 * Key, mapping, top index and default index of each slider setting. The defaults are
	 * DreamWallpaper's fallback indices.
	 */
	private static final Object[][] SLIDERS = {
			{ "bokeh_count", DreamWallpaper.bubbleCountMapping, 90, 15 },
			{ "shape_type", DreamWallpaper.shapeTypeMapping, 4, 0 },
			{ "effect_type", DreamWallpaper.effectTypeMapping, 2, 1 },
			{ "min_radius", DreamWallpaper.minRadiusMapping, 99, 0 },
			{ "max_radius", DreamWallpaper.maxRadiusMapping, 99, 39 },
			{ "min_outline_width", DreamWallpaper.minOutlineMapping, 40, 0 },
			{ "max_outline_width", DreamWallpaper.maxOutlineMapping, 40, 10 },
			{ "min_transparency", DreamWallpaper.minTransparencyMapping, 255, 168 },
			{ "max_transparency", DreamWallpaper.maxTransparencyMapping, 255, 255 },
			{ "min_speed", DreamWallpaper.minSpeedMapping, 100, 0 },
			{ "max_speed", DreamWallpaper.maxSpeedMapping, 100, 50 },
			{ "brightness", DreamWallpaper.brightnessMapping, 100, 100 },
			{ "frame_rate", DreamWallpaper.frameRateMapping, 59, 59 } };

	private static final String UNINSTALL = "uninstall";

	/** Dialog id of each key that opens a dialog. */
	static final Map<String, Integer> dialogIds = new HashMap<String, Integer>();
	/** Default index of each slider key. */
	static final Map<String, Integer> defaultValues = new HashMap<String, Integer>();

	static {
		// Dialog ids are row indices, so bokeh_count is 0 and frame_rate is 12; reordering the
		// rows changes the ids.
		for (int i = 0; i < SLIDERS.length; ++i) {
			dialogIds.put((String) SLIDERS[i][0], i);
			defaultValues.put((String) SLIDERS[i][0], (Integer) SLIDERS[i][3]);
		}
		// Uninstall gets id 13, after every slider id, so the two kinds of dialog never share an
		// id.
		dialogIds.put(UNINSTALL, SLIDERS.length);
	}

	/** Names of the three effect types, shown by ModeNameMapper. */
	static String firstModeName;
	static String secondModeName;
	static String thirdModeName;

	/** The key whose dialog is open. */
	String currentKey;
	/**
	 * The uninstall entry; its enabled state follows the device admin state.
	 */
	Preference adminPreference;
	DevicePolicyManager devicePolicyManager;
	ComponentName adminComponent;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set again on each creation, so these statics hold the strings of the most recently
		// created screen.
		firstModeName = getString(R.string.effect_sharp);
		secondModeName = getString(R.string.effect_glow);
		thirdModeName = getString(R.string.effect_waves);
		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this, TurnOffReceiver.class);

		// Must come before addPreferencesFromResource, so that the inflated preferences load their
		// stored values from this file.
		getPreferenceManager().setSharedPreferencesName("bokeh_settings");
		addPreferencesFromResource(R.xml.settings);
		PreferenceScreen screen = getPreferenceScreen();

		PreferenceValueBinder binder = new PreferenceValueBinder(this);
		for (Object[] slider : SLIDERS) {
			// The cast needs every slider key in the XML to be a SettableMappedIndexPreference.
			SettableMappedIndexPreference preference = (SettableMappedIndexPreference) screen.findPreference((String) slider[0]);
			// When nothing is stored yet, setMapping shows the default index without writing it.
			preference.setMapping((SettableMappedIndexPreference.IndexMapping) slider[1], (Integer) slider[2], (Integer) slider[3]);
			preference.setValueBinder(binder);
			preference.setOnPreferenceClickListener(new DialogClickListener(this, (String) slider[0]));
		}
		// The stored value is the slider index as a string: 0, 1 or 2, since the top index of
		// effect_type is 2.
		String effectType = ((ValuePreference) screen.findPreference("effect_type")).getValue();
		// Each option follows the effect type at the time the screen is created: slight_blur is
		// enabled only for index 1 and radiating_waves only for index 2.
		screen.findPreference("slight_blur").setEnabled("1".equals(effectType));
		screen.findPreference("radiating_waves").setEnabled("2".equals(effectType));

		screen.findPreference("double_tap").setOnPreferenceChangeListener(new DeviceAdminChangeListener(this));
		screen.findPreference("show_clear_view").setOnPreferenceChangeListener(new RefreshChangeListener(this));
		screen.findPreference("change_background").setOnPreferenceClickListener(new OpenBackgroundClickListener(this));
		adminPreference = screen.findPreference(UNINSTALL);
		adminPreference.setOnPreferenceClickListener(new DialogClickListener(this, UNINSTALL));
		// Runs once here, before any activity result, so the uninstall entry starts in the right
		// state.
		handlePreferenceChange();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A returning activity may have changed the device admin state, so it is checked again.
		handlePreferenceChange();
	}

	final boolean isAdminActive() {
		return devicePolicyManager.isAdminActive(adminComponent);
	}

	/** The entries that need device admin are enabled only while it is active. */
	final void handlePreferenceChange() {
		adminPreference.setEnabled(isAdminActive());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is compared with the Integer unboxed from the map; every other id is taken to be
		// a slider.
		if (id == dialogIds.get(UNINSTALL)) {
			return new AlertDialog.Builder(this)
					.setTitle(R.string.uninstall)
					.setMessage(R.string.uninstall_confirm)
					.setPositiveButton(android.R.string.ok, new UninstallClickListener(this))
					.setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
					.create();
		}
		// Managed dialogs are created once per id, so the title set in the constructor stays.
		// onStart reloads the slider from currentKey each time the dialog shows.
		return new SliderDialog(this, new EffectTypeListener(this));
	}

	/** Receives the index chosen in a slider dialog. */
	interface ValueListener {
		void onValueSelected(int value);
	}

	/** A slider over the current key's indices: OK stores it, Reset stores the default. */
	static final class SliderDialog extends AlertDialog {
		final DreamWallpaperSettings settings;

		SliderDialog(DreamWallpaperSettings settings, ValueListener listener) {
			super(settings);
			this.settings = settings;
			// Taken from currentKey when the dialog is built, so currentKey must already be set.
			setTitle(settings.findPreference(settings.currentKey).getTitle());
			setView(getLayoutInflater().inflate(R.layout.slider, null));
			setButton(BUTTON_POSITIVE, settings.getString(android.R.string.ok), new SliderConfirmListener(this, settings, listener));
			setButton(BUTTON_NEUTRAL, settings.getString(R.string.reset), new ResetClickListener(this, settings, listener));
			setButton(BUTTON_NEGATIVE, settings.getString(android.R.string.cancel), new NoOpClickListener(this, settings));
		}

		/** Each time the dialog shows, the slider shows the stored index of the current key. */
		@Override
		protected void onStart() {
			super.onStart();
			SettableMappedIndexPreference preference = (SettableMappedIndexPreference) settings.findPreference(settings.currentKey);
			SeekBar slider = (SeekBar) findViewById(R.id.slider);
			// The max is set before the progress because a SeekBar clamps progress to its max,
			// which is 100 by default; a stored transparency index of 168 would otherwise show as
			// 100.
			slider.setMax(preference.maxIndex);
			// The index is stored as a string and parsed here.
			slider.setProgress(Integer.parseInt(preference.getValue()));
		}
	}
}
