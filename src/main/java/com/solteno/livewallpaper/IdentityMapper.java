/*
 * Returns the slider index unchanged as an int and as its decimal string; indexToFloat throws
 * UnsupportedOperationException.
 */
package com.solteno.livewallpaper;

final class IdentityMapper implements SettableMappedIndexPreference.IndexMapper {

	@Override
	public final int indexToInt(int index) {
		return index;
	}

	@Override
	public final float indexToFloat(int index) {
		throw new UnsupportedOperationException("There's a mismatch between the various data types in the properties mapper.");
	}

	@Override
	public final String indexToString(int index) {
		return Integer.toString(index);
	}
}
