/*
 * Supplies the home recommendation tiles, one per video, inflating a fresh view on each getView
 * call. Position 1 becomes a more tile: its inner shadow is hidden, the more layout is shown and
 * no poster is loaded. Every other position loads a poster through the shared image loader.
 * posterUrlAt chooses between landscape and portrait artwork for that position.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.util.AppInfoUtil;

import java.util.ArrayList;

public class HomeRecommendAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<VideoInfoResponse> items;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public HomeRecommendAdapter(Context context, ArrayList<VideoInfoResponse> items) {
        this.context = context;
        this.items = items;

        this.imageLoader = ImageLoader.getInstance();
        // Posters are cached on disk only, downsampled by powers of two and decoded as RGB_565.
        // The default logo covers loading, failure and an empty URI, and loaded images fade in
        // over 500 ms.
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
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so the more layout made visible at position 1 never carries
        // over to another position.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_focus, parent, false);
        ImageView convertImage = (ImageView) convertView.findViewById(R.id.iv_home_item);

        VideoInfoResponse response = items.get(position);

        if (position == 1) {

            convertView.findViewById(R.id.iv_shadow_inner).setVisibility(View.GONE);
            //category

            convertView.findViewById(R.id.layout_more).setVisibility(View.VISIBLE);

        } else {
            String url = posterUrlAt(position, response);
            imageLoader.displayImage(AppInfoUtil.stripDefault(url), convertImage, displayOptions);
        }

        return convertView;
    }

    /**
     * Positions 0 to 7 follow a fixed table, and positions 8 and above use portrait_poster_m.
     * Medium landscape art goes to position 0, small landscape art to 2, 4 and 7, and portrait art
     * to 3, 5 and 6. Position 1 has no case and returns null, but getView never asks for it.
     * Example: position 4 falls in the table and gets landscape_poster_s, while position 9 skips
     * it and gets portrait_poster_m.
     */
    private String posterUrlAt(int position, VideoInfoResponse response){
        String url = null;
        if (position < 8){
            switch (position) {
                case 0:
                    url = response.landscape_poster_m;
                    break;
                case 2:
                    url = response.landscape_poster_s;
                    break;
                case 3:
                    url = response.portrait_poster_m;
                    break;
                case 4:
                    url = response.landscape_poster_s;
                    break;
                case 5:
                    url = response.portrait_poster_m;
                    break;
                case 6:
                    url = response.portrait_poster_m;
                    break;
                case 7:
                    url = response.landscape_poster_s;
                    break;
                default:
                    break;
            }
        } else {
            url = response.portrait_poster_m;
        }
        return url;
    }
}
