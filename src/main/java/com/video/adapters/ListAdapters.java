/*
 * Turns a JSON array into an ArrayList and back by running the element adapter once per item, in
 * order; the factory supplies each new list.
 */
package com.video.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * List adapters built on an element adapter: a JSON array reads into the list that the factory
 * makes, JSON null reads as null, and a null list is written as JSON null.
 */
public final class ListAdapters {
    private ListAdapters() {
    }

    /**
     * Makes a fresh empty list for each read, so lists returned by separate reads never share
     * storage.
     */
    public static final class ArrayListFactory<T> {
        public ArrayList<T> create() {
            return new ArrayList<>();
        }
    }

    public static final class ListTypeAdapter<T> extends TypeAdapter<ArrayList<T>> {
        private final TypeAdapter<T> elementAdapter;
        private final ArrayListFactory<T> factory;

        public ListTypeAdapter(TypeAdapter<T> elementAdapter, ArrayListFactory<T> factory) {
            this.elementAdapter = elementAdapter;
            this.factory = factory;
        }

        @Override
        public void write(JsonWriter out, ArrayList<T> list) throws IOException {
            if (list == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (T element : list) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }

        @Override
        public ArrayList<T> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            ArrayList<T> list = factory.create();
            // Anything other than null or an array makes beginArray throw IllegalStateException
            // here, rather than being skipped.
            in.beginArray();
            while (in.hasNext()) {
                // Each item, null included, is whatever the element adapter returns; for instance,
                // [null, {}] read through a FieldTypeAdapter gives a two-item list holding null
                // and then the delegate's result for {}.
                list.add(elementAdapter.read(in));
            }
            in.endArray();
            return list;
        }
    }
}
