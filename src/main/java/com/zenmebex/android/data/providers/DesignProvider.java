/*
 * Serves the designs table of each gathering database at gatherings/<id>/designs and
 * gatherings/<id>/designs/<row>, with all reads and writes done by the base provider.
 * FeatureActivity reads the styles column of the collection's first row.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class DesignProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.conferenceapp.DesignProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // The authority is read once when the class loads, so a later change to AUTHORITY alters
        // getContentUri but not matching.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/designs", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/designs/#", 2);
    }

    public static Uri getContentUri(final long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/designs");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "designs";
    }
}
