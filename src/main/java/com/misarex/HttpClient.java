/*
 * Turns get and post calls into HttpURLConnection requests run on a shared cached thread pool.
 * send queues the work, fetch does the network I/O after resolve has rewritten the host, Gson
 * parses the body into the type that responseType finds on the callback, and deliver posts one
 * onSuccess or onFailure to the main thread. Any exception, non-2xx status or null parse becomes
 * onFailure with a text message. Requests run concurrently, so callbacks can arrive in a different
 * order than the calls were made.
 */
package com.misarex;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the backend's requests on a background thread and hands the body, parsed with Gson into
 * the callback's type argument, to the callback on the main thread.
 * The system property {@code uuvideo.server} (for example {@code http://127.0.0.1:8000}) replaces
 * the scheme, host and port of every URL; unset, the URLs go out as written.
 */
public class HttpClient {

    public static final String SERVER_PROPERTY = "uuvideo.server";

    private static final HttpClient INSTANCE = new HttpClient();

    /**
     * A cached pool adds threads as needed and reuses idle ones, so requests in flight run side by
     * side instead of waiting in a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public <T> void get(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        String query = encode(params);
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        send("GET", url, null, callback);
    }

    public <T> void getWithoutParams(String url, ResponseCallback<T> callback) {
        send("GET", url, null, callback);
    }

    public <T> void post(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        // The encoded params become the form body. With a null or empty map the form is "", which
        // is still non-null, so fetch sends a POST with an empty body.
        send("POST", url, encode(params), callback);
    }

    public void request(String url) {
        // Fire and forget: the body is fetched and read, but with no callback it is never parsed
        // or reported, and failures are dropped.
        send("GET", url, null, null);
    }

    /** The URL with the configured server in place of its own scheme, host and port. */
    private static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                // Pairs follow the map's own iteration order. URLEncoder turns spaces into '+', so
                // {q="a b"} gives "q=a+b", and a null value becomes the text "null" through
                // String.valueOf.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // The JVM always supports UTF-8, so this is not expected to be reached.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    private <T> void send(final String method, final String url, final String form, final ResponseCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String error = null;
                try {
                    // resolve is applied here on the worker thread, so deliver hands the callback
                    // the url as the caller wrote it, not the rewritten one.
                    String body = fetch(method, resolve(url), form);
                    if (callback != null) {
                        // Gson returns null for an empty body, and that becomes an "empty body"
                        // failure, so this path never passes null to onSuccess.
                        result = gson.fromJson(body, responseType(callback));
                        if (result == null) {
                            error = "empty body";
                        }
                    }
                } catch (Exception e) {
                    // e.toString() gives the class name and message, for example
                    // "java.io.IOException: HTTP 404 for " followed by the resolved url from
                    // fetch, or a Gson syntax exception for a malformed body.
                    error = e.toString();
                }
                if (callback != null) {
                    deliver(callback, url, result, error);
                }
            }
        });
    }

    private <T> void deliver(final ResponseCallback<T> callback, final String url, final T result, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    // A null error is the only success signal; result is whatever Gson produced,
                    // which may be an object with every field unset.
                    callback.onSuccess(url, result);
                } else {
                    callback.onFailure(url, error);
                }
            }
        });
    }

    private static String fetch(String method, String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if (form != null) {
                // setDoOutput makes the connection send a request body, and the content type
                // matches what encode produces.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                // A non-2xx response never has its body read; the message carries the status and
                // the resolved url.
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            // disconnect runs on both success and failure; on success the body is already fully in
            // memory by then.
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until -1 and decodes the whole buffer as UTF-8, whatever charset the server
        // declares.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * The type argument that the callback's class gives ResponseCallback; a type variable there is
     * looked up in the arguments that the subclass gives its superclass.
     */
    private static Type responseType(ResponseCallback<?> callback) {
        Type sub = null;
        // Walks from the callback's runtime class up to Object. sub holds the generic superclass
        // recorded at the step before, so a type variable can be mapped through one level of
        // subclassing.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ResponseCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // Trace: for Sub extends Base<Foo> and Base<X> implements ResponseCallback<X>,
                    // the Sub step finds no interface and sets sub to Base<Foo>. At Base the
                    // argument is X, which is index 0 of Base's type parameters, so Foo is
                    // returned. An anonymous ResponseCallback<UpgradeResponse> returns
                    // UpgradeResponse on the first step.
                    if (arg instanceof TypeVariable && sub instanceof ParameterizedType) {
                        TypeVariable<?>[] vars = c.getTypeParameters();
                        for (int i = 0; i < vars.length; i++) {
                            if (vars[i].equals(arg)) {
                                return ((ParameterizedType) sub).getActualTypeArguments()[i];
                            }
                        }
                    }
                    // A type variable that cannot be mapped this way is returned as it is.
                    return arg;
                }
            }
            sub = c.getGenericSuperclass();
        }
        // Reached when no class in the chain names ResponseCallback among its own interfaces; Gson
        // then parses into generic maps and lists.
        return Object.class;
    }
}
