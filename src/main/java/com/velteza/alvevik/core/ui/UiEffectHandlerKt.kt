/*
 * Wraps common UI actions into CommonUiEffect values passed to UiEffectHandler.handle: navigation,
 * toasts, loading state and dialogs. It also adds Compose and Activity hooks that collect the
 * handler's effects flow. The senders suspend just as handle does, so they must be called from a
 * coroutine, while the observers form the receiving end.
 */
@file:JvmName("UiEffectHandlerKt")

package com.velteza.alvevik.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.HorizontalWeights
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.extensions.ObserveFlowAsEvent
import com.velteza.alvevik.core.ui.extensions.observeFlowAsEvent
import kotlin.reflect.KClass

/**
 * Suspend functions for common actions
 */
suspend fun UiEffectHandler.navigateBack() {
    handle(CommonUiEffect.Navigate.Back)
}

suspend fun UiEffectHandler.navigateToActivity(
    activityClass: KClass<*>,
    extras: Bundle? = null,
    launchForResultKey: String? = null
) {
    handle(CommonUiEffect.Navigate.ToActivity(activityClass, extras, launchForResultKey))
}

suspend fun UiEffectHandler.navigateWithIntent(
    intent: Intent,
    notFoundMessage: UiText? = null,
    extras: Bundle? = null
) {
    handle(CommonUiEffect.Navigate.WithIntent(intent, extras, notFoundMessage))
}

/**
 * isLong defaults to true in every toast overload, so callers get a long toast unless they pass
 * false.
 */
suspend fun UiEffectHandler.showToast(text: UiText, isLong: Boolean = true) {
    handle(CommonUiEffect.ShowToast(text, isLong))
}

/**
 * The resource id and the spread formatArgs become UiText here, so this overload emits the same
 * ShowToast shape as the others; an empty array means no format arguments.
 */
suspend fun UiEffectHandler.showToast(textResId: Int, formatArgs: Array<Any> = emptyArray(), isLong: Boolean = true) {
    val message = UiText.of(textResId, *formatArgs)
    handle(CommonUiEffect.ShowToast(message, isLong))
}

suspend fun UiEffectHandler.showToast(text: String, isLong: Boolean = true) {
    handle(CommonUiEffect.ShowToast(UiText.of(text), isLong))
}

/**
 * Sends SetLoading(true), while dismissLoadingProgress sends false; nothing here counts nested
 * calls, so one dismiss follows any number of shows.
 */
suspend fun UiEffectHandler.showLoadingProgress() {
    handle(CommonUiEffect.SetLoading(true))
}

suspend fun UiEffectHandler.dismissLoadingProgress() {
    handle(CommonUiEffect.SetLoading(false))
}

/**
 * negativeButtonText defaults to null and both click handlers to no-ops; the handlers are suspend
 * functions taking the clicked View, so the receiving UI must run them in a coroutine.
 */
suspend fun UiEffectHandler.showDialog(
    positiveButtonText: UiText,
    title: UiText? = null,
    message: UiText? = null,
    cancelable: Boolean = true,
    negativeButtonText: UiText? = null,
    showCloseBtn: Boolean = false,
    onClickPositive: suspend (View) -> Unit = {},
    onClickNegative: suspend (View) -> Unit = {},
    buttonWeights: HorizontalWeights = HorizontalWeights(true, true),
    buttonStyles: ButtonStyles = ButtonStyles(VelteZaButtonStyle.ACCENT, VelteZaButtonStyle.NEUTRAL),
    customViewBuilder: (Context) -> View? = { null }
) {
    handle(
        CommonUiEffect.ShowDialog(
            positiveButtonText = positiveButtonText,
            title = title,
            message = message,
            cancelable = cancelable,
            negativeButtonText = negativeButtonText,
            showCloseBtn = showCloseBtn,
            onClickPositive = onClickPositive,
            onClickNegative = onClickNegative,
            buttonWeights = buttonWeights,
            buttonStyles = buttonStyles,
            customViewBuilder = customViewBuilder
        )
    )
}

/**
 * Extension to observe UiEffects in Compose.
 */
@Composable
fun UiEffectHandler.ObserveEffects(
    onEffect: (UiEffect) -> Unit
) {
    // Compose counterpart of observeEffects below; both pass the same effects flow to an
    // event-observing helper.
    effects.ObserveFlowAsEvent(onEffect)
}

fun UiEffectHandler.observeEffects(
    activity: ComponentActivity,
    onEffect: (UiEffect) -> Unit
) {
    // Hands this handler's effects flow to the activity helper, which runs onEffect for each
    // effect it receives.
    activity.observeFlowAsEvent(this.effects, onEffect)
}
