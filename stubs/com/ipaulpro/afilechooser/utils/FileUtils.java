// Stand-in for aFileChooser (com.github.iPaulPro:aFileChooser, JitPack only; no registry serves
// it): the intent that asks for a file to open, and the local path of a picked file.
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class FileUtils {

    private FileUtils() {
    }

    /** An ACTION_GET_CONTENT intent for any openable file. */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** The file system path of a file: or content: uri, or null when the provider has none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_data");
                    return index >= 0 ? cursor.getString(index) : null;
                }
            }
        }
        return null;
    }

    /** True for a path that is not an http or https url. */
    public static boolean isLocal(String url) {
        return url != null && !url.startsWith("http://") && !url.startsWith("https://");
    }
}
