/*
 * A fragment that inflates the search board layout and otherwise defers every hook to
 * BaseFragment.
 */
package com.tv.uuvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseFragment;

public class SearchKeyBoardFragment extends BaseFragment {
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing false returns the view unattached to container, leaving the attaching to whoever
        // calls this method.
        return inflater.inflate(R.layout.fragment_search_board, container, false);
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }
}
