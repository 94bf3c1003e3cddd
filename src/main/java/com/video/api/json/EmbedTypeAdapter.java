/*
 * Embed values go through the shared adapter: null stays null, a non-object is skipped, and
 * objects reach the next adapter.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Embed;

public final class EmbedTypeAdapter extends FieldTypeAdapter<Embed> {
    public EmbedTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Embed.class);
    }
}
