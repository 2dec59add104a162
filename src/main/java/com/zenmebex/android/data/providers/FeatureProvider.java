/*
 * Serves the features table of each gathering database at gatherings/<id>/features and at row URIs
 * below it. FeatureActivity reads a feature's label through the row form.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public final class FeatureProvider extends AbstractProvider {
    public static String AUTHORITY = "com.example.conferenceapp.FeatureProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }

    public static Uri getContentUri(final long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    public static Uri getContentUri(final long gatheringId, final long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }
}
