/*
 * Shows a video's episodes as a row of focusable buttons and tracks which one is selected. Each
 * bind gives a button its label, a colour marking the selected index, and focus, key and click
 * listeners that carry the bound position. Through these, callers learn which episode gained
 * focus, was clicked or had DPAD down pressed on it. The selected index starts at 0 and changes on
 * a click or through setSelectedIndex.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tv.uuvideo.R;
import com.video.json.Video;

import java.util.ArrayList;

public class EpisodeAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Video> episodes;
    /**
     * createEpisodeHolder reads this value: 0 inflates the button layout, and any other value
     * inflates the variety layout.
     */
    private int mode;
    private int selectedIndex;

    public interface OnEpisodeFocusListener{
        void onItemFocused(int position);
    }
    OnEpisodeFocusListener focusListener;

    public void setOnFocusListener(OnEpisodeFocusListener onFocusListener){
        this.focusListener = onFocusListener;
    }

    public interface OnEpisodeMoveDownListener{
        void onMoveDown(int position);
    }
    private OnEpisodeMoveDownListener keyDownListener;

    public void setOnMoveDownListener(OnEpisodeMoveDownListener down){
        this.keyDownListener = down;
    }

    public interface OnEpisodeClickListener{
        void onItemClick(int position);
    }
    private OnEpisodeClickListener clickListener;
    public void setOnClickListener(OnEpisodeClickListener click){
        this.clickListener = click;
    }

    public EpisodeAdapter(Context context, ArrayList<Video> episodes, int mode) {
        this.episodes = episodes;
        this.context = context;
        this.mode = mode;//0 按钮式 1 综艺式
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEpisodeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindEpisode((EpisodeViewHolder) viewHolder, position);
    }
    public EpisodeViewHolder createEpisodeHolder(ViewGroup parent, int viewType){
        View v = null;
        if (mode == 0){
            v = LayoutInflater.from(context).
                    inflate(R.layout.item_episode_button, parent, false);
        } else {
            v = LayoutInflater.from(context).
                    inflate(R.layout.item_episode_variety, parent, false);
        }

        return new EpisodeViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public void bindEpisode(EpisodeViewHolder holder, int position){
        Video episode = episodes.get(position);
        holder.button.setText(episode.displayLabel);
        holder.button.setOnKeyListener(new EpisodeKeyListener(position));

        //选中项
        if (position == selectedIndex) {
            holder.button.setTextColor(context.getResources().getColor(R.color.cFF5702));
        } else {
            holder.button.setTextColor(context.getResources().getColor(R.color.cf1f1f1));
        }
        // Listeners are replaced on every bind, so a recycled button reports its current position,
        // not the one it was first bound to.
        holder.button.setOnFocusChangeListener(new EpisodeFocusListener(position));
        holder.button.setOnClickListener(new EpisodeClickListener(position));


    }

    private class EpisodeFocusListener implements View.OnFocusChangeListener{
        private int position;
        public EpisodeFocusListener(int position){
            this.position = position;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus inverts the selection colour. The selected button turns to the normal colour
            // while focused and back to the highlight colour when focus leaves. Other buttons keep
            // their colour either way. The focus callback fires for every button, selected or not.
            if (hasFocus){
                if (focusListener != null){
                    focusListener.onItemFocused(position);
                }
                if (position == selectedIndex){
                    ((Button) v).setTextColor(context.getResources().getColor(R.color.cf1f1f1));
                }
            } else {
                if (position == selectedIndex){
                    ((Button) v).setTextColor(context.getResources().getColor(R.color.cFF5702));
                }
            }
        }
    }

    private class EpisodeKeyListener implements View.OnKeyListener{
        private int position;
        public EpisodeKeyListener(int position){
            this.position = position;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean ret = false;
            // DPAD down is consumed on key press only when a move-down listener is set. DPAD right
            // on the last button is consumed with no callback, so focus cannot leave the row to
            // the right. Other keys return false and get the default handling. Example: with 10
            // episodes, right on position 9 is swallowed, while right on position 8 moves focus
            // normally.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && keyDownListener != null){
                keyDownListener.onMoveDown(position);
                ret = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN && position == getItemCount() - 1){
                ret = true;
            }
            return ret;
        }
    }

    private class EpisodeClickListener implements View.OnClickListener{
        private int position;
        public EpisodeClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The callback runs before selectedIndex changes, so it can still read the previous
            // selection through getSelectedIndex. Nothing is rebound here. The clicked button,
            // still focused, takes the highlight colour when focus leaves, because its focus
            // listener now sees it as selected.
            if (clickListener != null){
                clickListener.onItemClick(position);
            }
            selectedIndex = position;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {
        Button button;
        public EpisodeViewHolder(View itemView) {
            super(itemView);
            // The root view of the inflated layout must itself be a Button, since it is cast
            // directly rather than looked up by id.
            button = (Button) itemView;
        }
    }
}
