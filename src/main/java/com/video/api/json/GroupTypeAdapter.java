/*
 * Group gets the shared adapter; JSON null is consumed and read as null rather than passed on.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class GroupTypeAdapter extends FieldTypeAdapter<Group> {
    public GroupTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Group.class);
    }
}
