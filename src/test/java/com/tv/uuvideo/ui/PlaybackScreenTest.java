/*
 * Drives VideoPlayActivity under Robolectric against the local server. play() launches the
 * activity with a one-episode list whose single link is the stream registered with
 * ShadowMediaPlayer. It then reports surface creation by hand and waits until the player runs.
 * Each test sends remote keys through Keys, moves the looper clock or fires player callbacks
 * itself, and checks the views, the player and the dialogs. The stream is registered before each
 * test and cleared after it, so every launched episode points at that one registered data source.
 */
package com.tv.uuvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.tv.uuvideo.R;
import com.tv.uuvideo.model.ParcelableStrings;
import com.tv.uuvideo.ui.dialog.ConfirmDialog;
import com.tv.uuvideo.ui.widget.MeasureVideoView;
import com.tv.uuvideo.util.IntentKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import testsupport.Await;
import testsupport.Keys;
import testsupport.StandInTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class PlaybackScreenTest extends StandInTest {

    /**
     * Length in milliseconds given to the registered stream; the completion test idles one second
     * beyond it.
     */
    private static final int DURATION = 60000;

    private String stream;

    @Before
    public void registerStream() {
        // The link only has to match the episode built in oneEpisode(); the shadow player looks
        // media up by this data source and never fetches it.
        stream = server.baseUrl() + "/streams/5001077/1.m3u8";
        // MediaInfo(DURATION, 0) gives a 60 s stream with no preparation delay, so preparation can
        // finish as soon as the main looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    @After
    public void forgetStreams() {
        // Registered media info is static in ShadowMediaPlayer. Clearing it keeps one test's
        // stream, built on that test's server port, out of the next test.
        ShadowMediaPlayer.resetStaticState();
    }

    /**
     * withEpisodes false launches with an empty intent, which the failure-dialog test relies on.
     * True adds the list, index 0 and genre 5, the genre the back-key test later expects in the
     * /albums/ query.
     */
    private VideoPlayActivity play(boolean withEpisodes) {
        Intent intent = new Intent();
        if (withEpisodes) {
            intent.putExtra(IntentKeys.videoEpisodeKey, oneEpisode());
            intent.putExtra(IntentKeys.episodeIndexKey, 0);
            intent.putExtra(IntentKeys.videoVideoGenreIdKey, 5);
        }
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        if (withEpisodes) {
            // the window shows the video surface
            MeasureVideoView video = activity.findViewById(R.id.videoView);
            SurfaceHolder holder = video.getHolder();
            // Robolectric creates no real surface, so each registered callback is told by hand
            // that one exists; only then does the test wait for the player.
            for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            // Polls with the main looper running, so posted preparation and start can happen; the
            // test fails after Await's deadline if playback never begins.
            Await.until(() -> video.mediaPlayer != null && video.isPlaying());
        }
        return activity;
    }

    private ArrayList<ParcelableStrings> oneEpisode() {
        ParcelableStrings episode = new ParcelableStrings();
        episode.name = "山河梦   第 1 集";
        episode.values = new ArrayList<>();
        episode.values.add(stream);
        ArrayList<ParcelableStrings> episodes = new ArrayList<>();
        episodes.add(episode);
        return episodes;
    }

    private static MeasureVideoView video(VideoPlayActivity activity) {
        return activity.findViewById(R.id.videoView);
    }

    @Test
    public void episodePlaysWhenPrepared() {
        VideoPlayActivity activity = play(true);
        assertEquals("山河梦   第 1 集", ((TextView) activity.findViewById(R.id.tv_video_name)).getText().toString());
        assertTrue(video(activity).isPlaying());
        assertFalse(activity.isLoading());
    }

    @Test
    public void enterShowsTheControllerThenPausesAndResumes() {
        VideoPlayActivity activity = play(true);
        View controller = activity.findViewById(R.id.relative_controller);
        // The first centre press only shows the controller, the second pauses and the third
        // resumes.
        Keys.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, controller.getVisibility());
        Keys.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video(activity).isPlaying());
        // the surface takes the video's size while paused: playback stays paused
        MeasureVideoView video = video(activity);
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            // Reports the video's own width and height as the new surface size, the case in which
            // the test expects playback to stay paused.
            callback.surfaceChanged(video.getHolder(), 0, video.getVideoWidth(), video.getVideoHeight());
        }
        assertFalse(video(activity).isPlaying());
        Keys.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video(activity).isPlaying());
    }

    @Test
    public void rightSeeksForwardByTheStep() {
        VideoPlayActivity activity = play(true);
        // Two centre presses show the controller and pause, so the position stays fixed while the
        // looper runs and the expected value is exact: a pause at 1200 ms should read 6200 after
        // the right press.
        Keys.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Keys.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        int before = video(activity).getCurrentPosition();
        Keys.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Runs whatever the key press posted before the position is read.
        ShadowLooper.idleMainLooper();
        assertEquals(before + 5000, video(activity).getCurrentPosition());
    }

    @Test
    public void completionShowsTheControllerWithThePlayIcon() {
        VideoPlayActivity activity = play(true);
        // Moves the looper clock to 61000 ms, past the 60000 ms length, so the shadow player
        // reaches the end and calls its completion listener.
        ShadowLooper.idleMainLooper(DURATION + 1000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_controller).getVisibility());
        // The play icon is identified by the resource its background drawable was created from.
        assertEquals(R.drawable.bg_play_focus,
                shadowOf(activity.findViewById(R.id.iv_video_play).getBackground()).getCreatedFromResId());
    }

    @Test
    public void playerErrorOffersRetry() {
        VideoPlayActivity activity = play(true);
        // Calls the player's error listener with a died-server code and extra 0, as the platform
        // player would report it.
        shadowOf(video(activity).mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("视频信息获取失败，请重试！", dialog.titleText.getText().toString());
        // Accepting the dialog must start playback again; Await fails the test if it does not
        // start within its deadline.
        dialog.yesButton.performClick();
        Await.until(() -> video(activity).isPlaying());
    }

    @Test
    public void backShowsTheGenresAlbumsAndExitCloses() {
        VideoPlayActivity activity = play(true);
        Keys.press(activity, KeyEvent.KEYCODE_BACK);
        ShadowLooper.idleMainLooper();
        // The exit dialog is a DialogFragment added under the tag "dialog"; idling first lets the
        // fragment transaction commit.
        DialogFragment exit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(exit.isAdded());
        RecyclerView row = exit.getDialog().findViewById(R.id.recycler_dialog_recommend);
        // The row is filled asynchronously, so the test waits for its adapter before counting
        // items.
        Await.until(() -> row.getAdapter() != null);
        assertEquals(6, row.getAdapter().getItemCount());
        // requests() entries hold path plus query, so the genre from the launch intent can be
        // checked in the query string.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/albums/") && r.contains("genre=5")));
        exit.getDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutEpisodesShowsTheFailureDialog() {
        VideoPlayActivity activity = play(false);
        // With no episode extras the failure dialog is expected right after setup, without any
        // surface or player.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("视频信息获取失败！", dialog.titleText.getText().toString());
        dialog.yesButton.performClick();
        assertTrue(activity.isFinishing());

        // one episode and no index: the index defaults past the list's end
        Intent intent = new Intent().putExtra(IntentKeys.videoEpisodeKey, oneEpisode());
        Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        assertEquals("视频信息获取失败！", ((ConfirmDialog) ShadowDialog.getLatestDialog()).titleText.getText().toString());
    }
}
