/*
 * Shows a horizontal row of videos from the same genre as a current video that the owner sets.
 * setCurrentVideo stores that video and requests the first page of 24 albums for its genre_id
 * through AlbumListApi. A non-empty answer fills a VideoRecommendAdapter once VideoFilter has
 * dropped items without posters. An empty or failed answer shows a retry layout. Answers for a
 * video that is no longer current are ignored. The owner controls display through showContent and
 * clearRecommendations, reads getSpaceY, moves focus with requestListFocus, and gets onRequest
 * when D-pad up is pressed in the row.
 */
package com.tv.uuvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misarex.ResponseCallback;
import com.misarex.api.AlbumListApi;
import com.misarex.response.CategoryListResponse;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.VideoRecommendAdapter;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.ui.widget.DividerItemDecoration;
import com.tv.uuvideo.ui.widget.RecommendManager;
import com.tv.uuvideo.util.VideoFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐
 */
public class VideoRecommendFragment extends BaseFragment {
    private RecyclerView recyclerView;
    VideoRecommendAdapter adapter;
    /**
     * Null means no answer has arrived since the last clear, which showContent uses to decide
     * whether to show the spinner.
     */
    private ArrayList<VideoInfoResponse> videoList;

    private LinearLayout errorLayout;
    private LinearLayout contentLayout;
    private Button retryButton; //重试

    private ProgressBar progressBar; //加载框

    private TextView spaceView;
    private int[] screenLocation; //屏幕定位
    private int spaceY;

    private TextView titleView;

    private VideoInfoResponse currentVideo; //设置播放的Video对象

    /**
     * Optional; onRequest is called only when one is set.
     */
    private OnRecommendRequestListener recommendListener;
    public interface OnRecommendRequestListener{
        void onRequest();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_recommend,container,false);
    }

    @Override
    protected void bindViews(View v) {
        super.bindViews(v);
        recyclerView = v.findViewById(R.id.recycler_recommend);
        progressBar = v.findViewById(R.id.recommend_progress);
         errorLayout = v.findViewById(R.id.linear_load_error);
         contentLayout = v.findViewById(R.id.linear_recommend);
         retryButton = v.findViewById(R.id.btn_retry);
         spaceView = v.findViewById(R.id.tv_space);
         titleView = v.findViewById(R.id.tv_title_re);
    }

    @Override
    protected void initData() {
        super.initData();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                RecyclerView.HORIZONTAL); //分割条分界线
        itemDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.d_36)); //大小
        recyclerView.addItemDecoration(itemDecoration);

        //布局管理者
        RecommendManager layoutManager = new RecommendManager(getActivity(),6);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests again for currentVideo, which must be non-null at that point because
                // its genre_id is read.
                loadRecommendations();
                hideError();
            }
        });
    }

    /**
     * Each call sends a new request, and answers to earlier ones are dropped by the identity check
     * in the callbacks. The spinner itself comes from showContent.
     */
    public void setCurrentVideo(VideoInfoResponse video){
        this.currentVideo = video;
        loadRecommendations();
    }
    /**
     * Returns to the empty state. The list is emptied in place before the adapter is notified, and
     * videoList is set to null after that, so the next showContent shows the spinner again.
     * Clearing currentVideo makes any pending answer be ignored.
     */
    public void clearRecommendations(){
        hideLoading();
        recyclerView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        currentVideo = null;
        if(videoList != null){
            videoList.clear();
        }
        hideError();

        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        videoList = null;
    }

    //加载推荐
    private void loadRecommendations() {
        Map<String,Object> map = new HashMap<>();
        // Asks for page 1 with 24 items in JSON for the current video's genre.
        map.put("genre",currentVideo.genre_id);
        map.put("page",1);
        map.put("format","json");
        map.put("page_size",24);
        // An answer for a video that is no longer current, after clearRecommendations or a new
        // video, is dropped.
        final VideoInfoResponse requestedVideo = currentVideo;
        //发起请求
        AlbumListApi.create().fetchAlbums(map, new ResponseCallback<CategoryListResponse>() {
            @Override
            public void onSuccess(String url, CategoryListResponse result) {
                // When isAdded() is false, nothing is touched, not even the spinner.
                if(isAdded() && requestedVideo == currentVideo){
                    // A null result, null results or an empty list all count as no data and show
                    // the retry layout.
                    if(result != null && result.results != null && result.results.size() !=0){
                        videoList = VideoFilter.removeItemsWithoutPosters(result.results);
                        // Every successful answer builds a new adapter and swaps it in.
                        adapter = new VideoRecommendAdapter(getActivity(),videoList);
                        recyclerView.setAdapter(adapter); //添加适配器
                        recyclerView.setHasFixedSize(false);
                        adapter.setOnDpadUpListener(new VideoRecommendAdapter.OnDpadUpListener() {
                            @Override
                            public void onDpadUp() {
                                if(recommendListener != null){
                                    recommendListener.onRequest();
                                }
                            }
                        });
                    }else{
                       showError();
                    }
                    hideLoading(); //关闭加载
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // Only the identity check guards this path; a failure for the current video hides
                // the spinner and shows the error.
                if(requestedVideo != currentVideo) return;
                hideLoading();
                showError();
            }
        });

    }

    //显示推荐内容
    public void showContent(){
        // The spinner appears only when no data has arrived yet and no failure is shown.
        contentLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        if(videoList == null && errorLayout.getVisibility() != View.VISIBLE){
            showLoading();
        }
    }

    private void showLoading(){
        // The null check lets clearRecommendations run even before bindViews has set the spinner.
        if(progressBar != null
                && progressBar.getVisibility() != View.VISIBLE){
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    private void hideLoading(){
        if(progressBar != null
                && progressBar.getVisibility() != View.GONE){
            progressBar.setVisibility(View.GONE);
        }
    }
    private void showError(){
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void hideError(){
        errorLayout.setVisibility(View.GONE);
    }


    //获取空间Y坐标
    public int getSpaceY(){
        // Measured only on the first call and cached, so later calls return the same value even if
        // the view has moved since.
        if(screenLocation == null){
            screenLocation = new int[2];
            spaceView.getLocationOnScreen(screenLocation); //获取坐标
            spaceY = screenLocation[1];
        }
        return spaceY;

    }

    //首条数据获取焦点
    public void requestListFocus(){
        if(recyclerView == null)return;
        // Focus goes to retry only when there is no data and the error is visible. Otherwise it
        // goes to the first child, and nothing happens while the row has no children.
        if((videoList == null || videoList.size() ==0 )
                && errorLayout.getVisibility() == View.VISIBLE){
            retryButton.requestFocus();
        }else{
            View child = recyclerView.getChildAt(0);
            if(child != null && !child.hasFocus()){
                child.requestFocus();
            }
        }
    }

    public void setRecommendListener(OnRecommendRequestListener listener){
        recommendListener = listener;
    }
}
