/*
 * Subscription.Interval is an enum, so the shared adapter reads it only from a JSON string and
 * hands the writing of null to the next adapter.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class SubscriptionIntervalTypeAdapter extends FieldTypeAdapter<Subscription.Interval> {
    public SubscriptionIntervalTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Subscription.Interval.class);
    }
}
