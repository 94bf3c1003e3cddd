/*
 * Holds the names of intent extras so sending and receiving activities use the same key;
 * CategoryActivity reads its genre under categoryKey and sends the clicked video to the detail
 * screen under videoInfoKey.
 */
package com.tv.uuvideo.util;

public class IntentKeys {
    public static String myPositionKey = "INTENT_KEY_MY_POSITION";
    public static String myUpgradeKey = "INTENT_KEY_MY_UPGRADE";
    public static String videoInfoKey = "INTENT_KEY_VIDEO_INFO";
    public static String episodeIndexKey = "INTENT_KEY_EPISODE_INDEX";
    public static String videoVideoInfoKey = "INTENT_KEY_VIDEO_VIDEO_INFO";
    public static String videoEpisodeKey = "INTENT_KEY_VIDEO_EPISODE";
    public static String categoryKey = "INTENT_KEY_CATEGORY";
    public static String videoVideoNameKey = "INTENT_KEY_VIDEO_VIDEO_NAME";
    public static String videoVideoGenreIdKey = "INTENT_KEY_VIDEO_VIDEO_GENRE_ID";
}
