/*
 * Closes whichever dialog it is attached to when a button is clicked; onClick does not read the
 * settings reference it holds.
 */
package com.solteno.livewallpaper;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final DreamWallpaperSettings settings;

	DismissClickListener(DreamWallpaperSettings dreamWallpaperSettings) {
		this.settings = dreamWallpaperSettings;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
