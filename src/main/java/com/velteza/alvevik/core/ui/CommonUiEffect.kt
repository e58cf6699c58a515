/*
 * Describes one-off UI effects shared across screens as a sealed hierarchy of immutable values, so
 * a `when` over CommonUiEffect or Navigate can be exhaustive. Dialog, toast and loading effects
 * sit at the top level, while navigation variants are grouped under Navigate.
 */
package com.velteza.alvevik.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.HorizontalWeights
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import kotlin.reflect.KClass

sealed interface CommonUiEffect : UiEffect {
    /**
     * isLong defaults to true, so a short toast must be requested explicitly with false.
     */
    data class ShowToast(
        val text: UiText,
        val isLong: Boolean = true
    ) : CommonUiEffect

    data class SetLoading(val isLoading: Boolean) : CommonUiEffect

    /**
     * Only positiveButtonText is required. Both click handlers are suspend functions that take the
     * clicked View and default to no-ops, and customViewBuilder returns null unless one is
     * supplied.
     */
    data class ShowDialog(
        val positiveButtonText: UiText,
        val title: UiText? = null,
        val message: UiText? = null,
        val cancelable: Boolean = true,
        val negativeButtonText: UiText? = null,
        val showCloseBtn: Boolean = false,
        val onClickPositive: suspend (View) -> Unit = {},
        val onClickNegative: suspend (View) -> Unit = {},
        val buttonWeights: HorizontalWeights = HorizontalWeights(
            negativeFill = true,
            positiveFill = true
        ),
        val buttonStyles: ButtonStyles = ButtonStyles(
            positiveStyle = VelteZaButtonStyle.ACCENT,
            negativeStyle = VelteZaButtonStyle.NEUTRAL
        ),
        val customViewBuilder: (Context) -> View? = { null }
    ): CommonUiEffect

    sealed interface Navigate : CommonUiEffect {
        /**
         * The target is given as a KClass, not an Intent, and extras and launchForResultKey both
         * default to null.
         */
        data class ToActivity(
            val activityClass: KClass<*>,
            val extras: Bundle? = null,
            val launchForResultKey: String? = null,
        ) : Navigate

        data class WithIntent(
            val intent: Intent,
            val extras: Bundle? = null,
            val notFoundMessage: UiText? = null
        ) : Navigate

        /**
         * Back carries no data, so a single data object instance serves every use.
         */
        data object Back : Navigate
    }
}
