/*
 * Privacy.ViewPrivacy uses the shared adapter; when it is not an enum, a null value is written as
 * an empty JSON object.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Privacy;

public final class ViewPrivacyTypeAdapter extends FieldTypeAdapter<Privacy.ViewPrivacy> {
    public ViewPrivacyTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Privacy.ViewPrivacy.class);
    }
}
