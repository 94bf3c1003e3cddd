/*
 * Channel uses the shared adapter: JSON null reads as null, a mismatched token is skipped, and the
 * rest goes to Gson's next adapter.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Channel;

public final class ChannelTypeAdapter extends FieldTypeAdapter<Channel> {
    public ChannelTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Channel.class);
    }
}
