/*
 * Lists the voices available for spoken navigation guidance.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileVoice {
    ENGLISH_MALE,
    ENGLISH_FEMALE
}
