/*
 * Creates a MediaRecorder tied to the given Context; that constructor needs API level 31 or newer.
 */
package com.velteza.legacynotes.presentation.voice;

import android.content.Context;
import android.media.MediaRecorder;

public final class VoiceRecorderFactory {

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
