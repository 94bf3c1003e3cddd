/*
 * Forwards D-pad left and right key-down events to the layout manager's scrollToPrevious and
 * scrollToNext when that manager is a ScrollLinearLayout, then lets normal dispatch go on. With
 * any other layout manager, or none, keys are dispatched unchanged.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class HomeSearchRecyclerView extends RecyclerView    {

    public HomeSearchRecyclerView(Context context) {
        this(context, null);
    }

    public HomeSearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            LayoutManager layoutManager = getLayoutManager();
            // The instanceof test already rejects null, so other layout managers are simply
            // skipped.
            if (layoutManager != null && layoutManager instanceof ScrollLinearLayout) {
                ScrollLinearLayout linearLayout = (ScrollLinearLayout) layoutManager;
                linearLayout.scrollToNext();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null && layoutManager instanceof ScrollLinearLayout) {
                ScrollLinearLayout linearLayout = (ScrollLinearLayout) layoutManager;
                linearLayout.scrollToPrevious();
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
