/*
 * Converts ContentReference to and from a JSON object using Gson's streaming API. The untyped
 * write and read overrides only cast and delegate to writeContentReference and
 * readContentReference. String fields go through Gson's built-in string adapter. Metadata is
 * handed to whatever adapter the provider locator returns for the stored Gson instance, so both
 * constructor arguments are needed whenever metadata is present.
 */
package com.video.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.video.adapters.generated.ProviderModule.ProviderLocator;

import java.io.IOException;

public final class ContentReferenceAdapter extends TypeAdapter {
    /**
     * Passed to the locator each time a nested metadata adapter is fetched.
     */
    private final Gson gson;
    private final ProviderLocator providerLocator;

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeContentReference(writer, (ContentReference) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readContentReference(reader);
    }

    public ContentReferenceAdapter(Gson gson, ProviderLocator providerLocator) {
        this.gson = gson;
        this.providerLocator = providerLocator;
    }

    /**
     * Writes only non-null fields, in the fixed order uri, name, tag, canonical, metadata. A
     * reference whose fields are all null therefore serializes as {}, which cannot be told apart
     * from a null reference.
     */
    public void writeContentReference(JsonWriter writer, ContentReference contentReference) throws IOException {
        writer.beginObject();
        // A null value is written as an empty object.
        if(contentReference == null) {
            writer.endObject();
        } else {
            if(contentReference.uri != null) {
                writer.name("uri");
                TypeAdapters.STRING.write(writer, contentReference.uri);
            }

            if(contentReference.name != null) {
                writer.name("name");
                TypeAdapters.STRING.write(writer, contentReference.name);
            }

            if(contentReference.tag != null) {
                writer.name("tag");
                TypeAdapters.STRING.write(writer, contentReference.tag);
            }

            if(contentReference.canonical != null) {
                writer.name("canonical");
                TypeAdapters.STRING.write(writer, contentReference.canonical);
            }

            if(contentReference.metadata != null) {
                writer.name("metadata");
                // The metadata adapter is looked up on every call rather than cached in a field.
                this.providerLocator.getMetadataProvider(this.gson).write(writer, contentReference.metadata);
            }

            writer.endObject();
        }

    }

    /**
     * Returns null for a JSON null, and also for any non-object token such as a string or array;
     * that token is consumed by skipValue so the reader stays past it. Inside an object, keys with
     * null values and unknown keys are skipped, leaving those fields null. A repeated key
     * overwrites the earlier value.
     */
    public ContentReference readContentReference(JsonReader reader) throws IOException {
        ContentReference contentReference = null;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else if(reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
        } else {
            reader.beginObject();
            contentReference = new ContentReference();

            while(reader.hasNext()) {
                String name = reader.nextName();
                // Skipping explicit nulls here keeps each field at its default and never hands a
                // null token to the nested readers.
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    switch(name) {
                        case "uri":
                            contentReference.uri = TypeAdapters.STRING.read(reader);
                            break;
                        case "name":
                            contentReference.name = TypeAdapters.STRING.read(reader);
                            break;
                        case "tag":
                            contentReference.tag = TypeAdapters.STRING.read(reader);
                            break;
                        case "canonical":
                            contentReference.canonical = TypeAdapters.STRING.read(reader);
                            break;
                        case "metadata":
                            contentReference.metadata = this.providerLocator.getMetadataProvider(this.gson).read(reader);
                            break;
                        default:
                            reader.skipValue();
                    }
                }
            }

            // Must follow the loop so the reader ends past this object's closing brace for the
            // caller.
            reader.endObject();
        }

        return contentReference;
    }
}
