package addnote

import navigation.RecognitionNavigator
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
import r0.i

@Composable
fun AddNoteScreen(
    navigator: RecognitionNavigator,
    destinationWorkflow: DestinationWorkflow,
    id: Long,
    service: WorkflowNoteService
) {
    // System back and the view's own back action both call popBack, so either path leaves the
    // screen the same way.
    BackHandler(
        onBack = { navigator.popBack() }
    )

    UpdateDefaultSystemBarsAppearance()

    // Padding comes before background, so the background is drawn only inside the navigation bar
    // padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(color = VelteZaTheme.colors.background)
            // outer layout modifier from the shrunk layout library
            .i(),
        contentAlignment = Alignment.TopStart
    ) {
        // The id and service pass straight through; this screen keeps no note state of its own.
        AddNoteView(
            modifier = Modifier.fillMaxSize(),
            destinationWorkflow = destinationWorkflow,
            id = id,
            service = service,
            onBack = object : BackAction {
                override fun onBackPressed() {
                    navigator.popBack()
                }
            }
        )
    }
}
