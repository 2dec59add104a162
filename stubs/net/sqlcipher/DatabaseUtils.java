/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils: only its InsertHelper, handing on to
 * Android's own, over the unencrypted stand-in database of stubs/.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    /**
     * Holds only replace and close, unlike SQLCipher's InsertHelper, which also inserts.
     */
    public static class InsertHelper {

        private final android.database.DatabaseUtils.InsertHelper helper;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            helper = new android.database.DatabaseUtils.InsertHelper(db.database, tableName);
        }

        public long replace(ContentValues values) {
            return helper.replace(values);
        }

        public void close() {
            helper.close();
        }
    }
}
