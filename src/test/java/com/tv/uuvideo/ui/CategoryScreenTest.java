package com.tv.uuvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misarex.response.HomeResponse;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.ui.dialog.ConfirmDialog;
import com.tv.uuvideo.ui.widget.GridScrollView;
import com.tv.uuvideo.util.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.StandInServer;
import testsupport.Await;
import testsupport.StandInTest;
import testsupport.Keys;

/**
 * The qualifiers fix a 1920 by 1080 dp landscape mdpi screen, so the grid lays out and pages the
 * same way on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CategoryScreenTest extends StandInTest {

    /**
     * Genre 2 with sub-genres 21, 22 and 23 in order; since tab 0 is the all tab, tab i (for i of
     * 1 or more) maps to sub-genre 20 + i, so tab 2 is sub-genre 22.
     */
    static HomeResponse.GenreResponse tvSeries() {
        HomeResponse.GenreResponse genre = new HomeResponse.GenreResponse();
        genre.id = 2;
        genre.name = "电视剧";
        genre.genre_subs = new ArrayList<>();
        String[] names = {"古装", "都市", "悬疑"};
        for (int i = 0; i < names.length; i++) {
            HomeResponse.GenreResponse.GenreSubsResponse sub = new HomeResponse.GenreResponse.GenreSubsResponse();
            sub.id = 21 + i;
            sub.name = names[i];
            sub.genre = 2;
            genre.genre_subs.add(sub);
        }
        return genre;
    }

    private CategoryActivity open(HomeResponse.GenreResponse genre) {
        // The genre goes in under categoryKey, and setup takes the activity through create, start
        // and resume before the test touches it.
        Intent intent = new Intent().putExtra(IntentKeys.categoryKey, genre);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /** How many albums the screen holds for the shown tab (its grid's data). */
    private static int shown(CategoryActivity activity) throws Exception {
        // Reads the field by its name, so renaming categoryList breaks these tests only when they
        // run; a null list, before the first load, counts as 0.
        java.lang.reflect.Field field = CategoryActivity.class.getDeclaredField("categoryList");
        field.setAccessible(true);
        com.misarex.response.CategoryListResponse list = (com.misarex.response.CategoryListResponse) field.get(activity);
        return list == null ? 0 : list.results.size();
    }

    @Test
    public void tabsFirstPageAndCount() throws Exception {
        CategoryActivity activity = open(tvSeries());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.category_tab)).getChildAt(0);
        // Four tabs: the all tab followed by the three sub-genres, in the order given.
        assertEquals(4, tabs.getChildCount());
        assertEquals("全部", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("悬疑", ((RadioButton) tabs.getChildAt(3)).getText().toString());
        GridScrollView grid = activity.findViewById(R.id.view_grid_list);
        Await.until(() -> shown(activity) > 0);
        // The first request filters on genre 2 and fills 48 albums, one page of the 60 that exist.
        assertEquals(48, shown(activity));
        assertTrue(requests("/albums/").get(0).contains("genre=2"));
        assertEquals("电视剧", ((TextView) activity.findViewById(R.id.tv_category_title)).getText().toString());
        assertEquals("全部电影：12/60部", ((TextView) activity.findViewById(R.id.tv_category_number)).getText().toString());
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() throws Exception {
        CategoryActivity activity = open(tvSeries());
        GridScrollView grid = activity.findViewById(R.id.view_grid_list);
        Await.until(() -> shown(activity) > 0);
        grid.getChildAt(0).requestFocus();
        // Each DPAD_DOWN press is followed by 30 frames 20 ms apart so the scroll can run; the
        // loop stops as soon as a second request appears, or after 40 presses.
        for (int i = 0; i < 40 && requests("/albums/").size() < 2; i++) {
            Keys.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            for (int frame = 0; frame < 30; frame++) {
                Await.pause(20);
                Keys.frame(activity);
            }
        }
        assertTrue(requests("/albums/").get(1).contains("page=2"));
        // The second page adds the last 12, so the tab ends up holding 48 + 12 = 60.
        Await.until(() -> shown(activity) == 60);
    }

    @Test
    public void subCategoryLoadsOnceThenComesFromTheCache() throws Exception {
        CategoryActivity activity = open(tvSeries());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.category_tab)).getChildAt(0);
        GridScrollView grid = activity.findViewById(R.id.view_grid_list);
        Await.until(() -> shown(activity) == 48);
        tabs.getChildAt(2).performClick();
        // Tab 2 asks for sub-genre 22 and shows its 20 albums.
        Await.until(() -> shown(activity) == 20);
        assertTrue(requests("/albums/").get(1).contains("genre_sub=22"));
        tabs.getChildAt(0).performClick();
        Await.until(() -> shown(activity) == 48);
        // Going back to the all tab brings its 48 albums back without a third request.
        assertEquals(2, requests("/albums/").size());
    }

    @Test
    public void cachedTabAsksForThePageAfterThoseItHolds() throws Exception {
        // twice the genre's albums: 120, three requests of 48
        restartWith(data -> {
            JsonArray albums = data.getAsJsonArray("albums");
            // Iterates over a copy, since the loop adds to albums; each genre-2 album gains a twin
            // whose id is 1000 higher, which doubles the genre to 120.
            for (JsonElement album : albums.deepCopy()) {
                if (album.getAsJsonObject().get("genre_id").getAsInt() == 2) {
                    JsonObject copy = album.getAsJsonObject().deepCopy();
                    copy.addProperty("id", copy.get("id").getAsInt() + 1000);
                    albums.add(copy);
                }
            }
        });
        CategoryActivity activity = open(tvSeries());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.category_tab)).getChildAt(0);
        GridScrollView grid = activity.findViewById(R.id.view_grid_list);
        Await.until(() -> shown(activity) == 48);
        // the grid reports its end as it does one screen page before the last loaded one
        grid.getOnPageChangedListener().onPageChanged(grid, true, 4, true);
        // Page 2 brings the tab to 48 + 48 = 96.
        Await.until(() -> shown(activity) == 96);
        tabs.getChildAt(2).performClick();
        // Doubled data gives sub-genre 22 twice its 20 albums, so 40.
        Await.until(() -> shown(activity) == 40);
        tabs.getChildAt(0).performClick();
        Await.until(() -> shown(activity) == 96);
        // After the cache restores 96 albums, reporting the end at screen page 8 must trigger a
        // new request.
        grid.getOnPageChangedListener().onPageChanged(grid, true, 8, true);
        Await.until(() -> requests("/albums/").size() == 4);
        // The fourth request (page 1, page 2, the sub-genre, then this one) asks for page 3,
        // because 96 held albums make two full pages of 48; 96 + 24 gives 120.
        assertTrue(requests("/albums/").get(3).contains("page=3"));
        Await.until(() -> shown(activity) == 120);
    }

    @Test
    public void switchingTabsWhileThePageScrollsEndsTheScroll() throws Exception {
        CategoryActivity activity = open(tvSeries());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.category_tab)).getChildAt(0);
        GridScrollView grid = activity.findViewById(R.id.view_grid_list);
        Await.until(() -> shown(activity) > 0);
        grid.getChildAt(0).requestFocus();
        // Two presses start a scroll and one frame lets it begin before the server stops, so the
        // tab switch below fails while the scroll is still running.
        Keys.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Keys.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Await.pause(50);
        Keys.frame(activity);
        server.stop();
        tabs.getChildAt(2).performClick();
        // These frames let the scroll finish after the failed load, before the test looks for the
        // dialog.
        for (int frame = 0; frame < 30; frame++) {
            Await.pause(20);
            Keys.frame(activity);
        }
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // The failure ends in a ConfirmDialog carrying the load-failed title.
        assertEquals("数据获取失败，请重试！", ((ConfirmDialog) ShadowDialog.getLatestDialog()).titleText.getText().toString());
    }

    @Test
    public void itemOpensItsAlbum() throws Exception {
        CategoryActivity activity = open(tvSeries());
        GridScrollView grid = activity.findViewById(R.id.view_grid_list);
        Await.until(() -> shown(activity) > 0);
        View item = grid.getChildAt(1);
        item.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        VideoInfoResponse info = started.getParcelableExtra(IntentKeys.videoInfoKey);
        // The expected album id is the item's view id offset from the first child's, plus 1001;
        // for the second child that is 1 + 1001 = 1002, assuming consecutive ids.
        assertEquals(item.getId() - grid.getChildAt(0).getId() + 1001L, (long) info.id);
    }

    @Test
    public void withoutGenreToastsAndCloses() {
        // Starting with no genre extra makes the activity toast the not-found text.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals("为查找到对应的视频列表内容！", ShadowToast.getTextOfLatestToast());
        // Runs 1100 ms of main-looper time, so the activity only finishes after the toast, and
        // within that delay.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFirstLoadShowsRetryAndRetryLoads() throws Exception {
        server.stop();
        CategoryActivity activity = open(tvSeries());
        View error = activity.findViewById(R.id.linear_load_error);
        // With the server down before opening, the first load fails and the error panel is shown
        // instead of the grid.
        Await.until(() -> error.getVisibility() == View.VISIBLE);
        // The new server replaces the field that the other helpers read, and the retry button then
        // loads the first page of 48 and hides the error panel.
        server = StandInServer.start();
        activity.findViewById(R.id.btn_retry).performClick();
        GridScrollView grid = activity.findViewById(R.id.view_grid_list);
        Await.until(() -> shown(activity) == 48);
        assertEquals(View.GONE, error.getVisibility());
    }
}
