/*
 * Lists the guidance levels a profile can choose: default or extended.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileGuidanceLevel {
    DEFAULT,
    EXTENDED
}
