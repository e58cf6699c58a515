/*
 * Shows the date-of-birth view at full width. Both the system back gesture and the view's close
 * action pop the back stack, and the entered result goes straight to the caller's dateOfBirthInput
 * callback.
 */
package app.dateofbirth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import workflow.WorkflowNoteService
import delivery.model.DestinationWorkflow

/**
 * Screen that hosts date of birth selection.
 *
 * @param navigator Navigator that should navigate FROM current screen.
 */
@Composable
fun DateOfBirthScreen(
    navigator: NavController,
    workflow: DestinationWorkflow,
    addressId: Long,
    workflowNoteService: WorkflowNoteService,
    dateOfBirthInput: (String, Long, Boolean) -> Unit,
) {
    // Intercepts system back so that leaving goes through the NavController instead of the default
    // activity handling.
    BackHandler { navigator.onBackClicked() }
    DateOfBirthView(
        modifier = Modifier.fillMaxWidth(),
        workflow = workflow,
        addressId = addressId,
        noteService = workflowNoteService,
        onClose = { navigator.onConfirmClicked() },
        onResult = dateOfBirthInput
    )
}

private fun NavController.onBackClicked() {
    popBackStack()
}

private fun NavController.onConfirmClicked() {
    popBackStack()
}
