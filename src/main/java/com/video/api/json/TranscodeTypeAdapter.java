/*
 * Transcode uses the shared adapter, which writes a null Transcode as {} and reads JSON null as
 * null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class TranscodeTypeAdapter extends FieldTypeAdapter<Transcode> {
    public TranscodeTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Transcode.class);
    }
}
