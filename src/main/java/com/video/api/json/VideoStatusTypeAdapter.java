/*
 * Video.Status is read through the shared adapter, which expects a JSON string when Video.Status
 * is an enum and an object otherwise.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Video;

public final class VideoStatusTypeAdapter extends FieldTypeAdapter<Video.Status> {
    public VideoStatusTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Video.Status.class);
    }
}
