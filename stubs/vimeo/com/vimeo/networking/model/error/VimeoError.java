/*
 * Stand-in for the video host's client library, which no registry serves: only what the app
 * calls. Why a fetch failed.
 */
package com.vimeo.networking.model.error;

public class VimeoError {
    public final String message;

    public VimeoError(String message) {
        this.message = message;
    }
}
