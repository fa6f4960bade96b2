package com.solteno.livewallpaper;

import android.content.Intent;
import android.preference.Preference;

import com.solteno.background.activity.ChangeBackgroundActivity;

/**
 * Opens ChangeBackgroundActivity from the settings screen when its preference is clicked, building
 * the intent from the application context.
 */
final class OpenBackgroundClickListener implements Preference.OnPreferenceClickListener {
	final DreamWallpaperSettings settings;

	OpenBackgroundClickListener(DreamWallpaperSettings dreamWallpaperSettings) {
		this.settings = dreamWallpaperSettings;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.settings.startActivity(new Intent(this.settings.getApplicationContext(), ChangeBackgroundActivity.class));
		// Returning false leaves the click unconsumed, so the preference's own click handling
		// still runs.
		return false;
	}
}
