/*
 * Plays one episode chosen by intent extras in a MeasureVideoView and drives a D-pad controller
 * overlay for a TV remote. initData picks the episode's first URL and starts loading. setListeners
 * wires the prepare, error, buffering, completion and key callbacks, which show or hide the host
 * activity's loading view and dialogs. A ControllerHandler posts a ten-second hide message and a
 * self-repeating one-second progress poll, and the key handling cancels or reschedules both. Left
 * and right do not seek on press: they move a previewed target on the progress bar, growing while
 * the key is held, and seek once on release.
 */
package com.tv.uuvideo.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.model.ParcelableStrings;
import com.tv.uuvideo.ui.VideoPlayActivity;
import com.tv.uuvideo.ui.widget.MeasureVideoView;
import com.tv.uuvideo.ui.widget.VideoProgressbarView;
import com.tv.uuvideo.util.AppInfoUtil;
import com.tv.uuvideo.util.IntentKeys;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

/**
 * 视频播放
 */
public class VideoPlayFragment extends BaseFragment {
    /**
     * Set in initData by casting the host, so the fragment only works inside VideoPlayActivity,
     * whose loading and dialog methods it calls throughout.
     */
    VideoPlayActivity activity;
    private RelativeLayout controllerLayout;
    private MeasureVideoView videoView;
    private TextView nameText;
    private TextView definitionText;
    private TextView timeText;
    private ImageView playButton;
    private VideoProgressbarView progressView;
    private ControllerHandler controllerHandler;

    /**
     * Genre id read from the intent, defaulting to 2, and passed to the exit dialog on Back.
     */
    private int sourceType;
    /**
     * Created on the first Back press and reused for later ones.
     */
    private ExitDialogFragment exitDialog;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_view,container,false);
    }

    @Override
    protected void bindViews(View v){
        super.bindViews(v);

        videoView = v.findViewById(R.id.videoView);
        nameText = v.findViewById(R.id.tv_video_name);
        definitionText = v.findViewById(R.id.tv_video_definition);
        timeText = v.findViewById(R.id.tv_video_time);
        playButton = v.findViewById(R.id.iv_video_play);
        controllerLayout = v.findViewById(R.id.relative_controller);
        progressView = v.findViewById(R.id.view_pb);

    }

    @Override
    protected void initData() {
        super.initData();
        activity = (VideoPlayActivity) getActivity();
        Intent intent = activity.getIntent();
        @SuppressWarnings("unchecked")
        ArrayList<ParcelableStrings> episodeList  = intent.getParcelableArrayListExtra(IntentKeys.videoEpisodeKey);
        // A missing genre extra falls back to 2.
        sourceType = intent.getIntExtra(IntentKeys.videoVideoGenreIdKey, 2);
        // A missing index extra falls back to 1, which selects the second entry of the list.
        int episodeIndex = intent.getIntExtra(IntentKeys.episodeIndexKey,1);

        // The null, empty and range checks run before the element lookup so it is never reached
        // on a missing or empty list or an index past its end.
        if(episodeList == null
                || episodeList.size() == 0
                || episodeIndex >= episodeList.size()
                || episodeList.get(episodeIndex) == null ){
            // Both failure paths show the same one-button dialog, whose button dismisses it and
            // finishes the activity. Returning early skips creating the handler and setting the
            // path, so nothing plays.
            activity.showDialog("视频信息获取失败！", "返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.dismissDialog();
                    activity.finish();
                }
            });
            return;
        }
        ParcelableStrings episode = episodeList.get(episodeIndex);
        // Only the first of the episode's values is used as the play URL, so values must hold at
        // least one entry.
        videoUrl = episode.values.get(0);
        if(TextUtils.isEmpty(videoUrl)){
            activity.showDialog("视频信息获取失败！", "返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.dismissDialog();
                    activity.finish();
                }
            });
            return;
        }
        nameText.setText(episode.name);

        // The no-argument Handler constructor binds to the calling thread's Looper, so hide and
        // poll messages run on the thread that ran initData.
        controllerHandler = new ControllerHandler(controllerLayout,
                progressView,
                videoView,
                timeText);

        //显示加载动画
        activity.showLoading();
        // The loading view shown just above stays up until onPrepared or a buffering callback
        // hides it.
        videoView.setVideoPath(videoUrl);
        // Shows zero for both times until onPrepared supplies the duration.
        updateTimeText(0,0);
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.logMessage("onPrepared......."+mp.getDuration());
                // Starts playback, sets the bar's maximum to the duration, and starts the
                // one-second poll and the ten-second hide timer.
                videoView.start();
                progressView.setTotalDuration(mp.getDuration());
                updateTimeText(0,mp.getDuration()); //显示总时长
                controllerHandler.scheduleProgressUpdate();
                controllerHandler.scheduleHideController();
                videoView.requestFocus();
                activity.hideLoading();
                // Gates every Enter, left and right action below, so those keys do nothing before
                // the first prepare.
                videoPrepared = true;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // An unknown error is returned as unhandled without stopping the player or showing
                // the retry dialog.
                if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN){
                    return false;
                }
                // Stopped for every other error, even when isAdded() is false and no dialog follows.
                mp.stop();

                if(!isAdded()){//是否已经被杀
                    return false;
                }

                // Retry shows loading and sets the same URL again; a later onPrepared restarts
                // playback and both timers.
                activity.showDialog("视频信息获取失败，请重试！", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showLoading();
                        videoView.setVideoPath(videoUrl);
                        activity.dismissDialog();
                    }
                });
                // True marks the error as handled by this listener.
                return true;
            }
        });
        videoView.setOnVideoBufferStateListener(new MeasureVideoView.VideoBufferStateListener() {
            @Override
            public void onBufferStateChanged(boolean buffering) {
                // isAdded keeps the host's loading view untouched once the fragment is no longer
                // attached.
                if(isAdded()){//是否已经被杀
                    if(buffering){
                        activity.showLoading();
                    }else{
                        activity.hideLoading();
                    }
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                /**播放完成*/
                controllerHandler.cancelProgressUpdate();
                if(controllerLayout.getVisibility() != View.VISIBLE){
                    controllerLayout.setVisibility(View.VISIBLE);
                }
                updateTimeText(mp.getDuration(),mp.getDuration());
                playButton.setBackgroundResource(R.drawable.bg_play_focus);
            }
        });
        videoView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On a hidden controller, the first press only reveals it and refreshes the bar
                // and time. A press while it is shown toggles playback. Either way the hide timer
                // restarts first, and false lets the view handle the key too.
                if((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER )
                        && event.getAction() == KeyEvent.ACTION_DOWN){
                    if(!videoPrepared){
                        return false;
                    }
                    controllerHandler.scheduleHideController();
                    if(controllerLayout.getVisibility() != View.VISIBLE){
                        controllerLayout.setVisibility(View.VISIBLE);
                        // The poll must be restarted here because HIDE_CONTROLLER removed it when
                        // it hid the controller.
                        controllerHandler.scheduleProgressUpdate();
                        progressView.setProgress(videoView.getCurrentPosition());
                        refreshTimeText();
                    }else{
                        //回车键，用来暂停或播放视频
                        togglePlayPause();
                    }
                    return false;
                }
                if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ){
                    if(!videoPrepared){
                        return false;
                    }
                    // Null comes back for actions other than down and up, which then fall through
                    // to the checks below and end with false.
                    Boolean handleKeyState = seekForward(event);
                    if(handleKeyState != null) {
                        return handleKeyState;
                    }
                }
                if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                    if(!videoPrepared){
                        return false;
                    }
                    Boolean handleKeyState = seekBackward(event);
                    if(handleKeyState != null){
                        return handleKeyState;
                    }
                }
                if(keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_DOWN){
                    // Back is always consumed. The exit dialog opens only while no loading view is
                    // up and it isn't already added, so repeated presses don't stack it.
                    if(exitDialog == null){
                        exitDialog = new ExitDialogFragment();
                    }
                    if(!activity.isLoading()){
                        FragmentManager manager = getFragmentManager();
                        if(!exitDialog.isAdded()){
                            exitDialog.setGenre(sourceType);
                            exitDialog.show(manager,"dialog");
                        }
                    }
                    return true;
                }
                return false;
            }

            // On press the controller shows, the hide timer stops and the poll stops moving the
            // bar. A press within 400 ms of the last release is flagged and ignored. The first
            // press of a hold targets the position plus 5 s. Each repeat targets the position plus
            // stepCount times 10 s: at 60 000 ms the first repeat gives 70 000 and the second 80
            // 000. The real seek waits for release.
            private Boolean seekForward(KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(controllerLayout.getVisibility() != View.VISIBLE){
                        controllerLayout.setVisibility(View.VISIBLE);
                    }
                    keyDownTime = System.currentTimeMillis();
                    progressTrackingEnabled = false;
                    controllerHandler.cancelHideController();

                    if(keyDownTime - lastKeyUpTime < 400){
                        doubleTapPending = true;
                        LogUtil.logMessage("快速按键");
                        return true;
                    }

                    if(!seekInProgress){
                        seekStartTime = System.currentTimeMillis();
                        seekInProgress = true;
                        seekTargetMs = videoView.getCurrentPosition() + seekStepMs;
                    }else{
                        doubleTapPending = false;
                        seekAccelerating = true;
                        seekStepCount++;
                        seekTargetMs = videoView.getCurrentPosition() + (seekStepCount * fastSeekStepMs);

                        // The clamp to the duration applies only when allowSeekPastEnd is false.
                        if(!allowSeekPastEnd && seekTargetMs > videoView.getDuration()){
                            seekTargetMs = videoView.getDuration();
                        }
                    }

                    progressView.setProgress(seekTargetMs);
                    return true;
                }else if(event.getAction() == KeyEvent.ACTION_UP){
                    lastKeyUpTime = System.currentTimeMillis();

                    controllerHandler.scheduleHideController();
                    progressTrackingEnabled = true;

                    if(doubleTapPending){
                        //可能是快速点击的问题，直接过滤掉，不做处理
                        seekInProgress = false;
                        doubleTapPending = false;
                        return true;
                    }

                    if(seekInProgress){
                        seekInProgress = false;
                        videoView.seekTo(seekTargetMs);
                    }

                    seekAccelerating = false;
                    seekTargetMs = 0;
                    seekStepCount = 0;
                    return true;
                }
                return null;
            }

            // Mirrors seekForward with subtraction and no lower bound: at 3 000 ms the first step
            // targets -2 000, which reaches seekTo as is. Unlike seekForward, press reschedules
            // the hide timer instead of cancelling it and returns false so the key still reaches
            // the view, and release does not reschedule it.
            private Boolean seekBackward(KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(controllerLayout.getVisibility() != View.VISIBLE){
                        controllerLayout.setVisibility(View.VISIBLE);
                    }
                    progressTrackingEnabled = false;

                    keyDownTime = System.currentTimeMillis();

                    if(keyDownTime - lastKeyUpTime < 400){
                        doubleTapPending = true;
                        return true;
                    }

                    if(!seekInProgress){
                        seekStartTime = System.currentTimeMillis();
                        seekInProgress = true;
                        seekTargetMs = videoView.getCurrentPosition() - seekStepMs;
                    }else{
                        doubleTapPending = false;
                        seekAccelerating = true;
                        seekStepCount++;
                        seekTargetMs = videoView.getCurrentPosition() - (seekStepCount * fastSeekStepMs);
                    }

                    progressView.setProgress(seekTargetMs);

                    controllerHandler.scheduleHideController();
                    return false;
                }else if(event.getAction() == KeyEvent.ACTION_UP){
                    progressTrackingEnabled = true;
                    lastKeyUpTime = System.currentTimeMillis();

                    if(doubleTapPending){
                        //可能是快速点击的问题，直接过滤掉，不做处理
                        seekInProgress = false;
                        doubleTapPending = false;
                        return true;
                    }

                    if(seekInProgress){
                        seekInProgress = false;
                        videoView.seekTo(seekTargetMs);
                    }

                    seekAccelerating = false;
                    seekTargetMs = 0;
                    seekStepCount = 0;
                    return true;
                }
                return null;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending progress polls and the hide timer would still run against the left views.
        if(controllerHandler != null) controllerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Formats both values with AppInfoUtil.formatDuration as position, slash, total, the same
     * shape the handler's poll writes.
     */
    private void updateTimeText(long currPosition,long totalDuration) {
        timeText.setText(AppInfoUtil.formatDuration(currPosition)
                + "/" + AppInfoUtil.formatDuration(totalDuration));
    }

    /**
     * Same format as updateTimeText, but both values are read live from the video view.
     */
    private void refreshTimeText() {
        timeText.setText(AppInfoUtil.formatDuration(videoView.getCurrentPosition())
                + "/" + AppInfoUtil.formatDuration(videoView.getDuration()));
    }

    //暂停或继续播放，并切换按钮图标
    private void togglePlayPause() {
        // Pausing stops both timers, so the controller and its bar stay frozen on screen. Resuming
        // restarts only the poll and leaves the hide timer as the caller set it.
        if(videoView.isPlaying()){
            videoView.pause();
            playButton.setBackgroundResource(R.drawable.bg_play_focus);
            controllerHandler.cancelHideController();
            controllerHandler.cancelProgressUpdate();
        }else{
            videoView.start();
            playButton.setBackgroundResource(R.drawable.bg_video_pause_focus);
            controllerHandler.scheduleProgressUpdate();
        }
    }

    //控制器消息管理事件
    private static class ControllerHandler extends Handler {
        /**
         * The class is static, so it holds only the four views given to it and not the fragment.
         * These two codes are its msg.what values.
         */
        private static final int HIDE_CONTROLLER = 0x000;
        private static final int PROGRESS_UPDATE = 0x001;

        private VideoProgressbarView progressView;
        private MeasureVideoView videoView;
        private RelativeLayout controllerLayout;
        private TextView timeText;

        public ControllerHandler(RelativeLayout controllerLayout,
                                 VideoProgressbarView progressView,
                                 MeasureVideoView videoView,
                                 TextView timeText) {
            this.controllerLayout = controllerLayout;
            this.progressView = progressView;
            this.videoView = videoView;
            this.timeText = timeText;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case HIDE_CONTROLLER:
                    // Hiding also drops the pending poll, so the bar doesn't update while hidden;
                    // whoever shows the controller again must reschedule it.
                    controllerLayout.setVisibility(View.GONE);
                    if(hasMessages(PROGRESS_UPDATE)) {
                        removeMessages(PROGRESS_UPDATE);
                    }
                    break;
                case PROGRESS_UPDATE:
                    // While a seek preview runs, the bar keeps the previewed target, but the poll
                    // still reschedules itself every second until cancelled.
                    if(progressTrackingEnabled) {
                        int currentPos = videoView.getCurrentPosition();
                        progressView.setProgress(currentPos);
                        timeText.setText(AppInfoUtil.formatDuration(currentPos)
                                + "/" + AppInfoUtil.formatDuration(videoView.getDuration()));
                    }
                    scheduleProgressUpdate();
                    break;
                default:
                    break;
            }
        }

        public void scheduleHideController() {
            // Removing first keeps at most one hide message, so each call restarts the full
            // ten-second countdown.
            if(hasMessages(HIDE_CONTROLLER)) {
                removeMessages(HIDE_CONTROLLER);
            }
            sendEmptyMessageDelayed(HIDE_CONTROLLER, 10000);
        }

        public void scheduleProgressUpdate() {
            // Unlike scheduleHideController, this does not remove an already pending
            // PROGRESS_UPDATE before sending.
            sendEmptyMessageDelayed(PROGRESS_UPDATE, 1000);
        }

        public void cancelHideController() {
            if(hasMessages(HIDE_CONTROLLER)) {
                removeMessages(HIDE_CONTROLLER);
            }
        }

        public void cancelProgressUpdate() {
            if(hasMessages(PROGRESS_UPDATE)) {
                removeMessages(PROGRESS_UPDATE);
            }
        }
    }

    /**
     * Kept for the retry button in the error dialog.
     */
    private String videoUrl;
    /**
     * Set in onPrepared and not cleared anywhere in this class.
     */
    private boolean videoPrepared;

    private static boolean allowSeekPastEnd = true;

    /**
     * A press whose keyDownTime is less than 400 ms after lastKeyUpTime counts as a fast repeat
     * and is ignored on release.
     */
    private long keyDownTime; //快速按键屏蔽逻辑
    private long lastKeyUpTime; //快速按键屏蔽逻辑
    private boolean doubleTapPending; //快速按键屏蔽逻辑

    private boolean seekInProgress; //加快进度逻辑
    private long seekStartTime; //加快进度逻辑
    private boolean seekAccelerating; //加快进度逻辑
    private int seekStepCount; //加快进度逻辑
    /**
     * Milliseconds previewed on the bar during a hold and handed to seekTo on release; reset to 0
     * after a normal release.
     */
    private int seekTargetMs; //加快进度逻辑

    /**
     * Step for the first press of a hold; each repeat instead adds fastSeekStepMs times the repeat
     * count.
     */
    private final int seekStepMs = 1000 * 5;
    private int fastSeekStepMs = 1000 * 10; //进入快速加进度的seek step;

    /**
     * Static so the static ControllerHandler can read it, which also makes it shared by every
     * instance of this fragment.
     */
    private static boolean progressTrackingEnabled = true;

}
