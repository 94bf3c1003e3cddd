/*
 * Binds Comment to the shared adapter, so a JSON array where a Comment is expected reads as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class CommentTypeAdapter extends FieldTypeAdapter<Comment> {
    public CommentTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Comment.class);
    }
}
