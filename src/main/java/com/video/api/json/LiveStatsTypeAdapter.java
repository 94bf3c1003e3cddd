/*
 * LiveStats uses the shared adapter, so only a JSON object reaches the next adapter; null and
 * mismatches read as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class LiveStatsTypeAdapter extends FieldTypeAdapter<LiveStats> {
    public LiveStatsTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, LiveStats.class);
    }
}
