/*
 * Drives the video detail screen under Robolectric against the server the base class runs. Albums
 * are built with album() and opened through the intent extra under IntentKeys.videoInfoKey. Each
 * test waits with Await until the episode list has drawn children, because those rows arrive
 * asynchronously. It then reads views, the favourite and history stores keyed by vimeo_id, and the
 * intents the activity starts. Later tests cover rebinding, a new intent delivered to a live
 * screen, the missing-extra and unknown-album failures, and the recommend row filled from the
 * album's genre.
 */
package com.tv.uuvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.favorite.FavoriteDao;
import com.tv.uuvideo.history.HistoryDao;
import com.tv.uuvideo.model.ParcelableStrings;
import com.tv.uuvideo.ui.dialog.ConfirmDialog;
import com.tv.uuvideo.ui.fragment.VideoInfoFragment;
import com.tv.uuvideo.util.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.Await;
import testsupport.StandInTest;

/**
 * Every test runs on a landscape 1920 by 1080 dp mdpi configuration, so the TV layouts are the
 * ones measured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class DetailScreenTest extends StandInTest {

    /** An album as the backend lists it. */
    static VideoInfoResponse album(long id, String name, int genre, int eps) {
        VideoInfoResponse info = new VideoInfoResponse();
        info.id = id;
        info.name = name;
        info.genre_id = genre;
        info.eps = eps;
        // vimeo_id is derived from id, so album(1077, ...) gets "5001077" and token "tok1077";
        // favourites and history are looked up by this value.
        info.vimeo_id = String.valueOf(5000000 + id);
        info.vimeo_token = "tok" + id;
        // Director and cast are the same for every album, so the credit assertions hold whatever
        // id is passed.
        info.director = "王磊";
        info.cast1 = "李娜";
        info.cast2 = "张伟";
        // The description ends with the album name, for example "山河梦的故事。", which the description
        // test matches by suffix.
        info.description = name + "的故事。";
        return info;
    }

    private VideoDetailActivity open(VideoInfoResponse info) {
        Intent intent = new Intent().putExtra(IntentKeys.videoInfoKey, info);
        // setup() runs create, start and resume, so the screen is fully shown before the test
        // reads it.
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView episodes(VideoDetailActivity activity) {
        return activity.findViewById(R.id.recycler_episode);
    }

    private static String button(RecyclerView recycler, int index) {
        // Casting the child to TextView expects each episode row to be a TextView itself; index is
        // a child position, so only rows already laid out can be read.
        return ((TextView) recycler.getChildAt(index)).getText().toString();
    }

    @Test
    public void albumShowsTitleCastTagsAndNumberedEpisodes() {
        VideoDetailActivity activity = open(album(1077, "山河梦", 5, 26));
        RecyclerView recycler = episodes(activity);
        // Episode rows arrive asynchronously, so the test waits for the first child before reading
        // any view.
        Await.until(() -> recycler.getChildCount() > 0);
        assertEquals("山河梦", text(activity.getWindow().getDecorView(), R.id.tv_video_name));
        // Director and cast labels carry fixed prefixes, and the two cast names are joined with "
        // / ".
        assertEquals("导演：王磊", text(activity.getWindow().getDecorView(), R.id.tv_video_host));
        assertEquals("主演：李娜 / 张伟", text(activity.getWindow().getDecorView(), R.id.tv_video_guest));
        ViewGroup tags = activity.findViewById(R.id.videoTag);
        // Genre 5 yields the tag "热血" as the first child of the tag container.
        assertEquals("热血", ((TextView) tags.getChildAt(0)).getText().toString());
        // Episodes are numbered from one: 26 eps give 26 items, with child 0 labelled "1" and
        // child 1 labelled "2".
        assertEquals(26, recycler.getAdapter().getItemCount());
        assertEquals("1", button(recycler, 0));
        assertEquals("2", button(recycler, 1));
    }

    @Test
    public void varietyEpisodesAreLabelledByDate() {
        VideoDetailActivity activity = open(album(1071, "山河歌", 4, 12));
        RecyclerView recycler = episodes(activity);
        Await.until(() -> recycler.getChildCount() > 0);
        // Genre 4 with 12 eps labels each episode by a date instead of a number.
        assertEquals("2025-01-01", button(recycler, 0));
        assertEquals("2025-01-08", button(recycler, 1));
    }

    @Test
    public void favouriteToggleStoresAndRemoves() {
        VideoInfoResponse info = album(1077, "山河梦", 5, 26);
        VideoDetailActivity activity = open(info);
        View favourite = activity.findViewById(R.id.linear_favorite);
        assertEquals("收藏", text(favourite, R.id.tv_video_favorite));
        favourite.performClick();
        assertEquals("已收藏", text(favourite, R.id.tv_video_favorite));
        assertEquals(1, FavoriteDao.getInstance().findByVimeoId(activity, info.vimeo_id).size());
        favourite.performClick();
        assertEquals("收藏", text(favourite, R.id.tv_video_favorite));
        assertEquals(0, FavoriteDao.getInstance().findByVimeoId(activity, info.vimeo_id).size());
    }

    @Test
    public void playSavesHistoryAndStartsThePlayer() {
        VideoInfoResponse info = album(1077, "山河梦", 5, 26);
        VideoDetailActivity activity = open(info);
        RecyclerView recycler = episodes(activity);
        Await.until(() -> recycler.getChildCount() > 0);
        // Clicking child 2, the third button, stores 2 as the history episode and passes 2 as the
        // index, so the index stays zero based while the name at list position 2 reads "第 3 集".
        recycler.getChildAt(2).performClick();
        assertEquals(2, HistoryDao.getInstance().findByVimeoId(activity, info.vimeo_id).get(0).historyEpisode);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(IntentKeys.episodeIndexKey, -1));
        assertEquals(5, started.getIntExtra(IntentKeys.videoVideoGenreIdKey, -1));
        // The player receives every episode of the album, 26 here, each named after the album and
        // its one-based number.
        ArrayList<ParcelableStrings> list = started.getParcelableArrayListExtra(IntentKeys.videoEpisodeKey);
        assertEquals(26, list.size());
        assertEquals("山河梦   第 3 集", list.get(2).name);
    }

    @Test
    public void descriptionOpensAndClosesShowingItsTextOnce() {
        VideoDetailActivity activity = open(album(1077, "山河梦", 5, 26));
        Await.until(() -> episodes(activity).getChildCount() > 0);
        TextView all = activity.findViewById(R.id.tv_des_all);
        // Opening the description fills tv_des_all; the text is kept so the second opening can be
        // checked not to append it again.
        activity.findViewById(R.id.tv_des).performClick();
        String text = all.getText().toString();
        assertTrue(text.endsWith("山河梦的故事。"));
        // Back first closes the open description panel rather than leaving the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, all.getVisibility());
        activity.findViewById(R.id.tv_des).performClick();
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(text, all.getText().toString());
    }

    @Test
    public void episodeMarksFollowTheSelection() {
        VideoDetailActivity activity = open(album(1077, "山河梦", 5, 26));
        RecyclerView recycler = episodes(activity);
        // Waits for more than three children because child 3 is read below.
        Await.until(() -> recycler.getChildCount() > 3);
        int marked = activity.getResources().getColor(R.color.cFF5702);
        VideoInfoFragment info = (VideoInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_video_info);
        // Selecting episode 3 through the fragment must colour only that row with cFF5702; the 50
        // ms pause lets the rows rebind first.
        info.setCurrentEpisode(3);
        Await.pause(50);
        assertEquals(marked, ((TextView) recycler.getChildAt(3)).getCurrentTextColor());
        assertNotEquals(marked, ((TextView) recycler.getChildAt(0)).getCurrentTextColor());

        // a range tab marked by a down press and then bound to another range loses the mark
        RecyclerView ranges = activity.findViewById(R.id.recycler_range);
        RecyclerView.Adapter adapter = ranges.getAdapter();
        // A holder created and bound outside the layout can be rebound to position 1 directly, as
        // recycling would; a DPAD_DOWN dispatched to its view marks it first.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(ranges, 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(marked, ((TextView) holder.itemView).getCurrentTextColor());
        adapter.bindViewHolder(holder, 1);
        assertNotEquals(marked, ((TextView) holder.itemView).getCurrentTextColor());
    }

    @Test
    public void withoutVideoToastsAndCloses() {
        // Only create() runs: with no video extra the screen shows exactly one toast and finishes
        // during creation.
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, new Intent()).create().get();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newVideoReusesTheScreenAndAMissingOneCloses() {
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra(IntentKeys.videoInfoKey, album(1077, "山河梦", 5, 26))).setup();
        VideoDetailActivity activity = controller.get();
        RecyclerView recycler = episodes(activity);
        Await.until(() -> recycler.getChildCount() > 0);
        // newIntent delivers a second album to the same instance, so the recycler reference taken
        // for the first album must now hold the new one's 12 episodes.
        controller.newIntent(new Intent().putExtra(IntentKeys.videoInfoKey, album(1071, "山河歌", 4, 12)));
        Await.until(() -> recycler.getAdapter().getItemCount() == 12 && recycler.getChildCount() > 0);
        assertEquals("山河歌", text(activity.getWindow().getDecorView(), R.id.tv_video_name));
        // After the reload the range list still has exactly one item decoration, so reloading does
        // not add another.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_range)).getItemDecorationCount());

        // An intent without a video finishes the live screen too.
        controller.newIntent(new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownVideoShowsTheRetryDialog() {
        // Album id 999 leads the screen to the retry dialog with a failure title.
        open(album(999, "无此片", 3, 1));
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("视频信息获取失败，请重试！", dialog.titleText.getText().toString());
    }

    @Test
    public void recommendRowListsTheGenreAndOpensAnAlbum() {
        VideoDetailActivity activity = open(album(1077, "山河梦", 5, 26));
        RecyclerView row = activity.findViewById(R.id.recycler_recommend);
        Await.until(() -> row.getAdapter() != null && row.getChildCount() > 0);
        // Expects six recommended albums, and a request to /albums/ carrying genre=5, the opened
        // album's genre.
        assertEquals(6, row.getAdapter().getItemCount());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/albums/") && r.contains("genre=5")));
        View second = row.getChildAt(1);
        // The tile's name is read before the click so the started detail intent can be checked to
        // carry that same album.
        String name = text(second, R.id.tv_home_search);
        second.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(name, ((VideoInfoResponse) started.getParcelableExtra(IntentKeys.videoInfoKey)).name);
    }
}
