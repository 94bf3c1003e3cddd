/*
 * A plain holder that pairs a title with its list of video info responses.
 */
package com.tv.uuvideo.database;

import com.misarex.response.VideoInfoResponse;

import java.util.ArrayList;

public class VideoCategory {
    public String title;
    public ArrayList<VideoInfoResponse> videos;
}
