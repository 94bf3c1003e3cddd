/*
 * Category values pass through the shared adapter, which resolves Gson's next adapter for Category
 * lazily on the first read or write.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.Category;

public final class CategoryTypeAdapter extends FieldTypeAdapter<Category> {
    public CategoryTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Category.class);
    }
}
