/*
 * A template fragment that runs its hooks in a fixed order. onCreateView calls createContentView
 * and then bindViews. onActivityCreated calls initData, then restoreState, then setListeners, so
 * listeners are attached after data and saved state are in place. Every hook does nothing by
 * default.
 */
package com.tv.uuvideo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createContentView(inflater, container);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // savedInstanceState is null on a first creation, so restoreState must handle null.
        restoreState(savedInstanceState);
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** 创建根View */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // By default this returns no view, so a subclass that does not override it has no UI.
        // bindViews then receives null.
        return null;
    }

    /** 绑定View */
    protected void bindViews(View rootView) {
    }

    /** 初始化数据 */
    protected void initData() {
    }

    /** 恢复状态 */
    public void restoreState(Bundle savedInstanceState) {
    }

    /** 注册监听 */
    protected void setListeners() {
    }

    public void reset() {
    }

    /** 当前Fragment的界面可见 */
    public void onFragmentVisible() {
    }
}
