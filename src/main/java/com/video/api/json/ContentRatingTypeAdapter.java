/*
 * Video.ContentRating goes through the shared adapter, which expects a JSON string if that type is
 * an enum and an object otherwise.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Video;

public final class ContentRatingTypeAdapter extends FieldTypeAdapter<Video.ContentRating> {
    public ContentRatingTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Video.ContentRating.class);
    }
}
