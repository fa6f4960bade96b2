package com.solteno.livewallpaper;

/**
 * Shifts a slider index up by one, both as an int and as its string, so index 0 becomes 1; a float
 * request throws.
 */
final class PlusOneMapper implements SettableMappedIndexPreference.IndexMapper {

	@Override
	public final int indexToInt(int index) {
		return index + 1;
	}

	@Override
	public final float indexToFloat(int index) {
		throw new UnsupportedOperationException("There's a mismatch between the various data types in the properties mapper.");
	}

	@Override
	public final String indexToString(int index) {
		return Integer.toString(index + 1);
	}
}
