/*
 * Stand-in for com.bm.library.PhotoView (a zoomable ImageView library, not served by the
 * registries): a small working replacement of the members this app calls (the constructors and
 * enable()), written from its callers.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once enable() was called, zooms with a pinch (1x to 3x) and toggles between
 * 1x and 2x with a double tap.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean mZoomEnabled;
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(mScale * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(mScale > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
    }

    /**
     * Turns the zoom gestures on.
     */
    public void enable() {
        mZoomEnabled = true;
    }

    private void setZoom(float scale) {
        mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // Scales the whole view about its centre, with no panning; the library zooms and drags the
        // image inside the view.
        setScaleX(mScale);
        setScaleY(mScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
