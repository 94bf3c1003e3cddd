/*
 * Shows a video's detail page made of two layout-declared fragments, info above and
 * recommendations below, inside one scroll view. The video arrives as a parcelable intent extra;
 * without it the activity shows a toast and finishes. The fragments talk through listeners set
 * here: focusing episodes scrolls down to the recommendations, a ready info pane reveals them, and
 * a request from the recommendations scrolls back up and returns focus to the info pane. A new
 * intent to a reused instance clears both fragments and loads the new video in place.
 */
package com.tv.uuvideo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseActivity;
import com.tv.uuvideo.ui.fragment.VideoInfoFragment;
import com.tv.uuvideo.ui.fragment.VideoRecommendFragment;
import com.tv.uuvideo.util.IntentKeys;
import com.tv.uuvideo.util.LogUtil;
import com.tv.uuvideo.util.ToastUtil;

public class VideoDetailActivity extends BaseActivity {
    private ScrollView scrollView;
    private VideoRecommendFragment recommendFragment;
    private VideoInfoFragment infoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        findViews();
        loadVideoInfo();
        setupListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logMessage("onNewIntent..........");
        // Both fragments are cleared before the extra is checked, so a bad intent leaves them
        // empty just before the activity finishes.
        infoFragment.clearViews();
        recommendFragment.clearRecommendations();
        VideoInfoResponse infoResponse = intent.getParcelableExtra(IntentKeys.videoInfoKey);
        if (infoResponse == null) {
            ToastUtil.showToast(this, "\u89c6\u9891\u8be6\u60c5\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff01");
            finish();
            return;
        }
        infoFragment.refreshVideoInfo(infoResponse);
        recommendFragment.setCurrentVideo(infoResponse);
        // Returns to the top for the new video, then installs the listeners again with the same
        // wiring as onCreate.
        scrollView.scrollTo(0, 0);
        setupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value;
        // While the description is open, Back, Enter and D-pad center on key down close it, return
        // to the info layout and consume the key; otherwise normal key handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN && infoFragment.isDescVisible()) {
            infoFragment.showInfoLayout();
            value = true;
        } else {
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    private void findViews() {
        FragmentManager fm = getSupportFragmentManager();
        // The fragments come from the layout, so they exist after setContentView and before
        // loadVideoInfo uses them.
        infoFragment = (VideoInfoFragment) fm.findFragmentById(R.id.fragment_video_info);
        recommendFragment = (VideoRecommendFragment) fm.findFragmentById(R.id.fragment_recommend);
        scrollView = (ScrollView) findViewById(R.id.root);
    }

    private void loadVideoInfo() {
        Intent intent = getIntent();
        VideoInfoResponse infoResponse = intent.getParcelableExtra(IntentKeys.videoInfoKey);
        if (infoResponse == null) {
            ToastUtil.showToast(this, "\u89c6\u9891\u8be6\u60c5\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff01");
            finish();
            return;
        }
        infoFragment.setVideoInfo(infoResponse);
        recommendFragment.setCurrentVideo(infoResponse);
    }

    private void setupListeners() {
        // the page is scrolled only by focus changes, never by touch
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        infoFragment.setEpisodeFocusListener(new VideoInfoFragment.EpisodeFocusListener() {
            @Override
            public void onEpisodeFocused(int episodeCount) {
                scrollToRecommend();
            }
        });

        infoFragment.setVideoInfoListener(new VideoInfoFragment.VideoInfoListener() {
            @Override
            public void onInfoReady() {
                recommendFragment.showContent();
            }
        });

        recommendFragment.setRecommendListener(new VideoRecommendFragment.OnRecommendRequestListener() {
            @Override
            public void onRequest() {
                // With a positive spacing the negative target is clamped by ScrollView to 0,
                // returning the page to the top; focus then goes to the episodes if shown,
                // otherwise to play or favorite.
                scrollView.smoothScrollTo(0, -recommendFragment.getSpaceY());
                if (infoFragment.isEpisodeVisible()) {
                    infoFragment.resetEpisodes();
                } else {
                    infoFragment.focusPlayOrFavorite();
                }
            }
        });
    }

    /**
     * Scrolls down by the recommend fragment's spacing, then hands focus to its list.
     */
    public void scrollToRecommend() {
        scrollView.smoothScrollTo(0, recommendFragment.getSpaceY());
        recommendFragment.requestListFocus();
    }
}
