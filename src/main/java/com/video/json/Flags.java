/*
 * Two public booleans, hd and sd, which stay false until set.
 */
package com.video.json;

import java.io.Serializable;

/**
 * Which qualities a storage quota covers.
 */
public class Flags implements Serializable {
    public boolean hd;
    public boolean sd;
}
