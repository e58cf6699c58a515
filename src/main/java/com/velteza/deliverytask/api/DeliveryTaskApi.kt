/*
 * Declares what the delivery-task feature offers its host: a Compose block view, screens added to
 * navigation graphs, and suspend calls for notes, customer references, cash and invoice printing.
 * Most data calls are keyed by a route id plus a destination or address id. Action progress comes
 * back as a Flow of DeliveryActionState lists, and date-of-birth outcomes come as a Flow of
 * DateOfBirthResult.
 */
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
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState
import delivery.model.DestinationWorkflow
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow

interface DeliveryTaskApi {

    /**
     * A composable, so it can only be called from composable code; filter is a predicate over
     * DeliveryTaskEvent values.
     */
    @Composable
    fun DeliveryTaskBlockView(
        modifier: Modifier,
        navController: NavHostController,
        workflow: DestinationWorkflow,
        nonWorkflowActions: List<NonWorkflowAction>,
        destinationId: Long,
        completionType: TaskCompletionType,
        filter: (DeliveryTaskEvent) -> Boolean
    )

    /**
     * A data class, so two entries with the same completion type and action compare equal.
     */
    data class NonWorkflowAction(
        val completionType: TaskCompletionType,
        val deliveryAction: DeliveryAction
    )

    /**
     * A member extension: callers need both a NavGraphBuilder receiver and this API in scope, for
     * example with(api) inside a NavHost builder.
     */
    fun NavGraphBuilder.deliveryTaskGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow
    )

    /**
     * expandableContent defaults to null, so callers may leave it out.
     */
    fun NavGraphBuilder.signatureScreenGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow,
        expandableContent: (@Composable () -> Unit)? = null
    )

    fun NavGraphBuilder.scannerScreenGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow,
    )

    fun NavGraphBuilder.videoScreenGraph(navController: NavHostController, maxVideoDuration: Int)

    fun NavGraphBuilder.voiceScreenGraph(navController: NavHostController, maxDuration: Int)

    fun NavGraphBuilder.photoScreenGraph(navController: NavHostController)

    /**
     * Not suspend, so it can be called outside a coroutine; states arrive only by collecting the
     * returned Flow.
     */
    fun subscribeActions(
        routeId: String,
        destinationId: Long,
        deliveryActions: List<DeliveryAction>,
        completionType: TaskCompletionType
    ): Flow<List<DeliveryActionState>>

    /**
     * Returns a Result, so failures are carried in the value instead of being thrown.
     */
    suspend fun getCustomerRefId(routeId: String, addressId: Long): Result<CustomerRef>

    suspend fun deleteCustomerReferenceId(routeId: String, destinationId: Long)

    suspend fun clearNotesAfterCompletion(
        routeId: String,
        destinationId: Long,
        noteCompletionType: TaskCompletionType
    )

    suspend fun sendNotes(routeId: String, addressId: Long, noteCompletionType: TaskCompletionType)

    suspend fun printInvoice(
        activity: Activity,
        routeId: String,
        destinationId: Long,
        location: Location?,
        workflowGuid: String,
        taskCompletionType: TaskCompletionType,
        action: DeliveryAction.PrintInvoice?,
        printData: PrintData
    ): Result<PrintInvoiceResult>

    /**
     * The nullable return lets callers get null back instead of a DraftNote.
     */
    suspend fun getNote(
        routeId: String,
        destinationId: Long,
        noteType: WorkflowNoteType,
        displayName: String
    ): DraftNote?

    suspend fun clearData()

    /**
     * The nullable return lets callers get null back instead of a Cash.
     */
    suspend fun getCash(routeId: String, addressId: Long): Cash?

    fun dateOfBirthResults(): Flow<DateOfBirthResult>
}
