/*
 * Snapshot of the signature canvas: path command lists, current path reference and canvas size,
 * with Done disabled by default.
 */
package com.velteza.legacynotes.presentation.signature.vm

import android.util.Size
import com.velteza.legacynotes.api.repository.PathCommand
import com.velteza.alvevik.core.mvi.UiState

data class SignatureState(
  val paths: List<PathCommand> = emptyList(),
  val currentPath: List<PathCommand> = emptyList(),
  val currentPathRef: Int,
  val canvasSize: Size,

  val doneDisabled: Boolean = true,
): UiState
