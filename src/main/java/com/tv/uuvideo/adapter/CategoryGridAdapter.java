/*
 * Fills a grid with one cell per video, showing the video's name and loading its portrait_poster_m
 * poster through the shared Universal Image Loader instance. Cells are reused through a view
 * holder kept in each view's tag, so child views are looked up only when a cell is first inflated.
 * The video list is held by reference, not copied, so getCount and getView always read its current
 * contents.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.util.AppInfoUtil;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<VideoInfoResponse> videos;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public CategoryGridAdapter(Context context, ArrayList<VideoInfoResponse> videos) {
        this.context = context;
        this.videos = videos;

        this.imageLoader = ImageLoader.getInstance();
        // Posters are cached on disk only, not in memory. They are downsampled by a power of two
        // to fit the view and decoded as RGB_565, which uses two bytes a pixel and has no alpha.
        // The default logo shows while loading, on failure and for an empty URI. A loaded image
        // fades in over 500 ms whether it comes from the network, disk or memory.
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(R.drawable.bg_default_log)
                .showImageOnFail(R.drawable.bg_default_log)
                .showImageForEmptyUri(R.drawable.bg_default_log)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(500, true, true, true)).build();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A null convertView means no cell is free for reuse: a new one is inflated and its two
        // child views are cached in a holder set as the tag. Otherwise the holder is read back
        // from the tag.
        if (convertView == null){
            holder = new CategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_grid, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_category);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_category);

            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        VideoInfoResponse videoInfoResponse = videos.get(position);
        holder.title.setText(videoInfoResponse.name);
        imageLoader.displayImage(AppInfoUtil.stripDefault(videoInfoResponse.portrait_poster_m), holder.icon, displayOptions);

        return convertView;
    }

    private static class CategoryViewHolder{
        TextView title;
        ImageView icon;
    }
}
