/*
 * Shows episode ranges as a row of radio-button tabs, where moving focus onto a tab selects it.
 * Focus and key listeners built in bindRange carry the tab's position. Gaining focus on a tab in
 * the normal colour fires the click callback. DPAD up or down marks the tab as selected and gives
 * it the highlight colour before focus leaves it. The selected index starts at 0 and is read by
 * bindRange.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.tv.uuvideo.R;

import java.util.ArrayList;

public class EpisodeRangeAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> ranges;
    private RecyclerView recyclerView;
    private int selectedIndex;

    public interface OnRangeDownListener{
        void onMoveDown(int position);
    }

    OnRangeDownListener downListener;
    public void setOnRangeDownListener(OnRangeDownListener downListener){
        this.downListener = downListener;
    }

    public interface OnRangeClickListener{
        void onItemClick(int position);
    }
    OnRangeClickListener clickListener;
    public void setOnRangeClickListener(OnRangeClickListener clickListener){
        this.clickListener = clickListener;
    }

    public EpisodeRangeAdapter(Context context, RecyclerView recyclerView, ArrayList<String> ranges) {
        this.ranges = ranges;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRangeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRange((RangeViewHolder) viewHolder, position);
    }
    public RangeViewHolder createRangeHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_episode_range, parent, false);
        return new EpisodeRangeAdapter.RangeViewHolder(view);
    }

    public void bindRange(RangeViewHolder holder, int position){
        holder.button.setText(ranges.get(position));
        // A recycled tab takes the colour of its new position: only the selected range is marked.
        holder.button.setTextColor(context.getResources().getColor(position == selectedIndex ? R.color.cFF5702 : R.color.cf1f1f1));
        holder.button.setOnFocusChangeListener(new RangeFocusListener(position));
        holder.button.setOnKeyListener(new RangeKeyListener(position));
    }

    @Override
    public int getItemCount() {
        return ranges.size();
    }

    public class RangeViewHolder extends RecyclerView.ViewHolder{
        RadioButton button;
        public RangeViewHolder(View itemView) {
            super(itemView);
            // The root of the item layout must be a RadioButton, since itemView is cast directly.
            button = (RadioButton) itemView;
        }
    }

    private class RangeFocusListener implements View.OnFocusChangeListener{
        private int position;
        public RangeFocusListener(int position){
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Example: tabs 0 to 3, with tab 2 marked by DPAD down. When focus moves back up onto
            // tab 2, it finds the highlight colour, resets it and skips the callback. When focus
            // moves right from tab 2 onto tab 3, tab 3 is in the normal colour, so onItemClick(3)
            // fires. The check compares resolved colour ints, so any colour other than the normal
            // one counts as highlighted.
            if (hasFocus){
                int textColorCurrent = ((RadioButton)v).getCurrentTextColor();
                // a highlighted item only gets its normal color back; the click fires once it already has it
                if (textColorCurrent != context.getResources().getColor(R.color.cf1f1f1)){
                    ((RadioButton) v).setTextColor(context.getResources().getColor(R.color.cf1f1f1));
                } else {
                    if (clickListener != null){
                        clickListener.onItemClick(position);
                    }
                }
            }
        }
    }

    private class RangeKeyListener implements View.OnKeyListener{
        private int position;
        public RangeKeyListener(int position){
            this.position = position;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean ret = false;
            // Left on the first tab and right on the last tab are consumed, so focus stays inside
            // the row.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN
                    && position == 0){
                    return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN
                    && position == getItemCount() - 1){
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN){
                selectedIndex = position;
                ((RadioButton) v).setTextColor(context.getResources().getColor(R.color.cFF5702));
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN){
                selectedIndex = position;
                ((RadioButton) v).setTextColor(context.getResources().getColor(R.color.cFF5702));
                // Down is consumed only when a move-down listener is set. Without one, it returns
                // false and focus moves by default.
                if (downListener != null){
                    downListener.onMoveDown(position);
                    ret = true;
                }
            }

            return ret;
        }
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
