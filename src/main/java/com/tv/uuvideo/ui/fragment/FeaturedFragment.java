/*
 * Shows a horizontal row of video tiles in an HLayoutContainer, where slot 1 is an empty
 * placeholder that opens MyActivity and every other slot opens VideoDetailActivity for its video.
 * The host hands over the list through setVideos, which inserts the placeholder. restoreState then
 * builds the HomeRecommendAdapter and binds it. The list is kept in the saved-state bundle so it
 * can be rebound after recreation. bindViews must have set the container before restoreState,
 * setListeners or the visibility and reset hooks run, because they all use it.
 */
package com.tv.uuvideo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.HomeRecommendAdapter;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.ui.MyActivity;
import com.tv.uuvideo.ui.VideoDetailActivity;
import com.tv.uuvideo.ui.widget.HLayoutContainer;
import com.tv.uuvideo.util.IntentKeys;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

public class FeaturedFragment extends BaseFragment {
    private HLayoutContainer layout;

    private HomeRecommendAdapter adapter;

    /**
     * Holds the list including the placeholder at index 1, so a click position indexes straight
     * into it and must stay aligned with the adapter's items.
     */
    private ArrayList<VideoInfoResponse> videoList;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        layout = (HLayoutContainer) view.findViewById(R.id.view_hlayout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved list already contains the placeholder, and restoring it does not pass through
        // setVideos, so the placeholder is never inserted twice.
        outState.putParcelableArrayList("videoList", videoList);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // On first creation the bundle is null, and the list given earlier to setVideos is used
        // unchanged.
        if(savedInstanceState != null){
            videoList = savedInstanceState.getParcelableArrayList("videoList");
        }

        if(videoList != null){
            // An existing adapter is only rebound to the container, and only a new one triggers
            // the initial focus request.
            if(adapter == null){
                adapter = new HomeRecommendAdapter(getActivity(),videoList);
                layout.bindAdapter(adapter,true);

                // Posting defers the lookup until the container has laid out its children; the
                // null check covers an empty row.
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        View first = layout.getChildAt(0);
                        if(first != null){
                            first.requestFocus();
                        }
                    }
                });
            }else{
                layout.bindAdapter(adapter,true);
            }
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        layout.setOnItemClickedListener(new HLayoutContainer.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.logMessage("onItemClicked........." + position);
                Intent intent;
                // Index 1 is the placeholder from setVideos, so it opens MyActivity on its page 0;
                // positions 0 and 2 onward map directly to videos.
                if(position == 1){
                    //我的
                    intent = new Intent(getActivity(), MyActivity.class);
                    intent.putExtra(IntentKeys.myPositionKey, 0);
                }else{
                    VideoInfoResponse info = videoList.get(position);
                    intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra(IntentKeys.videoInfoKey, info);
                }
                startActivity(intent);
            }
        });
    }

    public void setVideos(ArrayList<VideoInfoResponse> list){
        videoList = list;
        // The insert needs at least one element: a list [A, B] becomes [A, placeholder, B], so B
        // is clicked as position 2. The caller's list is modified in place.
        if(videoList != null && videoList.size() > 0){
            videoList.add(1,new VideoInfoResponse());
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if(layout != null){
            //滚动到布局右边（只有adapter设置的item比较多，可以右边移动）
            layout.scrollToEnd();

            // After scrolling fully right, focus goes to the last tile so navigation starts from
            // the right edge; the null check covers an empty container.
            View lastView = layout.getChildAt(layout.getChildCount() - 1);
            if(lastView != null){
                lastView.requestFocus();
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        if(layout != null){
            layout.resetScroll();
        }
    }
}
