/*
 * A horizontal LinearLayoutManager that sizes the RecyclerView to exactly the given number of item
 * columns, measuring only the first item. With items 200px wide and 6 columns the list is measured
 * 1200px wide and as tall as that one item, whatever the incoming specs allow. With no items it
 * falls back to the normal measurement.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ColumnLayoutManager extends LinearLayoutManager {

    private int columns;

    public ColumnLayoutManager(Context context, int columns) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        this.columns = columns;
        setAutoMeasureEnabled(false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // LinearLayoutManager ignores setAutoMeasureEnabled(false); the measuring below needs it off.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            // Items are assumed to share one size, so the first item's decorated size stands for
            // all of them.
            View layoutView = recycler.getViewForPosition(0);
            measureChild(layoutView, widthSpec, heightSpec);
            int width = getDecoratedMeasuredWidth(layoutView);
            int height = getDecoratedMeasuredHeight(layoutView);
            setMeasuredDimension(width * columns, height);
        }
    }
}
