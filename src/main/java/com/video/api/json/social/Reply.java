package com.video.api.json.social;

import java.io.Serializable;

/**
 * Part of the video host's model that the app reads no member of; only its type is used.
 */
public class Reply implements Serializable {
}
