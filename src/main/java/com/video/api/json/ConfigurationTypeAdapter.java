/*
 * Configuration is handled by the shared adapter, which writes a null Configuration as {} and
 * reads JSON null back as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class ConfigurationTypeAdapter extends FieldTypeAdapter<Configuration> {
    public ConfigurationTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Configuration.class);
    }
}
