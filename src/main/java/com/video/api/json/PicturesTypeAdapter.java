/*
 * Pictures is bound to the shared adapter; a JSON value that is neither null nor of the expected
 * kind reads as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Pictures;

public final class PicturesTypeAdapter extends FieldTypeAdapter<Pictures> {
    public PicturesTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Pictures.class);
    }
}
