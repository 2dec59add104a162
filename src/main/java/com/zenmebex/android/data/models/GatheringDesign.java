/*
 * Wraps a gathering's design CSS so it can be put ahead of page HTML.
 */
package com.zenmebex.android.data.models;

public class GatheringDesign {

    // The design's CSS, or null when the gathering has none
    private final String styles;

    public GatheringDesign(String styles) {
        this.styles = styles;
    }

    /**
     * Styles p{color:red} with <p>x</p> give <style>p{color:red}</style><p>x</p>.
     */
    public String prependFragmentStyles(String html) {
        return styles == null ? html : "<style>" + styles + "</style>" + html;
    }
}
