/*
 * Serializable model type; the nested Kind enum has no constants.
 */
package com.video.api.json;

import java.io.Serializable;

/**
 * Part of the video host's model that the app reads no member of; only its type is used.
 */
public class Folder implements Serializable {
    public enum Kind {}
}
