/*
 * Download is bound to the shared adapter; JSON null reads as null, and a null Download writes {}.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class DownloadTypeAdapter extends FieldTypeAdapter<Download> {
    public DownloadTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Download.class);
    }
}
