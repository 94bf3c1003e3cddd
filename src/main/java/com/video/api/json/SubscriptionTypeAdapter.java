/*
 * Subscription objects use the shared adapter and reach Gson's next adapter after the locator only
 * when the token opens an object.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class SubscriptionTypeAdapter extends FieldTypeAdapter<Subscription> {
    public SubscriptionTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Subscription.class);
    }
}
