/*
 * Converts ResourcePage to and from a JSON object holding three integer counters plus optional
 * paging and data values. Counters are written with plain writer.value and read through
 * KnownAdapters.INTEGER. Paging and the resource list are delegated to adapters that the provider
 * locator returns for the stored Gson. The untyped overrides cast and delegate to writePage and
 * readPage.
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

public final class ResourcePageAdapter extends TypeAdapter {
    private final Gson gson;
    private final ProviderLocator providerLocator;

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writePage(writer, (ResourcePage)value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readPage(reader);
    }

    public ResourcePageAdapter(Gson gson, ProviderLocator providerLocator) {
        this.gson = gson;
        this.providerLocator = providerLocator;
    }

    /**
     * total, page and per_page are written unconditionally with whatever values the page holds;
     * paging and data are omitted when null.
     */
    public void writePage(JsonWriter writer, ResourcePage page) throws IOException {
        writer.beginObject();
        // A null value is written as an empty object.
        if(page == null) {
            writer.endObject();
        } else {
            writer.name("total");
            writer.value(page.total);
            writer.name("page");
            writer.value(page.page);
            // The Java field perPage uses the JSON key per_page, matching the case label in
            // readPage.
            writer.name("per_page");
            writer.value(page.perPage);
            if(page.paging != null) {
                writer.name("paging");
                this.providerLocator.getPagingProvider(this.gson).write(writer, page.paging);
            }

            if(page.data != null) {
                writer.name("data");
                this.providerLocator.getResourceListProvider(this.gson).write(writer, page.data);
            }

            writer.endObject();
        }

    }

    /**
     * Returns null for a JSON null, or for a non-object token after skipping it. A counter that is
     * missing or null keeps whatever value a new ResourcePage starts with.
     */
    public ResourcePage readPage(JsonReader reader) throws IOException {
        ResourcePage page = null;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else if(reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
        } else {
            reader.beginObject();
            page = new ResourcePage();

            while(reader.hasNext()) {
                String name = reader.nextName();
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    switch(name) {
                        case "total":
                            // Null tokens are skipped above, so they never reach this unboxing.
                            page.total = KnownAdapters.INTEGER.read(reader).intValue();
                            break;
                        case "page":
                            page.page = KnownAdapters.INTEGER.read(reader).intValue();
                            break;
                        case "per_page":
                            page.perPage = KnownAdapters.INTEGER.read(reader).intValue();
                            break;
                        case "paging":
                            page.paging = this.providerLocator.getPagingProvider(this.gson).read(reader);
                            break;
                        case "data":
                            // The list adapter reads the whole data value, presumably a JSON
                            // array, in one call.
                            page.data = this.providerLocator.getResourceListProvider(this.gson).read(reader);
                            break;
                        default:
                            reader.skipValue();
                    }
                }
            }

            reader.endObject();
        }

        return page;
    }
}
