/*
 * Lets the user crop a background image to the screen's aspect ratio and saves the crop as a JPEG
 * in a DreamBackground folder on external storage. The source is either a file path extra or a
 * numbered asset chosen by position. The crop button's listener stores the crop in croppedBitmap
 * and runs SaveImageTask. That task writes background.data in a portrait pass, then reopens this
 * screen on the same source in landscape to write background_land.data. Save results are reported
 * by toasts posted to the UI thread.
 */
package com.solteno.cropimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solteno.livewallpaper.R;
import com.solteno.livewallpaper.ScreenSize;

import java.io.File;
import java.io.FileOutputStream;

public class ActivityCropImage extends AppCompatActivity
{
	CropImageView cropImageView;
	Context context;
	Bitmap croppedBitmap = null;
	private int targetWidth, targetHeight;
	private int imagePosition;
	private String imagePath;
	private boolean landscape = false;
	private boolean fromPath = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		context = getApplicationContext();

		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		AppCompatButton buttonCrop = (AppCompatButton) findViewById(R.id.buttonCrop);
		if (null != buttonCrop) {
			buttonCrop.setOnClickListener(cropClickListener);
		}

		targetWidth = ScreenSize.screenWidth;
		targetHeight = ScreenSize.screenHeight;

		try {
			Intent intent = getIntent();

			if (null != intent) {
				// Landscape only when the extra is present and equals ORIENTATION_LANDSCAPE; the
				// first pass from the pager sends no such extra, so it runs in portrait.
				landscape = intent.hasExtra("extraCropConfiguration") && intent.getIntExtra("extraCropConfiguration",
						Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE;

				fromPath = intent.hasExtra("extraImagePath");
				if (fromPath) {
					imagePath = intent.getStringExtra("extraImagePath");

					Bitmap source = BitmapFactory.decodeFile(imagePath);
					cropImageView.setImageBitmap(source);
					// Swaps the screen sides for a landscape pass on a tall screen: a 1080x1920
					// screen gives a 1920:1080 crop frame there, and 1080:1920 otherwise.
					if (landscape && targetHeight > targetWidth) {
						cropImageView.setAspectRatio(targetHeight, targetWidth);
					} else {
						cropImageView.setAspectRatio(targetWidth, targetHeight);
					}
				} else if (intent.hasExtra("extraImagePosition")) {
					imagePosition = intent.getIntExtra("extraImagePosition", 0);

					String uri = "assets://background/bg" + imagePosition + ".jpg";

					Bitmap source = ImageLoader.getInstance().loadImageSync(uri);
					cropImageView.setImageBitmap(source);
					if (landscape && targetHeight > targetWidth) {
						cropImageView.setAspectRatio(targetHeight, targetWidth);
					} else {
						cropImageView.setAspectRatio(targetWidth, targetHeight);
					}
				}
			}
		} catch (Throwable e) {
			// Any failure while reading the intent or loading the image is only logged, and the
			// screen stays open.
			e.printStackTrace();
		}
	}

	/**
	 * noi dung listener button crop
	 */
	private final View.OnClickListener cropClickListener = new CropClickListener(this);

	final class SaveImageTask extends AsyncTask<Object, Integer, Object>
	{

		private ProgressDialog progressDialog;

		SaveImageTask(ActivityCropImage context)
		{
			// The dialog is given the activity rather than the application context, since showing
			// it opens a window.
			progressDialog = new ProgressDialog(context);
		}

		@Override
		protected final void onPreExecute()
		{
			if (null != progressDialog) {
				progressDialog.setTitle(R.string.change_background);
				progressDialog.setMessage(getString(R.string.applying));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}

		@Override
		protected final Object doInBackground(Object[] params)
		{
			// Yields Boolean.TRUE when the file was written and null otherwise, which
			// onPostExecute treats as failure.
			return saveBitmap();
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
				// A failed save has shown its toast; no landscape round and no success toast follow.
				if (null == result) {
					return;
				}
				// The portrait save reopens this screen for the same image in landscape, so each
				// image gets one save per orientation.
				if (landscape) {
					runOnUiThread(new ShowSuccessRunnable(ActivityCropImage.this));
					finish();
				} else {
					Intent previewIntent = new Intent(context, ActivityCropImage.class);
					if (fromPath) {
						previewIntent.putExtra("extraImagePath", imagePath);
					} else {
						previewIntent.putExtra("extraImagePosition", imagePosition);
					}
					previewIntent.putExtra("extraCropConfiguration", Configuration.ORIENTATION_LANDSCAPE);
					startActivity(previewIntent);
				}
			}
		}

		private Boolean saveBitmap()
		{
			try {
				Bitmap bitmapPaper = croppedBitmap;
				boolean landscape = ActivityCropImage.this.landscape;
				try {
					File toFileData = new File(Environment.getExternalStorageDirectory().getPath(), "DreamBackground");
					if (!toFileData.exists() && !toFileData.mkdirs()) {
						runOnUiThread(new ShowSuccessRunnable(ActivityCropImage.this, R.string.toast_folder_create_failed, Toast.LENGTH_SHORT));
					} else {
						// The portrait pass writes background.data and the landscape pass writes
						// background_land.data, both in the same folder.
						String fileName = "background";
						if (landscape) {
							fileName += "_land";
						}
						fileName += ".data";
						File saveFileData = new File(toFileData, fileName);
						// An existing file is deleted first; if that deletion fails, an error
						// toast is shown and the method returns null.
						if (saveFileData.exists() && !saveFileData.delete()) {
							runOnUiThread(new ShowSuccessRunnable(ActivityCropImage.this, R.string.msg_unknown_error, Toast.LENGTH_SHORT));
						} else {
							FileOutputStream fos = new FileOutputStream(saveFileData);
							// Written as JPEG at quality 100 despite the .data name.
							bitmapPaper.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.flush();
							fos.close();
							runOnUiThread(new ShowSuccessRunnable(ActivityCropImage.this, R.string.background_updated, Toast.LENGTH_LONG));
							return Boolean.TRUE;
						}
					}
				} catch (Throwable e1) {
					// Any error from opening, writing or closing the stream ends here with a
					// save-failed toast and a null result.
					runOnUiThread(new ShowSuccessRunnable(ActivityCropImage.this, R.string.toast_saved_failed, Toast.LENGTH_SHORT));
				}
			} catch (Throwable throwable) {
				// The save has failed; nothing more is shown.
			}
			return null;
		}
	}
}
