/*
 * Checks that a Gson built with ProviderModule's ProviderLocator reads the video host's JSON into
 * Video and VideoList. It also checks that Gson writes the data back in a form it can read again,
 * and maps quality names to enum constants in both directions.
 */
package com.video.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.video.adapters.generated.ProviderModule;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** The video host's JSON through the project's Gson factory. */
public class VideoModelTest {

    /**
     * Built the way the server builds one episode, plus an unknown key that reading must skip
     * without failing.
     */
    private static final String VIDEO = "{\"uri\":\"/videos/7\",\"name\":\"山河录 01\",\"duration\":1500,"
            + "\"release_time\":\"2025-01-02T00:00:00+00:00\","
            + "\"files\":[{\"quality\":\"hls\",\"link\":\"http://h/7.m3u8\"}],"
            + "\"download\":[{\"quality\":\"hd\",\"type\":\"video/mp4\",\"link\":\"http://h/7-hd.mp4\"}],"
            + "\"tags\":[{\"name\":\"古装\",\"tag\":\"古装\"}],\"pictures\":{\"sizes\":[]},"
            + "\"user\":{\"name\":\"徐峰\"},\"stats\":{\"plays\":100},\"unknown\":[1,2]}";

    /**
     * The date pattern equals the one the server's releaseTime emits, with an XXX offset, so a
     * time written by toJson parses back to the same instant.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new ProviderModule.ProviderLocator())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            .create();

    private static void assertVideo(Video video) throws Exception {
        assertEquals("山河录 01", video.name);
        assertEquals(1500, video.duration);
        // The release day is compared as midnight UTC, matching the +00:00 offset in VIDEO.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(day.parse("2025-01-02"), video.releaseTime);
        assertEquals(VideoFile.VideoQuality.HLS, video.files.get(0).getQuality());
        assertEquals("http://h/7.m3u8", video.files.get(0).getLink());
        assertEquals(VideoFile.VideoFormat.MP4, video.download.get(0).type);
        assertEquals("http://h/7-hd.mp4", video.download.get(0).getLink());
        assertEquals("古装", video.tags.get(0).tag);
        assertEquals(Integer.valueOf(100), video.stats.plays);
        assertNotNull(video.pictures);
        assertNotNull(video.user);
    }

    @Test
    public void videoReadsAndSurvivesARoundTrip() throws Exception {
        Video video = gson.fromJson(VIDEO, Video.class);
        assertVideo(video);
        // Writing and reading again must keep every checked field, including the enums and the
        // date.
        assertVideo(gson.fromJson(gson.toJson(video), Video.class));
    }

    @Test
    public void pageOfVideosReadsIntoData() {
        // data holds two copies of VIDEO, so both elements must read the same name.
        VideoList page = gson.fromJson("{\"total\":2,\"page\":1,\"data\":[" + VIDEO + "," + VIDEO + "]}", VideoList.class);
        assertEquals(2, page.total);
        assertEquals(2, page.data.size());
        assertEquals("山河录 01", page.data.get(1).name);
    }

    @Test
    public void enumAdapterMapsNamesBothWays() {
        assertEquals(VideoFile.VideoQuality.SD, gson.fromJson("\"sd\"", VideoFile.VideoQuality.class));
        assertEquals("\"hls\"", gson.toJson(VideoFile.VideoQuality.HLS));
        // Only lowercase names map; an unmatched name reads as null instead of throwing.
        assertNull(gson.fromJson("\"HD\"", VideoFile.VideoQuality.class));
    }
}
