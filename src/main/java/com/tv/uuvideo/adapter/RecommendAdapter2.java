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

import com.c.a.b.c_2;
import com.c.a.b.d_2;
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
public class RecommendAdapter2 extends RecyclerView.a_2<RecommendAdapter2.RecommendViewHolder> {
    private Context context;
    private ArrayList<VideoInfoResponse> videos;
    private d_2 imageLoader;
    private c_2 displayOptions;
    private OnItemClickListener onItemClickListener;
    private OnDpadUpListener onDpadUpListener;

    public RecommendAdapter2(Context context, ArrayList<VideoInfoResponse> videos) {
        this.context = context;
        this.videos = videos;
        this.imageLoader = d_2.a();
        // Built once and shared by every bind.
        this.displayOptions = new c_2.a_2()
                .a(false)
                .b(true)
                .a(com.c.a.b.a.d.IN_SAMPLE_POWER_OF_2)
                .a(R.drawable.bg_default_log)
                .c(R.drawable.bg_default_log)
                .b(R.drawable.bg_default_log)
                .a(Bitmap.Config.RGB_565)
                .a(new com.c.a.b.c.b_2(500, true, true, true))
                .a();
    }

    @Override
    public RecommendViewHolder a(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void a(RecommendViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    @Override
    public int a() {
        // videos is held by reference, not copied, and must be non-null.
        return videos.size();
    }

    public RecommendViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_recommend, parent, false);
        return new RecommendViewHolder(itemView);
    }

    public void bindViewHolder(RecommendViewHolder holder, final int position) {
        final VideoInfoResponse videoInfo = videos.get(position);
        holder.title.setText(videoInfo.name);
        imageLoader.a(AppInfoUtil.stripDefault(videoInfo.portrait_poster_m), holder.poster, displayOptions);
        // Both listeners are set anew on every bind. They replace those of whatever item a
        // recycled holder showed before.
        holder.a.setOnKeyListener(new UpKeyListener());
        holder.a.setOnClickListener(new View.OnClickListener() {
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
    class RecommendViewHolder extends RecyclerView.w {
        TextView title;
        ImageView poster;

        RecommendViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_home_search);
            poster = (ImageView) itemView.findViewById(R.id.iv_home_search);
        }
    }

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
