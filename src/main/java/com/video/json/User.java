/*
 * Serializable user profile whose identity rests only on username. equals and hashCode both use it
 * and ignore every other field, and the nested Plan enum lists five plan names.
 */
package com.video.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class User implements Serializable {
    public String username;
    public String locale;
    public String displayName;
    public String bio;
    public String email;
    public Date createdAt;
    public String location;
    public Pictures pictures;
    public ArrayList<Collection> collections;
    public ArrayList<Library> libraries;
    public Metadata profile;
    public StorageReport storage;
    public PlayStats stats;
    public Preferences preferences;

    public User() {
    }

    // Users are equal only when both have a non-null username and the usernames match.
    @Override
    public boolean equals(Object o) {
        boolean equal;
        if(this == o) {
            equal = true;
        } else if(o == null || this.getClass() != o.getClass()) {
            equal = false;
        } else {
            User other = (User)o;
            // Two users with null usernames are unequal unless they are the same object, so two
            // new User() instances compare false.
            equal = this.username != null && other.username != null ? this.username.equals(other.username):false;
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // A null username hashes to 0. This stays consistent with equals, since unequal objects
        // may share a hash.
        return this.username != null?this.username.hashCode():0;
    }

    public enum Plan {
        BASIC,
        BUSINESS,
        PRO,
        PLUS,
        STAFF
    }
}
