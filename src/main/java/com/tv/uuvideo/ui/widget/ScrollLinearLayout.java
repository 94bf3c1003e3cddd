package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Lays children out horizontally, left to right, and moves one position at a time from the view
 * returned by getFocusedChild().
 */
public class ScrollLinearLayout extends LinearLayoutManager {
    private Context context;
    private ItemSmoothScroller smoothScroller;
    private boolean scrollingForward;
    public ScrollLinearLayout(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        this.context = context;
    }

    /**
     * Does nothing when getFocusedChild() returns null or when currentPosition is not below
     * getItemCount() - 1. Otherwise
     * it targets currentPosition + 1.
     */
    public void scrollToNext() {
        View currentView = getFocusedChild();
        if (currentView == null) {
            return;
        }
        int currentPosition = getPosition(currentView);
        if (currentPosition < (getItemCount() - 1)) {
            scrollingForward = true;
            // The scroller is created once and reused for both directions.
            if (smoothScroller == null) {
                smoothScroller = new ItemSmoothScroller(context);
            }
            smoothScroller.setTargetPosition(currentPosition + 1);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Mirrors scrollToNext. At position 0 there is no lower target, so nothing happens.
     */
    public void scrollToPrevious() {
        View currentView = getFocusedChild();
        if (currentView == null) {
            return;
        }
        int currentPosition = getPosition(currentView);
        if (currentPosition > 0) {
            scrollingForward = false;
            if (smoothScroller == null) {
                smoothScroller = new ItemSmoothScroller(context);
            }
            smoothScroller.setTargetPosition(currentPosition - 1);
            startSmoothScroll(smoothScroller);
        }
    }

    // The trick is to override the target-found callback to change the action's
    // starting position.
    private class ItemSmoothScroller extends LinearSmoothScroller {

        protected final LinearInterpolator linearInterpolator = new LinearInterpolator();
        protected final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        protected int targetPosition = 0;
        protected int pendingOffset = 0;
        protected PointF scrollVector = new PointF();
        private Context context;

        public ItemSmoothScroller(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onStop() {
            super.onStop();
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return super.calculateSpeedPerPixel(displayMetrics);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            return super.calculateTimeForScrolling(dx);
        }

        @Override
        protected void onTargetFound(View targetView,
                         RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {

            int dx = calculateDxToMakeVisible(targetView,
                    getHorizontalSnapPreference());
            int dy = calculateDyToMakeVisible(targetView,
                    getVerticalSnapPreference());
            // This is the straight-line length of the offset, truncated toward zero. For example,
            // dx = 3 and dy = 4 give 5.
            int distance = (int) Math.sqrt(dx * dx + dy * dy);

            final int time = calculateTimeForDeceleration(distance);

            // When calculateTimeForDeceleration(distance) returns 0 or less, action is left untouched.
            if (time > 0) {
                // Both branches below measure the horizontal move against the parent's left padding.
                int parentPaddingLeft = ((View) targetView.getParent()).getPaddingLeft();
                if (dx < 0) {
                    // With left = -150 and padding 20, this gives -170 - 4 * getDecoratedMeasuredWidth(targetView).
                    action.update((targetView.getLeft() - parentPaddingLeft) - ScrollLinearLayout.this.getDecoratedMeasuredWidth(targetView) * 4, -dy, time,
                            decelerateInterpolator);
                } else {
                    // Scrolls the target's left edge to the padding. With padding 20, a left of
                    // 300 gives 280 and a left of -50 gives -70.
                    action.update(targetView.getLeft() - parentPaddingLeft, -dy, time, decelerateInterpolator);
                }
            }
        }
    }
}
