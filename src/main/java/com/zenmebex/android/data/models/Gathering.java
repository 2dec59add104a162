/*
 * Holds a gathering's id, which picks its database file and content URIs.
 */
package com.zenmebex.android.data.models;

public class Gathering {

    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
