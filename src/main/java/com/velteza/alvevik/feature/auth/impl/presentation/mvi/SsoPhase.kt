package com.velteza.alvevik.feature.auth.impl.presentation.mvi

/**
 * Phase of the SSO sign-in flow; [Idle] when no SSO sign-in is running.
 */
enum class SsoPhase {
    /**
     * Only non-running phase; every other value reads as SSO in progress.
     */
    Idle,
    RequestingRedirect,
    AwaitingCallback,
    ExchangingCode,
}
