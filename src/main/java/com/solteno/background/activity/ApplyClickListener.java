/*
 * Opens the crop screen for the pager page at the given position, passing the position as the
 * "extraImagePosition" extra that the crop screen turns into an asset path.
 */
package com.solteno.background.activity;

import android.content.Intent;
import android.view.View;

import com.solteno.cropimage.ActivityCropImage;

final class ApplyClickListener implements View.OnClickListener{

	final ImagePagerActivity.ImagePagerAdapter adapter;
	final int position;

	ApplyClickListener(ImagePagerActivity.ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent previewIntent = new Intent(adapter.activity.context, ActivityCropImage.class);
		previewIntent.putExtra("extraImagePosition", position);
		adapter.activity.startActivity(previewIntent);
	}
}
