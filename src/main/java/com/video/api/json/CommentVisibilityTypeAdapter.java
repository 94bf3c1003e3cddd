/*
 * Comment.Visibility, being an enum, is read only from a JSON string; a null value is passed to
 * the next adapter when writing.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class CommentVisibilityTypeAdapter extends FieldTypeAdapter<Comment.Visibility> {
    public CommentVisibilityTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Comment.Visibility.class);
    }
}
