/*
 * Keeps device-admin status in step with a boolean preference. Turning it on enables
 * adminPreference and, if admin is not yet active, opens the system add-admin screen. Turning it
 * off while admin is active disables it and removes the admin.
 */
package com.solteno.livewallpaper;

import android.content.Intent;
import android.preference.Preference;

final class DeviceAdminChangeListener implements Preference.OnPreferenceChangeListener {
	final DreamWallpaperSettings settings;

	DeviceAdminChangeListener(
			DreamWallpaperSettings dreamWallpaperSettings) {
		this.settings = dreamWallpaperSettings;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Intent intent;
		// The value is read through its string form, so anything other than "true" (ignoring case)
		// counts as off.
		if (Boolean.valueOf(newValue.toString()).booleanValue()) {
			this.settings.adminPreference.setEnabled(true);
			if (!this.settings.isAdminActive()) {
				intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
				intent.putExtra("android.app.extra.DEVICE_ADMIN", this.settings.adminComponent);
				intent.putExtra("android.app.extra.ADD_EXPLANATION",
						this.settings.getResources().getString(R.string.device_management_explanation));
				// Request code 1 marks this request when the result comes back to the settings
				// activity.
				this.settings.startActivityForResult(intent, 1);
			}
		} else if (this.settings.isAdminActive()) {
			this.settings.adminPreference.setEnabled(false);
			this.settings.devicePolicyManager.removeActiveAdmin(this.settings.adminComponent);
		}
		// Returns true in every branch, so the new value is stored before the user answers the
		// admin request.
		return true;
	}
}
