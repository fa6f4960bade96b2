package com.solteno.cropimage;

import android.widget.Toast;

import com.solteno.livewallpaper.R;

/**
 * Shows a save's toast; the save posts it to the UI thread, which alone can show toasts.
 */
final class ShowSuccessRunnable implements Runnable
{

	final ActivityCropImage activity;

	final int messageResId;

	final int duration;

	ShowSuccessRunnable(ActivityCropImage activity)
	{
		this(activity, R.string.success, Toast.LENGTH_SHORT);
	}

	ShowSuccessRunnable(ActivityCropImage activity, int messageResId, int duration)
	{
		this.activity = activity;
		this.messageResId = messageResId;
		this.duration = duration;
	}

	@Override
	public final void run()
	{
		Toast.makeText(activity.context, activity.getString(messageResId), duration).show();
	}
}
