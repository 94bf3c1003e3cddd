/*
 * Maps Video.License constants to and from JSON strings for Gson. It reads through a
 * name-to-constant map and writes through a constant-to-name map, both filled once in the static
 * initializer with the same seven pairs. The JSON form is the constant's name spelled exactly, so
 * a written value reads back unchanged.
 */
package com.video.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.video.adapters.generated.ProviderModule;

import java.io.IOException;
import java.util.HashMap;

public final class LicenseTypeAdapter extends TypeAdapter<Video.License> {
    /**
     * Keys must match exactly: "ATTRIBUTION_SHARE_ALIKE" finds ATTRIBUTION_SHARE_ALIKE, but
     * "attribution_share_alike" finds nothing.
     */
    private static final HashMap<String, Video.License> licenseByName = new HashMap<>(7);
    private static final HashMap<Video.License, String> nameByLicense;

    static {
        licenseByName.put("ATTRIBUTION", Video.License.ATTRIBUTION);
        licenseByName.put("ATTRIBUTION_NON_COMMERCIAL", Video.License.ATTRIBUTION_NON_COMMERCIAL);
        licenseByName.put("ATTRIBUTION_NON_COMMERCIAL_SHARE_ALIKE", Video.License.ATTRIBUTION_NON_COMMERCIAL_SHARE_ALIKE);
        licenseByName.put("ATTRIBUTION_NO_DERIVATIVES", Video.License.ATTRIBUTION_NO_DERIVATIVES);
        licenseByName.put("ATTRIBUTION_SHARE_ALIKE", Video.License.ATTRIBUTION_SHARE_ALIKE);
        licenseByName.put("ATTRIBUTION_NON_COMMERCIAL_NO_DERIVATIVES", Video.License.ATTRIBUTION_NON_COMMERCIAL_NO_DERIVATIVES);
        licenseByName.put("PUBLIC_DOMAIN_DEDICATION", Video.License.PUBLIC_DOMAIN_DEDICATION);
        nameByLicense = new HashMap<>(7);
        nameByLicense.put(Video.License.ATTRIBUTION_NO_DERIVATIVES, "ATTRIBUTION_NO_DERIVATIVES");
        nameByLicense.put(Video.License.PUBLIC_DOMAIN_DEDICATION, "PUBLIC_DOMAIN_DEDICATION");
        nameByLicense.put(Video.License.ATTRIBUTION_NON_COMMERCIAL, "ATTRIBUTION_NON_COMMERCIAL");
        nameByLicense.put(Video.License.ATTRIBUTION_NON_COMMERCIAL_NO_DERIVATIVES, "ATTRIBUTION_NON_COMMERCIAL_NO_DERIVATIVES");
        nameByLicense.put(Video.License.ATTRIBUTION, "ATTRIBUTION");
        nameByLicense.put(Video.License.ATTRIBUTION_SHARE_ALIKE, "ATTRIBUTION_SHARE_ALIKE");
        nameByLicense.put(Video.License.ATTRIBUTION_NON_COMMERCIAL_SHARE_ALIKE, "ATTRIBUTION_NON_COMMERCIAL_SHARE_ALIKE");
    }

    // Takes the same arguments as the object adapters but needs neither of them.
    public LicenseTypeAdapter(Gson gson, ProviderModule.ProviderLocator factory) {
    }

    @Override
    public void write(JsonWriter out, Video.License license) throws IOException {
        // Null input is emitted as JSON null rather than dropped, so the property name the caller
        // already wrote stays paired with a value.
        out.value(license == null ? null : nameByLicense.get(license));
    }

    @Override
    public Video.License read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            // A string not among the seven keys returns null without error, so an unrecognized
            // license reads the same as an absent one.
            return licenseByName.get(in.nextString());
        }
        // The JSON null must be consumed with nextNull so the reader moves past it before
        // returning.
        in.nextNull();
        return null;
    }
}
