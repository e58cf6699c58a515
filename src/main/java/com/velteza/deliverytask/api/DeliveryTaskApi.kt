package com.velteza.deliverytask.api

import android.app.Activity
import android.location.Location
import androidx.compose.runtime.Composable
import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.model.DateOfBirthResult
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.PrintData
import com.velteza.deliverytask.api.model.PrintInvoiceResult
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.ActionState
import delivery.model.DeliveryAction
import delivery.DeliveryFilter
import delivery.model.DestinationWorkflow
import P3.K_2
import P3.l0_2
import r1.m_2
import app.flow.g_2

/**
 * Delivery-task entry points: stop UI, navigation graphs, notes, customer reference, cash and
 * invoice printing.
 */
interface DeliveryTaskApi {

    @Composable
    fun DeliveryTaskBlockView(
        modifier: m_2,
        navController: K_2,
        workflow: DestinationWorkflow,
        nonWorkflowActions: List<NonWorkflowAction>,
        destinationId: Long,
        completionType: TaskCompletionType,
        filter: (DeliveryFilter) -> Boolean
    )

    /**
     * Pairs an action kept outside the workflow with the completion type it belongs to.
     */
    data class NonWorkflowAction(
        val completionType: TaskCompletionType,
        val deliveryAction: DeliveryAction
    )

    fun l0_2.deliveryTaskGraph(
        navController: K_2,
        addressId: Long,
        workflow: DestinationWorkflow
    )

    /**
     * expandableContent defaults to null, so callers may leave it out.
     */
    fun l0_2.signatureScreenGraph(
        navController: K_2,
        addressId: Long,
        workflow: DestinationWorkflow,
        expandableContent: (@Composable () -> Unit)? = null
    )

    fun l0_2.scannerScreenGraph(
        navController: K_2,
        addressId: Long,
        workflow: DestinationWorkflow,
    )

    fun l0_2.videoScreenGraph(navController: K_2, maxVideoDuration: Int)

    fun l0_2.voiceScreenGraph(navController: K_2, maxDuration: Int)

    fun l0_2.photoScreenGraph(navController: K_2)

    /**
     * Scoped to one route, destination and completion type.
     */
    fun subscribeActions(
        routeId: String,
        destinationId: Long,
        deliveryActions: List<DeliveryAction>,
        completionType: TaskCompletionType
    ): g_2<List<ActionState>>

    /**
     * Returns Result, so callers must handle the failure case before reading the reference.
     */
    suspend fun getCustomerRefId(routeId: String, addressId: Long): Result<CustomerRef>

    suspend fun deleteCustomerReferenceId(routeId: String, destinationId: Long)

    /**
     * Notes are keyed by completion type as well as by route and destination.
     */
    suspend fun clearNotesAfterCompletion(
        routeId: String,
        destinationId: Long,
        noteCompletionType: TaskCompletionType
    )

    suspend fun sendNotes(routeId: String, addressId: Long, noteCompletionType: TaskCompletionType)

    /**
     * Needs an Activity and a Location, and the outcome comes back wrapped in Result.
     */
    suspend fun printInvoice(
        activity: Activity,
        routeId: String,
        destinationId: Long,
        location: Location,
        workflowGuid: String,
        taskCompletionType: TaskCompletionType,
        action: DeliveryAction.PrintInvoice,
        printData: PrintData
    ): Result<PrintInvoiceResult>

    suspend fun getNote(
        routeId: String,
        destinationId: Long,
        noteType: WorkflowNoteType,
        displayName: String
    ): DraftNote

    suspend fun clearData()

    /**
     * The return type is not nullable, and Cash.INVALID_CASH is the model's no-value sentinel.
     */
    suspend fun getCash(routeId: String, addressId: Long): Cash

    fun dateOfBirthResults(): g_2<DateOfBirthResult>
}
