/*
 * Exercises the providers through the Robolectric content resolver with small gatherings. It
 * checks row and collection reads and writes, which URIs each write notifies and in what order,
 * the replace rules for likes and media objects, the liked columns of social objects, and the URIs
 * that each provider refuses.
 */
package com.zenmebex.android.data.providers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes keys and values in turn and stores every value as a string. For example, 5 becomes
     * "5", which the INTEGER columns convert back, but null becomes the text "null". An odd count
     * throws, and no arguments give empty values.
     */
    public static ContentValues values(Object... pairs) {
        final ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    /**
     * Ordered by _id, so the list order matches insertion order, and a row URI gives at most one
     * entry.
     */
    private List<String> column(Uri uri, String column) {
        final List<String> found = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[] { column }, null, null, "_id")) {
            while (cursor.moveToNext()) {
                found.add(cursor.getString(0));
            }
        }
        return found;
    }

    private List<Uri> notified() {
        // The shadow records every notifyChange in call order, so these lists check both the
        // targets and the count of notifications.
        return shadowOf(resolver).getNotifiedUris().stream().map(notified -> notified.uri).toList();
    }

    @Test
    public void pagesAreWrittenAndReadByCollectionAndRowInTheirGathering() {
        final Uri pages = PageProvider.getContentUri(1), first = PageProvider.getContentUri(1, 1);
        // The table is empty in this gathering, so the first row gets id 1 and the insert returns
        // the row URI.
        assertEquals(first, resolver.insert(pages, values("feature_id", 5, "body", "a")));
        resolver.insert(pages, values("feature_id", 6, "body", "b"));
        resolver.insert(pages, values("feature_id", 7, "body", "c"));
        assertEquals(asList("a"), column(first, "body"));
        // Updating through the row URI changes only row 1, whose body becomes d.
        assertEquals(1, resolver.update(first, values("body", "d"), null, null));
        // Row 2, with body b, goes through its row URI, and 629 removes c through a selection on
        // the collection.
        assertEquals(1, resolver.delete(PageProvider.getContentUri(1, 2), null, null));
        assertEquals(1, resolver.delete(pages, "feature_id = ?", new String[] { "7" }));
        assertEquals(asList("d"), column(pages, "body"));
        // Gathering 2 opens its own file, so the pages of gathering 1 do not show.
        assertEquals(asList(), column(PageProvider.getContentUri(2), "body"));
    }

    @Test
    public void eventSurveyWritesAlsoNotifyTheEvents() {
        final Uri surveys = EventSurveyProvider.getContentUri(3), events = EventProvider.getContentUri(3);
        final Uri first = resolver.insert(surveys, values("event_id", 1, "answer", "yes"));
        resolver.insert(surveys, values("event_id", 2, "answer", "no"));
        assertEquals(1, resolver.update(first, values("answer", "maybe"), null, null));
        assertEquals(asList("maybe", "no"), column(surveys, "answer"));
        // Each insert notifies surveys and then events, and the update of row first notifies that
        // row URI and then events.
        assertEquals(asList(surveys, events, surveys, events, first, events), notified());
    }

    @Test
    public void meetingSurveyWritesNotifyOnlyTheirOwnUri() {
        final Uri surveys = MeetingSurveyProvider.getContentUri(3);
        resolver.insert(surveys, values("meeting_id", 1, "answer", "yes"));
        resolver.insert(surveys, values("meeting_id", 2, "answer", "no"));
        assertEquals(1, resolver.delete(surveys, "answer = ?", new String[] { "yes" }));
        assertEquals(asList("no"), column(surveys, "answer"));
        // Two inserts and one delete give three notifications, all on the surveys URI.
        assertEquals(asList(surveys, surveys, surveys), notified());
    }

    @Test
    public void likesAreRewrittenOnConflictAndDirtyOnesAreNotDeleted() {
        final Uri likes = LikeProvider.getContentUri(1);
        resolver.insert(likes, values("entity_id", 1, "kind", "post", "removed_at", 10));
        // The same entity_id and kind replace the first like, which drops its removed_at 10
        // instead of adding a row.
        resolver.insert(likes, values("entity_id", 1, "kind", "post"));
        resolver.insert(likes, values("entity_id", 2, "kind", "post", "dirty_at", 20));
        // Only two rows exist, which shows the replace, and only the third like is dirty.
        assertEquals(asList(null, "20"), column(likes, "dirty_at"));
        // A row URI is refused for insert even with empty values.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(LikeProvider.getContentUri(1, 2), values()));
        // A delete with no selection removes only the clean like, and the dirty one with entity_id
        // 2 survives.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(asList("2"), column(likes, "entity_id"));
    }

    @Test
    public void mediaObjectsAreReplacedAndBulkInsertedOnTheCollectionOnly() {
        final Uri media = MediaObjectProvider.getContentUri(1), row = MediaObjectProvider.getContentUri(1, 4);
        assertEquals(row, resolver.insert(media, values("_id", 4, "url", "a")));
        // _id 4 is rewritten to url b without a conflict error, and c gets the next id, 5.
        assertEquals(2, resolver.bulkInsert(media, new ContentValues[] { values("_id", 4, "url", "b"), values("url", "c") }));
        assertEquals(asList("b", "c"), column(media, "url"));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(row, values("url", "d")));
        // A row that fails takes the rows before it back with it
        assertThrows(IllegalArgumentException.class,
                () -> resolver.bulkInsert(media, new ContentValues[] { values("url", "e"), values("no_such_column", 1) }));
        // After the failed batch the table still holds only b and c, so e was rolled back.
        assertEquals(asList("b", "c"), column(media, "url"));
    }

    @Test
    public void socialObjectsTellWhetherAnUnremovedLikeOfTheSameKindExists() {
        final Uri social = SocialObjectProvider.getContentUri(1), likes = LikeProvider.getContentUri(1);
        // The three objects get ids 1, 2 and 3, with kinds post, post and photo.
        assertEquals(SocialObjectProvider.getContentUri(1, 1), resolver.insert(social, values("kind", "post")));
        assertEquals(2, resolver.bulkInsert(social, new ContentValues[] { values("kind", "post"), values("kind", "photo") }));
        resolver.insert(likes, values("entity_id", 1, "kind", "post"));
        resolver.insert(likes, values("entity_id", 2, "kind", "post", "removed_at", 5));
        resolver.insert(likes, values("entity_id", 3, "kind", "post"));
        // Object 1 has a post like that was never removed. Object 2's like was removed, and object
        // 3 is a photo while its like is a post, so both give null.
        assertEquals(asList("1", null, null), column(social, SocialObjectProvider.Columns.LIKED));
        assertEquals(asList("0", "0", "0"), column(social, SocialObjectProvider.Columns.NOT_LIKED));
    }

    @Test
    public void videoTermsTakeTheCollectionOnlyAndNotifyTheVideos() {
        final Uri terms = VideoTermProvider.getContentUri(2), videos = VideoProvider.getContentUri(2);
        resolver.insert(terms, values("video_id", 1, "term_id", 7));
        resolver.insert(terms, values("video_id", 1, "term_id", 8));
        assertEquals(asList("7", "8"), column(terms, "term_id"));
        // A row URI is refused even for reading, so this provider matches only the collection.
        assertThrows(IllegalArgumentException.class, () -> column(Uri.withAppendedPath(terms, "1"), "term_id"));
        assertEquals(2, resolver.delete(terms, null, null));
        // Two inserts and one delete each notify terms and then videos.
        assertEquals(asList(terms, videos, terms, videos, terms, videos), notified());
    }
}
