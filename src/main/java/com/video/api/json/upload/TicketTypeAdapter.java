/*
 * Ties FieldTypeAdapter to Ticket; the constructor passes the Gson, the provider locator and
 * Ticket.class to the base unchanged.
 */
package com.video.api.json.upload;

import com.google.gson.Gson;
import com.video.adapters.FieldTypeAdapter;
import com.video.adapters.generated.ProviderModule;

public final class TicketTypeAdapter extends FieldTypeAdapter<Ticket> {
    public TicketTypeAdapter(Gson gson, ProviderModule.ProviderLocator locator) {
        super(gson, locator, Ticket.class);
    }
}
