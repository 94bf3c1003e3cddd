/*
 * Shows the favorites screen: every saved video is loaded through FavoriteDao, grouped by
 * genre_id, and handed as titled VideoCategory entries to a HistoryAdapter on a vertical list.
 * Grouping takes two passes over the favorites. The first pass collects the distinct genre ids in
 * first-seen order. The second builds each genre's own list in a SparseArray keyed by that id.
 * Categories come out in the reverse of first-seen order, and only ids 2 to 5 get a name and so a
 * row.
 */
package com.tv.uuvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.HistoryAdapter;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.database.VideoCategory;
import com.tv.uuvideo.favorite.FavoriteDao;
import com.tv.uuvideo.ui.widget.DividerItemDecoration;
import com.tv.uuvideo.ui.widget.HistoryManagerLayout;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

/**
 * 收藏
 */
public class FavoriteFragment extends BaseFragment {
    private TextView titleView;
    private RecyclerView listView;
    /**
     * Kept as a field and also handed to the adapter, together with the RecyclerView itself.
     */
    HistoryManagerLayout layoutManager;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_history_favorite,container,false);
    }

    @Override
    protected void bindViews(View v) {
        super.bindViews(v);
        titleView = v.findViewById(R.id.tv_title);
        listView = v.findViewById(R.id.recycler);
    }

    @Override
    protected void initData() {
        titleView.setText("我的收藏");
        // The size call below uses the result directly, so findAll is expected to return a list,
        // empty rather than null when nothing is saved.
        ArrayList<VideoInfoResponse> favoriteList = FavoriteDao.getInstance().findAll(getActivity());
        LogUtil.logMessage("收藏列表 :"+favoriteList.size());

        // With zero favorites nothing below runs, so the RecyclerView is left with no adapter,
        // layout manager or divider.
        if(favoriteList.size() != 0) {
            ArrayList<VideoCategory> categories = new ArrayList<>(); //新建一个分类列表
            ArrayList<Integer> partitionIds = new ArrayList<>(); //用于存储 Integer 的 genreId分区

            for (VideoInfoResponse item : favoriteList) {
                int genreId = item.genre_id;
                // contains boxes genreId and compares by value, so each id is kept once in
                // first-seen order; favorites with genres 3, 2, 3, 5 give [3, 2, 5].
                if (!partitionIds.contains(genreId)) {
                    partitionIds.add(genreId);
                    LogUtil.logMessage("收藏分类：genreId  " + genreId);
                }
            }

            //创建了一个 categoriesMap 的 SparseArray 对象，用于存储每个分类的视频列表。
            SparseArray<ArrayList<VideoInfoResponse>> categoriesMap = new SparseArray<>();

            // Walking from the end reverses that order, so with [3, 2, 5] genre 5 is filled first.
            // Each id rescans the whole favorites list.
            for (int i = partitionIds.size() - 1; i >= 0; i--) {
                int genreID = partitionIds.get(i);
                ArrayList<VideoInfoResponse> genreMovies = new ArrayList<>();
                for (VideoInfoResponse item : favoriteList) {
                    if (genreID == item.genre_id) {
                        genreMovies.add(item);
                    }
                }
                categoriesMap.put(genreID, genreMovies);
            }
            // The same reversed walk, so the example yields categories in the order 5, 2, 3.
            for (int i = partitionIds.size() - 1; i >= 0; i--) {
                String genreName = null;
                //根据不同的分类id返回要显示的名称
                switch (partitionIds.get(i)) {
                    case 2://电视剧
                        genreName = "电视剧";
                        break;
                    case 3://电影
                        genreName = "电影";
                        break;
                    case 4://综艺
                        genreName = "综艺";
                        break;
                    case 5://动漫
                        genreName = "动漫";
                        break;
                    default:
                        break;
                }
                // Any id outside 2 to 5 leaves genreName null, so its videos are grouped above but
                // never added as a category.
                if(!TextUtils.isEmpty(genreName)) {
                    VideoCategory category = new VideoCategory();
                    category.title = genreName;
                    // The boxed id unboxes to the same int key used in put above, so this lookup
                    // finds the list built for it.
                    category.videos = categoriesMap.get(partitionIds.get(i));
                    categories.add(category);
                }
            }

            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                    RecyclerView.VERTICAL); //分割条分界线
            itemDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.d_36)); //大小
            listView.addItemDecoration(itemDecoration);

            layoutManager = new HistoryManagerLayout(getActivity());
            listView.setLayoutManager(layoutManager);
            // The adapter gets the layout manager and the RecyclerView as well as the categories.
            HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(),categories,layoutManager,listView);
            listView.setAdapter(historyAdapter);
            listView.setHasFixedSize(false);
        }

    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }
}
