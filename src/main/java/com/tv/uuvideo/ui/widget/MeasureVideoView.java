/*
 * Plays a video from a Uri or a URL string on its own surface through a MediaPlayer, and resizes
 * itself in a RelativeLayout parent to the video's aspect ratio. A player is only opened once both
 * a source and a live SurfaceHolder exist, so openVideo is tried from the setters and again from
 * surfaceCreated, and surfaceDestroyed releases the player. Start and seek requests made before
 * the player is prepared are held in startWhenPrepared and seekWhenPrepared, and are replayed in
 * onPrepared or surfaceChanged. Internal MediaPlayer listeners update this state first and then
 * forward to the listeners set by callers.
 */
package com.tv.uuvideo.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.tv.uuvideo.util.LogUtil;

import java.io.IOException;
import java.math.BigDecimal;

public class MeasureVideoView extends SurfaceView {
    private String logTag = "VideoView";
    private Uri videoUri;
    private SurfaceHolder surfaceHolder = null;
    public MediaPlayer mediaPlayer = null;
    private String videoUrl = null;
    /**
     * -1 while unknown; getDuration caches the first positive value read from the player.
     */
    private int duration;
    private MediaController mediaController;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private int bufferPercent;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private MediaPlayer.OnErrorListener errorListener;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Set by onPrepared and cleared by openVideo; every player query below is guarded by it, so
     * calls made while a new player is preparing fall back to defaults.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    /**
     * Milliseconds to seek to once prepared; 0 means no seek is pending.
     */
    private int seekWhenPrepared;
    int measuredWidth;
    int measuredHeight;
    private VideoBufferStateListener videoBufferStateListener;
    private Context context;

    public MeasureVideoView(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }

    public MeasureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MeasureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initVideoView();
        setBackgroundColor(android.graphics.Color.BLACK);
    }

    public int getVideoWidth() {
        return videoWidth;
    }
    public int getVideoHeight(){
        return videoHeight;
    }

    private SizeChangeListener sizeChangeListener;
    public void setSizeChangeListener(SizeChangeListener listener){
        this.sizeChangeListener = listener;
    }

    /**
     * getDefaultSize returns the spec size for AT_MOST and EXACTLY and the video size only for
     * UNSPECIFIED, so in practice the layout params set by setLayoutSize decide the view size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        measuredHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);

    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * A pending start or seek from an earlier source is dropped. videoUri is not cleared here, so
     * if a Uri was set earlier, openVideo still opens the Uri.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        // The view fills its parent until the video size is known and updateVideoLayout shrinks
        // it; setLayoutSize requires RelativeLayout params.
        setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        openVideo();
        requestLayout();
        invalidate();
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int w, int h) {
            LogUtil.logMessage("surfaceChanged.......");
            // A surface that exists but is no longer valid is ignored, so stale sizes are not
            // recorded.
            if (surfaceHolder != null && surfaceHolder.getSurface() != null && !surfaceHolder.getSurface().isValid()) {
                return;
            }
            surfaceWidth = w;
            surfaceHeight = h;
            // Playback starts here only if a start is pending, the player is prepared and the
            // surface now has exactly the video's size.
            boolean isValidState =  (mediaPlayer != null && prepared && startWhenPrepared && videoWidth == w && videoHeight == h);
            // Example: prepared, start pending, video 1280x720 and surface changed to 1280x720, so
            // a pending seek is applied first and then playback starts.
            if (isValidState) {
                if (seekWhenPrepared != 0) {
                    mediaPlayer.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                mediaPlayer.start();
                if (mediaController != null) {
                    mediaController.show();
                }
            }
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }

        public void surfaceCreated(SurfaceHolder holder) {
            // The holder must be stored before openVideo runs, because openVideo does nothing
            // while surfaceHolder is null.
            surfaceHolder = holder;
            MeasureVideoView.this.openVideo();
            LogUtil.logMessage("surfaceChanged.......");
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player is released with the surface; the source fields are kept, so the next
            // surfaceCreated opens a new player on the same source.
            surfaceHolder = null;
            if (mediaController != null) mediaController.hide();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    };

    MediaPlayer.OnVideoSizeChangedListener internalSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if(sizeChangeListener != null)
                sizeChangeListener.onSizeChanged();

            updateVideoLayout();
        }
    };

    /**
     * Only runs once a source and a surface are both present. It broadcasts a pause command to the
     * music service, releases any earlier player, and builds a new one whose listeners are the
     * internal ones below. prepareAsync returns at once and onPrepared finishes the setup.
     * videoUri wins over videoUrl when both are set.
     */
    private void openVideo() {
        if ((videoUri != null && surfaceHolder != null) || (videoUrl != null && surfaceHolder != null)) {
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            context.sendBroadcast(i);

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnVideoSizeChangedListener(internalSizeChangedListener);

                // Reset before preparing so getDuration, seekTo and start treat the new player as
                // not ready until onPrepared.
                prepared = false;
                Log.v(logTag, "reset duration to -1 in openVideo");
                duration = -1;
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
                mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
                mediaPlayer.setOnInfoListener(internalInfoListener);
                bufferPercent = 0;
                if(videoUri == null)
                    mediaPlayer.setDataSource(videoUrl);
                else
                    mediaPlayer.setDataSource(context, videoUri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.prepareAsync();
            } catch (IOException ex) {
                Log.w(logTag, "Unable to open content: " + videoUri, ex);
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            } catch (IllegalArgumentException ex) {
                Log.w(logTag, "Unable to open content: " + videoUri, ex);
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            }
        }
    }

    /**
     * Needs a valid surface and a known, nonzero video size. It fixes the surface buffer to the
     * video size, then fits the view to the display keeping the video's aspect ratio, centred.
     */
    private void updateVideoLayout() {
        if (surfaceHolder == null||surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid() || videoWidth == 0||videoHeight == 0) {
            return;
        }
        boolean isValidState = surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid();
        if (isValidState) {
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
            mediaPlayer.setDisplay(surfaceHolder);
        }
        if (getContext() != null) {
            Activity activity = (Activity) getContext();
            Display display = activity.getWindowManager().getDefaultDisplay();
            int phoneWidth = display.getWidth();
            int phoneHeight = display.getHeight();
            // Both ratios are rounded to two decimals, so values such as 1920x1080 and 1280x720
            // both become 1.78, compare equal and keep the full display size.
            float phoneratio = (float) phoneWidth / (float) phoneHeight;
            BigDecimal phoneR = new BigDecimal(phoneratio);
            float phoneFloat = phoneR.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            float videoratio = (float) videoWidth / (float) videoHeight;
            BigDecimal videoR = new BigDecimal(videoratio);
            float videoFloat = videoR.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // Wider video: width stays and height shrinks, e.g. display 1920x1080 and video
            // 1920x800 give 1920x800. Narrower video: height stays, e.g. video 640x480 gives
            // 640*1080/480 = 1440, so 1440x1080.
            if (phoneFloat < videoFloat) {
                phoneHeight = (int) ((float) (videoHeight * phoneWidth) / videoWidth);
            }else if(phoneFloat == videoFloat){

            }else {
                phoneWidth = (int) ((float) (videoWidth * phoneHeight) / videoHeight);
            }
            setLayoutSize(phoneWidth, phoneHeight);
        }else{
            if (surfaceHolder != null) {
                surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
                mediaPlayer.setDisplay(surfaceHolder);
            }
            setLayoutSize(surfaceWidth, surfaceHeight);
        }
    }

    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {

        // The background is cleared so the video shows through. If no size callback has arrived
        // yet, the size is read from the player. Layout is updated before a pending seek and start
        // are applied, so playback begins at the final size.
        public void onPrepared(MediaPlayer mp) {
            MeasureVideoView.this.setBackgroundColor(0);
            prepared = true;

            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }

            if (videoWidth == 0 && videoHeight == 0 && mp != null) {

                try {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                } catch (Exception ex) {
                    // ignored
                }
            }

            updateVideoLayout();
            if (seekWhenPrepared != 0 && mediaPlayer != null) {
                mediaPlayer.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (startWhenPrepared && mediaPlayer != null) {
                mediaPlayer.start();
                startWhenPrepared = false;
            }
        }
    };

    MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        // Only buffering start and end are forwarded; returning false leaves the info as not
        // handled.
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if(videoBufferStateListener != null) {
                        videoBufferStateListener.onBufferStateChanged(true);
                    }
                break;

                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if(videoBufferStateListener != null) {
                        videoBufferStateListener.onBufferStateChanged(false);
                    }
                break;
            }


            return false;
        }
    };

    private MediaPlayer.OnCompletionListener internalCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (mediaController != null) {
                        mediaController.hide();
                    }
                    if (completionListener != null) {
                        completionListener.onCompletion(mediaPlayer);
                    }
                }
            };

    private MediaPlayer.OnErrorListener internalErrorListener =
            new MediaPlayer.OnErrorListener() {
                // Returns true on every path, so MediaPlayer treats the error as handled and does
                // not go on to call the completion listener.
                public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
                    Log.d(logTag, "Error: " + framework_err + "," + impl_err);
                    if (mediaController != null) {
                        mediaController.hide();
                    }

                    /* If an error handler has been supplied, use it and finish. */
                    if (errorListener != null) {
                        if (errorListener.onError(mediaPlayer, framework_err, impl_err)) {
                            return true;
                        }
                    }
                    return true;
                }
            };

    private MediaPlayer.OnBufferingUpdateListener internalBufferingListener =
            new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferPercent = percent;

                }
            };

    private MediaPlayer.OnSeekCompleteListener internalSeekListener =
            new MediaPlayer.OnSeekCompleteListener() {
                public void onSeekComplete(MediaPlayer mp) {
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekComplete(mediaPlayer);
                    }
                }
            };

    public void setOnVideoBufferStateListener(VideoBufferStateListener videoBufferStateListener){
        this.videoBufferStateListener = videoBufferStateListener;
    }

    /**
     * The parent must be a RelativeLayout, or the cast fails; the view is always centred in it.
     */
    public void setLayoutSize(int width,int height){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }

    public void setOnPreparedListener( MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }
    /**
     * Replaces the listener that openVideo attaches, so it only reaches players opened after this
     * call.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        this.internalBufferingListener = listener;
    }
    public void setOnCompletionListener( MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }
    public void setOnSeekFinishedListener( MediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }
    public void setOnErrorListener( MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }


    /**
     * Touches toggle the controller but are never consumed, so they still reach the parent.
     */
    @Override
    public boolean onTouchEvent( MotionEvent ev) {
        if (prepared && mediaPlayer != null && mediaController != null ) {
            toggleMediaController();
        }
        return false;
    }
    @Override
    public boolean onTrackballEvent( MotionEvent ev) {
        if (prepared && mediaPlayer != null && mediaController != null) {
            toggleMediaController();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys are left to the default handling.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;
        // Play/pause toggles playback and is consumed. Stop pauses only while playing and then
        // falls through to super. Any other supported key toggles the controller.
        if (prepared &&
                isKeyCodeSupported &&
                mediaPlayer != null &&
                mediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    && mediaPlayer.isPlaying()) {
                pause();
                mediaController.show();
            } else {
                toggleMediaController();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toggleMediaController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    /**
     * Before preparation this only records the request; onPrepared or surfaceChanged starts
     * playback later.
     */
    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // A pause always cancels a pending start, even when the player is not ready yet.
        startWhenPrepared = false;
    }

    /**
     * Example: the first call after preparation reads 90000 from the player and caches it; later
     * calls return 90000 without asking the player. A zero or negative reading is not cached and
     * is read again next time.
     */
    public int getDuration() {
        if (mediaPlayer != null && prepared) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Before preparation the position is stored for onPrepared; seekTo(0) at that point leaves
     * nothing pending, because 0 means no seek.
     */
    public void seekTo(int msec){
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying(){
        if (mediaPlayer != null && prepared) {
            // Player errors here are swallowed and reported as not playing.
            try {
                return mediaPlayer.isPlaying();
            } catch (Exception e) {
                // ignored
            }
        }
        return false;
    }

    /**
     * Returns the last percentage from the buffering callback, or 0 when no player exists.
     */
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    public interface SizeChangeListener{
        void onSizeChanged();
    }

    public interface VideoBufferStateListener{
        void onBufferStateChanged(boolean isStart);
    }

}
