/*
 * Facet uses the shared adapter, so a Facet field holding a JSON number reads as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class FacetTypeAdapter extends FieldTypeAdapter<Facet> {
    public FacetTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Facet.class);
    }
}
