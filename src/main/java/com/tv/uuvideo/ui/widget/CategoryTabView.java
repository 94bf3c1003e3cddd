/*
 * A horizontally scrolling row of radio-button tabs built from a list of genre subcategories.
 * setTabInfo inflates one RadioButton per entry and uses each entry's index as the button's view
 * id, so ids, child indexes and reported positions coincide. Click events go to an optional
 * OnItemClickListener with that index, and a shared focus listener records in leavePosition which
 * tab focus left the row from. The scroll view and the group are made unfocusable so that only the
 * tabs themselves take focus.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.misarex.response.HomeResponse;
import com.tv.uuvideo.R;

import java.util.ArrayList;

public class CategoryTabView extends HorizontalScrollView {

    private RadioGroup tabGroup;

    private boolean windowFocused;

    private OnItemClickListener itemClickListener;

    private int leavePosition = -1;

    private boolean restoreFocus = true;

    public CategoryTabView(Context context) {
        this(context, null);
    }

    public CategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setClickable(false);
        setHorizontalScrollBarEnabled(false);
        tabGroup = new RadioGroup(context);
        tabGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tabGroup.setOrientation(LinearLayout.HORIZONTAL);
        tabGroup.setFocusable(false);
        tabGroup.setClickable(false);
        addView(tabGroup);
    }

    public void focusCheckedTab() {
        // Relies on tab ids equalling child indexes: the checked id is used directly as the index
        // to look up.
        View view = tabGroup.getChildAt(tabGroup.getCheckedRadioButtonId());
        if (view != null)
            view.requestFocus();
    }

    public void setTabInfo(ArrayList<HomeResponse.GenreResponse.GenreSubsResponse> subsResponses) {
        TabFocusListener focusListener = new TabFocusListener();
        TabClickListener clickListener = new TabClickListener();
        // Expects a non-null list; each call appends to the existing tabs rather than replacing
        // them.
        for (int i = 0; i < subsResponses.size(); i++) {
            HomeResponse.GenreResponse.GenreSubsResponse subsResponse = subsResponses.get(i);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(
                    R.layout.item_category_tab, tabGroup, false);
            // Pointing the first tab's left focus and the last tab's right focus at themselves
            // keeps D-pad focus from leaving the row sideways. With one tab, only the left rule is
            // set.
            if (i == 0) {
                radioButton.setNextFocusLeftId(i);
                radioButton.setChecked(true);
            } else if (i == subsResponses.size() - 1) {
                radioButton.setNextFocusRightId(i);
            }
            radioButton.setId(i);
            radioButton.setText(subsResponse.name);
            radioButton.setOnFocusChangeListener(focusListener);
            radioButton.setOnClickListener(clickListener);
            tabGroup.addView(radioButton);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            // The params object is taken after addView and changed in place, so the 30-dimension
            // right margin applies from the next layout pass.
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.d_30);
        }
    }

    private boolean hasChildFocus() {
        boolean hasFocus = false;
        for (int i = 0, count = tabGroup.getChildCount(); i < count; i++) {
            View childView = tabGroup.getChildAt(i);
            if (childView.hasFocus()) {
                hasFocus = true;
                break;
            }
        }
        return hasFocus;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Set to true whatever the argument, so the flag records only that a window focus change
        // has happened.
        windowFocused = true;
    }

    public void setLeavePosition(int leavePosition) {
        this.leavePosition = leavePosition;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class TabFocusListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // leavePosition is -1 while focus is inside the row; it keeps a tab id only when
                // focus moves from that tab to a view outside the row.
                leavePosition = -1;
            } else {
                if (!hasChildFocus()) {
                    leavePosition = v.getId();
                } else {
                    leavePosition = -1;
                }
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The tab's id is passed as the position, which equals its index in the list given
                // to setTabInfo.
                itemClickListener.onItemClick(v, v.getId());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
