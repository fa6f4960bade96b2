/*
 * Runs the crop screen end to end under Robolectric. A first crop with the portrait frame saves
 * background.data and starts a second round with crop configuration 2; that crop saves
 * background_land.data, and then the wallpaper engine must draw a frame made mostly of the
 * picture's colour. The other tests cover a picture given as a file path, two kinds of save
 * failure with their toasts, and a drag that pins the frame at the picture's edge together with
 * the frame's round trip through a Parcel.
 */
package com.solteno.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Parcel;
import android.view.MotionEvent;

import com.solteno.Waits;
import com.solteno.livewallpaper.BitmapSurfaceHolder;
import com.solteno.livewallpaper.DreamWallpaper;
import com.solteno.livewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Cropping a background, and the wallpaper drawing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCropImageTest {
    /**
     * The file a crop writes, under DreamBackground on the current external storage root.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "DreamBackground/" + name);
    }

    /** Opens the crop screen, checks the frame's shape and crops; returns what the portrait round starts next. */
    private static Intent crop(Intent intent, int frameWidth, int frameHeight) throws Exception {
        // The cropped size is read before the button is pressed, so it is the frame that
        // resetFrame chose.
        ActivityCropImage activity = Robolectric.buildActivity(ActivityCropImage.class, intent).setup().get();
        Bitmap cropped = activity.cropImageView.getCroppedBitmap();
        assertEquals(frameWidth, cropped.getWidth());
        assertEquals(frameHeight, cropped.getHeight());
        activity.findViewById(R.id.buttonCrop).performClick();
        assertTrue(activity.isFinishing());
        // Waits for the latest dialog to be dismissed before the next started activity is read.
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cropSavesPortraitThenLandscapeAndTheWallpaperDrawsIt() throws Exception {
        // bg1.jpg is 360x640; the test screen is 320x470.
        Intent landscape = crop(new Intent().putExtra("extraImagePosition", 1), 360, 528);
        // The portrait round is done once its file exists and the update toast has shown.
        assertTrue(saved("background.data").exists());
        assertTrue(ShadowToast.showedToast("Background updated"));
        // The landscape round keeps the source position and asks for crop configuration 2.
        assertEquals(1, landscape.getIntExtra("extraImagePosition", -1));
        assertEquals(2, landscape.getIntExtra("extraCropConfiguration", -1));
        // The portrait frame used 320:470, giving width min(360, 640·320/470≈435.7)=360 and height
        // 360·470/320=528.75, cast to 528. This round uses 470:320, so the width stays 360 and the
        // height is 360·320/470≈245.1, cast to 245.
        crop(landscape, 360, 245);
        assertTrue(saved("background_land.data").exists());
        assertTrue(ShadowToast.showedToast("Background applied"));

        DreamWallpaper service = Robolectric.buildService(DreamWallpaper.class).create().get();
        // The engine draws one frame into a 320x470 bitmap.
        Bitmap frame = BitmapSurfaceHolder.show(service.onCreateEngine(), 320, 470).bitmap;
        int[] pixels = new int[320 * 470];
        frame.getPixels(pixels, 0, 320, 0, 0, 320, 470);
        int cropped = 0;
        for (int pixel : pixels) {
            // A pixel counts as the picture when its summed RGB distance from (230, 150, 40) is
            // under 8.
            if (Math.abs(Color.red(pixel) - 230) + Math.abs(Color.green(pixel) - 150) + Math.abs(Color.blue(pixel) - 40) < 8) {
                ++cropped;
            }
        }
        // More than half of the 150400 pixels, that is over 75200, must match.
        assertTrue(cropped > pixels.length / 2);
    }

    @Test
    public void aCropFromAFilePathKeepsThePathForTheLandscapeRound() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 470x470 picture under the 320:470 frame gives width min(470, 470·320/470)=320 and
            // height 320·470/320=470.
            Bitmap.createBitmap(470, 470, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent landscape = crop(new Intent().putExtra("extraImagePath", picture.getPath()), 320, 470);
        assertTrue(saved("background.data").exists());
        // A file path source is carried to the landscape round as the same path extra.
        assertEquals(picture.getPath(), landscape.getStringExtra("extraImagePath"));
    }

    @Test
    public void aSaveThatFailsIsToldAndWritesNothing() throws Exception {
        // A plain file named like the folder passes the folder check, so the write itself fails.
        File blocker = new File(Environment.getExternalStorageDirectory(), "DreamBackground");
        // Must succeed, so the name is surely taken by a plain file.
        assertTrue(blocker.createNewFile());
        crop(new Intent().putExtra("extraImagePosition", 1), 360, 528);
        // The cropped size still matched, so the failure lies only in writing the file.
        assertTrue(ShadowToast.showedToast("Could not save the background"));
        // Storage below a plain file: the folder cannot be made at all.
        ShadowEnvironment.setExternalStorageDirectory(blocker.toPath().resolve("storage"));
        // The same crop again, now failing when the folder is created.
        crop(new Intent().putExtra("extraImagePosition", 1), 360, 528);
        assertTrue(ShadowToast.showedToast("Could not create the DreamBackground folder"));
        // saved() now resolves under the new storage root, where the save must have written
        // nothing.
        assertFalse(saved("background.data").exists());
    }

    @Test
    public void theFrameFollowsADragInsideThePictureAndSurvivesSavedState() {
        ActivityCropImage activity = Robolectric.buildActivity(ActivityCropImage.class,
                new Intent().putExtra("extraImagePosition", 0)).setup().get();
        CropImageView view = activity.cropImageView;
        // ACTION_DOWN only records (100, 100) as the last touch point.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A move of 4900 view pixels on each axis is clamped to the picture. The bottom stops at
        // 640, and a left of 0 after a rightward drag means the frame already spans the full
        // width.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5000, 5000, 0));
        CropImageView.SavedState state = (CropImageView.SavedState) view.onSaveInstanceState();
        assertEquals(640f, state.frame.bottom, 0f);
        assertEquals(0f, state.frame.left, 0f);

        // Write the state, rewind to 0 and read it back through CREATOR: the four edges must come
        // back unchanged.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CropImageView.SavedState restored = (CropImageView.SavedState) CropImageView.SavedState.CREATOR.createFromParcel(parcel);
        assertEquals(state.frame, restored.frame);
    }
}
