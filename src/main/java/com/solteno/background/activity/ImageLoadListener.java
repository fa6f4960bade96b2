package com.solteno.background.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.a.a.b.a.b;
import com.a.a.b.f.c;

/**
 * Drives the page spinner: shown on start and hidden on both failure and completion.
 */
final class ImageLoadListener extends c{

	final ImagePagerActivity.ImagePagerAdapter adapter;
	final ProgressBar progressBar;

	ImageLoadListener(ImagePagerActivity.ImagePagerAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public final void a() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void a(View view, b failReason) {
		String message = null;
		// Each failure kind maps to a short message.
		switch (failReason.a) {
			case a:
				message = "Input/Output error";
				break;
			case b:
				message = "Image can't be decoded";
				break;
			case c:
				message = "Downloads are denied";
				break;
			case d:
				message = "Out Of Memory error";
				break;
			case e:
				message = "Unknown error";
				break;
		}
		// The spinner is hidden after the toast, so a failed load never keeps it spinning.
		Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void a(Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
