/*
 * Serves a gathering's media_objects table through the shared provider base and replaces rows on
 * key conflict in both single and bulk inserts. A single insert calls the base replace helper and
 * notifies with the new row's URI only when the id is positive. A bulk insert on the collection
 * URI writes every value in one transaction through an InsertHelper.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.support.annotation.NonNull;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferenceapp.MediaObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    public static Uri getContentUri(final long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(final long gatheringId, final long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        final int uriType = getUriMatcher().match(uri);
        final long id = replace(uriType, uri, values);
        if (id > 0) {
            return notifyInserted(uriType, uri, id);
        }
        return null;
    }

    @Override
    int bulkInsert(int uriType, Uri uri, ContentValues[] valuesArray) {
        if (uriType == 1) {
            final long gatheringId = getGatheringId(uri);
            final SQLiteDatabase database = getDatabase(gatheringId);
            final DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());
            database.beginTransaction();
            // If any replace throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every row. The InsertHelper is closed only after the transaction ends.
            try {
                for (final ContentValues values : valuesArray) {
                    inserter.replace(values);
                }
                database.setTransactionSuccessful();
                // The result is the input length, not a count of rows checked one by one; an empty
                // array commits an empty transaction and returns 0.
                return valuesArray.length;
            } finally {
                database.endTransaction();
                inserter.close();
            }
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
