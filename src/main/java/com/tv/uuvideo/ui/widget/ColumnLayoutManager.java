package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ColumnLayoutManager extends LinearLayoutManager {

    private int columns;

    public ColumnLayoutManager(Context context, int columns) {
        // horizontal orientation
        super(context, 0, false);
        this.columns = columns;
        c(false);
    }

    @Override
    public void a(RecyclerView.o recycler, RecyclerView.t state, int widthSpec, int heightSpec) {
        // With items present, the size comes from the first item only. An item 150px wide with 4
        // columns gives a width of 600 and the item's height.
        if (state.e() <= 0) {
            super.a(recycler, state, widthSpec, heightSpec);
        } else {
            View layoutView = recycler.c(0);
            a(layoutView, widthSpec, heightSpec);
            int width = f(layoutView);
            int height = g(layoutView);
            e(width * columns, height);
        }
    }
}
