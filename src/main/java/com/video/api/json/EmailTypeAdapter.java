/*
 * Email gets the shared adapter, whose delegate for Email is fetched once and kept for later
 * calls.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class EmailTypeAdapter extends FieldTypeAdapter<Email> {
    public EmailTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Email.class);
    }
}
