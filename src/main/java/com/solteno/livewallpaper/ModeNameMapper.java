package com.solteno.livewallpaper;

/**
 * Maps index 0, 1 and 2 to the three mode names held in static fields of DreamWallpaperSettings,
 * and any other index to an empty string; indexToInt returns the index and indexToFloat throws.
 */
final class ModeNameMapper implements SettableMappedIndexPreference.IndexMapper {

	@Override
	public final int indexToInt(int index) {
		return index;
	}

	@Override
	public final float indexToFloat(int index) {
		throw new UnsupportedOperationException(
				"There's a mismatch between the various data types in the properties mapper.");
	}

	@Override
	public final String indexToString(int index) {
		return (index == 0 ? DreamWallpaperSettings.firstModeName : (index == 1 ? DreamWallpaperSettings.secondModeName : (index == 2 ? DreamWallpaperSettings.thirdModeName
				: "")));
	}
}
