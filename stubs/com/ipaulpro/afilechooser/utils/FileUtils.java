// Stand-in for aFileChooser (com.github.iPaulPro:aFileChooser, JitPack only; no registry serves
// it): the intent that asks for a file to open.
package com.ipaulpro.afilechooser.utils;

import android.content.Intent;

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
}
