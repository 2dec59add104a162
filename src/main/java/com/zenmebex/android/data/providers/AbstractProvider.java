/*
 * Base ContentProvider that gives each subclass one table of a per-gathering encrypted database; a
 * subclass supplies only a URI matcher and a table name. Every URI carries the gathering id as its
 * second path segment. getDatabase opens that file once, creates every table in it, and caches it
 * in a static map that all providers share. query, update and delete accept both match codes and
 * narrow a row URI to its _id, while insert and replace accept only the collection. Writes that
 * change rows notify the URI through notifyChange. Because that method and the other write hooks
 * are package-private, a subclass can override them.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.support.annotation.NonNull;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One SQLCipher database a gathering holds all its tables. Match code 1 is the collection, 2 a row.
 */
public abstract class AbstractProvider extends ContentProvider {

    /**
     * The same key opens every gathering's file.
     */
    private static final String DATABASE_PASSWORD = "conferenceapp";

    /**
     * Each entry is the body of a CREATE TABLE statement. Every gathering file gets all of these
     * tables, whichever provider opens it first. The UNIQUE (entity_id, kind) on likes makes a
     * replace delete the earlier like for that pair.
     */
    private static final String[] TABLES = {
            "pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
            "features (_id INTEGER PRIMARY KEY, label TEXT)",
            "designs (_id INTEGER PRIMARY KEY, styles TEXT)",
            "likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at INTEGER, dirty_at INTEGER,"
                    + " UNIQUE (entity_id, kind))",
            "social_objects (_id INTEGER PRIMARY KEY, kind TEXT, body TEXT)",
            "media_objects (_id INTEGER PRIMARY KEY, social_object_id INTEGER, url TEXT)",
            "events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, answer TEXT)",
            "meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, answer TEXT)",
            "videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)",
            "events (_id INTEGER PRIMARY KEY, title TEXT)",
            "videos (_id INTEGER PRIMARY KEY, title TEXT)",
    };

    // Open databases by file, shared by all the providers
    private static final Map<File, SQLiteDatabase> DATABASES = new HashMap<>();

    /**
     * Must map the collection URI to 1 and a row URI to 2. Any other result is treated as
     * unsupported.
     */
    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        // Opens nothing here; each database opens on the first call that needs it.
        return true;
    }

    long getGatheringId(Uri uri) {
        // For gatherings/12/pages/3 the segments are gatherings, 12, pages, 3, so index 1 gives
        // 12.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        // Gathering 12 maps to gathering_12.db in the app's database folder.
        final File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
        // The lock makes sure that concurrent calls open and set up a file only once.
        synchronized (DATABASES) {
            SQLiteDatabase database = DATABASES.get(file);
            if (database == null) {
                // Must run before the first open in the process.
                SQLiteDatabase.loadLibs(getContext());
                database = SQLiteDatabase.openOrCreateDatabase(file, DATABASE_PASSWORD, null);
                for (final String table : TABLES) {
                    // IF NOT EXISTS lets this run on every first open of an existing file. A table
                    // added to TABLES then appears in older files, but changed columns of an
                    // existing table do not.
                    database.execSQL("CREATE TABLE IF NOT EXISTS " + table);
                }
                // The database is cached only after all its tables exist.
                DATABASES.put(file, database);
            }
            return database;
        }
    }

    long insert(int uriType, Uri uri, ContentValues values) {
        // A row URI, or a URI that does not match, throws. The result is the new row id, or -1
        // when Android's insert fails.
        if (uriType == 1) {
            return getDatabase(getGatheringId(uri)).insert(getPrimaryTableName(), null, values);
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    long replace(int uriType, Uri uri, ContentValues values) {
        if (uriType == 1) {
            // On a UNIQUE or primary key conflict, the old row is deleted and the new one
            // inserted.
            return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    int bulkInsert(int uriType, Uri uri, ContentValues[] valuesArray) {
        // Goes through the int-typed insert, so an override of that method applies to every row.
        // There is no transaction here, and the count is the array length whatever each insert
        // returned.
        for (final ContentValues values : valuesArray) {
            insert(uriType, uri, values);
        }
        return valuesArray.length;
    }

    Uri notifyInserted(int uriType, Uri uri, long id) {
        // Notifies before returning. Id 1 on gatherings/1/pages gives gatherings/1/pages/1.
        notifyChange(uriType, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    void notifyChange(int uriType, Uri uri) {
        // uriType is unused here, so only uri itself is notified.
        getContentResolver().notifyChange(uri, null);
    }

    // Leaves out rows with local changes not yet sent
    String addDirtyAtCondition(String selection) {
        // A null selection becomes dirty_at IS NULL, and kind = ? becomes (kind = ?) AND (dirty_at
        // IS NULL).
        return DatabaseUtils.concatenateWhere(selection, "dirty_at IS NULL");
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // An unknown URI throws before any database is opened.
        final int uriType = match(uri);
        final Cursor cursor = getDatabase(getGatheringId(uri)).query(getPrimaryTableName(), projection,
                rowSelection(uriType, selection), rowSelectionArgs(uriType, uri, selectionArgs), null, null, sortOrder);
        // Lets observers of this URI or of a parent collection reload when a write notifies it.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Uses the raw matcher, so NO_MATCH reaches the int-typed insert, which throws.
        final int uriType = getUriMatcher().match(uri);
        return notifyInserted(uriType, uri, insert(uriType, uri, values));
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        final int uriType = getUriMatcher().match(uri);
        final int count = bulkInsert(uriType, uri, values);
        // An empty array gives 0 and sends no notification; otherwise one notification covers the
        // whole batch.
        if (count > 0) {
            notifyChange(uriType, uri);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int uriType = match(uri);
        final int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                rowSelection(uriType, selection), rowSelectionArgs(uriType, uri, selectionArgs));
        // An update that matches no rows notifies no one.
        if (count > 0) {
            notifyChange(uriType, uri);
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final int uriType = match(uri);
        // A null selection on the collection deletes every row of the table in that gathering.
        final int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                rowSelection(uriType, selection), rowSelectionArgs(uriType, uri, selectionArgs));
        if (count > 0) {
            notifyChange(uriType, uri);
        }
        return count;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // For example, vnd.android.cursor.dir/pages for the collection and
        // vnd.android.cursor.item/pages for a row.
        return (match(uri) == 1 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + getPrimaryTableName();
    }

    // A row URI narrows the selection to its _id, given as the last argument
    private static String rowSelection(int uriType, String selection) {
        // feature_id = ? on a row URI becomes (feature_id = ?) AND (_id = ?), and null becomes _id
        // = ?.
        return uriType == 2 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] rowSelectionArgs(int uriType, Uri uri, String[] selectionArgs) {
        // Args ["7"] on row 3 become ["7", "3"], and null args become ["3"], which keeps them in
        // step with the placeholders.
        return uriType == 2 ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() })
                : selectionArgs;
    }

    private int match(Uri uri) {
        final int uriType = getUriMatcher().match(uri);
        if (uriType == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return uriType;
    }
}
