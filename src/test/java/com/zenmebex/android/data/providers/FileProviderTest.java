/*
 * Checks FileProvider's image files under Robolectric, with external storage pointed at a
 * temporary folder. The tests cover a new empty camera image in the public Pictures folder, a move
 * of an existing file there, and the exceptions for a failed move and for missing files. Each test
 * resets the shadowed storage roots before it runs.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // One storage for all the tests, since the support FileProvider keeps the roots that it found
    private static Path storage;

    private File pictures;

    @Before
    public void layOutStorageAsOnADevice() throws IOException {
        // Created once per test run and kept, because the field is static. Files from earlier
        // tests can therefore still be there.
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // Both roots point at the same folder, so public Pictures is storage/Pictures.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder has to exist before files are created in it; after the first test this call
        // does nothing.
        pictures.mkdirs();
    }

    @Test
    public void aNewCameraImageIsAnEmptyJpegInPictures() throws Exception {
        final Uri uri = FileProvider.getUriForImageFile(context);
        assertEquals("com.example.conferenceapp.fileprovider", uri.getAuthority());
        assertEquals("pictures", uri.getPathSegments().get(0));
        // Eight digits, six digits, then any number of digits, so GD_12345678_123456_.jpg also
        // passes.
        assertTrue(uri.getLastPathSegment().matches("GD_\\d{8}_\\d{6}_\\d*\\.jpg"));
        final File file = FileProvider.getImageFileForUri(uri);
        assertEquals(pictures, file.getParentFile());
        // Length 0 shows that only an empty file is made; nothing writes image data into it.
        assertEquals(0, file.length());
    }

    @Test
    public void aMovedFileKeepsItsExtensionAndIsFoundAgain() throws Exception {
        final File old = new File(context.getCacheDir(), "shot.png");
        old.createNewFile();
        final Uri uri = FileProvider.moveFileToPictures(context, Uri.fromFile(old));
        // The source .png extension carries over instead of .jpg.
        assertTrue(uri.getLastPathSegment().matches("GD_.*\\.png"));
        // The source is gone, so the file was moved, not copied.
        assertFalse(old.exists());
        assertTrue(FileProvider.getImageFileForUri(uri).exists());
    }

    @Test
    public void aFailedMoveLeavesNoEmptyImage() {
        // A folder named like an image makes the move fail with an IOException.
        final File album = new File(context.getCacheDir(), "album.png");
        album.mkdirs();
        // Counts before the move instead of expecting zero, because the shared storage keeps other
        // tests' files.
        final int images = pictures.list().length;
        assertThrows(IOException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(album)));
        // The same count after the failure shows that no empty target file is left behind.
        assertEquals(images, pictures.list().length);
    }

    @Test
    public void aMissingFileIsNotFound() {
        // Both a missing source file and a URI for an absent picture must give
        // FileNotFoundException, not a null.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context,
                Uri.fromFile(new File(context.getCacheDir(), "none.png"))));
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(
                Uri.parse("content://com.example.conferenceapp.fileprovider/pictures/none.jpg")));
    }
}
