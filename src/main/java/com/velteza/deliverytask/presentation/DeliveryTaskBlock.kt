package com.velteza.deliverytask.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velteza.deliverytask.R
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowColumn
import com.velteza.alvevik.core.compose.components.buttons.DeliveryActionButton
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState

@LightAndDarkThemePreview
@Composable
private fun DeliveryButtonBlockPreview() {
    // With an empty action list this preview draws nothing, because the whole block is skipped
    // when there are no actions.
    DeliveryTaskBlock(
        modifier = Modifier,
        actions = emptyList(),
        mandatoryLabel = false,
        onAddClick = {},
        onClick = {}
    )    
}


/**
 * Renders a header label followed by one button per delivery action. Both callbacks receive the
 * tapped DeliveryActionState and default to no-ops. onAddClick is wired only for SigneeName,
 * Photo, Video, Note2 and Voice.
 */
@Composable
fun DeliveryTaskBlock(
    modifier: Modifier,
    actions: List<DeliveryActionState>,
    mandatoryLabel: Boolean,
    onAddClick: (DeliveryActionState) -> Unit = {},
    onClick: (DeliveryActionState) -> Unit = {},
) {
    // An empty list renders nothing at all, not even the label or the shadow column, so callers
    // get no placeholder for a stop without tasks.
    if (actions.isNotEmpty()) {
        // This modifier is shared by both label variants, so the header row is always 48dp tall
        // and its content is centred vertically whichever label is shown.
        val mod = Modifier
            .height(48.dp)
            .wrapContentHeight(Alignment.CenterVertically)
        // The caller's modifier goes here, so any sizing or padding wraps both the label and the
        // list.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When mandatoryLabel is true the header shows a mandatory progress count. Otherwise
            // it shows the optional-tasks label with no numbers.
            if (mandatoryLabel) {
                MandatoryTasksLabel(
                    modifier = mod,
                    mTasksAmount = actions.count { it.mandatory },
                    mTasksComplete = actions.count { it.mandatory && it.completed }
                )
            } else {
                OptionalTasksLabel(modifier = mod)
            }

            // The plain Modifier means the button list takes no size or padding from the caller.
            // The caller's modifier applies only to the outer Column.
            ShadowColumn(Modifier) {
                // Buttons appear in the same order as the actions list, and each entry's
                // appearance is chosen from the runtime type of action.action.
                actions.forEach { action ->
                    when (val actionState = action.action) {
                        is DeliveryAction.Signee -> {
                            /**Sign*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                completed = action.completed,
                                counterValue = action.payloadCount,
                                icon = R.drawable.ic_sign,
                                enable = true,
                                showDivider = false
                            ) {
                                // Signee has no plusAction, so extra signatures can only be
                                // reached through this main click.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.SigneeName -> {
                            /**Signee name*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                multipleAdd = actionState.isMultipleAdd && action.completed,
                                counterValue = action.payloadCount,
                                icon = R.drawable.ic_signee_name,
                                enable = true,
                                showDivider = true,
                                plusAction = {
                                    onAddClick(action)
                                }
                            ) {
                                // Both entry points pass the outer action, not actionState, so
                                // callers receive the completion and payload fields as well as the
                                // action type.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.IdChecked -> {
                            /**IDValidation*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_id_verified,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Photo -> {
                            /**Photo taking*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                multipleAdd = actionState.isMultipleAdd && action.completed,
                                counterValue = action.payloadCount,
                                icon = R.drawable.ic_photo,
                                enable = true,
                                showDivider = true,
                                plusAction = {
                                    onAddClick(action)
                                }
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Video -> {
                            /**Video taking*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                multipleAdd = actionState.isMultipleAdd && action.completed,
                                counterValue = action.payloadCount,
                                icon = R.drawable.ic_videocam,
                                enable = true,
                                showDivider = true,
                                plusAction = {
                                    onAddClick(action)
                                }
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Note2 -> {
                            /**Note*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                multipleAdd = actionState.isMultipleAdd && action.completed,
                                counterValue = action.payloadCount,
                                icon = R.drawable.ic_note_v2,
                                enable = true,
                                showDivider = true,
                                plusAction = {
                                    onAddClick(action)
                                }
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Voice -> {
                            /**Voice recording*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                multipleAdd = actionState.isMultipleAdd && action.completed,
                                counterValue = action.payloadCount,
                                icon = R.drawable.ic_voice,
                                enable = true,
                                showDivider = true,
                                plusAction = {
                                    onAddClick(action)
                                }
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.PrintInvoice -> {
                            /**Print invoice*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                completed = action.completed,
                                counterValue = action.payloadCount,
                                icon = R.drawable.ic_receipt,
                                enable = false,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.FailReason -> {
                            /**Fail reason*/
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                chosenValue = action.chosenValue,
                                completed = action.completed,
                                counterValue = action.payloadCount,
                                icon = R.drawable.ic_warning,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Number -> {
                            /** Number */
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_number,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.QuestionForm -> {
                            // Because this when is used as an expression over the enum, a new
                            // QuestionType will not compile until it gets an icon here.
                            val icon = when (actionState.question.type) {
                                DeliveryAction.QuestionForm.QuestionType.TEXT -> {
                                    R.drawable.ic_answer
                                }
                                DeliveryAction.QuestionForm.QuestionType.MULTI_CHOICE -> {
                                    R.drawable.ic_multi_choice
                                }
                                DeliveryAction.QuestionForm.QuestionType.SINGLE_CHOICE -> {
                                    R.drawable.ic_choice_single
                                }
                            }

                            /** QuestionForm */
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = icon,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.IntValue -> {
                            // IntValue, Number, CustomerReferenceId and ReleaseCode all use
                            // ic_number, and none except ReleaseCode shows a counter.
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_number,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.MessageForDriver -> {
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_message,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.DateOfBirth -> {
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_dob,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.CustomerReferenceId -> {
                            /** Customer reference ID */
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_number,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.ReleaseCode -> {
                            /** ReleaseCode */
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                counterValue = action.payloadCount,
                                chosenValue = action.chosenValue,
                                icon = R.drawable.ic_number,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Cash2 -> {
                            /** Cash */
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                subtitle = action.payloadString,
                                icon = R.drawable.ic_cash,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.ReceiptNote -> {
                            /** Receipt value */
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_note_v2,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.DeliveryScan -> {
                            // DeliveryScan, PickupScan and ScanLabelCode2 share one icon, and only
                            // their titles tell them apart.
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_scan_barcode_v2,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.PickupScan -> {
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_scan_barcode_v2,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.ScanLabelCode2 -> {
                            DeliveryActionButton(
                                title = actionState.displayName,
                                noShadow = true,
                                completed = action.completed,
                                icon = R.drawable.ic_scan_barcode_v2,
                                enable = true,
                                showDivider = true
                            ) {
                                onClick(action)
                            }
                        }
                        else -> {}
                    }

                    // One divider follows every entry, including action types that the else branch
                    // skips, so the dividers always equal actions.size.
                    VelteZaHorizontalDivider()
                }
            }
        }
    }
}
