package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.an;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Vertical, non-reversed layout manager that moves one item at a time with one lazily created
 * scroller.
 */
public class HistoryManagerLayout extends LinearLayoutManager {
    private Context context;
    private HistorySmoothScroller scroller;
    private boolean scrollForward;

    public HistoryManagerLayout(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);

        this.context = context;
    }


    public void smoothScrollToNext() {
        // No child means nothing happens. Stepping stops once childPosition reaches E() - 1.
        View topChild = D();
        if (topChild != null) {
            int childPosition = d(topChild);

            if (childPosition < E() - 1) {
                scrollForward = true;
                if (scroller == null)
                    scroller = new HistorySmoothScroller(context);

                scroller.d(childPosition + 1);
                a(scroller);
            }
        }

    }

    public void smoothScrollToPrevious() {
        // Stepping stops at position 0.
        View topChild = D();
        if (topChild != null) {
            int childPosition = d(topChild);

            if (childPosition > 0) {
                scrollForward = false;
                if (scroller == null)
                    scroller = new HistorySmoothScroller(context);

                scroller.d(childPosition - 1);
                a(scroller);
            }
        }
    }

    private class HistorySmoothScroller extends an {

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
        protected void b() {
            super.b();
        }

        @Override
        protected float a(DisplayMetrics displayMetrics) {
            return super.a(displayMetrics);
        }

        @Override
        protected int b(int dx) {
            return super.b(dx);
        }

        @Override
        protected void a(View targetView, RecyclerView.t state, RecyclerView.s.a action) {
            int dx = b(targetView, c());
            int dy = a(targetView, d());
            // Straight-line distance: dx 30 and dy 40 give 50.
            int distance = (int) Math.sqrt(dx * dx + dy * dy);
            final int time = a(distance);

            // Only runs when a(distance) is positive. Both branches pass the same values: 300 ms
            // with deceleration, whatever the direction.
            if (time > 0) {
                ((View) targetView.getParent()).getPaddingLeft();

                if (dy < 0) {
                    //scroll toward top
                    action.a(-dx, targetView.getTop(), 300, decelerateInterpolator);
                } else {
                    action.a(-dx, targetView.getTop(), 300, decelerateInterpolator);
                }
            }
        }
    }
}
