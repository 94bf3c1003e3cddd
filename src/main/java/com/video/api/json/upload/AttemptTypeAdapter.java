/*
 * Specialises FieldTypeAdapter for Attempt; the base receives the Gson, the provider locator and
 * Attempt.class and does all the work.
 */
package com.video.api.json.upload;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class AttemptTypeAdapter extends FieldTypeAdapter<Attempt> {
    public AttemptTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Attempt.class);
    }
}
