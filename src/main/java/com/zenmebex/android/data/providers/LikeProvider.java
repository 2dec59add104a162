/*
 * Serves a gathering's likes table through the shared provider base. Inserts on the collection URI
 * use replace, so a row that clashes with an existing key overwrites it instead of failing.
 * Deletes pass the caller's selection through addDirtyAtCondition before the base delete runs.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.support.annotation.NonNull;

public class LikeProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferenceapp.LikeProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    public static Uri getContentUri(final long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(final long gatheringId, final long id) {
        // Example: gathering 3 and id 7 give a URI ending /gatherings/3/likes/7, which matches
        // code 2.
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    long insert(int uriType, Uri uri, ContentValues values) {
        if (uriType == 1) {
            final long gatheringId = getGatheringId(uri);
            return getDatabase(gatheringId).replace(getPrimaryTableName(), null, values);
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        selection = addDirtyAtCondition(selection);
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
