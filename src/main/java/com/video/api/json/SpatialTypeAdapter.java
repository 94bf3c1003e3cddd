/*
 * Spatial is handled by the shared adapter, which skips any token of the wrong kind and returns
 * null instead of failing.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Spatial;

public final class SpatialTypeAdapter extends FieldTypeAdapter<Spatial> {
    public SpatialTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Spatial.class);
    }
}
