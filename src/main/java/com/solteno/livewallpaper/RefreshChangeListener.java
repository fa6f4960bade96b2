package com.solteno.livewallpaper;

import android.preference.Preference;

/**
 * Calls settings.handlePreferenceChange on every change to its preference and returns true, so the
 * new value is always stored.
 */
final class RefreshChangeListener implements Preference.OnPreferenceChangeListener {
	final DreamWallpaperSettings settings;

	RefreshChangeListener(DreamWallpaperSettings dreamWallpaperSettings) {
		this.settings = dreamWallpaperSettings;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		this.settings.handlePreferenceChange();
		return true;
	}
}
