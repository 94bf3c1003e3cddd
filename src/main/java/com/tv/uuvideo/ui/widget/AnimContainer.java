/*
 * A RelativeLayout that paints a focus shadow larger than its own bounds and grows to 1.12 scale
 * when it gains focus. onDraw redraws the shadow on every pass, and onFocusChanged tells an
 * HLayoutContainer parent which child is current before animating the scale up or back to 1.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.tv.uuvideo.R;

public class AnimContainer extends RelativeLayout {

    private Drawable shadowDrawable;

    private Rect shadowBounds;

    private Rect drawingRect;

    private int shadowPadding;

    private final float normalScale = 1f;

    private final float focusedScale = 1.12f;

    public AnimContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AnimContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimContainer(Context context) {
        super(context);
        init();
    }

    protected void init() {
        // 49dp converted to pixels: at density 2.0 that is 98px of shadow on each side.
        shadowPadding = dpToPx(getResources(), 49);
        // ViewGroups skip onDraw by default; without this the shadow would never be painted.
        setWillNotDraw(false);

        drawingRect = new Rect();
        shadowBounds = new Rect();
        shadowDrawable = getResources().getDrawable(R.drawable.bg_shadow_focus);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.getDrawingRect(drawingRect);
        // The drawing rect includes the scroll offset, and the shadow is grown by the padding on
        // every side: a 0,0,200,100 rect with 98px padding gives -98,-98,298,198.
        shadowBounds.set(-shadowPadding + drawingRect.left, -shadowPadding + drawingRect.top,
                shadowPadding + drawingRect.right, shadowPadding + drawingRect.bottom);
        shadowDrawable.setBounds(shadowBounds);
        canvas.save();
        shadowDrawable.draw(canvas);
        canvas.restore();
        // The shadow is drawn before super.onDraw, so the container's own drawing stays on top of
        // it.
        super.onDraw(canvas);
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (getParent() instanceof HLayoutContainer) {
                HLayoutContainer layoutContainer = (HLayoutContainer) getParent();
                if (layoutContainer != null) {
                    // The parent is told this container's view id as its current position, then
                    // re-laid out and redrawn to reflect the change.
                    layoutContainer.setCurrentPosition(getId());
                    layoutContainer.requestLayout();
                    layoutContainer.invalidate();
                }
            }
            scaleUp();
        } else {
            scaleDown();
        }
    }

    public void scaleDown() {
        animate().scaleX(normalScale).scaleY(normalScale).start();
    }

    public void scaleUp() {
        animate().scaleX(focusedScale).scaleY(focusedScale).start();
    }

    private int dpToPx(Resources res, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
