/*
 * Maps a slider index to half steps as a float and as a one-decimal string; indexToInt throws
 * UnsupportedOperationException.
 */
package com.solteno.livewallpaper;

import java.text.DecimalFormat;

final class HalvesTextMapper implements SettableMappedIndexPreference.IndexMapper {

	@Override
	public final int indexToInt(int index) {
		throw new UnsupportedOperationException("There's a mismatch between the various data types in the properties mapper.");
	}

	@Override
	public final float indexToFloat(int index) {
		return index / 2.0f;
	}

	@Override
	public final String indexToString(int index) {
		// Index 5 gives 2.5, shown as "2.5"; index 0 is shown as "0.0".
		return new DecimalFormat("0.0").format(index / 2.0f);
	}
}
