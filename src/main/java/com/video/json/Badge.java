/*
 * Plain serializable holder for a badge's type, text, link, festival and pictures.
 */
package com.video.json;

import java.io.Serializable;

public class Badge implements Serializable {
    public String festival;
    public String link;
    public Pictures pictures;
    public String text;
    public String type;
}
