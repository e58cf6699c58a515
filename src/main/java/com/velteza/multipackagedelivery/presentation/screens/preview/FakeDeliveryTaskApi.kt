package com.velteza.multipackagedelivery.presentation.screens.preview

import android.app.Activity
import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.model.DateOfBirthResult
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.PrintData
import com.velteza.deliverytask.api.model.PrintInvoiceResult
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction
import com.velteza.deliverytask.api.DeliveryTaskEvent
import delivery.model.DeliveryActionState
import delivery.model.DestinationWorkflow
import androidx.navigation.NavHostController

internal object FakeDeliveryTaskApi : DeliveryTaskApi {
    /**
     * Emits no layout node and never applies the modifier, so nothing is drawn, the navigator is
     * not used and the filter lambda is never invoked.
     */
    @Composable
    override fun DeliveryTaskBlockView(
        modifier: Modifier,
        navigator: NavHostController,
        workflow: DestinationWorkflow,
        nonWorkflowActions: List<DeliveryTaskApi.NonWorkflowAction>,
        addressId: Long,
        type: TaskCompletionType,
        filter: (DeliveryTaskEvent) -> Boolean
    ) {
    }

    /**
     * Returns at once without touching any data, so callers that clear before or after a delivery
     * carry on normally.
     */
    override suspend fun clearData() {
    }

    /**
     * Clears nothing for any route, destination or completion type, so no notes are removed.
     */
    override suspend fun clearNotesAfterCompletion(
        routeId: String,
        destinationId: Long,
        noteCompletionType: TaskCompletionType
    ) {

    }

    /**
     * Adds no destinations to the NavGraphBuilder it extends, so the enclosing graph gains no
     * delivery task routes.
     */
    override fun NavGraphBuilder.deliveryTaskGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow
    ) {

    }

    /**
     * emptyFlow completes immediately, so a collector's body never runs and collect returns at
     * once.
     */
    override fun dateOfBirthResults(): Flow<DateOfBirthResult> {
        return emptyFlow()
    }

    override suspend fun getCustomerRefId(
        routeId: String,
        addressId: Long
    ): Result<CustomerRef> {
        TODO()
    }

    /**
     * Deletes nothing and returns normally, whatever route and destination are passed.
     */
    override suspend fun deleteCustomerReferenceId(routeId: String, destinationId: Long) {

    }

    override suspend fun getCash(
        routeId: String,
        addressId: Long
    ): Cash? {
        TODO()
    }

    override suspend fun getNote(
        routeId: String,
        id: Long,
        signeeName: WorkflowNoteType,
        displayName: String
    ): DraftNote? {
        TODO()
    }

    override fun NavGraphBuilder.photoScreenGraph(navController: NavHostController) {
        TODO("Not yet implemented")
    }

    override suspend fun printInvoice(
        activity: Activity,
        routeId: String,
        destinationId: Long,
        location: Location?,
        workflowGuid: String,
        taskCompletionType: TaskCompletionType,
        action: DeliveryAction.PrintInvoice?,
        printData: PrintData
    ): Result<PrintInvoiceResult> {
        TODO()
    }

    override fun NavGraphBuilder.scannerScreenGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Sends nothing and returns normally for any completion type.
     */
    override suspend fun sendNotes(
        routeId: String,
        id: Long,
        noteCompletionType: TaskCompletionType
    ) {
    }

    /**
     * Adds no destinations and never invokes expandableContent, even when it is non-null.
     */
    override fun NavGraphBuilder.signatureScreenGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow,
        expandableContent: (@Composable () -> Unit)?
    ) {

    }

    /**
     * Returns emptyFlow whatever actions are passed, so a collector receives no states at all, not
     * even an empty list.
     */
    override fun subscribeActions(
        routeId: String,
        destinationId: Long,
        deliveryActions: List<DeliveryAction>,
        completionType: TaskCompletionType
    ): Flow<List<DeliveryActionState>> {
        return emptyFlow()
    }

    override fun NavGraphBuilder.videoScreenGraph(
        navController: NavHostController,
        maxVideoDuration: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun NavGraphBuilder.voiceScreenGraph(
        navController: NavHostController,
        maxDuration: Int
    ) {
        TODO("Not yet implemented")
    }

}
