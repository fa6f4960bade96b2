package com.solteno.cropimage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The custom {@link android.os.Parcelable.Creator} class for {@link android.os.Parcel} objects.
 */
final class CropStateCreator implements Parcelable.Creator {

    /**
     * Create a {@link CropImageView.SavedState} object form the given {@link android.os.Parcel}.
     * @param in the {@link android.os.Parcel} to parsel the {@link CropImageView.SavedState} object from
     * @return the {@link CropImageView.SavedState} parsed from the given {@link android.os.Parcel}
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        // Reading is delegated to the SavedState constructor, which must read fields in the same
        // order they were written.
        return new CropImageView.SavedState(in);
    }

    /**
     * Create multiple new instances of the {@link CropImageView.SavedState}
     * @param size the size of the created instances
     * @return new instances of the {@link CropImageView.SavedState} in an
     * array of the give size
     */
    @Override
    public final Object[] newArray(int size) {
        // The array is typed as SavedState so callers can cast it to that type.
        return new CropImageView.SavedState[size];
    }
}
