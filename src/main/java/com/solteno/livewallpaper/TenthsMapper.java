package com.solteno.livewallpaper;

import java.text.DecimalFormat;

/**
 * Maps a slider index to tenths as a float and as a string with two decimals; indexToInt throws
 * UnsupportedOperationException.
 */
final class TenthsMapper implements SettableMappedIndexPreference.IndexMapper {

	@Override
	public final int indexToInt(int index) {
		throw new UnsupportedOperationException("There's a mismatch between the various data types in the properties mapper.");
	}

	@Override
	public final float indexToFloat(int index) {
		return index / 10.0f;
	}

	@Override
	public final String indexToString(int index) {
		// Index 3 gives 0.3, formatted as "0.30".
		return new DecimalFormat("0.00").format(index / 10.0f);
	}
}
