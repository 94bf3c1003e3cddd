/*
 * Binds FieldTypeAdapter to Chunk by passing the Gson, the provider locator and Chunk.class to the
 * base constructor.
 */
package com.video.api.json.upload;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class ChunkTypeAdapter extends FieldTypeAdapter<Chunk> {
    public ChunkTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Chunk.class);
    }
}
