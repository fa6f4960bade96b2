/*
 * Drives the clear-view screen's timed work through the activity's handler. Message 1 plays one
 * slow ripple from the layout's centre, then sets shorter timings for later touch ripples. Message
 * 2 runs once a second while the screen is on, and finishes the activity once the screen is off.
 */
package com.solteno.doubletapoff;

import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

final class ClearViewMessageCallback implements Handler.Callback {
	final ClearViewActivity activity;

	ClearViewMessageCallback(final ClearViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(final Message message) {
		if (message != null)
			switch (message.what) {
			case 1: // show ripple
				activity.rippleLayout.setRippleDuration(3000);
				activity.rippleLayout.setRippleFadeDuration(300);
				
				// start the ripple from the center of the layout
				MaterialRippleLayout layout = activity.rippleLayout;
				layout.currentCoords = new Point(layout.getWidth() / 2, layout.getHeight() / 2);
				layout.startRipple(null);
				
				// Ripples started after this one, such as those from touches, use these shorter
				// timings.
				activity.rippleLayout.setRippleDuration(360);
				activity.rippleLayout.setRippleFadeDuration(80);
				break;
			case 2: // delay hide
				// At API 19 and below this uses isScreenOn; later levels use isInteractive.
				final boolean isScreenOn = Build.VERSION.SDK_INT <= 19 ? // KitKat
						activity.powerManager.isScreenOn() : activity.powerManager
							.isInteractive();
				if (isScreenOn) {
					activity.handler.sendEmptyMessageDelayed(2, 1000);				
				} else { // prevent memory leak
					activity.handler.removeMessages(2);
					// Clearing the field is why onDestroy checks the handler for null.
					activity.handler = null;
					activity.finish();				
				}
				break;
			}
		return false;
	}

}
