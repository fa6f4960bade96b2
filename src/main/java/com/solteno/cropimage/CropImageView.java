package com.solteno.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap, fitted to the view, under a crop frame of a fixed aspect ratio that the user
 * drags over it. The frame is kept in bitmap pixels.
 */
public class CropImageView extends View
{
	private Bitmap bitmap;
	private final RectF frame = new RectF();
	/** The frame in view coordinates, reused by every draw. */
	private final RectF shown = new RectF();
	private int aspectX = 1;
	private int aspectY = 1;
	private float lastX;
	private float lastY;
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint();

	public CropImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		resetFrame();
	}

	public void setAspectRatio(int aspectX, int aspectY)
	{
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		resetFrame();
	}

	/** The largest frame of the aspect ratio that fits the bitmap, centred on it. */
	private void resetFrame()
	{
		if (bitmap != null) {
			float width = Math.min(bitmap.getWidth(), bitmap.getHeight() * (float) aspectX / aspectY);
			float height = width * aspectY / aspectX;
			frame.set((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
					(bitmap.getWidth() + width) / 2, (bitmap.getHeight() + height) / 2);
		}
		invalidate();
	}

	/** The part of the bitmap under the frame, at the bitmap's resolution; null without a bitmap. */
	public Bitmap getCroppedBitmap()
	{
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
	}

	private float scale()
	{
		return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (bitmap == null) {
			return;
		}
		float scale = scale();
		float left = (getWidth() - bitmap.getWidth() * scale) / 2;
		float top = (getHeight() - bitmap.getHeight() * scale) / 2;
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
		shown.set(left + frame.left * scale, top + frame.top * scale,
				left + frame.right * scale, top + frame.bottom * scale);
		canvas.drawRect(0, 0, getWidth(), shown.top, shadePaint);
		canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, shown.top, shown.left, shown.bottom, shadePaint);
		canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, shadePaint);
		canvas.drawRect(shown, framePaint);
	}

	/** Dragging moves the frame with the finger and keeps it inside the bitmap. */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (bitmap == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float scale = scale();
			float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, (event.getX() - lastX) / scale));
			float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, (event.getY() - lastY) / scale));
			frame.offset(dx, dy);
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.frame.set(frame);
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		frame.set(savedState.frame);
		invalidate();
	}

	/** The frame, written and read as left, top, right, bottom. */
	static class SavedState extends BaseSavedState
	{
		public static final Parcelable.Creator CREATOR = new CropStateCreator();

		final RectF frame = new RectF();

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		SavedState(Parcel in)
		{
			super(in);
			frame.set(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeFloat(frame.left);
			out.writeFloat(frame.top);
			out.writeFloat(frame.right);
			out.writeFloat(frame.bottom);
		}
	}
}
