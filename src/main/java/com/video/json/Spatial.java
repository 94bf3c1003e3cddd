/*
 * Declares only two enums, the projection types and the stereo modes, and both of them include an
 * UNKNOWN constant.
 */
package com.video.json;

import java.io.Serializable;

/**
 * Part of the video host's model that the app reads no member of; only its type is used.
 */
public class Spatial implements Serializable {
    public enum ProjectionType {
        CYLINDRICAL, DOME, CUBICAL, PYRAMID, UNKNOWN, EQUIRECTANGULAR
    }

    public enum StereoMode {
        TOP_BOTTOM, MONO, LEFT_RIGHT, UNKNOWN
    }
}
