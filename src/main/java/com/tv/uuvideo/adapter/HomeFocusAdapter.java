/*
 * Supplies the home page's feature tiles, one per video, inflating each tile fresh without reusing
 * convertView. Position 1 is a special tile: its inner shadow is hidden, and a category section is
 * inflated from a view stub in place of a poster. Every other position loads a poster whose field
 * posterUrlAt picks by position. A null context yields a null view.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public class HomeFocusAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<VideoInfoResponse> items;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;


    public HomeFocusAdapter(Context context, ArrayList<VideoInfoResponse> videos){
        this.context = context;
        this.items = videos;

        this.imageLoader = ImageLoader.getInstance();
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

    /**
     * Holds the category section inflated for position 1. Each getView call for position 1
     * replaces it with the newly inflated view.
     */
    private View categoryView;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (context == null){
            convertView = null;
        } else {
            // Inflating a new view on every call keeps the stub present at position 1. A ViewStub
            // can be inflated only once and leaves its parent afterwards.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_focus, parent, false);
            ImageView convertImage = (ImageView) convertView.findViewById(R.id.iv_home_item);

            VideoInfoResponse response = items.get(position);
            if (position == 1) {
                convertView.findViewById(R.id.iv_shadow_inner).setVisibility(View.GONE);
                //category

                ViewStub categoryStub = (ViewStub) convertView.findViewById(R.id.view_stub_category);

                categoryView = categoryStub.inflate();



            } else {
                String url = posterUrlAt(position, response);
                imageLoader.displayImage(AppInfoUtil.stripDefault(url), convertImage, displayOptions);
            }
        }

        return convertView;
    }

    /**
     * Picks the poster field by position: 0 uses landscape_poster_m, 2 uses landscape_poster_s,
     * and 3 or above uses portrait_poster_m. Position 1 would get null, but getView never asks for
     * it. Example: position 5 fails position < 3 and gets portrait_poster_m.
     */
    private String posterUrlAt(int position, VideoInfoResponse response){
        String url = null;
        if (position < 3){
            switch (position) {
                case 0:
                    url = response.landscape_poster_m;
                    break;
                case 2:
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
