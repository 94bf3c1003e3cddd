/*
 * Binds a list of VideoInfoResponse items into poster-and-title cards for a RecyclerView and loads
 * posters through Universal Image Loader with one shared set of options. Each bind wires the
 * card's click to start VideoDetailActivity with that video. Each bind also forwards the up key
 * press to an optional listener, so the hosting screen can move focus out of the row. The adapter
 * keeps the caller's list by reference, so changes to that list appear only after the usual notify
 * calls.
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

/**
 * Row of recommended videos. A click opens VideoDetailActivity with that video and then notifies
 * onItemClickListener. DPAD_UP can be handed to onDpadUpListener.
 */
public class VideoRecommendAdapter extends RecyclerView.Adapter<VideoRecommendAdapter.RecommendViewHolder> {
    /**
     * Used both to inflate item layouts and to start the detail activity.
     */
    private Context context;
    private ArrayList<VideoInfoResponse> videos;
    private ImageLoader imageLoader;
    /**
     * Posters are cached on disk only, not in memory, and decoded as RGB_565 at 2 bytes per pixel,
     * downsampled by a power of two. Loading, failed and empty-url cases all show bg_default_log,
     * and loaded images fade in over 500 ms.
     */
    private DisplayImageOptions displayOptions;
    private OnItemClickListener onItemClickListener;
    private OnDpadUpListener onDpadUpListener;

    public VideoRecommendAdapter(Context context, ArrayList<VideoInfoResponse> videos) {
        this.context = context;
        this.videos = videos;
        // The library's process-wide singleton; it must have been initialised with a configuration
        // before displayImage can load anything.
        this.imageLoader = ImageLoader.getInstance();
        // Built once and shared by every bind.
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(R.drawable.bg_default_log)
                .showImageOnFail(R.drawable.bg_default_log)
                .showImageForEmptyUri(R.drawable.bg_default_log)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .build();
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed through, but every item uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        bindVideo(holder, position);
    }

    @Override
    public int getItemCount() {
        // videos is held by reference, not copied, and must be non-null.
        return videos.size();
    }

    public RecommendViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the view itself, while parent still
        // supplies the layout params for item_video_recommend.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_recommend, parent, false);
        return new RecommendViewHolder(itemView);
    }

    public void bindVideo(RecommendViewHolder holder, final int position) {
        // position is captured final for the click handler, so it reports the index the holder was
        // bound with until the holder is bound again.
        final VideoInfoResponse videoInfo = videos.get(position);
        holder.title.setText(videoInfo.name);
        // The poster url goes through AppInfoUtil.stripDefault first; if that comes back null or
        // empty, the placeholder is shown.
        imageLoader.displayImage(AppInfoUtil.stripDefault(videoInfo.portrait_poster_m), holder.poster, displayOptions);
        // Both listeners are set anew on every bind. They replace those of whatever item a
        // recycled holder showed before.
        holder.itemView.setOnKeyListener(new UpKeyListener());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity for
                // startActivity to work. The activity is started before onItemClickListener runs.
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // This compiles only because VideoInfoResponse is Serializable or Parcelable. Its
                // fields must survive that round trip.
                intent.putExtra(IntentKeys.videoInfoKey, videoInfo);
                context.startActivity(intent);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnDpadUpListener(OnDpadUpListener onDpadUpListener) {
        this.onDpadUpListener = onDpadUpListener;
    }

    /**
     * Passing null removes the callback. The click handlers check the field when clicked, so a
     * listener set after binding still applies.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDpadUpListener {
        void onDpadUp();
    }

    /**
     * Looks up the title and poster views by id once per inflated item.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the holder's constructor and reused on every rebind.
         */
        TextView title;
        ImageView poster;

        RecommendViewHolder(View itemView) {
            super(itemView);
            // If the layout lacks one of these ids, the field stays null and the first bind
            // throws.
            title = (TextView) itemView.findViewById(R.id.tv_home_search);
            poster = (ImageView) itemView.findViewById(R.id.iv_home_search);
        }
    }

    /**
     * Its only state is the onDpadUpListener it reads from the adapter when a key arrives, so a
     * listener set later applies without rebinding.
     */
    private class UpKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the ACTION_DOWN of DPAD_UP is consumed, and only while a listener is set. Every
            // other key or action returns false, so default handling goes on.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (onDpadUpListener != null) {
                    onDpadUpListener.onDpadUp();
                    return true;
                }
            }
            return false;
        }
    }
}
