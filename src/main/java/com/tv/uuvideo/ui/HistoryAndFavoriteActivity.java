/*
 * Shows a vertical list of grouped video entries using a custom layout manager, a divider
 * decoration and HistoryAdapter. The groups are built here from sample data: three categories that
 * all reference one list of 18 entries.
 */
package com.tv.uuvideo.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.HistoryAdapter;
import com.tv.uuvideo.base.BaseActivity;
import com.tv.uuvideo.database.VideoCategory;
import com.tv.uuvideo.ui.widget.DividerItemDecoration;
import com.tv.uuvideo.ui.widget.HistoryManagerLayout;

import java.util.ArrayList;

public class HistoryAndFavoriteActivity extends BaseActivity {
    private TextView titleText;
    private RecyclerView recyclerView;
    HistoryManagerLayout layoutManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_favorite);
        titleText = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        setupRecycler();
    }

    private void setupRecycler(){
        // The divider size comes from the d_36 dimension resource, converted to pixels for the
        // current screen.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        dividerItemDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.d_36));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The same layout manager instance goes to both the RecyclerView and HistoryAdapter, which
        // also receives the RecyclerView itself.
        layoutManager = new HistoryManagerLayout(this);
        recyclerView.setLayoutManager(layoutManager);

        // 测试数据
        ArrayList<VideoInfoResponse> mock = new ArrayList<>();
        VideoInfoResponse detail = new VideoInfoResponse();
        detail.description = "七月与安生";
        detail.portrait_poster_m = "http://images.example/avatar/sample.jpg";
        detail.portrait_poster = "http://images.example/avatar/sample.jpg";
        detail.sub_genre = "1";
        detail.name = "test";
        detail.genre_id = 3;
        // The list holds 18 references to one VideoInfoResponse object, so editing any entry edits
        // all of them.
        for(int i=0; i < 18; i++){
            mock.add(detail);
        }

        // Each category's videos field points at that same list, so all three groups show
        // identical entries.
        ArrayList<VideoCategory> mockCategory = new ArrayList<>();
        VideoCategory today = new VideoCategory();
        today.title = "今天";
        today.videos = mock;
        mockCategory.add(today);
        VideoCategory week = new VideoCategory();
        week.title = "一周内";
        week.videos = mock;
        mockCategory.add(week);
        VideoCategory month = new VideoCategory();
        month.title = "一个月内";
        month.videos = mock;
        mockCategory.add(month);

        HistoryAdapter adapter = new HistoryAdapter(this, mockCategory, layoutManager, recyclerView);
        recyclerView.setAdapter(adapter);
        // setHasFixedSize(false) lets the RecyclerView re-measure itself when the adapter content
        // changes size.
        recyclerView.setHasFixedSize(false);

    }

}
