/*
 * Maps a slider index to hundredths, both as a float and as a two-decimal string; asking for an
 * int throws UnsupportedOperationException.
 */
package com.solteno.livewallpaper;

import java.text.DecimalFormat;

final class HundredthsMapper implements SettableMappedIndexPreference.IndexMapper {

	@Override
	public final int indexToInt(int index) {
		throw new UnsupportedOperationException("There's a mismatch between the various data types in the properties mapper.");
	}

	@Override
	public final float indexToFloat(int index) {
		return index / 100.0f;
	}

	@Override
	public final String indexToString(int index) {
		// Index 7 gives 0.07, shown as "0.07"; index 150 is shown as "1.50".
		return new DecimalFormat("0.00").format(index / 100.0f);
	}
}
