/*
 * Holds a feature's label as read from the features table; the label is null when no row was
 * found.
 */
package com.zenmebex.android.data.models;

public class Feature {

    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
