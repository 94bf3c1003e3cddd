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
        // horizontal orientation
        super(context, 0, false);
        this.context = context;
        c(false);
        this.layoutType = layoutType;
    }

    @Override
    public void a(RecyclerView.o recycler, RecyclerView.t state, int widthSpec, int heightSpec) {
        // With items present, the width is the first item's width times the row count. The height
        // is taken straight from heightSpec, not from the item.
        if (u() <= 0) {
            super.a(recycler, state, widthSpec, heightSpec);
        } else {
            View layoutView = recycler.c(0);
            a(layoutView, widthSpec, heightSpec);
            itemWidth = f(layoutView);
            // type 0 lays out 15 items per row, any other type 5
            if (layoutType == 0) {
                // An 80px item gives 1200 for type 0 and 400 otherwise. After the call, itemWidth
                // holds this total, not the single item's width.
                itemWidth = 15 * itemWidth;
            } else {
                itemWidth = 5 * itemWidth;
            }
            int height = View.MeasureSpec.getSize(heightSpec);
            e(itemWidth, height);
        }
    }
}
