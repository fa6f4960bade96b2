/*
 * Maps a slider index to index plus one, both as a float and as a whole-number string; asking for
 * an int throws UnsupportedOperationException.
 */
package com.solteno.livewallpaper;

import java.text.DecimalFormat;

final class PlusOneFloatMapper implements SettableMappedIndexPreference.IndexMapper {

	@Override
	public final int indexToInt(int index) {
		throw new UnsupportedOperationException("There's a mismatch between the various data types in the properties mapper.");
	}

	@Override
	public final float indexToFloat(int index) {
		return index + 1.0f;
	}

	@Override
	public final String indexToString(int index) {
		// Index 0 gives 1.0, shown as "1"; index 4 is shown as "5".
		return new DecimalFormat("0").format(index + 1.0f);
	}
}
