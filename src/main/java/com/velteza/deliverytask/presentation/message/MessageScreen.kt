/*
 * Shows a full-screen message with a header, a text body and one footer button, all driven by
 * MessageViewModel. The screen reads everything it shows from model.uiState. Tapping the button
 * sends MessageAction.Done to the model. The screen then waits on the model's events flow, where
 * MessageEvent.Close leads to onBack. The button label depends on the note type held in the state.
 */
package com.velteza.deliverytask.presentation.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velteza.deliverytask.R
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import com.velteza.workflow.api.model.WorkflowNoteType

@Composable
internal fun MessageScreen(
    model: MessageViewModel,
    onBack: () -> Unit,
) {
    // Calling collectAsState without an initial value needs a StateFlow, so the first frame
    // already has real state, and every new emission recomposes the header, text, label and
    // enabled flag.
    val state by model.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    UpdateDefaultSystemBarsAppearance()

    // The Unit key starts this collection once when the screen enters composition and cancels it
    // when it leaves; the effect is never restarted, so it keeps the onBack passed on first
    // composition.
    LaunchedEffect(Unit) {
        // flowWithLifecycle pauses collection while the lifecycle is below STARTED, so a Close
        // emitted in the background is handled only after the screen is started again, if the flow
        // still delivers it.
        model.events.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED).collect {
            when (it) {
                // A new MessageEvent variant must get a branch here for this when over the sealed
                // type to compile.
                MessageEvent.Close -> onBack()
            }
        }
    }

    // Modifier order matters: the button-navigation inset sits outside the background, while the
    // status-bar padding comes after it, so the background colour also fills behind the status
    // bar.
    Column(modifier = Modifier
        .fillMaxSize()
        .buttonNavigationBarsPadding()
        .background(VelteZaTheme.colors.background)
        .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's back arrow calls onBack directly, without sending any action to the model.
        ScreenHeader(title = state.header, onBackClick = onBack)

        // weight(1f) gives the text all the height left between the header and the footer, which
        // pins the footer to the bottom. The padding comes after the background, so the underlay
        // colour also fills the padded margin.
        Text(text = state.messageText,
            modifier = Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.backgroundUnderlay2)
                .weight(1f)
                .padding(
                    horizontal = velteZaAppDimens.extraLargeSpacing,
                    vertical = velteZaAppDimens.extraLargeSpacing),
            color = VelteZaTheme.colors.textNormal,
            style = velteZaAppTypography.text24Regular)

        ShadowFooter(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                    .padding(vertical = velteZaAppDimens.mediumSpacing)
                    .gestureNavigationBarsPadding(),
            ) {

                // Only ID_CHECKED notes get the verification label; every other note type shows
                // the generic OK text.
                val buttonText = if (state.noteType == WorkflowNoteType.ID_CHECKED) {
                    stringResource(R.string.id_is_verified)
                } else {
                    stringResource(R.string.btn_ok)
                }

                // A tap only dispatches Done; the screen closes only after the model emits Close,
                // and while doneEnabled is false the button ignores taps.
                VelteZaButton(
                    text = buttonText,
                    modifier = Modifier.fillMaxWidth(),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = state.doneEnabled,
                    onClick = { model.onAction(MessageAction.Done) }
                )
            }
        }
    }
}

private fun LifecycleOwner.isAtLeastResumed(): Boolean =
    lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
