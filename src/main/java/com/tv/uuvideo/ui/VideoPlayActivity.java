/*
 * Only inflates the playback layout; the class adds no logic beyond the base activity.
 */
package com.tv.uuvideo.ui;

import android.os.Bundle;

import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseActivity;

public class VideoPlayActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
    }
}
