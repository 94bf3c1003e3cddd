/*
 * Base of the per-type adapters. Null and wrong-kind tokens are settled here, and every other
 * value is handed to the adapter Gson finds after the locator factory, which is fetched once and
 * then kept.
 */
package com.video.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Shared adapter for the model types that the app reads no member of: an object is read field by
 * field into the model (keys that it has no field for are read past) and written back the same
 * way, through the adapter that Gson has next after the locator. As the other adapters do, JSON
 * null reads as null, a value that is not an object is skipped and reads as null, and a null
 * object is written as an empty one; an enum is read and written by its constant name.
 */
public class FieldTypeAdapter<T> extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapterFactory locator;
    private final Class<T> type;
    /**
     * Stays null until the first read or write needs it; after that the same delegate is reused
     * for every call.
     */
    private TypeAdapter<T> fields;

    protected FieldTypeAdapter(Gson gson, TypeAdapterFactory locator, Class<T> type) {
        this.gson = gson;
        this.locator = locator;
        this.type = type;
    }

    private TypeAdapter<T> fields() {
        if (fields == null) {
            // getDelegateAdapter skips past the locator, so the lookup returns the next factory's
            // adapter for this type rather than one from the locator.
            fields = gson.getDelegateAdapter(locator, TypeToken.get(type));
        }
        return fields;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null && !type.isEnum()) {
            out.beginObject();
            out.endObject();
        } else {
            fields().write(out, value);
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The expected token is a string for an enum and an object start otherwise; for example,
        // an object type given [1, 2] skips the whole array and returns null.
        if (token != (type.isEnum() ? JsonToken.STRING : JsonToken.BEGIN_OBJECT)) {
            in.skipValue();
            return null;
        }
        return fields().read(in);
    }
}
