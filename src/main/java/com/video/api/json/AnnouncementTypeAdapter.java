/*
 * Announcement gets the shared adapter; a JSON value that is not an object is skipped and yields
 * null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class AnnouncementTypeAdapter extends FieldTypeAdapter<Announcement> {
    public AnnouncementTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Announcement.class);
    }
}
