/*
 * Credit objects are read and written by the shared adapter against Gson's next adapter after the
 * locator.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class CreditTypeAdapter extends FieldTypeAdapter<Credit> {
    public CreditTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Credit.class);
    }
}
