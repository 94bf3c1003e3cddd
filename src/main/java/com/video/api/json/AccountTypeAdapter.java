/*
 * Ties the shared field adapter to Account, so Account JSON goes through Gson's next adapter after
 * the locator.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class AccountTypeAdapter extends FieldTypeAdapter<Account> {
    public AccountTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Account.class);
    }
}
