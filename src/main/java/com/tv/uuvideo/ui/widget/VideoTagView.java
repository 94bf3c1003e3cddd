/*
 * Shows a video's tags as a horizontal row of inflated text labels, each followed by a right
 * margin taken from a dimension resource.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.uuvideo.R;
import com.video.json.ContentReference;
import com.video.json.Video;

import java.util.ArrayList;

/**
 * 功能：视频标签View.
 */

public class VideoTagView extends LinearLayout {


    public VideoTagView(Context context) {
        this(context, null);
    }

    public VideoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Shows at most four tags, taken from the start of the list. video and its tags
     * must be non-null. Tags are appended, so a second call adds more.
     */
    public void setVideoTag(Video video) {
        ArrayList<ContentReference> contentReferenceList = video.tags;
        int size = contentReferenceList.size();

        // A list of 6 tags shows indexes 0 to 3; a list of 2 shows both.
        int max = 4;
        int displayNum = 0;
        if (size > max) {
            displayNum = max;
        } else {
            displayNum = size;
        }

        for (int i = 0; i < displayNum; i++) {
            // With attachToRoot false the call returns the label itself, so it can be cast to
            // TextView and added explicitly.
            TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_video_tag, this, false);
            tagView.setText(contentReferenceList.get(i).tag);
            addView(tagView);
            // Inflating with this view as root makes the params LinearLayout.LayoutParams, so the
            // cast holds; the margin is written into the same object the added child holds.
            LayoutParams layoutParams = (LayoutParams) tagView.getLayoutParams();
            layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.d_30);
        }
    }

    /**
     * Appends one time label after whatever children are already present.
     */
    private void setVideoTime(String time) {
        TextView timeView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_video_time, this, false);
        timeView.setText(time);
        addView(timeView);
    }


}
