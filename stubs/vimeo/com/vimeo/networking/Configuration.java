/*
 * Stand-in for the video host's client library, which no registry serves: only what the app
 * calls. The host's address is the system property uuvideo.videohost (the stand-in server sets it).
 */
package com.vimeo.networking;

public class Configuration {
    public static final String HOST_PROPERTY = "uuvideo.videohost";
    static final String DEFAULT_HOST = "https://api.vimeo.com";

    final String accessToken;

    private Configuration(String accessToken) {
        this.accessToken = accessToken;
    }

    String host() {
        // Unlike the library, the host comes from a system property, not the builder.
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    public static class Builder {
        private final String accessToken;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public Configuration build() {
            return new Configuration(accessToken);
        }
    }
}
