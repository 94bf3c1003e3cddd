/*
 * Binds FieldTypeAdapter to Session.Method, an enum with no constants, by passing the Gson, the
 * provider locator and its class object.
 */
package com.video.api.json.upload;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class SessionMethodTypeAdapter extends FieldTypeAdapter<Session.Method> {
    public SessionMethodTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Session.Method.class);
    }
}
