/*
 * Shows one grid item per string in titles and marks each index that already appears as a position
 * in the suggestions loaded from SuggestDao when the adapter is built. Marked items show a check
 * and take no click handler; unmarked items hide the check and pass their index to the registered
 * OnItemClickListener. The item count comes from titles alone, and the suggestions list is only
 * assigned in the constructor.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.uuvideo.R;
import com.tv.uuvideo.suggest.SuggestDao;
import com.tv.uuvideo.suggest.SuggestEntry;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder> {
    private Context context;
    private String[] titles;
    /**
     * Each entry's position field is compared with a title index. A match marks that title as
     * already suggested.
     */
    private ArrayList<SuggestEntry> suggestions;
    private OnItemClickListener listener;

    public SuggestAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
        // Loads the list once, on the thread that builds the adapter. Binding later reads this
        // snapshot.
        suggestions = SuggestDao.getInstance().loadSuggests(context);
        LogUtil.logMessage("suggestDaoArr......." + suggestions.size());
    }

    @Override
    public SuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SuggestViewHolder holder, int position) {
        bindSuggest(holder, position);
    }

    @Override
    public int getItemCount() {
        // One item per title, whether or not it has a matching suggestion.
        return titles.length;
    }

    public SuggestViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_suggest, parent, false);
        return new SuggestViewHolder(itemView);
    }

    /**
     * Binding does a linear scan of suggestions for each bind. For example, with stored positions
     * 1 and 4, binding position 4 shows the check and clears the click handler, while binding
     * position 2 hides the check and installs a handler that reports 2.
     */
    public void bindSuggest(SuggestViewHolder holder, final int position) {
        holder.title.setText(titles[position]);
        boolean isExist = false;
        for (int i = 0; i < suggestions.size(); i++) {
            if (suggestions.get(i).position == position) {
                isExist = true;
                break;
            }
        }

        // A recycled holder may carry the other state, so both branches set mark and handler.
        if (isExist) {
            holder.check.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The index comes from the final parameter captured at bind time, not from
                        // a lookup when the click happens.
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SuggestViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView check;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_suggest);
            check = (ImageView) itemView.findViewById(R.id.iv_suggest);
        }
    }

}
