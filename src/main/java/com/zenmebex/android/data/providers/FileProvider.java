/*
 * Creates and locates image files in the public Pictures directory and turns them into content
 * URIs through the support library FileProvider, under one fixed authority. New files get a unique
 * name built from a timestamp prefix. moveFileToPictures renames an existing file onto such a
 * freshly created file and returns its content URI; if the rename fails, it deletes that file and
 * throws. getImageFileForUri maps a URI back to a file in Pictures by its last path segment.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends android.support.v4.content.FileProvider {

    public static Uri getUriForImageFile(final Context context) throws IOException {
        return getUriForFile(context, FileProvider.getTempFileForImage());
    }


    public static Uri moveFileToPictures(final Context context, final Uri fileUri) throws IOException {

        final String filePath = fileUri.getPath();

        final File oldFile = new File(filePath);
        if (!oldFile.exists()) {
            throw new FileNotFoundException(filePath);
        }

        // The extension keeps its dot, so /x/photo.png gives .png. A path with no dot makes
        // lastIndexOf return -1, and substring throws.
        final String fileExtension = filePath.substring(filePath.lastIndexOf('.'));
        final File newFile = createPicturesTempFile(fileExtension);
        final Uri newFileUri = getUriForFile(context, newFile);

        // Rename overwrites the new file
        final boolean renamed = oldFile.renameTo(newFile);
        if (!renamed) {
            newFile.delete();
            throw new IOException("Could not move file into provider: " + filePath);
        }

        return newFileUri;

    }


    private static File getTempFileForImage() throws IOException {
        return createPicturesTempFile(".jpg");
    }

    private static Uri getUriForFile(final Context context, final File file) {
        // Calls the inherited three-argument static getUriForFile with the fixed authority; this
        // two-argument wrapper only shares its name.
        return FileProvider.getUriForFile(context, "com.example.conferenceapp.fileprovider", file);

    }

    public static File getImageFileForUri(final Uri uri) throws FileNotFoundException {

        final File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only the last path segment is kept, so any directories in the URI are ignored and the
        // name is looked up directly in Pictures.
        final File imageFile = new File(picturesDir, uri.getLastPathSegment());

        if (!imageFile.exists()) {
            throw new FileNotFoundException(imageFile.getAbsolutePath());
        }

        return imageFile;

    }

    private static File createPicturesTempFile(final String fileExtension) throws IOException {
        // Example: a call at 14:03:09 gives a prefix ending _140309_. createTempFile adds random
        // characters before the extension, so two calls in the same second still get distinct
        // names.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String fileName = "GD_" + timeStamp + "_";
        return createPicturesTempFile(fileName, fileExtension);
    }

    private static File createPicturesTempFile(final String fileName, final String fileExtension) throws IOException {
        final File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(fileName, fileExtension, picturesDir);
    }

}
