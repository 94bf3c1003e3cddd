/*
 * Stand-in for the video host's client library, which no registry serves: only what the app
 * calls. The answer of one fetch, parsed into the class given here.
 */
package com.vimeo.networking.callbacks;

import com.vimeo.networking.model.error.VimeoError;

public abstract class ModelCallback<T> {
    public final Class<T> modelClass;

    public ModelCallback(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public abstract void success(T model);

    public abstract void failure(VimeoError error);
}
