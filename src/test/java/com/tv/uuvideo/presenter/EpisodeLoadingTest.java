package com.tv.uuvideo.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.TextView;

import com.misarex.response.VideoInfoResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tv.uuvideo.model.ParcelableStrings;
import com.tv.uuvideo.ui.VideoPlayActivity;
import com.tv.uuvideo.util.IntentKeys;
import com.tv.uuvideo.view.VideoView;
import com.video.json.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Await;
import testsupport.StandInTest;

/** Episodes of a video loaded from the video host, through the presenter as the detail page drives it. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeLoadingTest extends StandInTest {

    /**
     * A bare Activity started through setup gives the presenter a context, and shadowOf lets the
     * test see the intents it starts.
     */
    private Activity activity;
    /**
     * One RecordingView per test instance, so each test starts with all of its fields unset.
     */
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The token is "tok" plus the id after its first three characters, so "5001001" gives
     * "tok1001"; an id shorter than three characters would throw.
     */
    static VideoInfoResponse album(int genre, int eps, String vimeoId) {
        VideoInfoResponse info = new VideoInfoResponse();
        info.name = "山河";
        info.genre_id = genre;
        info.eps = eps;
        info.vimeo_id = vimeoId;
        info.vimeo_token = "tok" + vimeoId.substring(3);
        return info;
    }

    private VideoDetailPresenter load(VideoInfoResponse info) {
        VideoDetailPresenter presenter = new VideoDetailPresenter(activity, view, info);
        presenter.initEpisodeCount();
        presenter.playVideo();
        presenter.loadEpisodes(null);
        // A retry message also ends the wait, so a failed load is seen as a null playable rather
        // than as endless waiting on the episode.
        Await.until(() -> view.playable != null || view.retry != null);
        return presenter;
    }

    @Test
    public void singleFilmIsFetchedByItsId() {
        // With eps 1, the album is treated as a single film: one request under /me/, no episode
        // list, and the play button reads 播放.
        load(album(3, 1, "5001061"));
        assertEquals("山河志", view.playable.name);
        assertNull(view.episodes);
        assertEquals("播放", view.playLabel);
        assertEquals(1, requests("/me/").size());
    }

    @Test
    public void albumOfMoreThanHundredEpisodesShowsEveryEpisodeInOrder() {
        // A 120-episode album takes two /me/ requests, the second for page 2 at 100 per page,
        // which gives 100 + 20 = 120 episodes.
        load(album(2, 120, "5001001"));
        List<String> requests = requests("/me/");
        assertEquals(2, requests.size());
        assertTrue(requests.get(1).contains("page=2&per_page=100"));
        assertEquals(120, view.episodes.size());
        assertEquals("山河录 001", view.episodes.get(0).name);
        // The episodes keep the host's order from 001 to 120 across the page boundary, and the
        // first one is the one offered for play.
        assertEquals("山河录 120", view.episodes.get(119).name);
        assertEquals("山河录 001", view.playable.name);
    }

    @Test
    public void playerGetsEachEpisodeWithTheHlsStreamFirst() {
        VideoDetailPresenter presenter = load(album(4, 12, "5001071"));
        // For this genre-4 album of 12 episodes, showEpisodes is called with layout type 1.
        assertEquals(1, view.layoutType);
        presenter.openPlayer();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // The player intent carries every episode as ParcelableStrings, one entry per episode,
        // each holding a name and its stream links.
        ArrayList<ParcelableStrings> episodes = started.getParcelableArrayListExtra(IntentKeys.videoEpisodeKey);
        assertEquals(12, episodes.size());
        assertEquals("山河   第 2025-01-08 期", episodes.get(1).name);
        // The second episode's first link is its HLS playlist, which matches VideoFile ordering
        // with HLS first; each episode carries three links.
        assertTrue(episodes.get(1).values.get(0).endsWith("/5001071/2.m3u8"));
        assertEquals(3, episodes.get(1).values.size());
    }

    /**
     * Keeps only what the assertions read, and every other view call does nothing; a layoutType of
     * -1 means showEpisodes was never called.
     */
    static class RecordingView implements VideoView {
        Video playable;
        ArrayList<Video> episodes;
        int layoutType = -1;
        String playLabel;
        String retry;

        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void setTitle(String title) {
        }

        /**
         * Returns null, so any presenter code that reaches this view gets no TextView back.
         */
        public TextView getDescriptionView() {
            return null;
        }

        public void showDescription(SpannableString description) {
        }

        public void showDirectorAndCast(SpannableString director, SpannableString actor) {
        }

        public void showPoster(ImageLoader loader, DisplayImageOptions options, String imageUrl) {
        }

        public void showPlayableEpisode(Video episode) {
            playable = episode;
        }

        public void setFavoriteState(String label, int iconResId) {
        }

        /**
         * Records only the message; the button labels are dropped, and the message being non-null
         * is what ends load's wait.
         */
        public void showRetryDialog(String message, String positiveLabel, String negativeLabel) {
            retry = message;
        }

        public void setPlayButton(String label, boolean infoReady) {
            playLabel = label;
        }

        public void setCurrentEpisode(int episodeIndex) {
        }

        public void showEpisodes(int layoutType, ArrayList<Video> episodes) {
            this.layoutType = layoutType;
            this.episodes = episodes;
        }
    }
}
