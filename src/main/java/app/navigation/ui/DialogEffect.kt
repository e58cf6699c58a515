/*
 * Models one-shot UI effects asking the screen to show an error dialog or a simulation dialog.
 */
package app.navigation.ui

import android.view.View
import com.velteza.alvevik.core.ui.UiEffect

internal sealed interface DialogEffect : UiEffect {
    data class ShowErrorDialog(val title: String, val msg: String) : DialogEffect
    data class ShowSimulationDialog(var onClickPositive: suspend (View, Double) -> Unit) : DialogEffect
}
