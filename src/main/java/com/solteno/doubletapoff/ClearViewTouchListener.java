/*
 * Handles touches on the ripple layout. A press cancels the pending screen check and enlarges and
 * fades the clock. Lifting the finger restores the clock, queues the check again after hideDelay,
 * and finishes the activity when the finger moved farther than unlockDistance in a straight line.
 */
package com.solteno.doubletapoff;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

final class ClearViewTouchListener implements View.OnTouchListener {
	final ClearViewActivity activity;

	ClearViewTouchListener(final ClearViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event != null)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.handler.removeMessages(2);
				activity.touchDownX = event.getX();
				activity.touchDownY = event.getY();
				if (Build.VERSION.SDK_INT >= 14) {
					activity.clockView.animate().scaleX(2f).setDuration(500).start();
					activity.clockView.animate().scaleY(2f).setDuration(500).start();
					activity.clockView.animate().alpha(0).setDuration(300).start();
					
				}
				break;
			case MotionEvent.ACTION_UP:
				activity.handler.sendEmptyMessageDelayed(2, activity.hideDelay);
				
				float touchUpX = event.getX();
				float touchUpY = event.getY();

				if (Build.VERSION.SDK_INT >= 14) {
					activity.clockView.animate().scaleX(1f).setDuration(500).start();
					activity.clockView.animate().scaleY(1f).setDuration(500).start();
					activity.clockView.animate().alpha(1f).setDuration(250).start();
					
				}
				
				// Straight-line distance between press and lift, cut to an int. For example, a
				// move of 300 by 400 pixels gives 500, which finishes the activity on a portrait
				// screen 720 pixels wide, where unlockDistance is 360.
				activity.moveDistance = (int) Math.sqrt((activity.touchDownX - touchUpX)
						* (activity.touchDownX - touchUpX) + (activity.touchDownY - touchUpY)
						* (activity.touchDownY - touchUpY));

				if (activity.moveDistance > activity.unlockDistance) {
					activity.finish();
				}
				break;
			}
		// Returning false lets the view's own touch handling run as well.
		return false;
	}
}
