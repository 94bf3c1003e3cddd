/*
 * PlayInfo values go through the shared adapter: JSON null reads as null, a token of the wrong
 * kind is skipped, and objects reach the delegate.
 */
package com.video.api.json.playback;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.model.play.PlayInfo;

public final class PlayInfoTypeAdapter extends FieldTypeAdapter<PlayInfo> {
    public PlayInfoTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, PlayInfo.class);
    }
}
