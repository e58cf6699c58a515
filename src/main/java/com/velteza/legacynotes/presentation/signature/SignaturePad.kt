/*
 * Draws a signature canvas that sends tap and drag gestures to the view model as actions and
 * redraws the strokes from the view model's state. The outer box measures its own height and hands
 * it to the canvas, so the drawing area fills whatever height the caller's modifier gives it.
 * Committed strokes and the in-progress stroke are drawn as two separate paths in the same colour.
 * A "sign here" hint sits over the bottom of the canvas.
 */
package com.velteza.legacynotes.presentation.signature

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.legacynotes.R
import com.velteza.legacynotes.data.repository.signature.path.toComposePath
import com.velteza.legacynotes.presentation.signature.vm.SignatureAction
import com.velteza.legacynotes.presentation.signature.vm.SignatureViewModel
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens

@Composable
fun SignaturePad(
    modifier: Modifier,
    viewModel: SignatureViewModel,
) {
    val primaryColor = VelteZaTheme.colors.textNormal
    val hintColor = VelteZaTheme.colors.textSoft
    val hintTypography = VelteZaTheme.typography.text14Regular
    val density = LocalDensity.current
    val uiState by viewModel.uiState.collectAsState()
    // Starts at 0.dp, so the canvas has no height until the first layout pass reports the box size
    // and triggers a recomposition.
    var canvasHeight: Dp by remember { mutableStateOf(0.dp) }
    val contentDescription = stringResource(R.string.signature_pad_content_description)

    Box(
        // The canvas takes the measured height of the container.
        modifier = modifier.onGloballyPositioned { coordinates ->
            canvasHeight = (coordinates.size.height / density.density).dp
        },
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(canvasHeight)
                .background(VelteZaTheme.colors.backgroundUnderlay)
                .clipToBounds()
                .testTag("signature_pad_canvas")
                .semantics {
                    // The description is resolved outside this block because `stringResource` can
                    // only be called from composable code, and the semantics lambda is not
                    // composable.
                    this.contentDescription = contentDescription
                }
                .pointerInput(Unit) {
                    detectTapGestures {
                        // `it` is the tap position within the canvas.
                        viewModel.onAction(SignatureAction.TapGesture(it))
                    }
                }
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragStart = { startPoint -> viewModel.onAction(SignatureAction.DragStart(startPoint)) },
                        onDragEnd = { viewModel.onAction(SignatureAction.DragEnd) },
                        onDragCancel = { viewModel.onAction(SignatureAction.DragCancel) },
                        onDrag = { _, dragAmount -> viewModel.onAction(SignatureAction.Drag(dragAmount)) },
                    )
                },
        ) {
            // All committed strokes are drawn as one path with a fixed stroke width of 8 pixels,
            // not dp, so lines look thinner on denser screens.
            drawPath(
                path = uiState.paths.toComposePath(),
                color = primaryColor,
                style = Stroke(8f),
            )
            // The in-progress stroke is drawn only while `currentPathRef` is positive; otherwise
            // only the committed strokes appear.
            if (uiState.currentPathRef > 0) {
                drawPath(
                    path = uiState.currentPath.toComposePath(),
                    color = primaryColor,
                    style = Stroke(8f),
                )
            }
        }
        // Declared after the canvas inside the Box, so the hint is drawn on top of it at the
        // bottom centre.
        Text(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = velteZaAppDimens.largeSpacing),
            text = stringResource(R.string.sign_here),
            color = hintColor,
            style = hintTypography,
        )
    }
}
