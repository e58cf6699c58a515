/*
 * Builds the task section of a delivery screen: a header label, then one DeliveryActionButton per
 * DeliveryActionState, each followed by a divider. The caller passes the action states in order,
 * and a when over each state's sealed DeliveryAction picks the icon and the optional extras:
 * counter, count, subtitle and add handler. Taps are not handled here. Every button sends its full
 * DeliveryActionState back through onClick, and a few types also send it through onAddClick, so
 * the caller decides what each tap opens. The composable keeps no state of its own, so each
 * recomposition redraws everything from the list it is given.
 */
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
    // The preview passes an empty action list, so the isNotEmpty guard in DeliveryTaskBlock skips
    // all content and the preview has nothing to draw.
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
 * Photo, Video, Note and Voice.
 */
@Composable
fun DeliveryTaskBlock(
    modifier: Modifier,
    actions: List<DeliveryActionState>,
    mandatoryLabel: Boolean,
    onAddClick: (DeliveryActionState) -> Unit = {},
    onClick: (DeliveryActionState) -> Unit = {},
) {
    // An empty list draws nothing at all, not even the header label, so the caller gets no
    // empty-state placeholder from here.
    if (actions.isNotEmpty()) {
        // This separate modifier is used only by the header labels. height(48.dp) fixes the row
        // height, and wrapContentHeight then centres the label vertically inside those 48 dp
        // instead of stretching it.
        val mod = Modifier
            .height(48.dp)
            .wrapContentHeight(Alignment.CenterVertically)
        // The caller's modifier is applied only to this outer Column and never reaches the labels
        // or the ShadowColumn below.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // total counts the mandatory actions, and mandatory counts those that are both
            // mandatory and completed. For example, with flags (mandatory, completed) of (true,
            // true), (true, false) and (false, true), total is 2 and mandatory is 1. A completed
            // optional action is never counted.
            if (mandatoryLabel) {
                MandatoryTasksLabel(
                    modifier = mod,
                    total = actions.count { it.mandatory },
                    mandatory = actions.count { it.mandatory && it.completed }
                )
            } else {
                // The optional label gets no counts, so with mandatoryLabel false the completion
                // state shows only on the individual buttons.
                OptionalTasksLabel(modifier = mod)
            }

            // ShadowColumn gets a fresh Modifier rather than the caller's or the 48 dp label
            // modifier, so its size and padding come only from its own defaults.
            ShadowColumn(Modifier) {
                // Rows follow the order of the actions list. Each branch reads type-specific data
                // such as displayName and multipleAdd from action.action, but it reads completed,
                // payloadCount, chosenValue and payloadString from the surrounding
                // DeliveryActionState.
                actions.forEach { action ->
                    when (val actionState = action.action) {
                        is DeliveryAction.Signature -> {
                            /**Sign*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                count = action.payloadCount,
                                iconRes = R.drawable.ic_sign,
                                isClickable = true
                            ) {
                                // Signature passes a count but no hasCounter, unlike the five
                                // add-capable types. Whatever DeliveryActionButton does with count
                                // when hasCounter is left at its default decides what is shown.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.SigneeName -> {
                            /**Signee name*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                hasCounter = actionState.multipleAdd && action.completed,
                                count = action.payloadCount,
                                iconRes = R.drawable.ic_signee_name,
                                isClickable = true,
                                onAddClick = {
                                    onAddClick(action)
                                }
                            ) {
                                // In the add-capable branches, hasCounter is multipleAdd &&
                                // completed. With multipleAdd true and completed false it is
                                // false. Once the action is completed it becomes true, and count
                                // comes from payloadCount. A type with multipleAdd false never
                                // shows the counter.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.IdChecked -> {
                            /**IDValidation*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_id_verified,
                                isClickable = true
                            ) {
                                // IdChecked shows only its name, done state and icon, with no
                                // count or subtitle.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Photo -> {
                            /**Photo taking*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                hasCounter = actionState.multipleAdd && action.completed,
                                count = action.payloadCount,
                                iconRes = R.drawable.ic_photo,
                                isClickable = true,
                                onAddClick = {
                                    onAddClick(action)
                                }
                            ) {
                                // Photo, Video, Note and Voice repeat the SigneeName arguments
                                // exactly and differ only in icon, so a change to the counter or
                                // add behaviour has to be made in all five branches.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Video -> {
                            /**Video taking*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                hasCounter = actionState.multipleAdd && action.completed,
                                count = action.payloadCount,
                                iconRes = R.drawable.ic_videocam,
                                isClickable = true,
                                onAddClick = {
                                    onAddClick(action)
                                }
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Note -> {
                            /**Note*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                hasCounter = actionState.multipleAdd && action.completed,
                                count = action.payloadCount,
                                iconRes = R.drawable.ic_note_v2,
                                isClickable = true,
                                onAddClick = {
                                    onAddClick(action)
                                }
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Voice -> {
                            /**Voice recording*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                hasCounter = actionState.multipleAdd && action.completed,
                                count = action.payloadCount,
                                iconRes = R.drawable.ic_voice,
                                isClickable = true,
                                onAddClick = {
                                    onAddClick(action)
                                }
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.PrintInvoice -> {
                            /**Print invoice*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                count = action.payloadCount,
                                iconRes = R.drawable.ic_receipt,
                                isClickable = false
                            ) {
                                // PrintInvoice is the only branch that passes isClickable = false.
                                // The onClick lambda is still supplied, so whether a tap reaches
                                // it depends on how DeliveryActionButton treats isClickable.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.FailReason -> {
                            /**Fail reason*/
                            DeliveryActionButton(
                                text = actionState.displayName,
                                subtitle = action.chosenValue,
                                isDone = action.completed,
                                count = action.payloadCount,
                                iconRes = R.drawable.ic_warning,
                                isClickable = true
                            ) {
                                // FailReason shows action.chosenValue as the subtitle under its
                                // name, so the selected reason is visible on the row itself.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Number -> {
                            /** Number */
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_number,
                                isClickable = true
                            ) {
                                // Number shares ic_number with IntValue, CustomerReferenceId and
                                // ReleaseCode, so these rows look alike apart from their
                                // displayName and any subtitle.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.QuestionForm -> {
                            // Because this when is used as an expression over QuestionType, it
                            // must cover every value. Adding a question type fails to compile
                            // until it gets an icon here.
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
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = icon,
                                isClickable = true
                            ) {
                                // The QuestionForm row varies only its icon by question type.
                                // Unlike Signature or Photo, it passes no count or subtitle.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.IntValue -> {
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_number,
                                isClickable = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.MessageForDriver -> {
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_message,
                                isClickable = true
                            ) {
                                // MessageForDriver, like DateOfBirth below it, shows only name,
                                // done state and icon, and all of its handling is left to the
                                // onClick receiver.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.DateOfBirth -> {
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_dob,
                                isClickable = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.CustomerReferenceId -> {
                            /** Customer reference ID */
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_number,
                                isClickable = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.ReleaseCode -> {
                            /** ReleaseCode */
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                count = action.payloadCount,
                                subtitle = action.chosenValue,
                                iconRes = R.drawable.ic_number,
                                isClickable = true
                            ) {
                                // Like FailReason, ReleaseCode passes both count and a subtitle
                                // taken from chosenValue.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.Cash -> {
                            /** Cash */
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                subtitle = action.payloadString,
                                iconRes = R.drawable.ic_cash,
                                isClickable = true
                            ) {
                                // Cash takes its subtitle from payloadString rather than
                                // chosenValue, which sets it apart from the other subtitle-bearing
                                // branches.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.ReceiptNote -> {
                            /** Receipt value */
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_note_v2,
                                isClickable = true
                            ) {
                                // ReceiptNote uses the same ic_note_v2 icon as Note but gets no
                                // onAddClick or counter, so its rows look like Note rows without
                                // the add behaviour.
                                onClick(action)
                            }
                        }
                        is DeliveryAction.DeliveryScan -> {
                            // DeliveryScan, PickupScan and ScanLabelCode share one icon, and only
                            // their titles tell them apart.
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_scan_barcode_v2,
                                isClickable = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.PickupScan -> {
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_scan_barcode_v2,
                                isClickable = true
                            ) {
                                onClick(action)
                            }
                        }
                        is DeliveryAction.ScanLabelCode -> {
                            DeliveryActionButton(
                                text = actionState.displayName,
                                isDone = action.completed,
                                iconRes = R.drawable.ic_scan_barcode_v2,
                                isClickable = true
                            ) {
                                onClick(action)
                            }
                        }
                        else -> {}
                    }

                    // The divider sits outside the when, so it is drawn after every row, including
                    // the last one. It is also drawn for any action that falls into the empty else
                    // branch, which then shows a divider with no button above it.
                    VelteZaHorizontalDivider()
                }
            }
        }
    }
}
