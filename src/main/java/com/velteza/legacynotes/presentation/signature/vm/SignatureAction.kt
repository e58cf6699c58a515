/*
 * Defines every event the signature screen's view model accepts as one sealed set, so an
 * exhaustive when must cover all ten cases: back, lifecycle, canvas size, clear, done, taps and
 * four drag phases.
 */
package com.velteza.legacynotes.presentation.signature.vm

import android.util.Size
import androidx.compose.ui.geometry.Offset
import com.velteza.alvevik.core.mvi.UiAction

sealed interface SignatureAction : UiAction {
  data object BackClicked : SignatureAction
  data class CanvasSizeUpdated(val size: Size) : SignatureAction
  data object Clear : SignatureAction
  data object Done : SignatureAction

  data class Drag(val offset: Offset) : SignatureAction

  data object DragCancel : SignatureAction
  data object DragEnd : SignatureAction
  data class DragStart(val offset: Offset) : SignatureAction

  data class TapGesture(val offset: Offset) : SignatureAction
  data object ViewOpened : SignatureAction
}
