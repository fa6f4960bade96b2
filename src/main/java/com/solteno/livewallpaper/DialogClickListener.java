/*
 * When its preference is clicked, opens the dialog mapped to one preference key. It first records
 * that key in settings.currentKey, which the dialog's button listeners read to know which
 * preference to update.
 */
package com.solteno.livewallpaper;

import android.preference.Preference;

final class DialogClickListener implements Preference.OnPreferenceClickListener {
	final String key;
	final DreamWallpaperSettings settings;

	DialogClickListener(DreamWallpaperSettings dreamWallpaperSettings, String key) {
		this.settings = dreamWallpaperSettings;
		this.key = key;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.settings.currentKey = this.key;
		this.settings.showDialog(DreamWallpaperSettings.dialogIds.get(this.key));
		return false;
	}
}
