/*
 * Album objects are read and written through the shared adapter, with a null Album written as an
 * empty object.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class AlbumTypeAdapter extends FieldTypeAdapter<Album> {
    public AlbumTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Album.class);
    }
}
