package com.velteza.alvevik.pushnotifications.voice

/**
 * Text of a voice alert together with an optional language tag.
 *
 * @param text     Text to speak
 * @param langTag  Language tag for the text, or null if none was given.
 */
data class VoiceAlertItem(val text: String, val langTag: String?)
