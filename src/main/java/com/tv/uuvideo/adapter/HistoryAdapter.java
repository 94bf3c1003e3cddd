/*
 * Lists history categories as rows, each with a title and a nested horizontal list of that
 * category's recommended videos. bindHistory builds a fresh RecommendAdapter for each row and
 * passes it the row's position. It listens for that adapter's up and down key reports and scrolls
 * the HistoryManagerLayout to the next or previous row. The category list is held by reference, so
 * its contents at bind time decide what is shown.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.uuvideo.R;
import com.tv.uuvideo.database.VideoCategory;
import com.tv.uuvideo.ui.widget.DividerItemDecoration;
import com.tv.uuvideo.ui.widget.HistoryManagerLayout;
import com.tv.uuvideo.ui.widget.RecommendManager;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<VideoCategory> items;
    /**
     * Receives the scroll calls made when a key moves focus up or down out of a nested row.
     */
    HistoryManagerLayout historyLayout;
    private RecyclerView recyclerView;

    public HistoryAdapter(Context context, ArrayList<VideoCategory> recommendItems, HistoryManagerLayout historyManagerLayout, RecyclerView recyclerView) {
        this.items = recommendItems;
        this.context = context;
        this.historyLayout = historyManagerLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHistory((HistoryViewHolder) viewHolder, position);
    }
    public HistoryViewHolder createHistoryHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    public void bindHistory(HistoryViewHolder holder, int position){
        VideoCategory category = items.get(position);
        holder.title.setText(category.title);

        // A new layout manager and a new adapter are set on each bind. A recycled row therefore
        // shows the current category's videos, not the previous ones. The divider is added once
        // per row, so spacing does not grow when a row is bound again.
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        decoration.setDividerSize(context.getResources().getDimensionPixelSize(R.dimen.d_36));
        if (holder.list.getItemDecorationCount() == 0)
            holder.list.addItemDecoration(decoration);
        //设置推荐视频的滚动方式
        RecommendManager manager = new RecommendManager(context, 6);
        holder.list.setLayoutManager(manager);

        // The row position becomes the nested adapter's focusIndex, which it passes back in
        // onFocusMove. The callback here ignores that value and uses only the direction.
        RecommendAdapter recommendAdapter = new RecommendAdapter(context, category.videos, position);
        holder.list.setAdapter(recommendAdapter);

        recommendAdapter.setOnFocusMoveListener(new RecommendAdapter.OnRecommendFocusMoveListener() {
            @Override
            public void onFocusMove(boolean isDown, int focus) {
                // RecommendAdapter's key listener returns false, so this scroll runs alongside the
                // normal focus move rather than replacing it.
                if (isDown){
                    historyLayout.smoothScrollToNext();
                } else {
                    historyLayout.smoothScrollToPrevious();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;
        RecyclerView list;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // The three child views are looked up once per inflated row. The nested list keeps its
            // single divider decoration across rebinds.
            icon = (ImageView) itemView.findViewById(R.id.iv_history);
            title = (TextView) itemView.findViewById(R.id.tv_history);
            list = (RecyclerView) itemView.findViewById(R.id.recycler_history);
        }
    }
}
