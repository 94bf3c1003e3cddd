/*
 * Serializable holder of used, free and maximum storage as primitive longs.
 */
package com.video.json;

import java.io.Serializable;

public class StorageUsage implements Serializable {
    public long usedSpace;
    public long freeSpace;
    public long maxSpace;
}
