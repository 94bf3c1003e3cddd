/*
 * Sends album requests to one fixed albums address through the shared HttpClient instance:
 * fetchAlbums passes the caller's parameter map and callback to get, and fetchAllAlbums calls
 * request with the address alone.
 */
package com.misarex.api;

import com.misarex.HttpClient;
import com.misarex.ResponseCallback;
import com.misarex.response.CategoryListResponse;

import java.util.Map;

public class AlbumListApi {
    public static AlbumListApi create() {
        return new AlbumListApi();
    }

    public void fetchAlbums(Map<String, Object> param, ResponseCallback<CategoryListResponse> responseCallback) {
        HttpClient.getInstance().get("http://api.videoapp.example:8000/albums/", param, responseCallback);
    }

    public void fetchAllAlbums() {
        HttpClient.getInstance().request("http://api.videoapp.example:8000/albums/");
    }
}
