/*
 * Launches the platform speech recognizer through an activity-result contract registered on a
 * lifecycle owner, and hands the top transcription to a caller-supplied callback. The observer
 * must be added to a lifecycle so that onCreate registers the launcher before getData runs; an
 * earlier call reads the uninitialized lateinit launcher and throws. getData stores the callback
 * and then launches. The registry callback later receives the parsed string and forwards it only
 * when it is non-null. If no recognizer activity exists, a toast is shown, but only when a context
 * was passed.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velteza.alvevik.R
import java.util.Locale

class GetSpeechDataIntent(private val activityResultRegistry: ActivityResultRegistry) : DefaultLifecycleObserver {
    private lateinit var getActivityResult : ActivityResultLauncher<Unit>
    /**
     * Holds the callback from the latest getData call; each call replaces the previous one, so
     * only the most recent caller receives the result.
     */
    private var mOnGetData :((String)->Unit)? = null

    fun getData(context: Context?, onGetData:(String)->Unit){
        mOnGetData = onGetData

        try {
            getActivityResult.launch(Unit)
        } catch (e: ActivityNotFoundException) {
            context?.run {
                Toast.makeText(
                    this,
                    R.string.speech_recognition_not_supported,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }



    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The key "getSpeechData" names this registration in the registry. A null parsed result,
        // from a cancel or missing text, is dropped without calling the callback.
        getActivityResult = activityResultRegistry.register("getSpeechData", owner, SpeechRecognize()) {
            it?.run { mOnGetData?.invoke(this) }
        }

    }

    inner class SpeechRecognize : ActivityResultContract<Unit, String?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                // Asks for recognition in the device's default locale, passed as a language tag.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
                putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.say_an_address))

            }
        }

        /**
         * Picks the first candidate, e.g. ["main street 5", "main st 5"] gives "main street 5"; a
         * non-OK code, a null intent, a missing list or an empty list gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            if (resultCode == Activity.RESULT_OK && intent!=null) {
                val result = intent.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )
                return result?.getOrNull(0)
            }

            return null
        }
    }
}
