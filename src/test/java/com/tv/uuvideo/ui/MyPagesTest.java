/*
 * Opens MyActivity at the page chosen by the myPositionKey extra and checks each page against the
 * local stores. History is grouped by age and favourites by genre; settings are saved through
 * SettingDao; suggestion topics are posted to the server and recorded in SuggestDao; the last page
 * shows the user agreement. Records are written before the screen opens, and open() idles the main
 * looper so posted work has run before any view is read. The last test covers
 * HistoryAndFavoriteActivity, which shows fixed sample groups without any stored data.
 */
package com.tv.uuvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.SuggestAdapter;
import com.tv.uuvideo.favorite.FavoriteDao;
import com.tv.uuvideo.history.HistoryDao;
import com.tv.uuvideo.setting.SettingDao;
import com.tv.uuvideo.setting.SettingEntry;
import com.tv.uuvideo.suggest.SuggestDao;
import com.tv.uuvideo.ui.fragment.ToSuggestFragment;
import com.tv.uuvideo.util.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Await;
import testsupport.StandInTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MyPagesTest extends StandInTest {

    /**
     * Milliseconds in a day, 86,400,000, used to back-date history records.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private MyActivity open(int page) {
        Intent intent = new Intent().putExtra(IntentKeys.myPositionKey, page);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        // Runs tasks posted during setup so the lists are filled before the test reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static VideoInfoResponse video(String vimeoId, String name, int genre, long recordTime) {
        VideoInfoResponse v = new VideoInfoResponse();
        v.vimeo_id = vimeoId;
        v.name = name;
        v.genre_id = genre;
        v.eps = 10;
        // recordTime is the time that history grouping and purging compare against now.
        v.recordTime = recordTime;
        return v;
    }

    private static List<String> groupTitles(MyActivity activity, int titleId) {
        RecyclerView groups = activity.findViewById(R.id.recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            // Reads only group rows currently laid out; rows scrolled off screen are not children
            // and are missed.
            titles.add(((TextView) groups.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    @Test
    public void historyIsGroupedByAgeAndOldRecordsArePurged() {
        long now = System.currentTimeMillis();
        HistoryDao history = HistoryDao.getInstance();
        // Records at now, three, twenty and forty days back fall into today, within a week, within
        // a month, and beyond a month.
        history.saveHistory(RuntimeEnvironment.getApplication(), video("1", "今天看的", 2, now));
        history.saveHistory(RuntimeEnvironment.getApplication(), video("2", "前几天看的", 2, now - 3 * DAY));
        history.saveHistory(RuntimeEnvironment.getApplication(), video("3", "上个月看的", 2, now - 20 * DAY));
        history.saveHistory(RuntimeEnvironment.getApplication(), video("4", "很久以前", 2, now - 40 * DAY));
        MyActivity activity = open(0);
        RecyclerView groups = activity.findViewById(R.id.recycler);
        // Only three groups appear, because the forty-day record is purged rather than shown.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("今天", "一周内"), groupTitles(activity, R.id.tv_history).subList(0, 2));
        // At first only the first two groups are laid out; scrolling to position 2 brings the
        // month group on screen as the last child.
        groups.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        List<String> titles = groupTitles(activity, R.id.tv_history);
        assertEquals("一个月内", titles.get(titles.size() - 1));
        // The purge also deletes the stored record, leaving three entries and none for vimeo id
        // "4".
        assertEquals(3, history.findAll(activity).size());
        assertEquals(0, history.findByVimeoId(activity, "4").size());

        // a row bound again keeps one divider
        RecyclerView.ViewHolder row = groups.getAdapter().createViewHolder(groups, 0);
        // The same holder bound to position 0 and then position 1 must end with a single
        // decoration on its inner list, not one per bind.
        groups.getAdapter().bindViewHolder(row, 0);
        groups.getAdapter().bindViewHolder(row, 1);
        assertEquals(1, ((RecyclerView) row.itemView.findViewById(R.id.recycler_history)).getItemDecorationCount());
    }

    @Test
    public void favouritesAreListedByGenre() {
        FavoriteDao.getInstance().saveFavorite(RuntimeEnvironment.getApplication(), video("1", "山河录", 2, 0));
        FavoriteDao.getInstance().saveFavorite(RuntimeEnvironment.getApplication(), video("2", "山河志", 3, 0));
        // Page 1 shows one group per genre, genre 2 under "电视剧" and genre 3 under "电影"; their
        // order is not checked.
        MyActivity activity = open(1);
        List<String> titles = groupTitles(activity, R.id.tv_history);
        assertEquals(2, titles.size());
        assertTrue(titles.contains("电视剧"));
        assertTrue(titles.contains("电影"));
    }

    @Test
    public void chosenSettingIsStoredAndShownCheckedAgain() {
        MyActivity activity = open(2);
        // Choosing the second option in two rows must yield one stored entry that holds both
        // choices.
        options(activity, R.id.view_setting_tvname).getChildAt(1).performClick();
        options(activity, R.id.view_setting_screen).getChildAt(1).performClick();
        List<SettingEntry> stored = SettingDao.getInstance().loadSettings(activity);
        assertEquals(1, stored.size());
        assertEquals("卧室电视", stored.get(0).boxName);
        assertEquals("自动全屏", stored.get(0).videoSize);

        // A freshly opened settings page shows option 1 checked and option 0 unchecked in each
        // row.
        MyActivity again = open(2);
        for (int row : new int[]{R.id.view_setting_tvname, R.id.view_setting_screen}) {
            ViewGroup shown = options(again, row);
            assertEquals(View.VISIBLE, shown.getChildAt(1).findViewById(R.id.iv_setting_action_check).getVisibility());
            assertEquals(View.GONE, shown.getChildAt(0).findViewById(R.id.iv_setting_action_check).getVisibility());
        }
    }

    private static ViewGroup options(MyActivity activity, int row) {
        // The options of a settings row sit in its rg_setting group, so the child index is the
        // option index.
        return activity.findViewById(row).findViewById(R.id.rg_setting);
    }

    private static View topic(MyActivity activity, int position) {
        RecyclerView topics = activity.findViewById(R.id.recycler_suggest);
        return topics.getChildAt(position);
    }

    @Test
    public void sentTopicIsPostedRecordedAndMarked() {
        MyActivity activity = open(4);
        View tile = topic(activity, 3);
        tile.performClick();
        // Topic 3 sends its own text as msg; the test waits until loading ends before reading the
        // server and the store.
        Await.until(() -> !activity.isLoading());
        assertEquals("没有我想看的", server.feedbacks().get(0).get("msg"));
        assertEquals(3, SuggestDao.getInstance().loadSuggests(activity).get(0).position);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_suggest).getVisibility());

        // a recycled tile takes the mark and the click handling of the topic it is bound to
        RecyclerView topics = activity.findViewById(R.id.recycler_suggest);
        // A second adapter over the same four topics is bound to 1 and then 3. The click on the
        // holder bound to 3, the sent topic, must reach no listener, and binding back to 1 must
        // hide the mark.
        SuggestAdapter adapter = new SuggestAdapter(activity, new String[]{"你想告诉我们的", "无法进详情页", "页面显示出错", "没有我想看的"});
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));
        SuggestAdapter.SuggestViewHolder holder = adapter.createViewHolder(topics, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 3);
        holder.itemView.performClick();
        assertEquals(0, clicked.size());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_suggest).getVisibility());
    }

    @Test
    public void failedSendToastsAndRecordsNothing() {
        // With the server stopped the post fails, showing the toast and storing no suggestion.
        server.stop();
        MyActivity activity = open(4);
        topic(activity, 3).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("信息提交失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SuggestDao.getInstance().loadSuggests(activity).size());
    }

    @Test
    public void firstTopicShowsTheThanksPage() {
        MyActivity activity = open(4);
        // Topic 0 sends nothing; once the looper runs it replaces the container content with
        // ToSuggestFragment.
        topic(activity, 0).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.relative_container);
        assertTrue(shown instanceof ToSuggestFragment);
    }

    @Test
    public void lastPageShowsTheUserAgreement() {
        MyActivity activity = open(5);
        ViewGroup container = activity.findViewById(R.id.relative_container);
        // Page 5 puts the agreement text in the first child of the container's first child.
        TextView text = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("用户协议"));
    }

    @Test
    public void historyAndFavoriteScreenShowsItsSampleGroups() {
        // Needs no stored records: it shows three groups, the first titled "今天" with 18 items
        // named "test".
        HistoryAndFavoriteActivity activity = Robolectric.buildActivity(HistoryAndFavoriteActivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.recycler);
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("今天", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_history)).getText().toString());
        RecyclerView row = groups.getChildAt(0).findViewById(R.id.recycler_history);
        assertEquals(18, row.getAdapter().getItemCount());
        assertEquals("test", ((TextView) row.getChildAt(0).findViewById(R.id.tv_home_search)).getText().toString());
    }
}
