/*
 * Requests home data through the shared HttpClient instance's get, using a fixed address that
 * already carries its query string, a null parameter map and the caller's callback.
 */
package com.misarex.api;

import com.misarex.HttpClient;
import com.misarex.ResponseCallback;
import com.misarex.response.HomeResponse;

import java.util.Map;

public class HomeApi {
    public static HomeApi create() {
        return new HomeApi();
    }

    public void fetchHome(Map<String, Object> param, ResponseCallback<HomeResponse> responseCallback) {
        HttpClient.getInstance().get("http://api.videoapp.example:8000/index/?format=json", null, responseCallback);
    }
}
