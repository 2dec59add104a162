/*
 * Serves a gathering's social_objects table through the shared provider base. It adds projection
 * expressions that report whether each object has a current like. A single insert replaces on key
 * conflict and notifies only for a positive row id. A bulk insert on the collection URI replaces
 * every value inside one transaction and returns the input length.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferenceapp.SocialObjectProvider";

    public interface Columns extends BaseColumns {
        /**
         * The subquery finds a like whose entity_id and kind match this row and whose removed_at
         * is null. It yields that entity id, or null when there is none, so liked is non-null only
         * for liked rows.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * This projection reports every row as not liked and never reads the likes table.
         */
        String NOT_LIKED = "0 AS liked";
    }

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    public static Uri getContentUri(final long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
    }

    public static Uri getContentUri(final long gatheringId, final long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // A non-positive id from replace gives null and no notification.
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
            // A throw inside the loop skips setTransactionSuccessful, so endTransaction rolls back
            // all rows before the helper closes.
            database.beginTransaction();
            try {
                for (final ContentValues values : valuesArray) {
                    inserter.replace(values);
                }
                database.setTransactionSuccessful();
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
        return "social_objects";
    }
}
