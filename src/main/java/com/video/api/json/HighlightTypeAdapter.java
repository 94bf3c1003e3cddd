/*
 * Highlight is bound to the shared adapter, whose delegate lookup for Highlight waits until the
 * first read or write.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class HighlightTypeAdapter extends FieldTypeAdapter<Highlight> {
    public HighlightTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Highlight.class);
    }
}
