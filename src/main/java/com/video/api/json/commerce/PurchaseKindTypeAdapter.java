/*
 * Purchase.Kind is an enum, so the shared adapter passes only a JSON string on to Gson's next
 * adapter and skips other tokens.
 */
package com.video.api.json.commerce;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class PurchaseKindTypeAdapter extends FieldTypeAdapter<Purchase.Kind> {
    public PurchaseKindTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Purchase.Kind.class);
    }
}
