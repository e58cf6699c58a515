package com.velteza.navigation.ui.navigation

import android.app.Application
import com.here.sdk.consent.ConsentEngine
import events.ApplicationEvents
import kotlinx.coroutines.flow.collectLatest
import vc.h_2

internal suspend inline fun consentLoadCoroutine(cl: NavigationActivity, consentEngine: ConsentEngine) =
    h_2.m(
        ConsentFlow(
            ApplicationEvents.updates(cl._context as Application), consentEngine
        )
    ).collectLatest {
        // collectLatest cancels an unfinished reply handler, including its one-second delay, when
        // a newer state arrives.
        consentReplyCoroutine(cl, it)
    }
