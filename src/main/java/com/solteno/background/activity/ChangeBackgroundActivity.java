package com.solteno.background.activity;

import android.os.Bundle;
import android.support.v4.b.n;
import android.support.v7.a.m;
import android.view.MenuItem;

import com.solteno.background.fragment.BackgroundFragment;
import com.solteno.livewallpaper.R;

/**
 * Hosts a single BackgroundFragment, added under its simple class name as the tag so it can be
 * found again by that tag.
 */
public class ChangeBackgroundActivity extends m {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		android.support.v7.a.a actionbar = e().a();
		if (null != actionbar) {
			actionbar.a(true);
		}

		getIntent().getIntExtra("com.nostra13.example.universalimageloader.FRAGMENT_INDEX", 0);
		String instanceState = BackgroundFragment.class.getSimpleName();

		// A fragment the manager already holds under this tag (after a rotation) stays; only a new
		// one is added.
		n fragment = d().a(instanceState);
		if (null == fragment) {
			fragment = new BackgroundFragment();
			d().a().a(fragment, instanceState).a();
		}

		setTitle(R.string.change_background);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			// The action bar's up arrow behaves like the back key.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
