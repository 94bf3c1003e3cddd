package com.video.json;

/**
 * A page of videos, as an album's videos come from the host.
 */
public class VideoList extends Page<Video> {
}
