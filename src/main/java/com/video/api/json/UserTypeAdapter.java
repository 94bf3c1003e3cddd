/*
 * User values pass through the shared adapter: null stays null, wrong-kind tokens are skipped, and
 * objects go to the delegate.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;
import com.video.json.User;

public final class UserTypeAdapter extends FieldTypeAdapter<User> {
    public UserTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, User.class);
    }
}
