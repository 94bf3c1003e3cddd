/*
 * Filters a video list in place, keeping only items whose seven landscape and portrait poster URLs
 * are all set and free of the word default.
 */
package com.tv.uuvideo.util;

import android.text.TextUtils;

import com.misarex.response.VideoInfoResponse;

import java.util.ArrayList;

public class VideoFilter {
    public static ArrayList<VideoInfoResponse> removeItemsWithoutPosters(ArrayList<VideoInfoResponse> input){
        // Iterating from the end means removing index i never shifts items that are still to be
        // checked.
        for (int i = input.size()-1; i >= 0; --i) {
            VideoInfoResponse item = input.get(i);
            boolean noLandscape = TextUtils.isEmpty(item.landscape_poster) || item.landscape_poster.contains("default");
            boolean noLandscapeB = TextUtils.isEmpty(item.landscape_poster_b) || item.landscape_poster_b.contains("default");
            boolean noLandscapeS = TextUtils.isEmpty(item.landscape_poster_s) || item.landscape_poster_s.contains("default");
            boolean noLandscapeM = TextUtils.isEmpty(item.landscape_poster_m) || item.landscape_poster_m.contains("default");

            boolean noPortrait = TextUtils.isEmpty(item.portrait_poster) || item.portrait_poster.contains("default");
            boolean noPortraitB = TextUtils.isEmpty(item.portrait_poster_b) || item.portrait_poster_b.contains("default");
            boolean noPortraitM = TextUtils.isEmpty(item.portrait_poster_m) || item.portrait_poster_m.contains("default");

            // One missing or default poster of any size removes the item; the same list object is
            // returned, so callers holding it see the removals.
            if(noLandscape || noLandscapeB || noLandscapeS || noLandscapeM || noPortrait || noPortraitB || noPortraitM){
                input.remove(i);
            }
        }
        return input;
    }
}
