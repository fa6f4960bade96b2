package com.solteno.livewallpaper;

import android.view.View;
import android.widget.TextView;

/**
 * Writes a preference's value into the TextView with id settable_preference in the preference row.
 * A null value sets empty text, which clears anything shown there before.
 */
final class PreferenceValueBinder implements ValuePreference.ValueBinder {
	final DreamWallpaperSettings settings;

	PreferenceValueBinder(DreamWallpaperSettings dreamWallpaperSettings) {
		this.settings = dreamWallpaperSettings;
	}

	@Override
	public final void bindView(View view, String value) {
		TextView textView = (TextView) view.findViewById(R.id.settable_preference);
		if (value != null) {
			textView.setText(value);
		} else {
			textView.setText("");
		}
	}
}
