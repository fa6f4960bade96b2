package com.solteno.livewallpaper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * Measures the default display once, at construction, and keeps the context and a
 * portrait-oriented width and height in static fields so other code can read the screen size
 * without measuring again. The method depends on the API level: getRealSize from 17, getSize from
 * 13, and getWidth/getHeight below that.
 */
public final class ScreenSize {
	public static Context context =  null;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private WindowManager windowManager;
	/**
	 * The constructor's real effect is on the static fields; the instance itself keeps only the
	 * window manager.
	 */
	public ScreenSize(Context 	context) {
		this.context = context;
		windowManager =
                (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		int orientation = this.context.getResources().getConfiguration().orientation;
		Display display = windowManager.getDefaultDisplay();
        int width = 0;
        int height = 0;
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= 17) {
                // getRealSize counts areas such as the navigation bar, which getSize leaves out.
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            } else {
                display.getSize(size);
                width = size.x;
                height = size.y;
            }
        } else {
            width = display.getWidth();
            height = display.getHeight();
        }
        // In landscape the two sides are swapped, so for example
        // 1920x1080 is stored as width 1080, height 1920.
        screenWidth = (orientation == Configuration.ORIENTATION_PORTRAIT ? width : height);
        screenHeight = (orientation != Configuration.ORIENTATION_PORTRAIT ? width : height);
	}
	
}
