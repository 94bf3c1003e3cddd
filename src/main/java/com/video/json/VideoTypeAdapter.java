/*
 * Streams a Video to and from a JSON object for Gson. Strings go through Gson's built-in string
 * adapter, and the three numeric fields go through a shared integer adapter on read. Every nested
 * type (files, embed, dates, pictures, user and so on) goes through the adapter the locator
 * returns for the shared Gson instance. JSON keys are snake_case forms of the field names, such as
 * created_time for createdTime and resource_key for resourceKey. Write emits keys in a fixed
 * order, while read accepts them in any order.
 */
package com.video.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.video.adapters.KnownAdapters;
import com.video.adapters.generated.ProviderModule;

import java.io.IOException;

public final class VideoTypeAdapter extends TypeAdapter<Video> {
    /**
     * Shared Gson instance, passed to the locator on every nested lookup.
     */
    private final Gson gson;
    /**
     * Locator for nested adapters. Each nested write or read asks it again instead of holding on
     * to the adapter.
     */
    private final ProviderModule.ProviderLocator factory;

    public VideoTypeAdapter(Gson gson, ProviderModule.ProviderLocator factory) {
        this.gson = gson;
        this.factory = factory;
    }

    @Override
    public void write(JsonWriter out, Video value) throws IOException {
        out.beginObject();
        // A null video is written as an empty object {} rather than JSON null, and reading that
        // back gives a Video with no field assigned.
        if (value == null) {
            out.endObject();
            return;
        }
        if (value.uri != null) {
            out.name("uri");
            TypeAdapters.STRING.write(out, value.uri);
        }
        if (value.name != null) {
            out.name("name");
            TypeAdapters.STRING.write(out, value.name);
        }
        if (value.description != null) {
            out.name("description");
            TypeAdapters.STRING.write(out, value.description);
        }
        if (value.link != null) {
            out.name("link");
            TypeAdapters.STRING.write(out, value.link);
        }
        // duration, width and height are written with no null check, so a value of 0 is emitted as
        // 0 rather than left out. Each is cast to long for JsonWriter.value.
        out.name("duration");
        out.value((long) value.duration);
        if (value.files != null) {
            out.name("files");
            // files and download share the video-file list adapter, so both lists use one JSON
            // shape.
            this.factory.getVideoFileListProvider(this.gson).write(out, value.files);
        }
        out.name("width");
        out.value((long) value.width);
        out.name("height");
        out.value((long) value.height);
        if (value.embed != null) {
            out.name("embed");
            this.factory.getEmbedProvider(this.gson).write(out, value.embed);
        }
        if (value.language != null) {
            out.name("language");
            TypeAdapters.STRING.write(out, value.language);
        }
        if (value.createdTime != null) {
            out.name("created_time");
            // created_time, modified_time and release_time all go through the same date adapter
            // from the locator, so their text format is decided there.
            this.factory.getDateProvider(this.gson).write(out, value.createdTime);
        }
        if (value.modifiedTime != null) {
            out.name("modified_time");
            this.factory.getDateProvider(this.gson).write(out, value.modifiedTime);
        }
        if (value.releaseTime != null) {
            out.name("release_time");
            this.factory.getDateProvider(this.gson).write(out, value.releaseTime);
        }
        if (value.contentRating != null) {
            out.name("content_rating");
            // content_rating goes through the string-list adapter, and read uses the same one, so
            // the list round-trips in one shape.
            this.factory.getStringListProvider(this.gson).write(out, value.contentRating);
        }
        if (value.license != null) {
            out.name("license");
            // license is stored as a plain string on Video and written through the string adapter,
            // not the License enum adapter, so any text passes through unchanged.
            TypeAdapters.STRING.write(out, value.license);
        }
        if (value.privacy != null) {
            out.name("privacy");
            this.factory.getPrivacyProvider(this.gson).write(out, value.privacy);
        }
        if (value.pictures != null) {
            out.name("pictures");
            this.factory.getPicturesProvider(this.gson).write(out, value.pictures);
        }
        if (value.tags != null) {
            out.name("tags");
            this.factory.getTagListProvider(this.gson).write(out, value.tags);
        }
        if (value.stats != null) {
            out.name("stats");
            this.factory.getStatsProvider(this.gson).write(out, value.stats);
        }
        if (value.metadata != null) {
            out.name("metadata");
            // metadata, user, status and categories each come from their own locator method, and
            // their JSON shape is defined by those adapters.
            this.factory.getMetadataProvider(this.gson).write(out, value.metadata);
        }
        if (value.user != null) {
            out.name("user");
            this.factory.getUserProvider(this.gson).write(out, value.user);
        }
        if (value.status != null) {
            out.name("status");
            this.factory.getStatusProvider(this.gson).write(out, value.status);
        }
        if (value.categories != null) {
            out.name("categories");
            this.factory.getCategoryListProvider(this.gson).write(out, value.categories);
        }
        if (value.password != null) {
            out.name("password");
            TypeAdapters.STRING.write(out, value.password);
        }
        if (value.reviewLink != null) {
            out.name("review_link");
            TypeAdapters.STRING.write(out, value.reviewLink);
        }
        if (value.play != null) {
            out.name("play");
            this.factory.getPlayInfoProvider(this.gson).write(out, value.play);
        }
        if (value.download != null) {
            out.name("download");
            this.factory.getVideoFileListProvider(this.gson).write(out, value.download);
        }
        if (value.badge != null) {
            out.name("badge");
            this.factory.getBadgeProvider(this.gson).write(out, value.badge);
        }
        if (value.spatial != null) {
            out.name("spatial");
            this.factory.getSpatialProvider(this.gson).write(out, value.spatial);
        }
        if (value.resourceKey != null) {
            out.name("resource_key");
            TypeAdapters.STRING.write(out, value.resourceKey);
        }
        out.endObject();
    }

    @Override
    public Video read(JsonReader in) throws IOException {
        // A JSON null for the whole video is consumed and returned as null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else if (in.peek() != JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            return null;
        } else {
            // beginObject consumes the opening brace, and the loop then reads name/value pairs
            // until hasNext reports the object's end.
            in.beginObject();
            Video video = new Video();
            while (in.hasNext()) {
                String name = in.nextName();
                // A key whose value is JSON null is skipped, leaving that field as new Video() set
                // it. For duration, width and height, this means a null in the JSON and a missing
                // key read the same.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                } else {
                    // Each key fills one field. If a key appears twice, the later value wins:
                    // {"name":"a","name":"b"} leaves name as "b".
                    switch (name) {
                        case "uri":
                            video.uri = TypeAdapters.STRING.read(in);
                            break;
                        case "name":
                            video.name = TypeAdapters.STRING.read(in);
                            break;
                        case "description":
                            video.description = TypeAdapters.STRING.read(in);
                            break;
                        case "link":
                            video.link = TypeAdapters.STRING.read(in);
                            break;
                        case "duration":
                            // The number goes through the shared integer adapter and is unboxed
                            // with intValue; width and height below follow the same path.
                            video.duration = KnownAdapters.INTEGER.read(in).intValue();
                            break;
                        case "files":
                            video.files = this.factory.getVideoFileListProvider(this.gson).read(in);
                            break;
                        case "width":
                            video.width = KnownAdapters.INTEGER.read(in).intValue();
                            break;
                        case "height":
                            video.height = KnownAdapters.INTEGER.read(in).intValue();
                            break;
                        case "embed":
                            video.embed = this.factory.getEmbedProvider(this.gson).read(in);
                            break;
                        case "language":
                            video.language = TypeAdapters.STRING.read(in);
                            break;
                        case "created_time":
                            video.createdTime = this.factory.getDateProvider(this.gson).read(in);
                            break;
                        case "modified_time":
                            video.modifiedTime = this.factory.getDateProvider(this.gson).read(in);
                            break;
                        case "release_time":
                            video.releaseTime = this.factory.getDateProvider(this.gson).read(in);
                            break;
                        case "content_rating":
                            video.contentRating = this.factory.getStringListProvider(this.gson).read(in);
                            break;
                        case "license":
                            video.license = TypeAdapters.STRING.read(in);
                            break;
                        case "privacy":
                            video.privacy = this.factory.getPrivacyProvider(this.gson).read(in);
                            break;
                        case "pictures":
                            video.pictures = this.factory.getPicturesProvider(this.gson).read(in);
                            break;
                        case "tags":
                            video.tags = this.factory.getTagListProvider(this.gson).read(in);
                            break;
                        case "stats":
                            video.stats = this.factory.getStatsProvider(this.gson).read(in);
                            break;
                        case "metadata":
                            video.metadata = this.factory.getMetadataProvider(this.gson).read(in);
                            break;
                        case "user":
                            video.user = this.factory.getUserProvider(this.gson).read(in);
                            break;
                        case "status":
                            video.status = this.factory.getStatusProvider(this.gson).read(in);
                            break;
                        case "categories":
                            video.categories = this.factory.getCategoryListProvider(this.gson).read(in);
                            break;
                        case "password":
                            video.password = TypeAdapters.STRING.read(in);
                            break;
                        case "review_link":
                            video.reviewLink = TypeAdapters.STRING.read(in);
                            break;
                        case "play":
                            video.play = this.factory.getPlayInfoProvider(this.gson).read(in);
                            break;
                        case "download":
                            // download reads with the same list adapter as files, so both keys
                            // accept the same JSON shape.
                            video.download = this.factory.getVideoFileListProvider(this.gson).read(in);
                            break;
                        case "badge":
                            video.badge = this.factory.getBadgeProvider(this.gson).read(in);
                            break;
                        case "spatial":
                            video.spatial = this.factory.getSpatialProvider(this.gson).read(in);
                            break;
                        case "resource_key":
                            video.resourceKey = TypeAdapters.STRING.read(in);
                            break;
                        // Unknown keys are skipped whole, nested values included, so extra fields
                        // in the input do not break parsing.
                        default:
                            in.skipValue();
                            break;
                    }
                }
            }
            // endObject consumes the closing brace once the loop has read every key, leaving the
            // reader on the token after this video.
            in.endObject();
            return video;
        }
    }
}
