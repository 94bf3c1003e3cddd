/*
 * Interaction objects go through the shared adapter; a value of another JSON kind is skipped whole
 * and reads as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class InteractionTypeAdapter extends FieldTypeAdapter<Interaction> {
    public InteractionTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Interaction.class);
    }
}
