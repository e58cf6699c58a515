/*
 * Adapts Android TextToSpeech to VoiceGuide for turn-by-turn voice prompts. Collecting the flow
 * from observeCompletions creates the engine, and each init callback that is not ERROR emits one
 * Unit; cancelling that collection shuts the engine down and clears the assistant. configure needs
 * tts to exist, so collection must start first. It wraps tts in a VoiceAssistant, picks a language
 * both the assistant and the navigator support, and applies it to each. speak and stop go to that
 * assistant and do nothing until configure has built it.
 */
package com.velteza.feature.navigation.impl.presentation.voice

import android.content.Context
import android.speech.tts.TextToSpeech
import com.here.sdk.core.LanguageCode
import com.here.sdk.core.UnitSystem
import com.here.sdk.navigation.ManeuverNotificationOptions
import com.here.sdk.navigation.VisualNavigator
import app.navigation3.NavigationGeometry
import java.util.Locale
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import speech.LocaleMapper
import speech.VoiceAssistant

@Suppress("TtsUsage")
class TtsVoiceGuide(
    private val appContext: Context,
) : VoiceGuide {

    private lateinit var tts: TextToSpeech
    private var assistant: VoiceAssistant? = null

    /**
     * The flow is cold, so each new collector builds its own engine and overwrites tts. awaitClose
     * keeps the producer open until that collector cancels.
     */
    private val completions: Flow<Unit> = channelFlow {
        val listener: TextToSpeech.OnInitListener = TextToSpeech.OnInitListener { onTtsInit(this, it) }
        tts = TextToSpeech(appContext, listener)
        awaitClose { shutdownTts(this) }
    }

    /**
     * trySend does not suspend, which suits the engine's init callback. Any status other than
     * ERROR counts as ready.
     */
    private fun onTtsInit(producer: ProducerScope<Unit>, status: Int) {
        if (status == TextToSpeech.ERROR) return
        producer.trySend(Unit)
    }

    /**
     * Clearing assistant here makes the next configure wrap the current tts in a new
     * VoiceAssistant.
     */
    private fun shutdownTts(producer: ProducerScope<Unit>) {
        tts.shutdown()
        assistant = null
        producer.channel.close()
    }

    /**
     * Example: if the device locale is fr_FR and the assistant rejects it, en_US is used. If the
     * mapped code is not in the navigator's list, EN_US is returned instead.
     */
    private fun selectLanguage(
        assistant: VoiceAssistant,
        supportedVoiceSkins: List<LanguageCode>,
    ): LanguageCode {
        val preferred = Locale.getDefault()
        val effectiveLocale = if (assistant.isSupported(preferred)) {
            preferred
        } else {
            Locale("en", "US")
        }
        tts.isLanguageAvailable(effectiveLocale)
        var selectedLanguage = LocaleMapper.toLanguageCode(effectiveLocale)
        if (!supportedVoiceSkins.contains(selectedLanguage)) {
            selectedLanguage = LanguageCode.EN_US
        }
        return selectedLanguage
    }

    override fun speak(text: String) {
        assistant?.speak(text)
    }

    override fun configure(navigator: VisualNavigator, extendedGuidanceEnabled: Boolean, unitSystem: UnitSystem) {
        // Later calls reuse the stored assistant. Only a call with no assistant (the first, or the
        // first after shutdown) creates one.
        val assistant = assistant ?: VoiceAssistant(tts).also {
            assistant = it
        }
        val selectedLanguage = selectLanguage(assistant, VisualNavigator.getAvailableLanguagesForManeuverNotifications())

        val options = ManeuverNotificationOptions().apply {
            language = selectedLanguage
            this.unitSystem = unitSystem
        }
        if (extendedGuidanceEnabled) {
            NavigationGeometry.enableAllNotifications(options)
        }

        // The options are applied only after language, units and the optional extended flags are
        // all set.
        navigator.setManeuverNotificationOptions(options)

        // Mapping the chosen code back to a Locale keeps the assistant's speech in the navigator's
        // notification language.
        val locale = LocaleMapper.toLocale(selectedLanguage)
        assistant.applyLocale(locale)
    }

    override fun stop() {
        assistant?.shutdown()
    }

    override fun observeCompletions(): Flow<Unit> {
        return completions
    }

    private companion object
}
