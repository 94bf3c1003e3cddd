/*
 * Live is bound to the shared adapter, which writes a null Live as an empty object.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class LiveTypeAdapter extends FieldTypeAdapter<Live> {
    public LiveTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Live.class);
    }
}
