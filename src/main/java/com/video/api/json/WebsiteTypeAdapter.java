/*
 * Website is bound to the shared adapter, so a Website given as a JSON array reads as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class WebsiteTypeAdapter extends FieldTypeAdapter<Website> {
    public WebsiteTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Website.class);
    }
}
