/*
 * Each message passes the duplicate check, then the delivery gate, then voice parsing. The speech
 * engine is created lazily: the first alert creates it and waits in the queue, onInit drains the
 * queue once the engine reports, and later alerts are spoken at once. The pendingVoiceAlerts lock
 * guards the ready flag, the engine reference and the queue, because onInit and message delivery
 * may run on different threads.
 */
package com.velteza.alvevik.pushnotifications.service

import android.speech.tts.TextToSpeech
import com.google.firebase.messaging.RemoteMessage
import com.velteza.alvevik.feature.push.api.PushDeliveryGate
import com.velteza.alvevik.feature.push.api.PushTokenSyncer
import com.velteza.alvevik.pushnotifications.FcmMessageDeduplicator
import com.velteza.alvevik.pushnotifications.VoiceNotificationMapper
import com.velteza.alvevik.pushnotifications.voice.VoiceAlertItem
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import logging.AppLogger

/**
 * Receives FCM pushes: token rotations go to the [PushTokenSyncer]; each message is processed once
 * (by message id) and only while the push registration belongs to the signed-in member. A message
 * carrying an enabled `voice_notification` is read out loud.
 */
@AndroidEntryPoint
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService(), TextToSpeech.OnInitListener {

    @Inject
    internal lateinit var messageDeduplicator: FcmMessageDeduplicator

    @Inject
    lateinit var pushTokenSyncer: PushTokenSyncer

    @Inject
    lateinit var pushDeliveryGate: PushDeliveryGate

    private var textToSpeech: TextToSpeech? = null

    /**
     * Set only in onInit. After a failed start it stays false and the engine is cleared, so the
     * next alert creates a new engine and tries again.
     */
    private var isTextToSpeechReady = false

    /** Alerts that arrived before the speech engine was ready. */
    private val pendingVoiceAlerts = mutableListOf<VoiceAlertItem>()

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        pushTokenSyncer.onTokenRotated(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val messageId = message.messageId
        if (!messageDeduplicator.shouldProcess(messageId)) return
        if (!pushDeliveryGate.isDeliveryAllowed()) {
            // Not processed, so a later delivery of the same message is not taken for a duplicate.
            messageDeduplicator.forget(messageId)
            AppLogger.d("Push message %s not delivered: registration belongs to another member", messageId)
            return
        }

        val voiceNotification = VoiceNotificationMapper.parse(message.data[VOICE_NOTIFICATION_KEY])
        val text = voiceNotification?.translated
        // An alert is spoken only when the payload parses, is enabled and has non-blank translated
        // text; any other message gets no further handling here.
        if (voiceNotification != null && voiceNotification.enabled && !text.isNullOrBlank()) {
            speak(VoiceAlertItem(text, voiceNotification.preferredLanguage))
        }
    }

    private fun speak(item: VoiceAlertItem) {
        synchronized(pendingVoiceAlerts) {
            if (!isTextToSpeechReady) {
                pendingVoiceAlerts += item
                if (textToSpeech == null) {
                    // The service is its own init listener, so onInit decides whether the queued
                    // alerts are spoken or dropped.
                    textToSpeech = TextToSpeech(applicationContext, this)
                }
                return
            }
        }
        textToSpeech?.let { tts ->
            item.langTag?.takeIf { it.isNotBlank() }?.let { tts.language = Locale.forLanguageTag(it) }
            // QUEUE_ADD appends the text after any alert still being spoken instead of cutting it
            // off.
            tts.speak(item.text, TextToSpeech.QUEUE_ADD, null, item.hashCode().toString())
        }
    }

    override fun onInit(status: Int) {
        val pending = synchronized(pendingVoiceAlerts) {
            isTextToSpeechReady = status == TextToSpeech.SUCCESS
            if (!isTextToSpeechReady) {
                textToSpeech?.shutdown()
                textToSpeech = null
            }
            // The queue is copied and cleared under the lock and spoken outside it, because each
            // speak call takes the lock again. On failure the copied alerts are dropped.
            pendingVoiceAlerts.toList().also { pendingVoiceAlerts.clear() }
        }
        if (status != TextToSpeech.SUCCESS) {
            AppLogger.w("Text to speech could not start (status %d)", status)
            return
        }
        pending.forEach(::speak)
    }

    override fun onDestroy() {
        // Releases the speech engine when the service ends.
        textToSpeech?.shutdown()
        textToSpeech = null
        super.onDestroy()
    }

    private companion object {
        const val VOICE_NOTIFICATION_KEY = "voice_notification"
    }
}
