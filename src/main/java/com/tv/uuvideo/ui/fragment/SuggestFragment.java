/*
 * Shows a four-column grid of fixed feedback topics and reports the one a user picks to the
 * feedback service. initData builds the grid and adapter, and setListeners attaches the click
 * handler, so it relies on the base class calling initData first. Item 0 switches the host
 * activity to its main fragment; any other item goes through submitFeedback, which shows the
 * host's loading indicator, sends the topic with SDK and app version details, and on success
 * records it locally and marks the tile. The host activity is cast to MyActivity throughout, so
 * this fragment only works inside that activity.
 */
package com.tv.uuvideo.ui.fragment;

import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misarex.ResponseCallback;
import com.misarex.api.FeedbackApi;
import com.misarex.response.CategoryListResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.SuggestAdapter;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.suggest.SuggestDao;
import com.tv.uuvideo.suggest.SuggestEntry;
import com.tv.uuvideo.ui.MyActivity;
import com.tv.uuvideo.ui.widget.DividerItemDecoration;
import com.tv.uuvideo.util.AppInfoUtil;
import com.tv.uuvideo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SuggestFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private SuggestAdapter adapter;

    String[] suggestions;

    public SuggestFragment() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_suggest, container, false);
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_suggest);
    }

    @Override
    protected void initData() {
        super.initData();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 2);
        itemDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.d_30));
        recyclerView.addItemDecoration(itemDecoration);
        // The array index doubles as the adapter position and as the position stored with each
        // saved entry, so reordering it changes what earlier saved entries refer to.
        suggestions = new String[]{"你想告诉我们的", "无法进详情页", "页面显示出错", "没有我想看的", "播放卡顿",
                "搜索问题", "播放记录出错", "无法播放"};
        adapter = new SuggestAdapter(getActivity(), suggestions);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        adapter.setOnItemClickListener(new SuggestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the free-text topic; it opens the main fragment instead of sending
                // a fixed message.
                if (position == 0) {
                    ((MyActivity) getActivity()).showMainFragment();
                } else {
                    submitFeedback(position);
                }
            }
        });
    }

    private void submitFeedback(final int position) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The id field carries the device's SDK version as a string.
        params.put("id", String.valueOf(AppInfoUtil.getSdkVersion()));
        params.put("platform", "android");
        params.put("msg", suggestions[position]);
        // Each version field is skipped when its lookup throws, so the request is still sent
        // without it.
        try {
            params.put("version_code", String.valueOf(AppInfoUtil.getVersionCodeStrict(getActivity())));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("version_number", AppInfoUtil.getVersionNameStrict(getActivity()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        FeedbackApi.create().submitFeedback(params, new ResponseCallback<CategoryListResponse>() {
            @Override
            public void onSuccess(String url, CategoryListResponse response) {
                // Only a null response counts as failure here; any non-null response is saved as a
                // successful submission.
                if (response == null) {
                    ToastUtil.showToast(getActivity(), "信息提交失败，请重试！");
                } else {
                    SuggestDao dao = SuggestDao.getInstance();
                    SuggestEntry entry = new SuggestEntry();
                    entry.msg = suggestions[position];
                    entry.position = position;
                    dao.saveSuggest(getActivity(), entry);
                    // getChildAt takes an index among the attached children, not an adapter
                    // position, so the two only agree while item 0 is the first attached child.
                    View view = recyclerView.getChildAt(position);
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (holder != null) {
                        View suggestView = holder.itemView.findViewById(R.id.iv_suggest);
                        suggestView.setVisibility(View.VISIBLE);
                    }
                }
                // The loading indicator is hidden on both the success and the failure path.
                hideLoading();
            }

            @Override
            public void onFailure(String url, String error) {
                hideLoading();
                ToastUtil.showToast(getActivity(), "信息提交失败，请重试！");
            }
        });

    }

    private void showLoading() {
        MyActivity activity = (MyActivity) getActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    private void hideLoading() {
        MyActivity activity = (MyActivity) getActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Posting defers the focus request until the grid has laid out its children; before
            // that getChildAt(0) returns null and nothing is focused.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View view = recyclerView.getChildAt(0);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
            });
        }
    }
}
