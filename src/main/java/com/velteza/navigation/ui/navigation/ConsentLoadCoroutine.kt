/*
 * Restarts the location and navigation startup each time the consent reply seen on application
 * events changes.
 */
package com.velteza.navigation.ui.navigation

import android.app.Application
import com.here.sdk.consent.ConsentEngine
import events.ApplicationEvents
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * collectLatest cancels an unfinished handler, even during its delay, when a new distinct reply
 * arrives.
 */
internal suspend inline fun consentLoadCoroutine(cl: NavigationActivity, consentEngine: ConsentEngine) =
    ConsentFlow(
        ApplicationEvents.updates(cl._context as Application), consentEngine
    ).distinctUntilChanged().collectLatest {
        consentReplyCoroutine(cl, it)
    }
