/*
 * Shows the background images listed by ImagePaths as swipeable full pages, starting at the
 * position passed in the intent. The adapter builds each page from a layout holding the image, a
 * spinner, and previous, next and apply buttons, then loads the image asynchronously with shared
 * display options. Each button gets a listener that keeps the page's position and reaches back
 * through the adapter to this activity's pager, path array and context, so those fields must be
 * set before any page is built.
 */
package com.solteno.background.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.solteno.background.ImagePaths;
import com.solteno.livewallpaper.R;

public class ImagePagerActivity extends AppCompatActivity {

	private static String TAG = "ImagePagerActivity";
	String[] imagePaths;
	ViewPager pager;
	Context context;

	public ImagePagerActivity() {
		// Filled at construction, before onCreate, so getCount is valid as soon as the adapter is
		// attached.
		imagePaths = ImagePaths.getAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.style_fr_image_pager);

		// Application context, which the apply listener uses to build its intent.
		context = getApplicationContext();

		pager = (ViewPager) findViewById(R.id.pager);

		if (pager != null) {
			ImagePagerAdapter adapter = new ImagePagerAdapter(context);
			pager.setAdapter(adapter);
			// If the extra is missing, the pager starts on page 0.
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

	final class ImagePagerAdapter extends PagerAdapter {

		// outer activity, used by the click and load listeners
		final ImagePagerActivity activity = ImagePagerActivity.this;
		private LayoutInflater inflater;
		/**
		 * Built once and reused for every page. Empty or failed loads show placeholder drawables,
		 * downloads are also cached on disk, and RGB_565 halves bitmap memory compared with
		 * ARGB_8888 at the cost of alpha.
		 */
		private DisplayImageOptions displayOptions;

		ImagePagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.showImageForEmptyUri(R.drawable.ic_empty);
			builder.showImageOnFail(R.drawable.ic_error);
			builder.resetViewBeforeLoading(true);
			builder.cacheOnDisk(true);
			builder.imageScaleType(ImageScaleType.EXACTLY);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			builder.considerExifParams(true);
			builder.displayer(new SimpleBitmapDisplayer());
			displayOptions = builder.build();
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public final int getCount() {
			return imagePaths.length;
		}

		@Override
		public final Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.style_item_pager_image, view, false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.stylePagerImage);

			Button buttonNext = (Button) imageLayout.findViewById(R.id.buttonNext);
			Button buttonPrevious = (Button) imageLayout.findViewById(R.id.buttonPrevious);
			Button buttonApply = (Button) imageLayout.findViewById(R.id.buttonApplyStyle);
			// The first page hides Previous and the last page hides Next; with a single image,
			// both are hidden.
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

			ImageLoader.getInstance().displayImage(imagePaths[position], imageView, displayOptions, new ImageLoadListener(this, spinner));

			// The page view itself is returned as the key object, so isViewFromObject is a plain
			// identity check and destroyItem removes that same view.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}
}
