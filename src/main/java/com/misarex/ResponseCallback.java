/*
 * Two-method result contract that HttpClient fulfils with a single call per request, passing back
 * the url as the caller gave it.
 */
package com.misarex;

/**
 * Answer of one HttpClient request, delivered on the main thread. The type argument is the class
 * the body is parsed into.
 */
public interface ResponseCallback<T> {
    void onSuccess(String url, T response);

    void onFailure(String url, String error);
}
