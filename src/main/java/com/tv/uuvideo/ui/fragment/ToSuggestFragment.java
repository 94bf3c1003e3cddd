package com.tv.uuvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseFragment;

/**
 * Shows only the fragment_to_suggest layout; onResume() adds nothing beyond the superclass call.
 */
public class ToSuggestFragment extends BaseFragment{

    public ToSuggestFragment() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_to_suggest, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
