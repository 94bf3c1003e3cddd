/*
 * Binds FieldTypeAdapter to Reply; the constructor forwards the Gson, the provider locator and
 * Reply.class, and nothing else.
 */
package com.video.api.json.social;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class ReplyTypeAdapter extends FieldTypeAdapter<Reply> {
    public ReplyTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Reply.class);
    }
}
