/*
 * Feed is bound to the shared adapter; writing a null Feed emits an empty JSON object.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class FeedTypeAdapter extends FieldTypeAdapter<Feed> {
    public FeedTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Feed.class);
    }
}
