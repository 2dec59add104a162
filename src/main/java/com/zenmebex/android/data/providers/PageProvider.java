/*
 * Serves a gathering's pages table through the shared provider base, which reads this class's
 * matcher and table name. Code 1 matches the collection and code 2 one page by id. PageActivity
 * queries the collection URI filtered by feature_id.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class PageProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferenceapp.PageProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages/#", 2);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    public static Uri getContentUri(final long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/pages");
    }

    public static Uri getContentUri(final long gatheringId, final long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    String getPrimaryTableName() {
        return "pages";
    }
}
