/*
 * Converts StorageUsage to and from a JSON object whose keys free, max and used map to freeSpace,
 * maxSpace and usedSpace. Longs are written with writer.value and read through KnownAdapters.LONG.
 * The constructor keeps neither argument.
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

public final class StorageUsageAdapter extends TypeAdapter {

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeStorageUsage(writer, (StorageUsage) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readStorageUsage(reader);
    }

    public StorageUsageAdapter(Gson gson, ProviderLocator providerLocator) {
    }

    /**
     * All three keys are always written for a non-null object, because primitive longs have no
     * absent state. For example, used=10, free=90, max=100 writes {"free":90,"max":100,"used":10}.
     */
    public void writeStorageUsage(JsonWriter writer, StorageUsage storageUsage) throws IOException {
        writer.beginObject();
        // A null value is written as an empty object.
        if(storageUsage == null) {
            writer.endObject();
        } else {
            // The key names differ from the field names and must match the case labels in
            // readStorageUsage.
            writer.name("free");
            writer.value(storageUsage.freeSpace);
            writer.name("max");
            writer.value(storageUsage.maxSpace);
            writer.name("used");
            writer.value(storageUsage.usedSpace);
            writer.endObject();
        }

    }

    /**
     * A missing or null key leaves that field at 0, and non-object input is skipped and returns
     * null. No relation between the values, such as used plus free equalling max, is checked.
     */
    public StorageUsage readStorageUsage(JsonReader reader) throws IOException {
        StorageUsage storageUsage = null;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else if(reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
        } else {
            reader.beginObject();
            storageUsage = new StorageUsage();

            while(reader.hasNext()) {
                String name = reader.nextName();
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    switch(name) {
                        case "free":
                            // Null tokens never reach this unboxing because they are skipped
                            // above.
                            storageUsage.freeSpace = KnownAdapters.LONG.read(reader).longValue();
                            break;
                        case "max":
                            storageUsage.maxSpace = KnownAdapters.LONG.read(reader).longValue();
                            break;
                        case "used":
                            storageUsage.usedSpace = KnownAdapters.LONG.read(reader).longValue();
                            break;
                        default:
                            reader.skipValue();
                    }
                }
            }

            reader.endObject();
        }

        return storageUsage;
    }
}
