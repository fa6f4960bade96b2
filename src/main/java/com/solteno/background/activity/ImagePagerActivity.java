package com.solteno.background.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.z;
import android.support.v7.a.m;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.solteno.background.ImagePaths;
import com.solteno.livewallpaper.R;

/**
 * Pages through every image path with next, previous and apply buttons on each page.
 */
public class ImagePagerActivity extends m {

	private static String TAG = "ImagePagerActivity";
	String[] imagePaths;
	ViewPager pager;
	Context context;

	public ImagePagerActivity() {
		// The path list is fixed when the activity is constructed, so the page count never changes
		// while it runs.
		imagePaths = ImagePaths.getAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.style_fr_image_pager);

		context = getApplicationContext();

		pager = (ViewPager) findViewById(R.id.pager);

		if (pager != null) {
			ImagePagerAdapter adapter = new ImagePagerAdapter(context);
			pager.setAdapter(adapter);
			// A start position from the intent opens the pager on that image, defaulting to the
			// first.
			pager.setCurrentItem(getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Each page is its own inflated layout, and the page view itself is the key object for the
	 * pager.
	 */
	final class ImagePagerAdapter extends z {

		// outer activity, used by the click and load listeners
		final ImagePagerActivity activity = ImagePagerActivity.this;
		private LayoutInflater inflater;
		private c_2 displayOptions;

		ImagePagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			c_2.a builder = new c_2.a();
			builder.b = R.drawable.ic_empty;
			builder.c = R.drawable.ic_error;
			builder.g = true;
			builder.i = true;
			builder.j = com.a.a.b.a.d.e;
			// RGB_565 uses two bytes per pixel instead of four, halving memory for full-screen
			// images.
			builder = builder.a(Bitmap.Config.RGB_565);
			builder.m = true;
			builder.q = new com.a.a.b.c.b();
			displayOptions = builder.a();
		}

		@Override
		public final void a(ViewGroup container, Object object) {
			container.removeView((View) object);
		}

		@Override
		public final int a() {
			return imagePaths.length;
		}

		@Override
		public final Object a(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.style_item_pager_image, view, false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.stylePagerImage);

			Button buttonNext = (Button) imageLayout.findViewById(R.id.buttonNext);
			Button buttonPrevious = (Button) imageLayout.findViewById(R.id.buttonPrevious);
			Button buttonApply = (Button) imageLayout.findViewById(R.id.buttonApplyStyle);
			// The first page has no previous button and the last has no next button; a single
			// image hides both.
			if (0 == position) {
				buttonPrevious.setVisibility(View.GONE);
			}
			if (position == imagePaths.length - 1) {
				buttonNext.setVisibility(View.GONE);
			}

			buttonNext.setOnClickListener(new NextClickListener(this, position));
			buttonPrevious.setOnClickListener(new PreviousClickListener(this, position));
			buttonApply.setOnClickListener(new ApplyClickListener(this, position));

			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

			// The spinner is handed to the listener, which shows it while loading and hides it on
			// success or failure.
			d_2.a().a(imagePaths[position], imageView, displayOptions, new ImageLoadListener(this, spinner), null);

			// The page is added at index 0, so its order among the container's children is not the
			// page order.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public final boolean a(View view, Object object) {
			// A page matches only its own inflated layout, because that is the object returned
			// when it was instantiated.
			return view.equals(object);
		}
	}
}
