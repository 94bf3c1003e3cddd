/*
 * Season objects use the shared adapter; a Season field holding a JSON string is skipped and reads
 * as null.
 */
package com.video.api.json.commerce;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class SeasonTypeAdapter extends FieldTypeAdapter<Season> {
    public SeasonTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Season.class);
    }
}
