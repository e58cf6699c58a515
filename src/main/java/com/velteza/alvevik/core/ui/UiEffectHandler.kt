package com.velteza.alvevik.core.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Handler for UI side effects.
 *
 * [UiEffect]s passed to [handle] are sent within the context of [coroutineScope]
 * and delivered to the UI through [effects], for example via [ObserveEffects] or [observeEffects].
 */
interface UiEffectHandler {

    /**
     * handle switches to this scope's context before sending, so its dispatcher and cancellation
     * apply.
     */
    val coroutineScope: CoroutineScope

    val effects: Flow<UiEffect>

    suspend fun handle(effect: UiEffect)
}
