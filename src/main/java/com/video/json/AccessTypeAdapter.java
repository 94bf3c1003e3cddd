/*
 * Converts Video.AccessType values to and from bare JSON strings for Gson. It uses two static
 * lookup maps built once in the static initializer: one keyed by name for reading and one keyed by
 * constant for writing. Both maps hold the same six pairs, so a constant that is written out reads
 * back as itself. The adapter keeps no per-instance state.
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

public final class AccessTypeAdapter extends TypeAdapter<Video.AccessType> {
    /**
     * Lookup is exact and case-sensitive, so "rental" or "Rental" finds nothing here.
     */
    private static final HashMap<String, Video.AccessType> accessTypeByName = new HashMap<>(6);
    private static final HashMap<Video.AccessType, String> nameByAccessType;

    static {
        accessTypeByName.put("SUBSCRIPTION", Video.AccessType.SUBSCRIPTION);
        accessTypeByName.put("RENTAL", Video.AccessType.RENTAL);
        accessTypeByName.put("UNKNOWN", Video.AccessType.UNKNOWN);
        accessTypeByName.put("NONE", Video.AccessType.NONE);
        accessTypeByName.put("TRAILER", Video.AccessType.TRAILER);
        accessTypeByName.put("PURCHASE", Video.AccessType.PURCHASE);
        nameByAccessType = new HashMap<>(6);
        nameByAccessType.put(Video.AccessType.RENTAL, "RENTAL");
        nameByAccessType.put(Video.AccessType.NONE, "NONE");
        nameByAccessType.put(Video.AccessType.UNKNOWN, "UNKNOWN");
        nameByAccessType.put(Video.AccessType.PURCHASE, "PURCHASE");
        nameByAccessType.put(Video.AccessType.TRAILER, "TRAILER");
        nameByAccessType.put(Video.AccessType.SUBSCRIPTION, "SUBSCRIPTION");
    }

    // Takes the same arguments as the object adapters but needs neither of them.
    public AccessTypeAdapter(Gson gson, ProviderModule.ProviderLocator factory) {
    }

    @Override
    public void write(JsonWriter out, Video.AccessType accessType) throws IOException {
        // A null constant is written as JSON null, not as an empty string.
        out.value(accessType == null ? null : nameByAccessType.get(accessType));
    }

    @Override
    public Video.AccessType read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            // An unrecognized string yields null instead of an exception. For example, "FREE"
            // misses the map and the field is left null.
            return accessTypeByName.get(in.nextString());
        }
        in.nextNull();
        return null;
    }
}
