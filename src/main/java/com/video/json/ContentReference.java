/*
 * Serializable holder of four strings and a metadata object; any field may be null.
 */
package com.video.json;

import java.io.Serializable;

public class ContentReference implements Serializable {
    public String uri;
    public String name;
    public String tag;
    public String canonical;
    public Metadata metadata;
}
