/*
 * UploadLink goes through the shared adapter, whose delegate is looked up on first use and kept
 * for later calls.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class UploadLinkTypeAdapter extends FieldTypeAdapter<UploadLink> {
    public UploadLinkTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, UploadLink.class);
    }
}
