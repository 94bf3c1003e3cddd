/*
 * Checks for upgrades by passing a fixed upgrade address, whose query string is built in, and the
 * caller's callback to the shared HttpClient instance's getWithoutParams.
 */
package com.misarex.api;

import com.misarex.HttpClient;
import com.misarex.ResponseCallback;
import com.misarex.response.UpgradeResponse;

import java.util.Map;

public class UpgradeApi {
    public static UpgradeApi create() {
        return new UpgradeApi();
    }

    public void checkUpgrade(Map<String, Object> param, ResponseCallback<UpgradeResponse> responseCallback) {
        HttpClient.getInstance().getWithoutParams("http://api.videoapp.example:8000/upgrade/?format=json", responseCallback);
    }
}
