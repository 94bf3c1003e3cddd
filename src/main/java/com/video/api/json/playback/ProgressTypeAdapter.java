/*
 * Progress is bound to the shared adapter; the delegate it reads and writes with is Gson's next
 * adapter after the locator.
 */
package com.video.api.json.playback;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class ProgressTypeAdapter extends FieldTypeAdapter<Progress> {
    public ProgressTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Progress.class);
    }
}
