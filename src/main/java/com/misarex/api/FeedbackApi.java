/*
 * Posts feedback through the shared HttpClient instance: submitFeedback passes the caller's
 * parameter map and callback to post with a fixed feedbacks address, and create returns a fresh
 * instance.
 */
package com.misarex.api;

import com.misarex.HttpClient;
import com.misarex.ResponseCallback;
import com.misarex.response.CategoryListResponse;

import java.util.Map;

public class FeedbackApi {
    public static FeedbackApi create() {
        return new FeedbackApi();
    }

    public void submitFeedback(Map<String, Object> param, ResponseCallback<CategoryListResponse> responseCallback) {
        HttpClient.getInstance().post("http://api.videoapp.example:8000/feedbacks/", param, responseCallback);
    }
}
