/*
 * Genre is read and written through the shared adapter; a null Genre is written as {}.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class GenreTypeAdapter extends FieldTypeAdapter<Genre> {
    public GenreTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Genre.class);
    }
}
