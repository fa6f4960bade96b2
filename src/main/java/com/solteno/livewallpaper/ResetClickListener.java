package com.solteno.livewallpaper;

import android.content.DialogInterface;

/**
 * Puts the current preference back to its default. It looks up the default for settings.currentKey
 * in DreamWallpaperSettings.defaultValues and passes it to the value listener, just as a slider
 * pick would be passed.
 */
final class ResetClickListener implements DialogInterface.OnClickListener {
	final DreamWallpaperSettings.SliderDialog dialog;
	final DreamWallpaperSettings settings;
	final DreamWallpaperSettings.ValueListener listener;

	ResetClickListener(DreamWallpaperSettings.SliderDialog sliderDialog,
			DreamWallpaperSettings dreamWallpaperSettings, DreamWallpaperSettings.ValueListener valueListener) {
		this.dialog = sliderDialog;
		this.settings = dreamWallpaperSettings;
		this.listener = valueListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The key is read through the dialog's settings reference, not through this listener's
		// settings field.
		this.listener.onValueSelected(DreamWallpaperSettings.defaultValues.get(this.dialog.settings.currentKey));
	}
}
