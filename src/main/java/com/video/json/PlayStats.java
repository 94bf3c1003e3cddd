/*
 * Serializable holder for one optional integer play count.
 */
package com.video.json;

import java.io.Serializable;

public class PlayStats implements Serializable {
    public Integer plays;
}
