package com.solteno.livewallpaper;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * On confirm, takes the current progress of the SeekBar with id slider in the dialog and passes it
 * to the value listener as the selected value. EffectTypeListener, for example, then writes it to
 * the preference named by settings.currentKey.
 */
final class SliderConfirmListener implements DialogInterface.OnClickListener {
	final DreamWallpaperSettings.SliderDialog dialog;
	final DreamWallpaperSettings settings;
	final DreamWallpaperSettings.ValueListener listener;

	SliderConfirmListener(DreamWallpaperSettings.SliderDialog sliderDialog,
			DreamWallpaperSettings dreamWallpaperSettings, DreamWallpaperSettings.ValueListener valueListener) {
		this.dialog = sliderDialog;
		this.settings = dreamWallpaperSettings;
		this.listener = valueListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.listener.onValueSelected(((SeekBar) this.dialog.findViewById(R.id.slider)).getProgress());
	}
}
