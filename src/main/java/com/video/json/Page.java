/*
 * A generic holder over item type T; VideoList extends it with T fixed to Video.
 */
package com.video.json;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a list from the host: counts, links, and the items.
 */
public class Page<T> implements Serializable {
    /**
     * All three counts stay 0 until set; data stays null until set, and an empty page is not the
     * same as a null one.
     */
    public int total;
    public int page;
    public int perPage;
    public Paging paging;
    public ArrayList<T> data;
}
