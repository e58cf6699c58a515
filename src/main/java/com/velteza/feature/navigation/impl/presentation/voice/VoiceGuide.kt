/*
 * Contract for spoken navigation guidance: configure a navigator's maneuver voice, speak text,
 * stop, and observe Unit signals.
 */
package com.velteza.feature.navigation.impl.presentation.voice

import com.here.sdk.core.UnitSystem
import com.here.sdk.navigation.VisualNavigator
import kotlinx.coroutines.flow.Flow

interface VoiceGuide {

    fun speak(text: String)

    fun observeCompletions(): Flow<Unit>

    fun configure(navigator: VisualNavigator, extendedGuidanceEnabled: Boolean, unitSystem: UnitSystem)

    fun stop()
}
