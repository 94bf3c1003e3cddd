/*
 * Maps VideoFile.VideoFormat constants to and from JSON strings for Gson, using two static maps
 * filled once with the same four pairs. Most JSON forms are media-type strings rather than
 * constant names, while NONE is written as its own name.
 */
package com.video.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.video.adapters.generated.ProviderModule;

import java.io.IOException;
import java.util.HashMap;

public final class VideoFormatTypeAdapter extends TypeAdapter<VideoFile.VideoFormat> {
    private static final HashMap<String, VideoFile.VideoFormat> formatByName = new HashMap<>(4);
    private static final HashMap<VideoFile.VideoFormat, String> nameByFormat;

    static {
        // For example, "video/webm" reads as WEBM and WEBM writes back as "video/webm". The match
        // is exact, so "video/WebM" reads as null.
        formatByName.put("video/webm", VideoFile.VideoFormat.WEBM);
        formatByName.put("vp6/x-video", VideoFile.VideoFormat.VP6);
        formatByName.put("NONE", VideoFile.VideoFormat.NONE);
        formatByName.put("video/mp4", VideoFile.VideoFormat.MP4);
        nameByFormat = new HashMap<>(4);
        nameByFormat.put(VideoFile.VideoFormat.NONE, "NONE");
        nameByFormat.put(VideoFile.VideoFormat.WEBM, "video/webm");
        nameByFormat.put(VideoFile.VideoFormat.VP6, "vp6/x-video");
        nameByFormat.put(VideoFile.VideoFormat.MP4, "video/mp4");
    }

    // Takes the same arguments as the object adapters but needs neither of them.
    public VideoFormatTypeAdapter(Gson gson, ProviderModule.ProviderLocator factory) {
    }

    @Override
    public void write(JsonWriter out, VideoFile.VideoFormat format) throws IOException {
        // A null format writes JSON null.
        out.value(format == null ? null : nameByFormat.get(format));
    }

    @Override
    public VideoFile.VideoFormat read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            // An unlisted format string yields null rather than an exception.
            return formatByName.get(in.nextString());
        }
        in.nextNull();
        return null;
    }
}
