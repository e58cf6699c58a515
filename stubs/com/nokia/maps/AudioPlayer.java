// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/** Speaks guidance texts with the platform's text-to-speech engine. */
public final class AudioPlayer {
    public interface PlaybackListener {
        void onPlaybackStarted();

        void onPlaybackStopped();
    }

    private final TextToSpeech tts;
    private PlaybackListener playbackListener;
    private int utterances;

    public AudioPlayer(Context context) {
        tts = new TextToSpeech(context, status -> {
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (playbackListener != null) playbackListener.onPlaybackStarted();
            }

            @Override
            public void onDone(String utteranceId) {
                if (playbackListener != null) playbackListener.onPlaybackStopped();
            }

            @Override
            public void onError(String utteranceId) {
                if (playbackListener != null) playbackListener.onPlaybackStopped();
            }
        });
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    /** The language as a BCP 47 tag, e.g. "en-US". */
    public void setLanguage(String languageTag) {
        if (languageTag != null && !languageTag.isEmpty()) tts.setLanguage(Locale.forLanguageTag(languageTag));
    }

    public void playText(String text) {
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, "guidance-" + (++utterances));
    }
}
