/*
 * Defines a closed set of events, each naming a delivery-task screen or capture step to open and
 * carrying the values that step needs. The set is sealed, so a `when` over it can be exhaustive
 * without an `else` branch.
 */
package com.velteza.deliverytask.vm

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction

sealed class DeliveryTaskLocalEvent {
    /**
     * A data object is a singleton whose `toString` is its name, so equality is identity and it
     * carries no payload.
     */
    data object OpenCash : DeliveryTaskLocalEvent()

    data object OpenCustomerRefId : DeliveryTaskLocalEvent()

    /**
     * If the caller omits `routeId`, it defaults to an empty string.
     */
    data class OpenQuestionForm(
        val form: DeliveryAction.QuestionForm,
        val taskCompletionType: TaskCompletionType,
        val routeId: String = "",
    ) : DeliveryTaskLocalEvent()

    /**
     * If the caller omits them, `forceAdd` defaults to false and `routeId` defaults to an empty
     * string.
     */
    data class OpenAddNoteScreen(
        val noteType: WorkflowNoteType,
        val displayName: String,
        val actionUuid: String,
        val taskCompletionType: TaskCompletionType,
        val forceAdd: Boolean = false,
        val routeId: String = "",
    ) : DeliveryTaskLocalEvent()

    data class OpenExamineNotes(
        val noteType: WorkflowNoteType,
        val displayName: String,
        val taskCompletionType: TaskCompletionType,
    ) : DeliveryTaskLocalEvent()

    /**
     * All eight fields are required, with no defaults, unlike the other note events.
     */
    data class OpenMessageScreen(
        val displayName: String,
        val message: String,
        val buttonText: String,
        val workflowNoteType: WorkflowNoteType,
        val actionUuid: String,
        val strNoteContents: String,
        val rawContent: String,
        val taskCompletionType: TaskCompletionType,
    ) : DeliveryTaskLocalEvent()

    data class OpenPdf(
        val filePath: String,
        val header: String,
    ) : DeliveryTaskLocalEvent()

    data class OpenSignature(
        val taskCompletionType: TaskCompletionType,
    ) : DeliveryTaskLocalEvent()

    data class OpenVoice(
        val header: String,
        val requestCode: String,
    ) : DeliveryTaskLocalEvent()

    /**
     * Data-class equality covers only `requestCode`, so two photo events with the same code
     * compare equal.
     */
    data class OpenPhoto(
        val requestCode: String,
    ) : DeliveryTaskLocalEvent()

    data class OpenVideo(
        val requestCode: String,
    ) : DeliveryTaskLocalEvent()

    data class OpenDeliveryScan(
        val address: Address,
        val deliveryAction: DeliveryAction,
    ) : DeliveryTaskLocalEvent()

    data class OpenPickupScan(
        val address: Address,
        val workflowGuid: String,
        val deliveryAction: DeliveryAction,
    ) : DeliveryTaskLocalEvent()

    /**
     * `allowMultipleLabelCodeScan` and `scanTag` are passed through as given; nothing here checks
     * them.
     */
    data class OpenScanLabelCode(
        val address: Address,
        val workflowGuid: String,
        val allowMultipleLabelCodeScan: Boolean,
        val scanTag: String,
        val deliveryAction: DeliveryAction,
    ) : DeliveryTaskLocalEvent()

    /**
     * `minAge` and `initialValue` are not range-checked or parsed here.
     */
    data class OpenDateOfBirth(
        val displayName: String,
        val minAge: Int,
        val initialValue: String,
        val taskCompletionType: TaskCompletionType,
        val routeId: String = "",
    ) : DeliveryTaskLocalEvent()
}
