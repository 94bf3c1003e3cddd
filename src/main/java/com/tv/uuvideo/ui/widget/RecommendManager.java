/*
 * Lays out items in one horizontal, non-reversed row and turns on auto-measure, so a RecyclerView
 * using it can wrap its content.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class RecommendManager extends LinearLayoutManager {
    private Context context;
    private int extraLayoutSpace;
    public RecommendManager(Context context,int extraLayoutSpace) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        this.extraLayoutSpace = extraLayoutSpace;
        this.context = context;
        setAutoMeasureEnabled(true);
    }
}
