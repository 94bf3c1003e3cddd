/*
 * Serializes Spatial.ProjectionType as a bare JSON string, not an object, and parses it back using
 * two static lookup maps filled once in the static initializer. Both maps list the same six names,
 * so each mapped constant reads back as itself. A null value is written as JSON null.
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

public final class ProjectionTypeAdapter extends TypeAdapter {
    /**
     * Keyed by the exact wire string, so lookup is case-sensitive: "dome" finds nothing and reads
     * as null.
     */
    private static final HashMap<String, Spatial.ProjectionType> projectionByName = new HashMap<>(6);
    /**
     * Assigned in the static block; a constant missing from this map would be written as JSON
     * null.
     */
    private static final HashMap<Spatial.ProjectionType, String> nameByProjection;

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeProjection(writer, (Spatial.ProjectionType) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readProjection(reader);
    }

    public ProjectionTypeAdapter(Gson gson, ProviderLocator providerLocator) {
    }

    public void writeProjection(JsonWriter writer, Spatial.ProjectionType projectionType) throws IOException {
        writer.value(projectionType == null?null:nameByProjection.get(projectionType));
    }

    /**
     * A string not in projectionByName, for example "FISHEYE", reads as null rather than throwing.
     * An object or array token makes nextString throw IllegalStateException, whereas the object
     * adapters skip such tokens.
     */
    public Spatial.ProjectionType readProjection(JsonReader reader) throws IOException {
        Spatial.ProjectionType value;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            value = null;
        } else {
            String name = reader.nextString();
            value = projectionByName.get(name);
        }

        return value;
    }

    static {
        // Add a new projection to both maps, or it will not survive a round trip.
        projectionByName.put("CYLINDRICAL", Spatial.ProjectionType.CYLINDRICAL);
        projectionByName.put("DOME", Spatial.ProjectionType.DOME);
        projectionByName.put("CUBICAL", Spatial.ProjectionType.CUBICAL);
        projectionByName.put("PYRAMID", Spatial.ProjectionType.PYRAMID);
        projectionByName.put("UNKNOWN", Spatial.ProjectionType.UNKNOWN);
        projectionByName.put("EQUIRECTANGULAR", Spatial.ProjectionType.EQUIRECTANGULAR);
        nameByProjection = new HashMap<>(6);
        nameByProjection.put(Spatial.ProjectionType.EQUIRECTANGULAR, "EQUIRECTANGULAR");
        nameByProjection.put(Spatial.ProjectionType.CYLINDRICAL, "CYLINDRICAL");
        nameByProjection.put(Spatial.ProjectionType.DOME, "DOME");
        nameByProjection.put(Spatial.ProjectionType.PYRAMID, "PYRAMID");
        nameByProjection.put(Spatial.ProjectionType.CUBICAL, "CUBICAL");
        nameByProjection.put(Spatial.ProjectionType.UNKNOWN, "UNKNOWN");
    }
}
