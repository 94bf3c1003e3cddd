/*
 * Maps VideoFile.VideoQuality constants to and from JSON strings for Gson, using two static maps
 * filled once with the same five pairs. The JSON forms are lowercase, except NONE, which keeps its
 * uppercase name.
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

public final class VideoQualityTypeAdapter extends TypeAdapter<VideoFile.VideoQuality> {
    private static final HashMap<String, VideoFile.VideoQuality> qualityByName = new HashMap<>(5);
    private static final HashMap<VideoFile.VideoQuality, String> nameByQuality;

    static {
        // Lookup is case-sensitive: "hd" reads as HD but "HD" reads as null, and "NONE" reads as
        // NONE while "none" reads as null.
        qualityByName.put("sd", VideoFile.VideoQuality.SD);
        qualityByName.put("mobile", VideoFile.VideoQuality.MOBILE);
        qualityByName.put("NONE", VideoFile.VideoQuality.NONE);
        qualityByName.put("hd", VideoFile.VideoQuality.HD);
        qualityByName.put("hls", VideoFile.VideoQuality.HLS);
        nameByQuality = new HashMap<>(5);
        nameByQuality.put(VideoFile.VideoQuality.SD, "sd");
        nameByQuality.put(VideoFile.VideoQuality.MOBILE, "mobile");
        nameByQuality.put(VideoFile.VideoQuality.NONE, "NONE");
        nameByQuality.put(VideoFile.VideoQuality.HLS, "hls");
        nameByQuality.put(VideoFile.VideoQuality.HD, "hd");
    }

    // Takes the same arguments as the object adapters but needs neither of them.
    public VideoQualityTypeAdapter(Gson gson, ProviderModule.ProviderLocator factory) {
    }

    @Override
    public void write(JsonWriter out, VideoFile.VideoQuality quality) throws IOException {
        // HD writes "hd", so values round-trip; a null quality writes JSON null.
        out.value(quality == null ? null : nameByQuality.get(quality));
    }

    @Override
    public VideoFile.VideoQuality read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            // Unknown strings map to null without throwing, so a quality not listed in the maps is
            // read as missing.
            return qualityByName.get(in.nextString());
        }
        in.nextNull();
        return null;
    }
}
