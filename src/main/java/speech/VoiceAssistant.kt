/*
 * Passes language, speech and release calls straight to one TextToSpeech engine.
 */
package speech

import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * Speaks maneuver texts through the given TextToSpeech engine.
 */
class VoiceAssistant(private val tts: TextToSpeech) {

    fun isSupported(locale: Locale): Boolean =
        tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE

    fun speak(text: String) {
        // QUEUE_ADD plays texts in turn; the id is the text's hash, so equal texts share one.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, text.hashCode().toString())
    }

    fun applyLocale(locale: Locale) {
        tts.language = locale
    }

    fun shutdown() {
        tts.stop()
        tts.shutdown()
    }
}
