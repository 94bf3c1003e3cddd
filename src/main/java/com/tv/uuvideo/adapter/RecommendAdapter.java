/*
 * Fills a horizontal row with recommended videos, each showing the video name and its
 * portrait_poster_m poster. Clicking an item opens VideoDetailActivity with the whole video passed
 * as an intent extra. Up and down key presses are reported to an optional move listener, along
 * with the row index given at construction, so an outer container can scroll. These keys are not
 * consumed, so normal focus movement still happens.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.ui.VideoDetailActivity;
import com.tv.uuvideo.util.AppInfoUtil;
import com.tv.uuvideo.util.IntentKeys;

import java.util.ArrayList;

public class RecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<VideoInfoResponse> videos;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * The owning row's index, set once at construction and passed back with each up or down
     * report. It does not track which item has focus.
     */
    int focusIndex;

    public RecommendAdapter(Context context, ArrayList<VideoInfoResponse> videos, int focusIndex) {
        this.context = context;
        this.videos = videos;

        this.imageLoader = ImageLoader.getInstance();
        // Posters are cached on disk only, downsampled by powers of two, decoded as RGB_565 and
        // faded in over 500 ms. The default logo shows while loading, on failure and for an empty
        // URI.
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(R.drawable.bg_default_log)
                .showImageOnFail(R.drawable.bg_default_log)
                .showImageForEmptyUri(R.drawable.bg_default_log)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(500, true, true, true)).build();
        this.focusIndex = focusIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRecommend((RecommendViewHolder) viewHolder, position);
    }

    public RecommendViewHolder createRecommendHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    public void bindRecommend(RecommendViewHolder holder, int position){
        // Final so the click listener below can capture the video bound at this position. A rebind
        // installs a new listener holding the new video.
        final VideoInfoResponse video = videos.get(position);
        holder.title.setText(video.name);

        imageLoader.displayImage(AppInfoUtil.stripDefault(video.portrait_poster_m), holder.poster, displayOptions);

        holder.itemView.setOnKeyListener(new RecommendKeyListener());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // VideoInfoResponse must be Serializable or Parcelable for this putExtra overload
                // to compile.
                intent.putExtra(IntentKeys.videoInfoKey, video);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView poster;
        RecommendViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_home_search);
            poster = (ImageView) itemView.findViewById(R.id.iv_home_search);
        }
    }

    private class RecommendKeyListener implements View.OnKeyListener{

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only key presses are handled, not releases, and only while a listener is set; left
            // and right are ignored. Returning false in every case leaves the event to default
            // handling, so focus still moves.
            if (event.getAction() == KeyEvent.ACTION_DOWN && moveListener != null){
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                        keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    boolean isDown = keyCode == KeyEvent.KEYCODE_DPAD_DOWN;

                    moveListener.onFocusMove(isDown, focusIndex);
                }
            }
            return false;
        }
    }

    public interface OnRecommendFocusMoveListener{
        void onFocusMove(boolean isDown, int focus);
    }
    private OnRecommendFocusMoveListener moveListener;
    public void setOnFocusMoveListener(OnRecommendFocusMoveListener moveListener){
        this.moveListener = moveListener;
    }
}
