/*
 * Connection uses the shared adapter, so a string or number found where a Connection belongs is
 * skipped and read as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class ConnectionTypeAdapter extends FieldTypeAdapter<Connection> {
    public ConnectionTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Connection.class);
    }
}
