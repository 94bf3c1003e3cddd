/*
 * Maps Flags to and from a JSON object with two booleans, hd and sd. The constructor keeps neither
 * of its arguments because no nested adapter is used, and the untyped overrides cast and delegate
 * to writeFlags and readFlags.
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

public final class FlagsAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeFlags(writer, (Flags) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readFlags(reader);
    }

    public FlagsAdapter(Gson gson, ProviderLocator providerLocator) {
    }

    /**
     * Both keys are always written for a non-null Flags, because primitive booleans cannot be
     * absent; for example hd=true, sd=false gives {"hd":true,"sd":false}.
     */
    public void writeFlags(JsonWriter writer, Flags flags) throws IOException {
        writer.beginObject();
        // A null value is written as an empty object.
        if(flags == null) {
            writer.endObject();
        } else {
            writer.name("hd");
            writer.value(flags.hd);
            writer.name("sd");
            writer.value(flags.sd);
            writer.endObject();
        }

    }

    /**
     * Non-object input is skipped and yields null. A missing or null hd or sd key leaves that
     * field false, the primitive default, so an absent flag reads the same as an explicit false.
     */
    public Flags readFlags(JsonReader reader) throws IOException {
        Flags flags = null;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else if(reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
        } else {
            reader.beginObject();
            flags = new Flags();

            while(reader.hasNext()) {
                String name = reader.nextName();
                if(reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    switch(name) {
                        case "hd":
                            // The unboxing never sees null because null tokens were skipped above.
                            flags.hd = TypeAdapters.BOOLEAN.read(reader).booleanValue();
                            break;
                        case "sd":
                            flags.sd = TypeAdapters.BOOLEAN.read(reader).booleanValue();
                            break;
                        default:
                            reader.skipValue();
                    }
                }
            }

            reader.endObject();
        }

        return flags;
    }
}
