/*
 * Converts Resource to and from a JSON object. String fields use Gson's string adapter, while
 * category, user and channel go to adapters that the provider locator returns for the stored Gson.
 * The Java field resourceKey travels under the JSON key resource_key, and every other key matches
 * its field name. The untyped overrides cast and delegate to writeResource and readResource.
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

public final class ResourceAdapter extends TypeAdapter {

    /**
     * Passed to the locator on each nested lookup; together with providerLocator it is needed
     * whenever category, user or channel is present.
     */
    private final Gson gson;
    private final ProviderLocator providerLocator;

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeResource(writer, (Resource) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readResource(reader);
    }

    public ResourceAdapter(Gson gson, ProviderLocator providerLocator) {
        this.gson = gson;
        this.providerLocator = providerLocator;
    }

    /**
     * Emits only non-null fields, in the fixed order category, type, user, channel, description,
     * resource_key. A Resource with every field null writes {}, the same as a null Resource, and
     * both read back as an empty Resource rather than null.
     */
    public void writeResource(JsonWriter writer, Resource resource) throws IOException {
        writer.beginObject();
        // A null value is written as an empty object.
        if(resource == null) {
            writer.endObject();
        } else {
            if(resource.category != null) {
                writer.name("category");
                this.providerLocator.getCategoryProvider(this.gson).write(writer, resource.category);
            }

            if(resource.type != null) {
                writer.name("type");
                TypeAdapters.STRING.write(writer, resource.type);
            }

            if(resource.user != null) {
                writer.name("user");
                this.providerLocator.getUserProvider(this.gson).write(writer, resource.user);
            }

            if(resource.channel != null) {
                writer.name("channel");
                this.providerLocator.getChannelProvider(this.gson).write(writer, resource.channel);
            }

            if(resource.description != null) {
                writer.name("description");
                TypeAdapters.STRING.write(writer, resource.description);
            }

            if(resource.resourceKey != null) {
                // This snake_case key must match the case label in readResource, or the value is
                // lost on a round trip.
                writer.name("resource_key");
                TypeAdapters.STRING.write(writer, resource.resourceKey);
            }

            writer.endObject();
        }

    }

    /**
     * Returns null for a JSON null, or for any non-object token, which is skipped. Otherwise it
     * builds a Resource key by key, and a repeated key keeps the last value.
     */
    public Resource readResource(JsonReader reader) throws IOException {
        Resource resource = null;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else if(reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
        } else {
            reader.beginObject();
            resource = new Resource();

            while(reader.hasNext()) {
                String name = reader.nextName();
                // Null values are skipped rather than passed to the nested adapters, so those
                // fields stay null.
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    switch(name) {
                        case "category":
                            // Each nested read consumes the whole nested value, so the loop
                            // resumes at the next name.
                            resource.category = this.providerLocator.getCategoryProvider(this.gson).read(reader);
                            break;
                        case "type":
                            resource.type = TypeAdapters.STRING.read(reader);
                            break;
                        case "user":
                            resource.user = this.providerLocator.getUserProvider(this.gson).read(reader);
                            break;
                        case "channel":
                            resource.channel = this.providerLocator.getChannelProvider(this.gson).read(reader);
                            break;
                        case "description":
                            resource.description = TypeAdapters.STRING.read(reader);
                            break;
                        case "resource_key":
                            resource.resourceKey = TypeAdapters.STRING.read(reader);
                            break;
                        default:
                            // Unknown keys are skipped whole, including any nested objects or
                            // arrays.
                            reader.skipValue();
                    }
                }
            }

            reader.endObject();
        }

        return resource;
    }
}
