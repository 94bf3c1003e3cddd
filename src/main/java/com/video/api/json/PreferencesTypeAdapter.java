/*
 * Preferences goes through the shared adapter: a null value is written as {} unless the type is an
 * enum, and JSON null reads back as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Preferences;

public final class PreferencesTypeAdapter extends FieldTypeAdapter<Preferences> {
    public PreferencesTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Preferences.class);
    }
}
