/*
 * Handles the crop button: keeps the cropped bitmap on the activity, starts the save task when a
 * crop exists, and closes the crop screen in every case.
 */
package com.solteno.cropimage;

import android.view.View;

import com.solteno.livewallpaper.R;

final class CropClickListener implements View.OnClickListener
{

	final ActivityCropImage activity;

	CropClickListener(ActivityCropImage activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.buttonCrop:
				try {
					activity.croppedBitmap = activity.cropImageView.getCroppedBitmap();
					if (null != activity.croppedBitmap) {
						activity.new SaveImageTask(activity).execute();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.finish();
				break;
			default:
				break;
		}
	}
}
