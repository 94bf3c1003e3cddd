/*
 * Inflates the fixed user-agreement layout as the fragment's content, with no data binding or
 * listeners.
 */
package com.tv.uuvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseFragment;

/**
 * The user agreement, shown from the app's resources.
 */
public class UserAgreementFragment extends BaseFragment {
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_agreement, container, false);
    }
}
