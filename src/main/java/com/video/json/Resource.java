/*
 * Serializable holder of a resource's strings and its nested category, user and channel objects,
 * plus the Scope enum.
 */
package com.video.json;

import java.io.Serializable;

public class Resource implements Serializable {
    public String type;
    public Category category;
    public User user;
    public Channel channel;
    public String description;
    public String resourceKey;

    public enum Scope {
        NONE, CHANNEL, USER;
    }
}
