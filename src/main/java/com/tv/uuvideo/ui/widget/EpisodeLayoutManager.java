/*
 * A horizontal LinearLayoutManager that widens the RecyclerView to a fixed number of episode
 * items, measuring only the first one. The width is 15 or 5 item widths depending on layoutType,
 * and the height is the size carried by the incoming height spec.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EpisodeLayoutManager extends LinearLayoutManager {

    private Context context;
    private int itemWidth;
    private int layoutType;

    public EpisodeLayoutManager(Context context, int layoutType) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        this.context = context;
        setAutoMeasureEnabled(false);
        this.layoutType = layoutType;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // LinearLayoutManager ignores setAutoMeasureEnabled(false); the measuring below needs it off.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // This tests attached children rather than the item count, so the first measure before any
        // layout takes the default path, and only later passes use the item-based width.
        if (getChildCount() <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            View layoutView = recycler.getViewForPosition(0);
            measureChild(layoutView, widthSpec, heightSpec);
            itemWidth = getDecoratedMeasuredWidth(layoutView);
            // type 0 lays out 15 items per row, any other type 5
            if (layoutType == 0) {
                // With items 80px wide, type 0 gives 1200px and any other type gives 400px.
                itemWidth = 15 * itemWidth;
            } else {
                itemWidth = 5 * itemWidth;
            }
            // The height spec's mode is ignored; its size is used even when that size is 0.
            int height = View.MeasureSpec.getSize(heightSpec);
            setMeasuredDimension(itemWidth, height);
        }
    }
}
