/*
 * A vertical LinearLayoutManager that moves one item up or down from the focused child with a
 * smooth scroller created on first use and reused. The scroller ignores the usual snap and always
 * scrolls so the target's top reaches the top edge of the list, with a 300 ms deceleration.
 */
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

public class HistoryManagerLayout extends LinearLayoutManager {
    private Context context;
    /**
     * Created on the first step call and reused for later steps.
     */
    private HistorySmoothScroller scroller;
    private boolean scrollForward;

    public HistoryManagerLayout(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);

        this.context = context;
    }


    public void smoothScrollToNext() {
        // No child means nothing happens. Stepping stops once childPosition reaches getItemCount() - 1.
        View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            int childPosition = getPosition(focusedChild);

            if (childPosition < getItemCount() - 1) {
                scrollForward = true;
                if (scroller == null)
                    scroller = new HistorySmoothScroller(context);

                scroller.setTargetPosition(childPosition + 1);
                startSmoothScroll(scroller);
            }
        }

    }

    /**
     * Does nothing when no child has focus or the focused child is already at position 0;
     * otherwise targets the item just before it.
     */
    public void smoothScrollToPrevious() {
        View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            int childPosition = getPosition(focusedChild);

            if (childPosition > 0) {
                scrollForward = false;
                if (scroller == null)
                    scroller = new HistorySmoothScroller(context);

                scroller.setTargetPosition(childPosition - 1);
                startSmoothScroll(scroller);
            }
        }
    }

    /**
     * A LinearSmoothScroller whose only change from the library is onTargetFound; the other
     * overrides call super.
     */
    private class HistorySmoothScroller extends LinearSmoothScroller {

        protected final LinearInterpolator linearInterpolator = new LinearInterpolator();
        protected final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        protected int lastPosition = 0;
        protected int lastTargetOffset = 0;
        protected PointF vectorPoint = new PointF();
        private Context scrollContext;
        public HistorySmoothScroller(Context context) {
            super(context);

            scrollContext = context;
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
        protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
            // dx keeps the library's horizontal snap. The vertical amount passed to update is the
            // target's top offset, so a target at top 240 scrolls the list by 240 px and lands
            // flush with the top edge.
            int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
            int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
            int distance = (int) Math.sqrt(dx * dx + dy * dy);
            // The library gives 0 for a zero distance, which happens when the target is already
            // fully visible.
            final int time = calculateTimeForDeceleration(distance);

            // Runs when the target is out of view, or in view but not yet at the top, with the
            // same 300 ms deceleration whatever the direction.
            if (time > 0 || targetView.getTop() != 0) {
                action.update(-dx, targetView.getTop(), 300, decelerateInterpolator);
            }
        }
    }
}
