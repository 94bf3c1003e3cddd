/*
 * Serializable holder pairing a StorageUsage, sent as space, with Flags, sent as quota.
 */
package com.video.json;

import java.io.Serializable;

public class StorageReport implements Serializable {
    public StorageUsage space;
    public Flags quota;
}
