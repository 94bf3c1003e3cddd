/*
 * Reserves blank space after each RecyclerView item by filling its offset rect from a stored
 * orientation code and a pixel size. The constructor reads the theme's list divider drawable and a
 * default size from a dimension resource. setOrientation and setDividerSize replace those values,
 * and getItemOffsets reads them on each layout.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tv.uuvideo.R;

/**
 * 功能：分割线.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int orientation;
    private int dividerSize;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.d_36);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Vertical puts the gap below the item, horizontal puts it to the right, and code 2 puts
        // it on both the right and the bottom; any other code leaves the rect as super set it.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else if (orientation == 2) {
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }
}
