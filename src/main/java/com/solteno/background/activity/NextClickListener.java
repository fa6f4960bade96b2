/*
 * Moves the pager one page forward from the page whose Next button was clicked; the adapter hides
 * that button on the last page.
 */
package com.solteno.background.activity;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

	final ImagePagerActivity.ImagePagerAdapter adapter;
	final int position;

	NextClickListener(ImagePagerActivity.ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.activity.pager != null) {
			if (position < adapter.activity.imagePaths.length) {
				adapter.activity.pager.setCurrentItem(position + 1);
			}
		}
	}
}
