/*
 * UploadQuota is bound to the shared adapter; a JSON number or boolean found for it is skipped and
 * reads as null.
 */
package com.video.api.json;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class UploadQuotaTypeAdapter extends FieldTypeAdapter<UploadQuota> {
    public UploadQuotaTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, UploadQuota.class);
    }
}
