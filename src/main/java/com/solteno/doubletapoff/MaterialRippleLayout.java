package com.solteno.doubletapoff;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that draws a ripple over its children where it is touched: a circle that grows over
 * the ripple duration and then fades over the fade duration.
 */
public class MaterialRippleLayout extends FrameLayout {

    private static final int RIPPLE_ALPHA = 0x50;

    /** The centre of the ripple. */
    Point currentCoords = new Point();
    private float radius;
    private int rippleDuration = 360;
    private int rippleFadeDuration = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimatorSet rippleAnimator;

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
        setWillNotDraw(false);
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    public void setRippleFadeDuration(int rippleFadeDuration) {
        this.rippleFadeDuration = rippleFadeDuration;
    }

    float getRadius() {
        return radius;
    }

    void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** Grows a ripple from currentCoords until it covers the layout, fades it, then runs endAction if any. */
    @SuppressWarnings("unchecked")
    void startRipple(final Runnable endAction) {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        paint.setAlpha(RIPPLE_ALPHA);
        ObjectAnimator grow = ObjectAnimator.ofFloat(this, new RippleRadiusProperty(this, Float.class, "radius"),
                0f, (float) Math.hypot(getWidth(), getHeight()));
        grow.setDuration(rippleDuration);
        ValueAnimator fade = ValueAnimator.ofInt(RIPPLE_ALPHA, 0);
        fade.setDuration(rippleFadeDuration);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                paint.setAlpha((Integer) animation.getAnimatedValue());
                invalidate();
            }
        });
        rippleAnimator = new AnimatorSet();
        rippleAnimator.playSequentially(grow, fade);
        if (endAction != null) {
            rippleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        rippleAnimator.start();
    }

    /** A touch starts a ripple at its point; the layout takes the gesture so that its end arrives too. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentCoords = new Point((int) event.getX(), (int) event.getY());
            startRipple(null);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawCircle(currentCoords.x, currentCoords.y, radius, paint);
    }
}
