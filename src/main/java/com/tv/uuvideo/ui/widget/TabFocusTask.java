/*
 * When run, focuses the tab at index in tabView, both normally and from touch; it does nothing
 * when no tab exists there.
 */
package com.tv.uuvideo.ui.widget;

import android.view.View;

class TabFocusTask implements Runnable {
    HomeCategoryTabView tabView;
    int index;
    @Override
    public void run() {
        View currentSelectedTab = tabView.getChildAt(index);
        if (currentSelectedTab != null) {
            currentSelectedTab.requestFocus();
            currentSelectedTab.requestFocusFromTouch();
        }
    }
}
