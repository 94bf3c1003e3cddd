/*
 * Stand-in for the app's backend and the video host, which can't be had here: one small server on
 * a loopback port, answering from stubs/data.json (see the class comment and the README).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misarex.HttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vimeo.networking.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the app's backend and for the video host, which can't be had here. One server on a
 * loopback port answers both, computing every answer from stubs/data.json:
 * backend {@code /index/}, {@code /albums/}, {@code /feedbacks/}, {@code /upgrade/}, the upgrade
 * package under {@code /files/} and one plain poster image under {@code /posters/}; video host
 * {@code /me/videos/{id}} and {@code /me/albums/{id}/videos}, whose episodes are derived from each
 * album's {@code eps}, with stream links under {@code /streams/} (no video is decoded or served).
 * {@link #start()} points the app at it through the {@code uuvideo.server} and
 * {@code uuvideo.videohost} system properties.
 */
public class StandInServer {

    private final File dir;
    private final JsonObject data;
    private final HttpServer server;
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile int versionNumber;

    public StandInServer(File dir) throws IOException {
        this.dir = dir;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        this.versionNumber = data.getAsJsonObject("upgrade").get("version_number").getAsInt();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on stubs/ (or the folder in the stubs.dir property) and points the app at it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(new File(System.getProperty("stubs.dir", "stubs")));
        s.server.start();
        System.setProperty(HttpClient.SERVER_PROPERTY, s.baseUrl());
        System.setProperty(Configuration.HOST_PROPERTY, s.baseUrl());
        return s;
    }

    public void stop() {
        server.stop(0);
        if (baseUrl().equals(System.getProperty(HttpClient.SERVER_PROPERTY))) {
            System.clearProperty(HttpClient.SERVER_PROPERTY);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The feedback posted so far, oldest first. */
    public List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Paths and queries of the requests answered so far, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The version that /upgrade/ offers from now on. */
    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public byte[] packageBytes() throws IOException {
        return Files.readAllBytes(packageFile().toPath());
    }

    private File packageFile() {
        String file = data.getAsJsonObject("upgrade").get("file").getAsString();
        return new File(dir, file.substring(file.lastIndexOf('/') + 1));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(path + (query == null ? "" : "?" + query));
            Map<String, String> params = parse(query);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.equals("/index/")) {
                json(ex, 200, index(base));
            } else if (path.equals("/albums/")) {
                json(ex, 200, albums(base, params));
            } else if (path.equals("/feedbacks/") && "POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                feedbacks.add(form);
                JsonObject answer = new Gson().toJsonTree(form).getAsJsonObject();
                answer.addProperty("count", feedbacks.size());
                json(ex, 201, answer);
            } else if (path.equals("/upgrade/")) {
                JsonObject record = data.getAsJsonObject("upgrade").deepCopy();
                record.addProperty("version_number", versionNumber);
                record.addProperty("file", base + record.get("file").getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("msg", "ok");
                answer.addProperty("success", "true");
                answer.add("data", record);
                json(ex, 200, answer);
            } else if (path.equals(data.getAsJsonObject("upgrade").get("file").getAsString())) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(packageFile().toPath()));
            } else if (path.startsWith("/posters/")) {
                send(ex, 200, "image/png", Files.readAllBytes(new File(dir, "poster.png").toPath()));
            } else if (path.startsWith("/me/")) {
                videoHost(ex, base, path, params);
            } else {
                error(ex, 404, "not found: " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 400, e.toString());
        }
    }

    private JsonObject index(String base) {
        JsonArray genres = new JsonArray();
        JsonArray pages = new JsonArray();
        JsonObject featured = data.getAsJsonObject("featured");
        genres.add(genre(featured, new JsonArray()));
        pages.add(page(featured, filter(null, null, true), base));
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement s : category.getAsJsonArray("subs")) {
                JsonObject sub = genre(s.getAsJsonObject(), null);
                sub.addProperty("genre", category.get("id").getAsInt());
                subs.add(sub);
            }
            genres.add(genre(category, subs));
            List<JsonObject> albums = filter(category.get("id").getAsString(), null, false);
            pages.add(page(category, albums.subList(0, Math.min(8, albums.size())), base));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "ok");
        answer.addProperty("success", "true");
        answer.add("genre", genres);
        answer.add("data", pages);
        return answer;
    }

    private static JsonObject genre(JsonObject source, JsonArray subs) {
        JsonObject g = new JsonObject();
        g.add("id", source.get("id"));
        g.add("name", source.get("name"));
        g.add("en_name", source.get("en_name"));
        if (subs != null) {
            g.add("genre_subs", subs);
        }
        return g;
    }

    private JsonObject page(JsonObject source, List<JsonObject> albums, String base) {
        JsonObject p = genre(source, null);
        JsonArray episodes = new JsonArray();
        for (JsonObject album : albums) {
            episodes.add(videoInfo(album, base));
        }
        p.add("carousel_episodes", episodes);
        return p;
    }

    private JsonObject albums(String base, Map<String, String> params) {
        List<JsonObject> albums = filter(params.get("genre"), params.get("genre_sub"), false);
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = Integer.parseInt(params.getOrDefault("page_size", "24"));
        if (page < 1 || size < 1 || (page - 1) * size > albums.size()) {
            throw new IllegalArgumentException("invalid page");
        }
        JsonArray results = new JsonArray();
        for (JsonObject album : albums.subList((page - 1) * size, Math.min(albums.size(), page * size))) {
            results.add(videoInfo(album, base));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", albums.size());
        answer.addProperty("next", page * size < albums.size() ? pageLink(base, params, page + 1) : null);
        answer.addProperty("previous", page > 1 ? pageLink(base, params, page - 1) : null);
        answer.add("results", results);
        return answer;
    }

    private static String pageLink(String base, Map<String, String> params, int page) {
        StringBuilder sb = new StringBuilder(base).append("/albums/?");
        Map<String, String> p = new LinkedHashMap<>(params);
        p.put("page", String.valueOf(page));
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return sb.substring(0, sb.length() - 1);
    }

    private List<JsonObject> filter(String genre, String genreSub, boolean featuredOnly) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            if ((genre == null || album.get("genre_id").getAsString().equals(genre))
                    && (genreSub == null || album.get("sub_genre").getAsString().equals(genreSub))
                    && (!featuredOnly || (album.has("featured") && album.get("featured").getAsBoolean()))) {
                result.add(album);
            }
        }
        return result;
    }

    /** An album in the fields of the app's VideoInfoResponse. */
    private static JsonObject videoInfo(JsonObject album, String base) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "name", "genre_id", "sub_genre", "eps", "director", "description",
                "release_date", "vimeo_id", "vimeo_token"}) {
            v.add(key, album.get(key));
        }
        v.addProperty("overview", album.get("description").getAsString());
        v.addProperty("free", true);
        v.addProperty("livestream", false);
        v.addProperty("definition", "高清");
        JsonArray cast = album.getAsJsonArray("cast");
        for (int i = 0; i < cast.size(); i++) {
            v.add("cast" + (i + 1), cast.get(i));
        }
        String poster = base + "/posters/" + album.get("id").getAsString() + ".png";
        for (String key : new String[]{"portrait_poster", "portrait_poster_b", "portrait_poster_m", "landscape_poster",
                "landscape_poster_s", "landscape_poster_m", "landscape_poster_b", "apple_poster"}) {
            v.addProperty(key, poster);
        }
        return v;
    }

    // ---- video host ----

    private void videoHost(HttpExchange ex, String base, String path, Map<String, String> params) throws IOException {
        String[] parts = path.split("/");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only albums with exactly one episode answer here, and the derived episode ids (album id
        // plus four digits) are never found. In this stub any other id gives 404, unlike Vimeo's
        // API, which answers for any video the token may see.
        if (parts.length == 4 && parts[2].equals("videos")) {
            // A single video is an album whose vimeo_id names the video itself.
            JsonObject album = albumByVimeoId(parts[3]);
            if (album == null || album.get("eps").getAsInt() != 1) {
                error(ex, 404, "no video " + parts[3]);
            } else if (!authorized(album, auth)) {
                error(ex, 401, "bad token");
            } else {
                json(ex, 200, video(album, 1, base));
            }
        } else if (parts.length == 5 && parts[2].equals("albums") && parts[4].equals("videos")) {
            JsonObject album = albumByVimeoId(parts[3]);
            if (album == null) {
                error(ex, 404, "no album " + parts[3]);
            } else if (!authorized(album, auth)) {
                error(ex, 401, "bad token");
            } else {
                json(ex, 200, videoPage(album, base, path, params));
            }
        } else {
            error(ex, 404, "not found: " + path);
        }
    }

    private static boolean authorized(JsonObject album, String auth) {
        // The stub accepts only one token per album: the header must be exactly "Bearer " followed
        // by that album's vimeo_token from data.json. Vimeo's API instead checks tokens it issued
        // itself.
        return auth != null && auth.equals("Bearer " + album.get("vimeo_token").getAsString());
    }

    private JsonObject albumByVimeoId(String id) {
        for (JsonElement e : data.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("vimeo_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject videoPage(JsonObject album, String base, String path, Map<String, String> params) {
        List<JsonObject> videos = new ArrayList<>();
        for (int n = 1; n <= album.get("eps").getAsInt(); n++) {
            videos.add(video(album, n, base));
        }
        // Only the "alphabetical" sort changes the order here, and names sort in episode order
        // because of their zero padding. Other sort values that Vimeo's API supports, such as date
        // or plays, are ignored by this stub and leave the episode order as it was.
        if ("alphabetical".equals(params.get("sort"))) {
            videos.sort(Comparator.comparing((JsonObject v) -> v.get("name").getAsString()));
        }
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "25"));
        int last = Math.max(1, (videos.size() + perPage - 1) / perPage);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(videos.size(), page * perPage); i++) {
            items.add(videos.get(i));
        }
        String link = path + "?per_page=" + perPage + "&sort=" + params.getOrDefault("sort", "") + "&page=";
        JsonObject paging = new JsonObject();
        paging.addProperty("next", page < last ? link + (page + 1) : null);
        paging.addProperty("previous", page > 1 ? link + (page - 1) : null);
        paging.addProperty("first", link + 1);
        paging.addProperty("last", link + last);
        JsonObject answer = new JsonObject();
        answer.addProperty("total", videos.size());
        answer.addProperty("page", page);
        answer.addProperty("per_page", perPage);
        answer.add("paging", paging);
        answer.add("data", items);
        return answer;
    }

    /**
     * Episode n of an album: named with a zero-padded number so that names sort in episode order,
     * released one day (genre 4: one week) after the previous one.
     */
    private static JsonObject video(JsonObject album, int n, String base) {
        String id = album.get("vimeo_id").getAsString();
        int eps = album.get("eps").getAsInt();
        JsonObject v = new JsonObject();
        v.addProperty("uri", eps == 1 ? "/videos/" + id : "/videos/" + id + String.format("%04d", n));
        v.addProperty("name", eps == 1 ? album.get("name").getAsString()
                : String.format("%s %0" + String.valueOf(eps).length() + "d", album.get("name").getAsString(), n));
        v.addProperty("description", album.get("description").getAsString());
        // Every episode gets the same fixed duration of 1500 seconds in this stub, where Vimeo's
        // API reports each video's own length.
        v.addProperty("duration", 1500);
        v.addProperty("release_time", releaseTime(album, n));
        String stream = base + "/streams/" + id + "/" + n;
        JsonArray files = new JsonArray();
        files.add(file("hls", null, stream + ".m3u8"));
        v.add("files", files);
        JsonArray download = new JsonArray();
        // Every video gets both an hd and an sd download link in this stub, whatever the account
        // or video, and neither link is served. Vimeo's API lists only the files that really
        // exist.
        download.add(file("hd", "video/mp4", stream + "-hd.mp4"));
        download.add(file("sd", "video/mp4", stream + "-sd.mp4"));
        v.add("download", download);
        JsonArray tags = new JsonArray();
        for (JsonElement t : album.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.add("name", t);
            tag.add("tag", t);
            tags.add(tag);
        }
        v.add("tags", tags);
        JsonObject stats = new JsonObject();
        // Play counts here are made up as 100 times the episode number, so episode 3 shows 300
        // plays; Vimeo's API reports real counts.
        stats.addProperty("plays", 100 * n);
        v.add("stats", stats);
        JsonObject user = new JsonObject();
        user.addProperty("name", album.get("director").getAsString());
        v.add("user", user);
        return v;
    }

    private static JsonObject file(String quality, String type, String link) {
        JsonObject f = new JsonObject();
        f.addProperty("quality", quality);
        if (type != null) {
            f.addProperty("type", type);
        }
        f.addProperty("link", link);
        return f;
    }

    private static String releaseTime(JsonObject album, int n) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            day.setTimeZone(TimeZone.getTimeZone("UTC"));
            long start = day.parse(album.get("release_date").getAsString()).getTime();
            long step = (album.get("genre_id").getAsInt() == 4 ? 7L : 1L) * 24 * 3600 * 1000;
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            return iso.format(new Date(start + (n - 1) * step));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---- plumbing ----

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        json(ex, code, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
