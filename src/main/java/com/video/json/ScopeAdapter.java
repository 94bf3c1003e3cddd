/*
 * Serializes Resource.Scope as a bare JSON string and back through two static maps that cover
 * every Scope constant: NONE, CHANNEL and USER. A null scope writes as JSON null. An unrecognized
 * or differently cased string reads as null, so "user" gives null while "USER" gives
 * Resource.Scope.USER.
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

public final class ScopeAdapter extends TypeAdapter {
    private static final HashMap<String, Resource.Scope> scopeByName = new HashMap<>(3);
    private static final HashMap<Resource.Scope, String> nameByScope;

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        this.writeScope(writer, (Resource.Scope) value);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return this.readScope(reader);
    }

    public ScopeAdapter(Gson gson, ProviderLocator providerLocator) {
    }

    public void writeScope(JsonWriter writer, Resource.Scope scope) throws IOException {
        writer.value(scope == null?null:nameByScope.get(scope));
    }

    public Resource.Scope readScope(JsonReader reader) throws IOException {
        Resource.Scope value;
        if(reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            value = null;
        } else {
            // nextString throws on an object or array token, but it accepts a number as text,
            // which then misses the map and gives null.
            String name = reader.nextString();
            value = scopeByName.get(name);
        }

        return value;
    }

    static {
        // Keep both maps in step; a scope added to the enum but not here would write as JSON null.
        scopeByName.put("CHANNEL", Resource.Scope.CHANNEL);
        scopeByName.put("NONE", Resource.Scope.NONE);
        scopeByName.put("USER", Resource.Scope.USER);
        nameByScope = new HashMap<>(3);
        nameByScope.put(Resource.Scope.CHANNEL, "CHANNEL");
        nameByScope.put(Resource.Scope.NONE, "NONE");
        nameByScope.put(Resource.Scope.USER, "USER");
    }

}
