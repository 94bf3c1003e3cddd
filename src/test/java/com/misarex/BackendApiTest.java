package com.misarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misarex.api.AlbumListApi;
import com.misarex.api.FeedbackApi;
import com.misarex.api.HomeApi;
import com.misarex.api.UpgradeApi;
import com.misarex.response.CategoryListResponse;
import com.misarex.response.HomeResponse;
import com.misarex.response.UpgradeResponse;
import com.misarex.response.VideoInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import testsupport.Await;
import testsupport.StandInTest;

/**
 * Robolectric supplies android.os.Parcel and the other Android classes that the API calls and the
 * parcel round trip need.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest extends StandInTest {

    /** Collects one answer. */
    static class Answer<T> implements ResponseCallback<T> {
        /**
         * Only one of response and error is set per call, so a test tells success from failure by
         * which one is non-null.
         */
        T response;
        String error;
        boolean done;

        @Override
        public void onSuccess(String url, T response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onFailure(String url, String error) {
            this.error = error;
            done = true;
        }

        /**
         * Returns response once either callback has run; after a failure this is null, and the
         * caller reads error itself.
         */
        T await() {
            Await.until(() -> done);
            return response;
        }
    }

    /**
     * Builds the query from one filter (genre or genre_sub) with its id, the page number, the page
     * size and format json, then waits for the parsed list.
     */
    private CategoryListResponse albums(String key, int value, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        params.put("page", page);
        params.put("page_size", size);
        params.put("format", "json");
        // The empty braces make an anonymous subclass, which keeps CategoryListResponse in its
        // generic superclass where reflection can read it; every Answer in these tests is built
        // this way.
        Answer<CategoryListResponse> answer = new Answer<CategoryListResponse>() {
        };
        AlbumListApi.create().fetchAlbums(params, answer);
        return answer.await();
    }

    @Test
    public void homeListsFeaturedThenCategoriesWithTheirGenres() {
        Answer<HomeResponse> answer = new Answer<HomeResponse>() {
        };
        HomeApi.create().fetchHome(null, answer);
        HomeResponse home = answer.await();
        // The home payload has five sections and one genre entry per section, with the featured
        // section first and the TV series category second.
        assertEquals(5, home.data.size());
        assertEquals(home.data.size(), home.genre.size());
        assertEquals("精选", home.data.get(0).name);
        assertEquals("电视剧", home.data.get(1).name);
        // The genre at index 1 has id 2, and the tile checked below carries the same genre_id 2.
        assertEquals(2, home.genre.get(1).id);
        assertEquals(3, home.genre.get(1).genre_subs.size());
        VideoInfoResponse tile = home.data.get(1).carousel_episodes.get(0);
        assertEquals(2, tile.genre_id);
        assertTrue(tile.portrait_poster_b.startsWith(server.baseUrl()));

        // the answer goes into a parcel, as into an intent or a saved state, and comes back whole
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(home, 0);
        // Rewinds to the start, since after writing the position sits past the data and a read
        // from there would find nothing.
        parcel.setDataPosition(0);
        HomeResponse copy = parcel.readParcelable(HomeResponse.class.getClassLoader());
        parcel.recycle();
        assertEquals("电视剧", copy.data.get(1).name);
        assertEquals(tile.name, copy.data.get(1).carousel_episodes.get(0).name);
        assertEquals(3, copy.genre.get(1).genre_subs.size());
    }

    @Test
    public void albumsAreFilteredAndPaged() {
        CategoryListResponse first = albums("genre", 2, 1, 48);
        CategoryListResponse second = albums("genre", 2, 2, 48);
        assertEquals(60, first.count);
        assertEquals(48, first.results.size());
        assertNotNull(first.next);
        assertEquals(12, second.results.size());
        assertNull(second.next);
        // Different first ids show that page 2 is not a repeat of page 1.
        assertNotEquals(first.results.get(0).id, second.results.get(0).id);
        for (VideoInfoResponse v : second.results) {
            assertEquals(2, v.genre_id);
        }
        // Sub-genre 22 has 20 albums; the filter is sent as an int, but each result carries
        // sub_genre as the string "22".
        CategoryListResponse sub = albums("genre_sub", 22, 1, 48);
        assertEquals(20, sub.count);
        for (VideoInfoResponse v : sub.results) {
            assertEquals("22", v.sub_genre);
        }
    }

    @Test
    public void feedbackIsPostedAndKept() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("msg", "播放卡顿");
        // Only a non-null parsed answer is checked here; what was posted is read back from the
        // server's recorded feedback.
        Answer<CategoryListResponse> answer = new Answer<CategoryListResponse>() {
        };
        FeedbackApi.create().submitFeedback(params, answer);
        assertNotNull(answer.await());
        // The first recorded feedback carries the msg value exactly as it was posted.
        assertEquals("播放卡顿", server.feedbacks().get(0).get("msg"));
    }

    @Test
    public void upgradeNamesVersionAndPackage() {
        Answer<UpgradeResponse> answer = new Answer<UpgradeResponse>() {
        };
        UpgradeApi.create().checkUpgrade(null, answer);
        UpgradeResponse upgrade = answer.await();
        // The upgrade record names version 2 and a package file that is an .apk URL under the
        // server's base.
        assertEquals(2, upgrade.data.version_number);
        assertTrue(upgrade.data.file.startsWith(server.baseUrl()));
        assertTrue(upgrade.data.file.endsWith(".apk"));
    }

    @Test
    public void unreachableServerOrUnparsableBodyEndsInFailure() {
        Answer<UpgradeResponse> unparsable = new Answer<UpgradeResponse>() {
        };
        // A poster path is requested as if it were an upgrade answer; its body is not an
        // UpgradeResponse, so the call should end in onFailure.
        HttpClient.getInstance().getWithoutParams("http://api.videoapp.example:8000/posters/1.png", unparsable);
        // The returned response is ignored here; the assertion below checks error instead.
        unparsable.await();
        assertNotNull(unparsable.error);

        server.stop();
        Answer<UpgradeResponse> unreachable = new Answer<UpgradeResponse>() {
        };
        // With the server stopped, its base URL goes into the system property named by
        // HttpClient.SERVER_PROPERTY before the upgrade call.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
        UpgradeApi.create().checkUpgrade(null, unreachable);
        unreachable.await();
        // Both checks together show that only the failure callback ran.
        assertNull(unreachable.response);
        assertNotNull(unreachable.error);
    }
}
