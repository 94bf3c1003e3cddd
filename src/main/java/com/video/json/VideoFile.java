/*
 * Three public fields with two getters; the ordering looks at quality alone and ignores type and
 * link.
 */
package com.video.json;

import java.io.Serializable;

/**
 * One stream or download of a video. Files sort with the HLS stream first, so that the player
 * tries it before the progressive downloads; the others keep their order.
 */
public class VideoFile implements Serializable, Comparable<VideoFile> {
    public VideoQuality quality;
    public VideoFormat type;
    public String link;

    public VideoQuality getQuality() {
        return quality;
    }

    public String getLink() {
        return link;
    }

    /**
     * With this file HLS and the other SD, Boolean.compare(false, true) gives -1, so this one
     * comes first; two non-HLS files compare 0.
     */
    @Override
    public int compareTo(VideoFile other) {
        return Boolean.compare(other.quality == VideoQuality.HLS, quality == VideoQuality.HLS);
    }

    public enum VideoFormat {
        WEBM, VP6, NONE, MP4
    }

    public enum VideoQuality {
        SD, MOBILE, NONE, HD, HLS
    }
}
