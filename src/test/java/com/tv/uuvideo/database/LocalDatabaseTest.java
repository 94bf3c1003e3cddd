/*
 * Exercises the four DAO singletons the way the screens use them, with each call taking the
 * Robolectric application context. The video helper gives every record the same id 7, so in these
 * tests records differ only by vimeo id, name and time. The tests show that history keeps one row
 * per vimeo id and the latest save wins, favourites are added and removed by vimeo id, suggestions
 * keep the first row per position, and settings keep only the latest save.
 */
package com.tv.uuvideo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.favorite.FavoriteDao;
import com.tv.uuvideo.history.HistoryDao;
import com.tv.uuvideo.setting.SettingDao;
import com.tv.uuvideo.setting.SettingEntry;
import com.tv.uuvideo.suggest.SuggestDao;
import com.tv.uuvideo.suggest.SuggestEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The local-database jobs as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * This is the Robolectric application, which every DAO call below takes as its context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills every field that the history check reads back (eps 12, genre 2, free, token, episode
     * 3), so a field that saveHistory drops or loses fails the test.
     */
    static VideoInfoResponse video(String vimeoId, String name, long recordTime) {
        VideoInfoResponse v = new VideoInfoResponse();
        v.id = 7L;
        v.vimeo_id = vimeoId;
        v.name = name;
        v.eps = 12;
        v.genre_id = 2;
        v.free = true;
        v.vimeo_token = "token";
        v.recordTime = recordTime;
        v.historyEpisode = 3;
        return v;
    }

    @Test
    public void historyKeepsOneRecordPerVideo() {
        HistoryDao dao = HistoryDao.getInstance();
        assertTrue(dao.saveHistory(context, video("100", "甲", 1000L)));
        assertTrue(dao.saveHistory(context, video("200", "乙", 2000L)));
        // The second save for vimeo id 100 comes after one for 200, so the replacement has to find
        // its earlier row, not just the last one written.
        assertTrue(dao.saveHistory(context, video("100", "甲二", 3000L)));

        ArrayList<VideoInfoResponse> found = dao.findByVimeoId(context, "100");
        // Three saves over two vimeo ids leave one row for 100, carrying the last save's name and
        // its recordTime of 3000.
        assertEquals(1, found.size());
        VideoInfoResponse v = found.get(0);
        assertEquals("甲二", v.name);
        assertEquals(3000L, v.recordTime);
        assertEquals(3, v.historyEpisode);
        assertEquals(12, v.eps);
        assertEquals(2, v.genre_id);
        assertTrue(v.free);
        assertEquals("token", v.vimeo_token);
        // Ids 100 and 200 give two rows, which shows the re-save replaced its earlier row rather
        // than adding a new one.
        assertEquals(2, dao.findAll(context).size());

        // removeExisting works on an already open database rather than a context, so the caller
        // opens it and closes it around the call.
        android.database.sqlite.SQLiteDatabase db = dao.openDatabase(context);
        dao.removeExisting(db, "200");
        dao.closeDatabase(db);
        assertEquals(0, dao.findByVimeoId(context, "200").size());
        // Removing 200 leaves just the row for 100.
        assertEquals(1, dao.findAll(context).size());
    }

    @Test
    public void favouritesSaveFindAndRemove() {
        FavoriteDao dao = FavoriteDao.getInstance();
        assertTrue(dao.saveFavorite(context, video("300", "丙", 1L)));
        assertEquals("丙", dao.findByVimeoId(context, "300").get(0).name);
        assertEquals(1, dao.findAll(context).size());
        // removeFavorite returns true when it succeeds, and afterwards a lookup by the same vimeo
        // id finds nothing.
        assertTrue(dao.removeFavorite(context, "300"));
        assertEquals(0, dao.findByVimeoId(context, "300").size());
    }

    @Test
    public void suggestionsKeepOneRowPerPosition() {
        SuggestDao dao = SuggestDao.getInstance();
        assertTrue(dao.saveSuggest(context, suggest(1, "first", 2)));
        assertTrue(dao.saveSuggest(context, suggest(2, "again", 2)));
        // Ids 1 and 2 share position 2 and id 3 has position 5, so two rows remain.
        assertTrue(dao.saveSuggest(context, suggest(3, "other", 5)));
        ArrayList<SuggestEntry> all = dao.loadSuggests(context);
        assertEquals(2, all.size());
        // The row for position 2 keeps msg "first" from id 1, so a later save for a taken position
        // does not overwrite it, unlike history, where the latest save wins.
        assertEquals("first", all.get(0).msg);
        assertEquals(2, all.get(0).position);
        // clearSuggests removes every row, so a load afterwards returns an empty list.
        dao.clearSuggests(context);
        assertEquals(0, dao.loadSuggests(context).size());
    }

    @Test
    public void secondSettingReplacesTheFirst() {
        SettingDao dao = SettingDao.getInstance();
        assertTrue(dao.saveSetting(context, setting("客厅", "16:9")));
        assertTrue(dao.saveSetting(context, setting("卧室", "4:3")));
        ArrayList<SettingEntry> all = dao.loadSettings(context);
        // Two saves leave one row, and it holds the second save's box name and its 4:3 size.
        assertEquals(1, all.size());
        assertEquals("卧室", all.get(0).boxName);
        assertEquals("4:3", all.get(0).videoSize);
    }

    /**
     * Builds a suggestion with only the fields the test reads; the id and position are chosen so
     * that two entries clash on position 2.
     */
    private static SuggestEntry suggest(int id, String msg, int position) {
        SuggestEntry e = new SuggestEntry();
        e.id = id;
        e.msg = msg;
        e.position = position;
        return e;
    }

    private static SettingEntry setting(String boxName, String videoSize) {
        SettingEntry e = new SettingEntry();
        e.boxName = boxName;
        e.videoSize = videoSize;
        return e;
    }
}
