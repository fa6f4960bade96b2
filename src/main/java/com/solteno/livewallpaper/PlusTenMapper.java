package com.solteno.livewallpaper;

/**
 * Offsets a slider index by ten, both as an int and as its string, so index 0 becomes 10 and index
 * 5 becomes 15; indexToFloat throws.
 */
final class PlusTenMapper implements SettableMappedIndexPreference.IndexMapper {

	@Override
	public final int indexToInt(int index) {
		return index + 10;
	}

	@Override
	public final float indexToFloat(int index) {
		throw new UnsupportedOperationException("There's a mismatch between the various data types in the properties mapper.");
	}

	@Override
	public final String indexToString(int index) {
		return Integer.toString(index + 10);
	}
}
