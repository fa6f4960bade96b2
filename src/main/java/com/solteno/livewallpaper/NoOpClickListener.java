package com.solteno.livewallpaper;

import android.content.DialogInterface;

/**
 * A dialog button handler that ignores the click; onClick reads neither the slider dialog nor the
 * settings it holds.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
	final DreamWallpaperSettings.SliderDialog dialog;
	final DreamWallpaperSettings settings;

	NoOpClickListener(DreamWallpaperSettings.SliderDialog sliderDialog,
			DreamWallpaperSettings dreamWallpaperSettings) {
		this.dialog = sliderDialog;
		this.settings = dreamWallpaperSettings;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
