package com.solteno.livewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A preference that stores a slider index and shows the value that its mapping gives for it.
 */
public class SettableMappedIndexPreference extends ValuePreference {

	IndexMapping mapping;
	int maxIndex;

	public SettableMappedIndexPreference(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setWidgetLayoutResource(R.layout.settable_preference);
	}

	/**
	 * Sets how the index is shown and how far the slider goes; with nothing stored yet the
	 * default index is shown, without being stored.
	 */
	final void setMapping(IndexMapping mapping, int maxIndex, int defaultIndex) {
		this.mapping = mapping;
		this.maxIndex = maxIndex;
		if (value == null) {
			value = Integer.toString(defaultIndex);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// The binder has just shown the raw index; it shows the mapped value in its place.
		if (binder != null && mapping != null && value != null) {
			binder.bindView(view, mapping.indexToString(Integer.parseInt(value)));
		}
	}

	/** Turns a stored index into the value the wallpaper uses and the text the settings show. */
	public interface IndexMapping {
		int indexToInt(int index);

		float indexToFloat(int index);

		String indexToString(int index);
	}

	/** The same mapping under the name the mapper classes implement. */
	public interface IndexMapper extends IndexMapping {
	}
}
