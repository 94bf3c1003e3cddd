/*
 * Follow uses the shared adapter, which skips a JSON array or string given for a Follow and
 * returns null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class FollowTypeAdapter extends FieldTypeAdapter<Follow> {
    public FollowTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Follow.class);
    }
}
