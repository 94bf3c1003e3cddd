/*
 * Binds FieldTypeAdapter to Team.Role, an enum with no constants, forwarding the Gson, the locator
 * and its class object.
 */
package com.video.api.json.social;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class TeamRoleTypeAdapter extends FieldTypeAdapter<Team.Role> {
    public TeamRoleTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Team.Role.class);
    }
}
