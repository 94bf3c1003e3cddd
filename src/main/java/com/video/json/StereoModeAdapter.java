/*
 * Serializes Spatial.StereoMode as a bare JSON string and back using two static lookup maps for
 * TOP_BOTTOM, MONO, LEFT_RIGHT and UNKNOWN. A null mode writes as JSON null. Reading JSON null, or
 * a string outside the map such as "SIDE_BY_SIDE", returns null, so an unmapped name is not turned
 * into UNKNOWN.
 */
package com.video.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.video.adapters.generated.ProviderModule.ProviderLocator;

import java.io.IOException;
import java.util.HashMap;

public final class StereoModeAdapter extends TypeAdapter {
    private static final HashMap<String, Spatial.StereoMode> modeByName = new HashMap<>(4);
    private static final HashMap<Spatial.StereoMode, String> nameByMode;

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeStereoMode(writer, (Spatial.StereoMode) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readStereoMode(reader);
    }

    public StereoModeAdapter(Gson gson, ProviderLocator providerLocator) {
    }

    public void writeStereoMode(JsonWriter writer, Spatial.StereoMode stereoMode) throws IOException {
        // A mode missing from nameByMode would also be written as JSON null.
        writer.value(stereoMode == null?null:nameByMode.get(stereoMode));
    }

    public Spatial.StereoMode readStereoMode(JsonReader reader) throws IOException {
        Spatial.StereoMode value;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            value = null;
        } else {
            // Throws IllegalStateException on an object or array token, instead of skipping it as
            // the object adapters do.
            String name = reader.nextString();
            value = modeByName.get(name);
        }

        return value;
    }

    static {
        // Each name here needs a matching entry in nameByMode for that mode to round-trip.
        modeByName.put("TOP_BOTTOM", Spatial.StereoMode.TOP_BOTTOM);
        modeByName.put("MONO", Spatial.StereoMode.MONO);
        modeByName.put("LEFT_RIGHT", Spatial.StereoMode.LEFT_RIGHT);
        modeByName.put("UNKNOWN", Spatial.StereoMode.UNKNOWN);
        nameByMode = new HashMap<>(4);
        nameByMode.put(Spatial.StereoMode.TOP_BOTTOM, "TOP_BOTTOM");
        nameByMode.put(Spatial.StereoMode.LEFT_RIGHT, "LEFT_RIGHT");
        nameByMode.put(Spatial.StereoMode.MONO, "MONO");
        nameByMode.put(Spatial.StereoMode.UNKNOWN, "UNKNOWN");
    }
}
