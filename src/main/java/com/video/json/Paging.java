/*
 * Four link strings, each of which stays null until it is set.
 */
package com.video.json;

import java.io.Serializable;

/**
 * Links to the other pages of a page.
 */
public class Paging implements Serializable {
    public String next;
    public String previous;
    public String first;
    public String last;
}
