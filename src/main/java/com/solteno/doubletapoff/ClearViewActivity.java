package com.solteno.doubletapoff;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solteno.livewallpaper.R;

/**
 * Full-screen activity shown over the lock screen; it dims the display, shortens the screen-off
 * timeout, and closes on a long swipe or once the screen turns off.
 */
public class ClearViewActivity extends Activity{

	private static String TAG = "ClearViewActivity";
    PowerManager powerManager;
    MaterialRippleLayout rippleLayout;
    private int screenDimension;

    /**
     * Half of the screen dimension picked in onCreate; a swipe must travel farther than this to
     * close the activity.
     */
    int unlockDistance = 0;
    int moveDistance = 0;
    float touchDownX;
    float touchDownY;
    /**
     * Milliseconds of no touch before the first hide check runs; it is also written as the system
     * screen-off timeout while this activity is resumed.
     */
    int hideDelay = 3000;
    RelativeLayout clockView;
    
    Handler handler = new Handler(new ClearViewMessageCallback(this));
    
    /**
     * Fallback restored by restoreScreenSettings if reading the real timeout in onResume fails.
     */
    private int originalScreenOffTimeout = 30 * 1000;

    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().addFlags(
    		        WindowManager.LayoutParams.FLAG_FULLSCREEN
    		                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
    		                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

    	int immersiveModeFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide navigation bar
    	if (Build.VERSION.SDK_INT >= 16)
    		immersiveModeFlag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    			// hide status bar
    			| View.SYSTEM_UI_FLAG_FULLSCREEN;
    	if (Build.VERSION.SDK_INT >= 19)
    		immersiveModeFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    	getWindow().getDecorView().setSystemUiVisibility(immersiveModeFlag);

    	
    	
        if (Build.VERSION.SDK_INT >= 17)
            setContentView(R.layout.clear_view);
        else
            setContentView(R.layout.clear_view_v14);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    	final int orientation = getResources().getConfiguration().orientation;
        
    	final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	if (Build.VERSION.SDK_INT >= 13) {
        	final Point size = new Point();
            if (Build.VERSION.SDK_INT >= 17)
            	display.getRealSize(size);
            else
            	display.getSize(size);
            // This takes the width in portrait and the height in landscape; the real size
            // includes system bars on API 17+.
            screenDimension = orientation == Configuration.ORIENTATION_PORTRAIT ? size.x :size.y;
        } else {
            screenDimension = orientation == Configuration.ORIENTATION_PORTRAIT ? display.getWidth() : display.getHeight();
        }
        
        rippleLayout = (MaterialRippleLayout) findViewById(R.id.ripple_layout);
        clockView = (RelativeLayout) findViewById(R.id.clockView);
        // For example, a 1080-pixel portrait width gives an unlock distance of 540.
        unlockDistance = screenDimension / 2 ;
        
        rippleLayout.setOnTouchListener(new ClearViewTouchListener(this));
        // Posted to the layout, message 1 runs after the first layout, so the ripple starts from the centre.
        rippleLayout.post(() -> handler.sendEmptyMessage(1));
        
        // Message 2 starts the repeating screen-on check in ClearViewMessageCallback.
        handler.sendEmptyMessageDelayed(2, hideDelay);
        
    }

    /**
     * Fallbacks restored if reading the current values in onResume fails.
     */
    private int originalBrightnessMode = 0;
    private int originalBrightness = 68;

    /**
     * Writing system settings needs the write-settings permission; without it these calls throw,
     * and the catch leaves the settings as they are, as onResume does.
     */
    private void restoreScreenSettings() {
        try {
            // Restore saved screen settings
            Settings.System.putInt(getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                    originalBrightnessMode);
            
            Settings.System.putInt(getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS,
                    originalBrightness);
            
            Settings.System.putInt(getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
                    originalScreenOffTimeout);
        } catch (Exception e) {
            // Without the write-settings grant the settings stay as they are.
        }
    }

    public void onStart() {
        super.onStart();
    }

    protected void onResume() 
    {
        super.onResume();
        // Remember the current settings so we can restore them later
        try {
            // Both reads must succeed before brightness is forced to 0; if one throws, the other
            // fields keep their old values.
            originalBrightnessMode = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            
            originalBrightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            
            Settings.System.putInt(getContentResolver(),
            		Settings.System.SCREEN_BRIGHTNESS, 0);
            
        } catch(Exception e) {
            // A setting that cannot be read or written leaves the brightness as it is.
        }
        try {
            originalScreenOffTimeout = Settings.System.getInt(getContentResolver(), 
                    Settings.System.SCREEN_OFF_TIMEOUT);
            
            // The screen turns off after hideDelay of inactivity; the delayed check then sees it
            // off and finishes the activity.
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, hideDelay);

        } catch (Exception e) {
            // A setting that cannot be read or written leaves the timeout as it is.
        }
    }

    protected void onPause() 
    {
        super.onPause();
        // Finishing on every pause means the activity never comes back to the foreground after it
        // leaves it; the saved settings are put back right away.
        finish();
        restoreScreenSettings();
    }

    protected void onStop() 
    {
        super.onStop();
    }

    public void onDestroy() 
    {
        super.onDestroy();
        // The once-a-second screen check stops with the activity; the callback may have cleared the handler.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
    }

    public void onLowMemory() 
    {
        super.onLowMemory();
        // Put back the saved screen settings
        restoreScreenSettings();
    }
}
