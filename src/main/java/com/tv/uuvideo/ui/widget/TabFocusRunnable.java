/*
 * Focuses the CategoryTabView's child at position when run, skipping a missing child; the caller
 * fills in both fields before posting it.
 */
package com.tv.uuvideo.ui.widget;

import android.view.View;

class TabFocusRunnable implements Runnable {

    int position;
    CategoryTabView tabView;

    @Override
    public void run() {
        View toFocusView = tabView.getChildAt(position);
        if (toFocusView != null) {
            toFocusView.requestFocus();
            toFocusView.requestFocusFromTouch();
        }
    }
}
