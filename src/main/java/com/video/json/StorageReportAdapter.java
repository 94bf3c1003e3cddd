/*
 * Converts StorageReport to and from a JSON object with the keys space and quota. Each value is
 * delegated to the nested adapter returned by getStorageUsageProvider or getFlagsProvider for the
 * stored Gson. The untyped overrides cast and delegate to writeStorageReport and
 * readStorageReport.
 */
package com.video.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.video.adapters.generated.ProviderModule.ProviderLocator;

import java.io.IOException;

public final class StorageReportAdapter extends TypeAdapter {
    /**
     * Handed to the locator on every nested lookup; the adapters it returns are not cached.
     */
    private final Gson gson;
    private final ProviderLocator providerLocator;

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeStorageReport(writer, (StorageReport) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readStorageReport(reader);
    }

    public StorageReportAdapter(Gson gson, ProviderLocator providerLocator) {
        this.gson = gson;
        this.providerLocator = providerLocator;
    }

    /**
     * Omits each null part; with both parts null the result is {}, identical to a null report.
     */
    public void writeStorageReport(JsonWriter writer, StorageReport storageReport) throws IOException {
        writer.beginObject();
        // A null value is written as an empty object.
        if(storageReport == null) {
            writer.endObject();
        } else {
            if(storageReport.space != null) {
                writer.name("space");
                this.providerLocator.getStorageUsageProvider(this.gson).write(writer, storageReport.space);
            }

            if(storageReport.quota != null) {
                writer.name("quota");
                this.providerLocator.getFlagsProvider(this.gson).write(writer, storageReport.quota);
            }

            writer.endObject();
        }

    }

    /**
     * Null or non-object input yields null. An object always yields a report, with space or quota
     * left null when its key is missing or null; unknown keys are skipped.
     */
    public StorageReport readStorageReport(JsonReader reader) throws IOException {
        StorageReport storageReport = null;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else if(reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
        } else {
            reader.beginObject();
            storageReport = new StorageReport();

            while(reader.hasNext()) {
                String name = reader.nextName();
                // Null values are skipped so that the nested readers are only given real values.
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    switch(name) {
                        case "space":
                            storageReport.space = this.providerLocator.getStorageUsageProvider(this.gson).read(reader);
                            break;
                        case "quota":
                            storageReport.quota = this.providerLocator.getFlagsProvider(this.gson).read(reader);
                            break;
                        default:
                            reader.skipValue();
                    }
                }
            }

            reader.endObject();
        }

        return storageReport;
    }
}
