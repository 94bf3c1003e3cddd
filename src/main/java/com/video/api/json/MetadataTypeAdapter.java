/*
 * Metadata values run through the shared adapter: JSON null gives null, a wrong-kind token is
 * skipped, and the rest goes to the delegate.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Metadata;

public final class MetadataTypeAdapter extends FieldTypeAdapter<Metadata> {
    public MetadataTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Metadata.class);
    }
}
