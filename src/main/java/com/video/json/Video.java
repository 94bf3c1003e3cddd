/*
 * Holds a video's data as public fields with no methods; each field keeps its Java default, null
 * or zero, until a reader fills it.
 */
package com.video.json;

import com.video.json.model.play.PlayInfo;

import java.util.ArrayList;
import java.util.Date;
import java.io.Serializable;

/**
 * One video of the host: an episode of an album, or a single film. VideoTypeAdapter reads and
 * writes it.
 */
public class Video implements Serializable {
    public String uri;
    public String name;
    public String description;
    public String link;
    public int duration;
    /**
     * These are sorted by VideoFile.compareTo, which puts HLS-quality entries first; download uses
     * the same element type.
     */
    public ArrayList<VideoFile> files;
    public int width;
    public int height;
    public Embed embed;
    public String language;
    public Date createdTime;
    public Date modifiedTime;
    public Date releaseTime;
    /**
     * These are plain strings and are not values of the nested ContentRating enum, which has no
     * constants.
     */
    public ArrayList<String> contentRating;
    public String license;
    public Privacy privacy;
    public Pictures pictures;
    public ArrayList<ContentReference> tags;
    public PlayStats stats;
    public Metadata metadata;
    public User user;
    /**
     * The name Status resolves to the nested Video.Status enum, which has no constants, so this
     * field can only ever hold null.
     */
    public Status status;
    public ArrayList<Category> categories;
    public String password;
    public String reviewLink;
    public PlayInfo play;
    public ArrayList<VideoFile> download;
    public Badge badge;
    public Spatial spatial;
    public String resourceKey;
    /** The label that the episode picker shows on this video's button. */
    public String displayLabel;

    public enum AccessType {
        SUBSCRIPTION, RENTAL, UNKNOWN, NONE, TRAILER, PURCHASE
    }

    public enum License {
        ATTRIBUTION, ATTRIBUTION_NON_COMMERCIAL, ATTRIBUTION_NON_COMMERCIAL_SHARE_ALIKE, ATTRIBUTION_NO_DERIVATIVES,
        ATTRIBUTION_SHARE_ALIKE, ATTRIBUTION_NON_COMMERCIAL_NO_DERIVATIVES, PUBLIC_DOMAIN_DEDICATION
    }

    public enum Status {
    }

    public enum ContentRating {
    }
}
