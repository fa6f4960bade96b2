package com.solteno.cropimage;

import android.widget.Toast;

import com.solteno.livewallpaper.R;

/**
 * Shows the success toast; it is posted to the UI thread after a landscape save.
 */
final class ShowSuccessRunnable implements Runnable
{

	final ActivityCropImage activity;

	final int messageResId;

	ShowSuccessRunnable(ActivityCropImage activity)
	{
		this.activity = activity;
		this.messageResId = R.string.success;
	}

	@Override
	public final void run()
	{
		Toast.makeText(activity.context, activity.getString(messageResId), Toast.LENGTH_SHORT).show();
	}
}
