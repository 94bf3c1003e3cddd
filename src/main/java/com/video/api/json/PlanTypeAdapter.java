/*
 * User.Plan uses the shared adapter, which expects a JSON string if User.Plan is an enum and a
 * JSON object otherwise.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.User;

public final class PlanTypeAdapter extends FieldTypeAdapter<User.Plan> {
    public PlanTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, User.Plan.class);
    }
}
