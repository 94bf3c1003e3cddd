/*
 * Declares only the PlayInfo type and its nested State enum, which has no constants.
 */
package com.video.json.model.play;

import java.io.Serializable;

/**
 * Part of the video host's model that the app reads no member of; only its type is used.
 */
public class PlayInfo implements Serializable {
    public enum State {}
}
