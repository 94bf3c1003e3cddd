/*
 * Drm is bound to the shared adapter, which writes a null Drm as an empty object.
 */
package com.video.api.json.playback;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class DrmTypeAdapter extends FieldTypeAdapter<Drm> {
    public DrmTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Drm.class);
    }
}
