/*
 * Stand-in for the video host's client library, which no registry serves: only what the app
 * calls. A fetch sends a GET for the uri with the access token, parses the answer with the
 * project's ProviderModule.ProviderLocator into the callback's class, and calls back on the main
 * thread.
 */
package com.vimeo.networking;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.video.adapters.generated.ProviderModule;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.error.VimeoError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VimeoClient {
    private static VimeoClient instance;

    private final Configuration configuration;
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new ProviderModule.ProviderLocator())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            .create();
    /**
     * Fetches run one at a time in call order, unlike the real client, whose requests can overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VimeoClient(Configuration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void initialize(Configuration configuration) {
        instance = new VimeoClient(configuration);
    }

    public static synchronized VimeoClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException("VimeoClient.initialize was not called");
        }
        return instance;
    }

    public <T> void fetch(final String uri, final ModelCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String error = null;
                try {
                    result = gson.fromJson(get(configuration.host() + uri), callback.modelClass);
                } catch (Exception e) {
                    // Any failure, an HTTP status included, becomes only the exception's text; the
                    // real library builds its error from the host's JSON error body.
                    error = e.toString();
                }
                final T answer = result;
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.success(answer);
                        } else {
                            callback.failure(new VimeoError(failure));
                        }
                    }
                });
            }
        });
    }

    private String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Authorization", "Bearer " + configuration.accessToken);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
