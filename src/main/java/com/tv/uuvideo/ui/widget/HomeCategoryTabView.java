/*
 * Builds a horizontal row of category tabs from a HomeResponse and manages how D-pad focus moves
 * through it. Each tab's view id is its index in the response, and that id is what the
 * TabSelectedListener receives and what selectedTab stores. selectedTab remembers the tab that
 * focus last left the row from, so when focus comes back to the row on another tab,
 * FocusChangeListener sends it to the remembered tab. The focused tab is scaled to 1.2, the
 * current tab has alpha 1.0 and the others 0.6. setTabInfo must run before focus reaches the row,
 * and setOnTabSelectedListener must be called before any left or right key arrives.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarex.response.HomeResponse;
import com.tv.uuvideo.R;

import java.util.ArrayList;

public class HomeCategoryTabView extends LinearLayout {
    private boolean windowFocused;
    private TabSelectedListener tabSelectedListener;
    /**
     * Index of the tab focus left the row from, or -1 while focus is inside the row and nothing is
     * waiting to be restored.
     */
    private int selectedTab = -1;
    private boolean tabFocusEnabled = true;
    private SearchClickListener searchClickListener;

    public HomeCategoryTabView(Context context) {
        this(context, null);
    }

    public HomeCategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setFocusable(false);
        setClickable(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The target is reported on key down, before super.dispatchKeyEvent moves focus, so the
        // listener learns the new tab ahead of the focus change.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            moveFocus(true);
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            moveFocus(false);
        } 
        return super.dispatchKeyEvent(event);
    }

    /**
     * Asks the focus finder where focus would go from the focused tab. If the answer is the same
     * view, nothing is reported; the pinned next-focus ids on the first and last tab make that
     * happen at either end of the row.
     */
    private void moveFocus(boolean next) {
        View focusedView = findFocus();
        View nextFocusView = focusSearch(findFocus(), next ? FOCUS_RIGHT : FOCUS_LEFT);
        if (nextFocusView != focusedView) {
            tabSelectedListener.onTabSelected(nextFocusView, nextFocusView.getId());
        }
    }

    public void setTabInfo(HomeResponse tabInfos) {
        ArrayList<HomeResponse.DataResponse> tabs = tabInfos.data;

        for (int i=0;i<tabs.size();i++) {
            HomeResponse.DataResponse dataResponse = tabs.get(i);
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_category_tab, this ,false);
            TextView cnName = (TextView) childView.findViewById(R.id.tv_tab_name);
            cnName.setText(dataResponse.name);

            TextView tvEnname = (TextView) childView.findViewById(R.id.tv_tab_enname);
            tvEnname.setText(dataResponse.en_name);
            LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.d_60);


            childView.setOnFocusChangeListener(new FocusChangeListener());
            // The id doubles as the tab index, which FocusChangeListener and setCurrentTab pass to
            // getChildAt.
            childView.setId(i);
            // A single tab is both first and last, so both of its neighbours are pinned.
            if (i == 0) {
                childView.setNextFocusLeftId(i);
            }
            if (i == tabs.size() - 1) {
                childView.setNextFocusRightId(i);
            }

            // Tab 0 begins as the remembered tab, so the first time focus enters the row it is
            // sent to tab 0.
            if (i ==0) {
                selectedTab = 0;
                setTabAlpha(childView, 1.0f);
            } else {
                setTabAlpha(childView, 0.6f);
            }
            addView(childView);
        }
    }

    private boolean hasChildFocus() {
        boolean focus = false;
        for (int i=0,childCount=getChildCount();i<childCount;i++) {
            View childAt = getChildAt(i);
            if (childAt.hasFocus()) {
                focus = true;
                break;
            }
        }
        return focus;
    }

    private void scaleTab(View target, float scale) {
        target.animate().scaleX(scale).scaleY(scale);
    }

    private void setTabAlpha(View target, float alpha) {
        target.setAlpha(alpha);
    }

    /**
     * When a tab gains focus and another tab is remembered, selectedTab is cleared before
     * requestFocus, so the nested callback for the remembered tab takes the -1 branch and does not
     * redirect again. When a tab loses focus and another tab already holds focus, it is dimmed; if
     * no tab holds focus, focus has left the row and the tab's id is remembered with its alpha
     * kept at 1.0.
     */
    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (windowFocused) {
                if (hasFocus) {
                    if (selectedTab == -1) {
                        scaleTab(v, 1.2f);
                        setTabAlpha(v, 1.0f);
                    } else {
                        if (selectedTab == v.getId()) {
                            scaleTab(v, 1.2f);
                            selectedTab = -1;
                        } else {
                            int previousTab = selectedTab;
                            selectedTab = -1;
                            getChildAt(previousTab).requestFocus();
                        }
                    }
                } else {
                    scaleTab(v, 1.0f);

                    if (hasChildFocus()) {
                        setTabAlpha(v, 0.6f);
                    } else {
                        setLeavePosition(v.getId());
                    }
                }

            }
        }
    }

    /**
     * A window focus change, gained or lost, sets windowFocused to true; until the first one,
     * FocusChangeListener ignores every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = true;
    }

    public void setLeavePosition(int position) {
        selectedTab = position;
    }



    public void setOnTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public interface TabSelectedListener {
        void onTabSelected(View v, int position);
    }

    /**
     * This only has an effect while a leave position is remembered. It dims that tab, brightens
     * the chosen one and remembers it, so the next time focus enters the row it lands on the
     * chosen tab.
     */
    public void setCurrentTab(int selected) {
        if (selectedTab != -1) {
            View prevSelectedTab = getChildAt(selectedTab);
            setTabAlpha(prevSelectedTab, 0.6f);
            View selectedView = getChildAt(selected);
            setTabAlpha(selectedView, 1.0f);
            this.selectedTab = selected;
        }
    }

    public void setOnSearchClickListener(SearchClickListener onSearchClickListener) {
        this.searchClickListener = onSearchClickListener;
    }

    public interface SearchClickListener {

    }
}
