/*
 * Drives the background chooser and the pager under Robolectric with native graphics. It checks
 * the grid's size, its first image loading, a tap starting the pager with the position extra, the
 * up button finishing the chooser, the fragment's view surviving recreation, the pager's Previous
 * and Next buttons, and a page's load failure. Pages are told apart by pressing each child's Apply
 * button and reading the position in the intent it starts, so no order of the pager's children is
 * assumed.
 */
package com.solteno.background.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solteno.Waits;
import com.solteno.livewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The background grid and the pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundChooserTest {
    /**
     * Must equal the key that BackgroundFragment writes and the pager reads.
     */
    private static final String POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

    @Test
    public void theGridShowsEachBackgroundUnderTheActionBarAndATapOpensThePager() throws Exception {
        ChangeBackgroundActivity chooser = Robolectric.buildActivity(ChangeBackgroundActivity.class).setup().get();
        assertTrue((chooser.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The grid is the first child of the view held by the fragment with this tag.
        GridView grid = (GridView) ((ViewGroup) chooser.getSupportFragmentManager().findFragmentByTag("BackgroundFragment").getView()).getChildAt(0);
        // Six, the count in ImagePaths.
        assertEquals(6, grid.getAdapter().getCount());
        // Loading runs on the image loader's threads, so the wait keeps pumping the main looper
        // until the first cell has a drawable.
        Waits.until(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);

        // Position 4 is passed as both position and id; a null view is enough because onItemClick
        // never reads it.
        grid.performItemClick(null, 4, 4);
        Intent pager = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(4, pager.getIntExtra(POSITION, -1));

        // Home is the up button whose display flag was checked above, and pressing it must finish
        // the chooser.
        shadowOf(chooser).clickMenuItem(android.R.id.home);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void theGridStaysOnScreenAfterARotation() {
        // recreate rebuilds the activity as a rotation would. The idle lets pending fragment work
        // run, and then the fragment's view must sit directly in the content frame.
        ChangeBackgroundActivity chooser = Robolectric.buildActivity(ChangeBackgroundActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View fragmentView = chooser.getSupportFragmentManager().findFragmentByTag("BackgroundFragment").getView();
        assertEquals(chooser.findViewById(android.R.id.content), fragmentView.getParent());
    }

    private static ImagePagerActivity openPager(int position) {
        return Robolectric.buildActivity(ImagePagerActivity.class, new Intent().putExtra(POSITION, position)).setup().get();
    }

    /** Finds a page by what its Apply button opens. */
    private static View page(ImagePagerActivity activity, int position) {
        for (int i = 0; i < activity.pager.getChildCount(); ++i) {
            View page = activity.pager.getChildAt(i);
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // once and none are left over from earlier pages.
            page.findViewById(R.id.buttonApplyStyle).performClick();
            if (shadowOf(activity).getNextStartedActivity().getIntExtra("extraImagePosition", -1) == position) {
                return page;
            }
        }
        // Reached when no child that the pager has created reports the position.
        throw new AssertionError("no page " + position);
    }

    @Test
    public void previousAndNextMoveOnePageAndHideAtTheEnds() {
        ImagePagerActivity activity = openPager(0);
        // The pager opens at the extra's position, and Next and Previous each move it by exactly
        // one.
        assertEquals(0, activity.pager.getCurrentItem());
        View first = page(activity, 0);
        assertEquals(View.GONE, first.findViewById(R.id.buttonPrevious).getVisibility());
        first.findViewById(R.id.buttonNext).performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        page(activity, 1).findViewById(R.id.buttonPrevious).performClick();
        assertEquals(0, activity.pager.getCurrentItem());

        // At position 5, the last of six, Next is gone and Previous stays visible.
        activity = openPager(5);
        View last = page(activity, 5);
        assertEquals(View.GONE, last.findViewById(R.id.buttonNext).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.buttonPrevious).getVisibility());
    }

    @Test
    public void aPageShowsItsPictureAndAFailureToastsItsReason() throws Exception {
        ImagePagerActivity activity = openPager(2);
        View page = page(activity, 2);
        ImageView image = page.findViewById(R.id.stylePagerImage);
        ProgressBar spinner = page.findViewById(R.id.loading);
        // A drawable and a hidden spinner together show that the first load finished.
        Waits.until(() -> image.getDrawable() != null && spinner.getVisibility() == View.GONE);

        // The spinner is shown again, so seeing it hidden afterwards shows the listener ran for
        // the failed load.
        spinner.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("assets://background/missing.jpg", image, new DisplayImageOptions.Builder().build(),
                new ImageLoadListener((ImagePagerActivity.ImagePagerAdapter) activity.pager.getAdapter(), spinner));
        Waits.until(() -> spinner.getVisibility() == View.GONE);
        // The toast carries the text of the failure's reason.
        assertEquals("Input/Output error", ShadowToast.getTextOfLatestToast());
        // The image view still holds a drawable after the failed load.
        assertNotNull(image.getDrawable());
    }
}
