/*
 * Folder.Kind, an enum, takes the shared adapter: only a JSON string is decoded, and any other
 * non-null token is skipped.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class FolderKindTypeAdapter extends FieldTypeAdapter<Folder.Kind> {
    public FolderKindTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Folder.Kind.class);
    }
}
