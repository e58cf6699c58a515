/*
 * Builds a TreeMap, sorted by value string, that maps each note option value to the label at the
 * same index in the paired string array.
 */
package com.velteza.alvevik.utils;

import android.content.Context;

import com.velteza.alvevik.R;

import java.util.Map;
import java.util.TreeMap;

public class NotesUtil {
    public static Map<String, String> getNoteOptionsMap(Context context) {
        Map<String, String> noteOptionsMap = new TreeMap<>();

        String[] keys = context.getResources().getStringArray(R.array.custom_note_options);
        String[] values = context.getResources().getStringArray(R.array.custom_note_options_values);
        for (int i = 0; i < keys.length; i++) {
            // A repeated value keeps its last label, and values must be at least as long as keys.
            noteOptionsMap.put(values[i], keys[i]);
        }
        return noteOptionsMap;
    }
}
