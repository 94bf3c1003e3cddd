/*
 * Gives Album.SortOrder the shared adapter: a JSON string is decoded by the next adapter, and
 * other non-null tokens are skipped to null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class AlbumSortOrderTypeAdapter extends FieldTypeAdapter<Album.SortOrder> {
    public AlbumSortOrderTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Album.SortOrder.class);
    }
}
