/*
 * Exposes Gson's built-in Integer and Long adapters under their exact boxed types.
 */
package com.video.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

/**
 * Number adapters shared by the generated adapters.
 */
public final class KnownAdapters {
    private KnownAdapters() {
    }

    /**
     * The cast goes through TypeAdapter<?> because a TypeAdapter<Number> cannot be cast straight
     * to TypeAdapter<Integer>.
     */
    @SuppressWarnings("unchecked")
    public static final TypeAdapter<Integer> INTEGER = (TypeAdapter<Integer>) (TypeAdapter<?>) TypeAdapters.INTEGER;

    @SuppressWarnings("unchecked")
    public static final TypeAdapter<Long> LONG = (TypeAdapter<Long>) (TypeAdapter<?>) TypeAdapters.LONG;
}
