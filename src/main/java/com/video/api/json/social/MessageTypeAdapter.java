/*
 * Specialises FieldTypeAdapter for Message; all work stays in the base, which gets the Gson,
 * locator and Message.class.
 */
package com.video.api.json.social;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class MessageTypeAdapter extends FieldTypeAdapter<Message> {
    public MessageTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Message.class);
    }
}
