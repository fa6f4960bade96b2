package com.solteno.livewallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * On confirm, removes the app's device admin if it is active, then opens the system uninstall
 * screen for the package named in the intent's package URI.
 */
final class UninstallClickListener implements DialogInterface.OnClickListener {
	final DreamWallpaperSettings settings;

	UninstallClickListener(
			DreamWallpaperSettings dreamWallpaperSettings) {
		this.settings = dreamWallpaperSettings;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Admin is removed first because Android will not uninstall a package that is an active
		// device administrator.
		if (this.settings.isAdminActive()) {
			this.settings.devicePolicyManager.removeActiveAdmin(this.settings.adminComponent);
		}
		Intent uninstallIntent = new Intent("android.intent.action.DELETE",
				Uri.parse("package:com.example.livewallpaper"));
		this.settings.startActivity(uninstallIntent);
	}
}
