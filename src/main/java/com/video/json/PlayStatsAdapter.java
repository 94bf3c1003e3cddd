/*
 * Converts PlayStats to and from a JSON object whose only known key is plays, read and written
 * through KnownAdapters.INTEGER. The constructor keeps neither argument, and the untyped overrides
 * cast and delegate to writePlayStats and readPlayStats.
 */
package com.video.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.video.adapters.KnownAdapters;
import com.video.adapters.generated.ProviderModule.ProviderLocator;

import java.io.IOException;

public final class PlayStatsAdapter extends TypeAdapter {

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writePlayStats(writer, (PlayStats) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readPlayStats(reader);
    }

    public PlayStatsAdapter(Gson gson, ProviderLocator providerLocator) {
    }

    /**
     * A null plays value omits the key, so a PlayStats with no count and a null PlayStats both
     * produce {}.
     */
    public void writePlayStats(JsonWriter writer, PlayStats playStats) throws IOException {
        writer.beginObject();
        // A null value is written as an empty object.
        if(playStats == null) {
            writer.endObject();
        } else {
            if(playStats.plays != null) {
                writer.name("plays");
                KnownAdapters.INTEGER.write(writer, playStats.plays);
            }

            writer.endObject();
        }

    }

    /**
     * Non-object input is skipped and yields null. An object always yields a PlayStats, even when
     * empty, with plays left null if the key is missing or null.
     */
    public PlayStats readPlayStats(JsonReader reader) throws IOException {
        PlayStats playStats = null;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else if(reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
        } else {
            reader.beginObject();
            playStats = new PlayStats();

            while(reader.hasNext()) {
                String name = reader.nextName();
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    switch(name) {
                        case "plays":
                            playStats.plays = KnownAdapters.INTEGER.read(reader);
                            break;
                        default:
                            // Extra fields in the payload are ignored here.
                            reader.skipValue();
                    }
                }
            }

            reader.endObject();
        }

        return playStats;
    }
}
