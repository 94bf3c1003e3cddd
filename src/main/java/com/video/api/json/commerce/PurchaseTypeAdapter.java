/*
 * Purchase is bound to the shared adapter, which reads JSON null as null and skips any non-object
 * value.
 */
package com.video.api.json.commerce;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class PurchaseTypeAdapter extends FieldTypeAdapter<Purchase> {
    public PurchaseTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Purchase.class);
    }
}
