/*
 * Shows one question from a delivery workflow form, lets the user answer it by choosing options or
 * typing text, and confirms the answer. QuestionsView gets a QuestionViewModel from the Hilt
 * assisted factory and collects its uiState. It passes each gesture back as a QuestionAction and
 * closes the screen when the view model emits a Close event. QuestionContentView keeps no answer
 * state of its own: it draws the QuestionForm it is given and reports taps and text through
 * callbacks, so selection and the Done button's enablement come from the view model. AnswerView
 * draws one option row as a checkbox or a radio button.
 */
package app.questions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.workflow.question.QuestionAction
import app.workflow.question.QuestionViewModel
import app.workflow.question.ScreenEvent
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.design.system.R
import delivery.model.DeliveryAction.QuestionForm
import delivery.model.DeliveryAction.QuestionForm.Answer
import delivery.model.DeliveryAction.QuestionForm.QuestionType
import delivery.model.DestinationWorkflow
import workflow.WorkflowQuestionService

/**
 * Screen entry point: the task id, destination and service are handed to the view model factory,
 * and onClose is called both for the back arrow and for the view model's Close event.
 */
@Composable
fun QuestionsView(
    modifier: Modifier,
    destination: DestinationWorkflow,
    taskId: Long,
    service: WorkflowQuestionService,
    onClose: () -> Unit,
) {
    // The factory lambda runs only when this store owner holds no QuestionViewModel yet, so
    // recomposing with a different taskId or destination reuses the existing view model.
    val viewModel = hiltViewModel<QuestionViewModel, QuestionViewModel.Factory> { factory ->
        factory.create(taskId, destination, service)
    }
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so the collector starts once while the screen stays composed;
    // flowWithLifecycle pauses collection below STARTED, so onClose is not invoked while the
    // screen is stopped.
    LaunchedEffect(Unit) {
        viewModel.events
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect {
                when (it) {
                    ScreenEvent.Close -> onClose.invoke()
                }
            }
    }
    UpdateDefaultSystemBarsAppearance()
    val questionForm = uiState.questionForm
    // Modifier order matters: navigation bar padding comes before background, so the background
    // stops above the button navigation bar. Status bar padding comes after it, so the background
    // is drawn behind the status bar. imePadding shrinks the content when the keyboard opens.
    Column(
        modifier = modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(VelteZaTheme.colors.background)
            .statusBarsPadding()
            .imePadding(),
    ) {
        // Back goes straight to onClose without sending any action to the view model.
        ScreenHeader(
            title = questionForm.displayName,
            onBackClick = onClose,
            icon = R.drawable.ic_arrow_left,
            textStyle = velteZaAppTypography.text22Regular,
            textColor = VelteZaTheme.colors.textNormal,
        )
        // Every callback only forwards an action. A new selection or new text appears on screen
        // only after the view model publishes an updated questionForm through uiState.
        QuestionContentView(
            modifier = Modifier.fillMaxWidth(),
            questionForm = questionForm,
            doneEnabled = uiState.doneEnabled,
            onAnswerClicked = { answer ->
                viewModel.onAction(QuestionAction.ToggleOption(option = answer))
            },
            onTextChanged = { text ->
                viewModel.onAction(QuestionAction.SetAnswer(text = text))
            },
            onConfirmClicked = {
                viewModel.onAction(QuestionAction.Done)
            },
        )
    }
}

/**
 * One selectable option row, at least 56dp tall, with a checkbox when isMultiple is true and a
 * radio button otherwise.
 */
@Composable
private fun AnswerView(
    modifier: Modifier,
    isMultiple: Boolean,
    answer: Answer,
    onSelect: (Answer) -> Unit = { },
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .heightIn(min = 56.dp)
        .clickable {
            // The whole row is clickable, so tapping the title also reports the answer.
            onSelect(answer)
        }
        .padding(horizontal = velteZaAppDimens.extraLargeSpacing),
    verticalAlignment = Alignment.CenterVertically,
) {
    if (isMultiple) {
        // The checkbox handles its own taps and calls onSelect as well; the checked value it
        // offers is ignored, and the view model decides the new state.
        Checkbox(
            checked = answer.selected,
            onCheckedChange = {
                onSelect(answer)
            },
            modifier = Modifier.size(20.dp),
            colors = CheckboxDefaults.colors().copy(
                checkedBoxColor = VelteZaTheme.colors.accentPrimary,
            ),
        )
    } else {
        // A null onClick makes the radio button non-interactive, so a tap on it falls through to
        // the row's clickable and is reported once.
        RadioButton(
            selected = answer.selected,
            onClick = null,
            modifier = Modifier.size(20.dp),
            colors = RadioButtonDefaults.colors().copy(
                selectedColor = VelteZaTheme.colors.accentPrimary,
            ),
        )
    }

    Text(
        text = answer.title,
        modifier = Modifier.padding(start = VelteZaTheme.dimens.mediumSpacing),
        color = VelteZaTheme.colors.textNormal,
        style = velteZaAppTypography.text16Regular,
        textAlign = TextAlign.Start,
    )
    // Takes the width left over after the control and the title.
    Spacer(modifier = Modifier.weight(1f))
}

/**
 * Stateless body of the question screen: it draws the question title, then either the option list
 * or a text field depending on question.type, then a footer with the confirm button. All callbacks
 * default to no-ops.
 */
@Composable
internal fun QuestionContentView(
    modifier: Modifier = Modifier,
    questionForm: QuestionForm,
    doneEnabled: Boolean = false,
    onAnswerClicked: (Answer) -> Unit = { },
    onTextChanged: (String) -> Unit = { },
    onConfirmClicked: () -> Unit = { },
) {
    // Remembered so the same requester is used across recompositions and stays the one attached to
    // the TextField below.
    val focusRequester = remember { FocusRequester() }
    // Focus the text answer field when the screen opens
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Column(
        modifier = modifier.fillMaxWidth().background(VelteZaTheme.colors.background),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth()
                .background(VelteZaTheme.colors.backgroundUnderlay2)
                .padding(
                    horizontal = velteZaAppDimens.extraLargeSpacing,
                    vertical = velteZaAppDimens.largeSpacing,
                ),
        ) {
            Text(
                text = questionForm.question.title,
                modifier = Modifier.background(VelteZaTheme.colors.backgroundUnderlay2),
                color = VelteZaTheme.colors.textNormal,
                style = velteZaAppTypography.text16Regular,
            )
        }
        // Every type other than TEXT is drawn as an option list; only MULTI_CHOICE gets
        // checkboxes, and any other choice type gets radio buttons.
        if (questionForm.question.type != QuestionType.TEXT) {
            // weight(1f) gives the list the space between the title and the footer, which keeps
            // the footer at the bottom; verticalScroll lets a long list scroll within that space.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                questionForm.question.answers.forEach { answer ->
                    AnswerView(
                        modifier = Modifier,
                        isMultiple = (questionForm.question.type == QuestionType.MULTI_CHOICE),
                        answer = answer,
                        onSelect = { onAnswerClicked(it) },
                    )
                    // A divider follows every option, the last one included.
                    VelteZaHorizontalDivider()
                }
            }
        } else {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Controlled field: it shows question.textAnswer and sends each edit upward, so
                // typed text stays on screen only if the view model writes it back into the form.
                TextField(
                    value = questionForm.question.textAnswer,
                    onValueChange = { onTextChanged(it) },
                    modifier = modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = velteZaAppTypography.text16Regular,
                    placeholder = { },
                    colors = TextFieldDefaults.colors().copy(
                        focusedTextColor = VelteZaTheme.colors.textHard,
                        unfocusedTextColor = VelteZaTheme.colors.textHard,
                        focusedContainerColor = VelteZaTheme.colors.background,
                        unfocusedContainerColor = VelteZaTheme.colors.background,
                        disabledContainerColor = VelteZaTheme.colors.background,
                        cursorColor = VelteZaTheme.colors.textHard,
                        focusedIndicatorColor = VelteZaTheme.colors.background,
                        unfocusedIndicatorColor = VelteZaTheme.colors.background,
                    ),
                )
            }
        }
        // imePadding keeps the footer above the on-screen keyboard.
        ShadowFooter(modifier = Modifier.fillMaxWidth().imePadding()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                    .padding(vertical = velteZaAppDimens.mediumSpacing)
                    .gestureNavigationBarsPadding(),
            ) {
                val text = stringResource(R.string.confirm)
                // Enablement comes from uiState.doneEnabled. A click sends Done, and any closing
                // happens later through the view model's Close event, not here.
                VelteZaButton(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = doneEnabled,
                    onClick = { onConfirmClicked() },
                )
            }
        }
    }
}
