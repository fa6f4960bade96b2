/*
 * Moves the pager one page back from the clicked page and does nothing on page 0, where the
 * adapter hides Previous anyway.
 */
package com.solteno.background.activity;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener{

	final ImagePagerActivity.ImagePagerAdapter adapter;
	final int position;

	PreviousClickListener(ImagePagerActivity.ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.activity.pager != null) {
			if (position > 0) {
				adapter.activity.pager.setCurrentItem(position - 1);
			}
		}
	}
}
