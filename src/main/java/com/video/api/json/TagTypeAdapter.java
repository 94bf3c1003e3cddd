/*
 * Tag is bound to the shared adapter; a bare JSON string given for a Tag reads as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class TagTypeAdapter extends FieldTypeAdapter<Tag> {
    public TagTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Tag.class);
    }
}
