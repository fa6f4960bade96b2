/*
 * Hosts a single BackgroundFragment that fills the window's content area under the
 * change-background title, and makes the action bar's up arrow act like the back key.
 */
package com.solteno.background.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.solteno.background.fragment.BackgroundFragment;
import com.solteno.livewallpaper.R;

public class ChangeBackgroundActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActionBar actionbar = getSupportActionBar();
		if (null != actionbar) {
			actionbar.setDisplayHomeAsUpEnabled(true);
		}

		getIntent().getIntExtra("com.nostra13.example.universalimageloader.FRAGMENT_INDEX", 0);
		String tag = BackgroundFragment.class.getSimpleName();

		// A fragment the manager already holds under this tag (after a rotation) stays; only a new
		// one is added.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (null == fragment) {
			fragment = new BackgroundFragment();
			// Using replace clears anything already in the content area, and the tag lets
			// findFragmentByTag find this fragment again when the activity is recreated.
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag).commit();
		}

		setTitle(R.string.change_background);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home returns to the previous screen the same way the back key does; any other
				// item goes to the default handling.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
