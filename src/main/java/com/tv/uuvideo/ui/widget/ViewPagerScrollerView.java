/*
 * Wraps ViewPager with a switch that can turn off touch paging, and links it to a tab view so that
 * picking a tab changes the page. pageChangedByTab marks page changes started from a tab, and only
 * its setter clears it.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 功能：主页面viewPager.
 */

public class ViewPagerScrollerView extends ViewPager {

    private boolean isTouchScroller = true;
    boolean pageChangedByTab;
    HomeCategoryTabView tabView;

    public ViewPagerScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerScrollerView(Context context) {
        this(context, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled means swipes are neither consumed nor intercepted, which
        // leaves them to children; setCurrentItem still changes pages.
        return isTouchScroller ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isTouchScroller ? super.onInterceptTouchEvent(ev) : false;
    }

    public void setIsTouchScroller(boolean isTouchScroller) {
        this.isTouchScroller = isTouchScroller;
    }

    public void setHomeCategoryTabView(HomeCategoryTabView tabView) {
        this.tabView = tabView;
        tabView.setOnTabSelectedListener(new HomeCategoryTabView.TabSelectedListener() {
            @Override
            public void onTabSelected(View child, int position) {
                // Set before setCurrentItem so that page-change callbacks fired by it can see that
                // the change came from a tab.
                pageChangedByTab = true;
                setCurrentItem(position);
            }
        });
    }

    public boolean getPageChangedByTab() {
        return pageChangedByTab;
    }

    public void setPageChangedByTab(boolean pageChangedByTab) {
        this.pageChangedByTab = pageChangedByTab;
    }

    public void setCurrentPosition(int i) {
        // Does nothing until setHomeCategoryTabView has stored a tab view.
        if(tabView!=null) tabView.setCurrentTab(i);
    }

}
