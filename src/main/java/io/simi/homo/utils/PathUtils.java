/*
 * Resolves a picked Uri to a file path through three routes: document Uris from three known
 * providers on KitKat and later, generic content Uris through the DATA column of a
 * content-resolver query, and file Uris taken as they are. getDataColumn runs that query and
 * returns the first row's DATA value. Every route that cannot resolve returns null, so callers
 * must handle a null path.
 */
package io.simi.homo.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked image's Uri (a document, a content or a file Uri) into a file path.
 */
public class PathUtils {

    /**
     * @return the file path, or null when the Uri names no local file
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // Document Uris are tested first because they also use the content scheme; an unknown
        // authority reaches the null return below instead of the generic query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // For "primary:DCIM/a.jpg" the split gives "primary" and "DCIM/a.jpg", so the path
                // is the external storage directory plus "/DCIM/a.jpg"; a docId without a colon
                // gives one element and fails the length check.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The downloads docId must be a number to become the row id of the public
                    // downloads Uri; a non-numeric id makes parseLong throw, and the method
                    // returns null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = docId.split(":");
                // For "image:42" the Images table is queried by _ID with "42" as the argument;
                // other media types such as "video:7" get null.
                if ("image".equals(split[0]) && split.length > 1) {
                    return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the DATA column is requested, and it holds the file path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider has no DATA column, and that case
                // becomes null.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early returns.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
