/*
 * Binds FieldTypeAdapter to Attempt.Approach, an enum with no constants, by forwarding the Gson,
 * the provider locator and its class.
 */
package com.video.api.json.upload;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class AttemptApproachTypeAdapter extends FieldTypeAdapter<Attempt.Approach> {
    public AttemptApproachTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Attempt.Approach.class);
    }
}
