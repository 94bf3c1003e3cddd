/*
 * Specialises FieldTypeAdapter for Session; the constructor hands the base the Gson, the provider
 * locator and Session.class and nothing more.
 */
package com.video.api.json.upload;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class SessionTypeAdapter extends FieldTypeAdapter<Session> {
    public SessionTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Session.class);
    }
}
