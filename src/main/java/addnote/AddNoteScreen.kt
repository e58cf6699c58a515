/*
 * Shows the add-note view full screen for a destination workflow and id. Both the system back
 * gesture and the view's own back action pop the navigation back stack, so either one leaves the
 * screen the same way.
 */
package addnote

import androidx.navigation.NavController
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import delivery.model.DestinationWorkflow
import androidx.activity.compose.BackHandler
import workflow.WorkflowNoteService
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.statusBarsPadding

@Composable
fun AddNoteScreen(
    navigator: NavController,
    destinationWorkflow: DestinationWorkflow,
    id: Long,
    service: WorkflowNoteService
) {
    // This intercepts the system back gesture so it pops the back stack rather than running the
    // default back handling.
    BackHandler(
        onBack = { navigator.popBackStack() }
    )

    UpdateDefaultSystemBarsAppearance()

    // Modifier order matters here. The background comes after the navigation-bar padding and
    // before the status-bar padding, so it fills the status-bar inset but not the inset added by
    // the first padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(color = VelteZaTheme.colors.background)
            // outer layout modifier from the shrunk layout library
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The route's id is passed on as the view's address id.
        AddNoteView(
            modifier = Modifier.fillMaxSize(),
            destination = destinationWorkflow,
            addressId = id,
            workflowService = service,
            onBack = object : BackAction {
                // This does the same as the BackHandler above, so an in-view back action and a
                // system back both leave the screen identically.
                override fun onBack() {
                    navigator.popBackStack()
                }
            }
        )
    }
}
