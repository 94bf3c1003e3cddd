/*
 * Starts the home screen MainActivity against the server and checks the tab row, the pager
 * fragments, the featured tiles and the startup dialogs. Most tests go through startHome(), which
 * waits until the tab row has children because the tabs are built from loaded data. Server state
 * is changed before launch to reach the other cases: stopping it gives the retry case, restartWith
 * editing its album data gives the empty-row case, and setVersionNumber gives the no-upgrade case.
 */
package com.tv.uuvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.ui.dialog.ConfirmDialog;
import com.tv.uuvideo.ui.dialog.MessageDialog;
import com.tv.uuvideo.ui.widget.HLayoutContainer;
import com.tv.uuvideo.util.IntentKeys;
import com.tv.uuvideo.ui.fragment.FeaturedFragment;
import com.tv.uuvideo.ui.fragment.MyFragment;
import com.tv.uuvideo.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;
import testsupport.Await;
import testsupport.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends StandInTest {

    @Test
    public void homeShowsFeaturedTheCategoriesAndMy() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewGroup tabs = activity.findViewById(R.id.category_tab);
        Await.until(() -> tabs.getChildCount() > 0);
        // Six tabs appear: the featured tab, four categories, and the My tab last, matched in
        // order against the names array.
        assertEquals(6, tabs.getChildCount());
        String[] names = {"精选", "电视剧", "电影", "综艺", "动漫", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tv_tab_name)).getText().toString());
        }
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        // Pager position 0 is FeaturedFragment, category position 1 is a RecommendFragment, and
        // position 5 is MyFragment.
        assertTrue(adapter.getItem(0) instanceof FeaturedFragment);
        assertTrue(adapter.getItem(1) instanceof RecommendFragment);
        assertTrue(adapter.getItem(5) instanceof MyFragment);
    }

    private MainActivity startHome() {
        // Returns only after the tab row has children, so callers can rely on the home data having
        // loaded.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.category_tab);
        Await.until(() -> tabs.getChildCount() > 0);
        return activity;
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoads() throws Exception {
        // Stopping the server before launch makes the first load fail and show the retry dialog.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog retry = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("重试", retry.yesButton.getText().toString());
        // The restarted instance is stored back into server so later uses refer to the running
        // one; the retry click must then load all six tabs.
        server = StandInServer.start();
        retry.yesButton.performClick();
        ViewGroup tabs = activity.findViewById(R.id.category_tab);
        Await.until(() -> tabs.getChildCount() > 0);
        assertEquals(6, tabs.getChildCount());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = startHome();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ConfirmDialog exit = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("退出", exit.yesButton.getText().toString());
        // Choosing no keeps the activity; after the second back press, yes is clicked on the
        // reference from the first press, so the same dialog object must be shown again.
        exit.noButton.performClick();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit.yesButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void featuredTileOpensItsVideo() {
        MainActivity activity = startHome();
        HLayoutContainer featured = activity.findViewById(R.id.view_hlayout);
        Await.until(() -> featured.getChildCount() > 0);
        // The first featured tile opens the detail screen with its album, named "山河录" in the
        // server data.
        featured.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        VideoInfoResponse info = started.getParcelableExtra(IntentKeys.videoInfoKey);
        assertEquals("山河录", info.name);
    }

    @Test
    public void featuredTilesAreLaidOutAgainWhenRebound() {
        MainActivity activity = startHome();
        HLayoutContainer featured = activity.findViewById(R.id.view_hlayout);
        // A width above zero means the tiles have been laid out, not only added.
        Await.until(() -> featured.getChildCount() > 0 && featured.getChildAt(0).getWidth() > 0);
        FeaturedFragment fragment = (FeaturedFragment) ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(0);
        // restoreState(null) rebinds the featured row; after the 50 ms pause every tile must have
        // a width again.
        fragment.restoreState(null);
        Await.pause(50);
        for (int i = 0; i < featured.getChildCount(); i++) {
            assertTrue(featured.getChildAt(i).getWidth() > 0);
        }
        // 8 fixed slots, then two-row columns: the first of them opens the top row
        assertTrue(featured.isFirstInRow(8));
    }

    @Test
    public void featuredRowWithoutAlbumsStillShowsTheHome() throws Exception {
        // Removing the featured field from every album leaves the featured row empty, yet the home
        // must still start.
        restartWith(data -> {
            for (JsonElement album : data.getAsJsonArray("albums")) {
                album.getAsJsonObject().remove("featured");
            }
        });
        MainActivity activity = startHome();
        // The 200 ms pause gives any tiles time to appear before asserting there are none.
        Await.pause(200);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.view_hlayout)).getChildCount());
    }

    @Test
    public void startupShowsTheUpgradeLogOnlyForANewerVersion() {
        startHome();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.messageText.getText().toString().contains("修复播放问题"));

        // reset() clears the first startup's dialogs so only those of the second startup are
        // checked.
        ShadowDialog.reset();
        server.setVersionNumber(1);
        startHome();
        // Waiting for the second /upgrade/ request shows the second check was sent; the 300 ms
        // pause then gives its reply time to raise a dialog before none is allowed.
        Await.until(() -> server.requests().stream().filter(r -> r.startsWith("/upgrade/")).count() == 2);
        Await.pause(300);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof MessageDialog);
        }
    }
}
