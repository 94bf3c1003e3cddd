/*
 * Draws playback progress by stretching a fill image and sliding an indicator image across a
 * background image. setTotalDuration must be called first, since setProgress scales against it and
 * reads the background's current width on each call.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tv.uuvideo.R;

/**
 * 功能：视频进度View.
 */

public class VideoProgressbarView extends RelativeLayout {
    private ImageView backgroundView, secondaryBackgroundView, indicatorView;
    private long totalDuration;
    int backgroundWidth;

    public VideoProgressbarView(Context context) {
        this(context, null);
    }

    public VideoProgressbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_video_pb, this);
        setGravity(Gravity.CENTER_VERTICAL);
        initViews();
    }

    private void initViews() {
        backgroundView = (ImageView) findViewById(R.id.iv_pb_background);
        secondaryBackgroundView = (ImageView) findViewById(R.id.iv_pb_second_background);
        indicatorView = (ImageView) findViewById(R.id.iv_pb_indicator);
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setProgress(float progress) {
        // clamp progress to 0..totalDuration
        if (progress > totalDuration) {
            progress = totalDuration;
        } else if (progress < 0) {
            progress = 0;
        }
        // getWidth returns 0 before layout, which makes the fill width 0.
        backgroundWidth = backgroundView.getWidth();

        // With a total of 120, progress 30 and a 400 px background, 30 / 120 * 400 gives 100. A
        // total of 0 clamps progress to 0, 0f / 0 is NaN, and the int cast turns that into 0.
        int width = (int) (progress / totalDuration * backgroundWidth);

        LayoutParams layoutParams = (LayoutParams) secondaryBackgroundView.getLayoutParams();
        layoutParams.width = width;
        secondaryBackgroundView.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) indicatorView.getLayoutParams();
        // The indicator's left margin equals the fill width, so it sits at the fill's end.
        layoutParams.leftMargin = width;
        indicatorView.setLayoutParams(layoutParams);
    }
}
