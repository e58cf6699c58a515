/*
 * Collects a date of birth typed as bare digits, shows it masked as MM/DD/YYYY, and displays the
 * age and validity that `DateOfBirthViewModel` works out from it. Each keystroke goes through
 * `formatDateInput`. The result is stored in the local field value and sent as
 * `DobAction.DateChanged`. The view model's `uiState` then drives the error text, the age row and
 * the footer button, and its `date` is copied back into the field. One-off `DobEvent`s from the
 * view model are turned into the `onClose` and `onResult` callbacks.
 */
package app.dateofbirth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.R
import app.dateofbirth2.DateOfBirthViewModel
import app.dateofbirth2.DobAction
import app.dateofbirth2.DobEvent
import workflow.WorkflowNoteService
import delivery.model.DestinationWorkflow
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import com.velteza.alvevik.core.design.system.R as DesignSystemResources

/**
 * `addressId`, `workflow` and `noteService` are only handed to the view-model factory. `onResult`
 * receives the three fields of a `DobEvent.Result` unchanged.
 */
@Composable
internal fun DateOfBirthView(
    modifier: Modifier,
    workflow: DestinationWorkflow,
    addressId: Long,
    noteService: WorkflowNoteService,
    onClose: () -> Unit,
    onResult: (
        routeId: String,
        destinationId: Long,
        isAgeValid: Boolean
    ) -> Unit
) {

    // Hilt calls the factory lambda only when it first creates this view model for the current
    // store owner. After that, new values of `addressId`, `workflow` or `noteService` do not reach
    // an instance that already exists.
    val viewModel = hiltViewModel<DateOfBirthViewModel, DateOfBirthViewModel.Factory> { factory ->
        factory.create(addressId, workflow, noteService)
    }

    // Collected as state, so every read of `uiState.value` below recomposes when the view model
    // publishes a new state.
    val uiState = viewModel.uiState.collectAsState()
    // Holds the text and cursor position separately from the view model, so the cursor can be
    // placed locally. It starts empty until the sync effect copies in the view model's date.
    var dateText by remember { mutableStateOf(TextFieldValue("")) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so the same requester stays attached to the text field across recompositions;
    // focus is requested on it in the effect below.
    val focusRequester = remember {
        FocusRequester()
    }
    // This can be null, which is why `onDone` uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    UpdateDefaultSystemBarsAppearance()

    // 🔥 Event handling
    LaunchedEffect(Unit) {
        // Focus is requested before `collect`, because `collect` suspends for as long as the
        // effect lives and nothing after it would run.
        focusRequester.requestFocus()
        // Keyed on `Unit`, so this effect is launched once per entry into composition.
        // `flowWithLifecycle` stops collecting below STARTED and starts again when the screen
        // returns to STARTED.
        viewModel.events.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
            when (it) {
                DobEvent.Close -> onClose()
                is DobEvent.Result -> onResult(
                    it.routeId,
                    it.destinationId,
                    it.isAgeValid
                )
            }

        }
    }


    // Sync state
    LaunchedEffect(uiState.value.date) {
        // Rebuilds the field from the view model's date whenever that date changes, including its
        // first value, with the cursor at the end. For example, "04/1" gives a selection at index
        // 4.
        dateText = TextFieldValue(
            text = uiState.value.date,
            selection = TextRange(uiState.value.date.length)
        )
    }

    Column(
        modifier = modifier
                .fillMaxSize()
                .buttonNavigationBarsPadding()
                .background(VelteZaTheme.colors.background)
                .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's close action calls `onClose` directly, without going through the view
        // model's `DobEvent.Close`.
        ScreenHeader(
            uiState.value.header,
            onClose
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing),
            contentAlignment = Alignment.CenterStart
        ) {

            val textStyle = velteZaAppTypography.text32SemiBold.copy(color = VelteZaTheme.colors.textHard)

            // Every edit is re-masked and the cursor is forced to the end. Typing "1", "2", "2"
            // gives "1", "12", then "12/2". An insertion in the middle still leaves the cursor at
            // the end.
            BasicTextField(
                value = dateText,
                onValueChange = {

                    val formatted =
                        formatDateInput(it.text)

                    dateText = TextFieldValue(formatted, TextRange(formatted.length))

                    viewModel.onAction(
                        DobAction.DateChanged(
                            formatted
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                singleLine = true,
                textStyle = textStyle,
                decorationBox = { content ->
                    if (dateText.text.isBlank()) {
                        // The placeholder is drawn only while the text is blank. `content()` is
                        // still called after it, so the field keeps taking input.
                        Text(
                            stringResource(R.string.dateOfBirthPlaceholder),
                            color = VelteZaTheme.colors.textSofter,
                            style = velteZaAppTypography.text32SemiBold
                        )
                    }
                    content()
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                )
            )

        }

        VelteZaHorizontalDivider()

        // Whether the format is wrong is decided only by the view model's flag; this view just
        // shows the message.
        if(uiState.value.showFormatError) {
            Text(
                modifier = Modifier.fillMaxWidth().padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing).padding(top = VelteZaTheme.dimens.smallSpacing),
                text = stringResource(R.string.dateOfBirthFormatError),
                style = velteZaAppTypography.text18Regular,
                color = VelteZaTheme.colors.accentDanger
            )
        }

        // The whole age row appears only once the view model has computed an age. While age is
        // null, the button below is disabled as well.
        if (uiState.value.age != null) {
            Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing)
                        .padding(top = VelteZaTheme.dimens.extraLargeSpacing),
                horizontalArrangement = Arrangement.spacedBy(
                    VelteZaTheme.dimens.mediumSpacing
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A valid age shows a check mark inside a filled circle; an invalid one shows a
                // larger warning icon.
                if(uiState.value.isAgeValid) {
                    Box(
                        modifier = Modifier
                            .size(35.dp)
                            .background(VelteZaTheme.colors.accentPositive, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painterResource(DesignSystemResources.drawable.ic_check_v2),
                            null,
                            modifier = Modifier.size(25.dp),
                            tint = VelteZaTheme.colors.textOnAccentPositive
                        )
                    }
                } else {
                    Icon(
                        painterResource(DesignSystemResources.drawable.ic_warning),
                        null,
                        modifier = Modifier.size(40.dp),
                        tint = VelteZaTheme.colors.accentDanger
                    )
                }

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        stringResource(R.string.ageValue, uiState.value.age ?: 0),
                        color = VelteZaTheme.colors.textHard,
                        style = velteZaAppTypography.text24Regular
                    )
                    // The error label is filled in with `minAge` from the state, and the label
                    // colour follows the same validity flag.
                    Text(
                        if (uiState.value.isAgeValid) stringResource(R.string.ageLabel) else stringResource(R.string.ageErrorLabel, uiState.value.minAge),
                        color = if (uiState.value.isAgeValid) VelteZaTheme.colors.textSoft else VelteZaTheme.colors.accentDanger,
                        style = velteZaAppTypography.text14Regular
                    )
                }
            }
        }

        // The weighted spacer takes up the leftover height, pushing the footer to the bottom of
        // the column.
        Spacer(modifier = Modifier.weight(1f))
        ShadowFooter(Modifier.fillMaxWidth().navigationBarsPadding()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                    .padding(vertical = velteZaAppDimens.mediumSpacing)
                    .gestureNavigationBarsPadding()
            ) {
                // The label is "next" when the age is valid and "done" when an age exists but is
                // invalid. It also reads "next" while there is no age, but the button is then
                // disabled. The style is DANGER whenever the age is not valid, including that
                // disabled case. A click always sends `DobAction.Done`, whatever the validity.
                VelteZaButton(
                    text = stringResource(
                        if (uiState.value.isAgeValid) R.string.next
                        else if (uiState.value.age != null) R.string.done
                        else R.string.next
                    ),
                    style = if (uiState.value.isAgeValid) VelteZaButtonStyle.ACCENT else VelteZaButtonStyle.DANGER,
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = uiState.value.age != null,
                    onClick = { viewModel.onAction(DobAction.Done) })
            }
        }


    }
}

/**
 * Masks raw input as MM/DD/YYYY and only reshapes it; month and day ranges are not checked.
 * Entering "122519" gives "12/25/19".
 */
private fun formatDateInput(input: String): String {
    // Every non-digit, including a typed or pasted slash, is removed and at most eight digits are
    // kept. "12-25-19905" becomes the digits "12251990".
    val digitsOnly = input.filter { it.isDigit() }.take(8)

    val mm = digitsOnly.take(2)
    val dd = digitsOnly.drop(2).take(2)
    val yyyy = digitsOnly.drop(4)

    val sb = StringBuilder()
    sb.append(mm)
    // A slash is added only once a third or fifth digit exists. So "12" never ends in a slash, and
    // deleting the digit after a slash removes that slash too.
    if (digitsOnly.length > 2) sb.append("/$dd")
    if (digitsOnly.length > 4) sb.append("/$yyyy")

    return sb.toString()
}
