/*
 * Streams a Badge to and from a JSON object for Gson, writing each non-null field under its key
 * and reading known keys back into a fresh Badge. The string fields go through Gson's built-in
 * string adapter. The pictures field is handed to the adapter that the locator returns for the
 * shared Gson instance, so the nested object's format is defined there.
 */
package com.video.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.video.adapters.generated.ProviderModule;

import java.io.IOException;

public final class BadgeTypeAdapter extends TypeAdapter<Badge> {
    private final Gson gson;
    /**
     * Locator for nested adapters; it is asked again on every write or read of pictures rather
     * than the result being cached.
     */
    private final ProviderModule.ProviderLocator factory;

    public BadgeTypeAdapter(Gson gson, ProviderModule.ProviderLocator factory) {
        this.gson = gson;
        this.factory = factory;
    }

    @Override
    public void write(JsonWriter out, Badge value) throws IOException {
        out.beginObject();
        // A null badge is written as an empty object {}, not as JSON null, so reading it back
        // gives a Badge with every field null.
        if (value == null) {
            out.endObject();
            return;
        }
        if (value.type != null) {
            out.name("type");
            TypeAdapters.STRING.write(out, value.type);
        }
        if (value.festival != null) {
            out.name("festival");
            TypeAdapters.STRING.write(out, value.festival);
        }
        if (value.link != null) {
            out.name("link");
            TypeAdapters.STRING.write(out, value.link);
        }
        if (value.text != null) {
            out.name("text");
            TypeAdapters.STRING.write(out, value.text);
        }
        if (value.pictures != null) {
            out.name("pictures");
            this.factory.getPicturesProvider(this.gson).write(out, value.pictures);
        }
        out.endObject();
    }

    @Override
    public Badge read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else if (in.peek() != JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            return null;
        } else {
            in.beginObject();
            Badge badge = new Badge();
            while (in.hasNext()) {
                String name = in.nextName();
                // A key holding JSON null is skipped and the field keeps its default null. If a
                // key appears twice, the later value overwrites the earlier one.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                } else {
                    switch (name) {
                        case "type":
                            badge.type = TypeAdapters.STRING.read(in);
                            break;
                        case "festival":
                            badge.festival = TypeAdapters.STRING.read(in);
                            break;
                        case "link":
                            badge.link = TypeAdapters.STRING.read(in);
                            break;
                        case "text":
                            badge.text = TypeAdapters.STRING.read(in);
                            break;
                        case "pictures":
                            badge.pictures = this.factory.getPicturesProvider(this.gson).read(in);
                            break;
                        // Unknown keys are skipped whole, including any nested objects or arrays.
                        default:
                            in.skipValue();
                            break;
                    }
                }
            }
            in.endObject();
            return badge;
        }
    }
}
