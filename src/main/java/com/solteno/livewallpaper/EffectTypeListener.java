/*
 * Stores a value picked in a dialog, as a decimal string, in the preference named by
 * settings.currentKey. When that key is effect_type, it also enables slight_blur only for type 1
 * and radiating_waves only for type 2.
 */
package com.solteno.livewallpaper;

import android.preference.PreferenceScreen;

final class EffectTypeListener implements DreamWallpaperSettings.ValueListener {
	final DreamWallpaperSettings settings;

	EffectTypeListener(DreamWallpaperSettings dreamWallpaperSettings) {
		this.settings = dreamWallpaperSettings;
	}

	@Override
	public final void onValueSelected(int value) {
		((SettableMappedIndexPreference) settings.getPreferenceScreen()
				.findPreference(this.settings.currentKey))
				.setValue(Integer.toString(value));
		// effect_type is read back after the write above, so the enabled states follow the new
		// value; for example, value 2 disables slight_blur and enables radiating_waves.
		if ("effect_type".equals(this.settings.currentKey)) {
			PreferenceScreen preferenceScreen = this.settings.getPreferenceScreen();
			preferenceScreen.findPreference("slight_blur")
					.setEnabled("1".equals(((ValuePreference) preferenceScreen.findPreference("effect_type")).getValue()));
			preferenceScreen.findPreference("radiating_waves")
					.setEnabled("2".equals(((ValuePreference) preferenceScreen.findPreference("effect_type")).getValue()));
		}
	}
}
