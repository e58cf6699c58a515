/*
 * Shows the question view full screen for one destination workflow. The route id is passed as the
 * view's task id. Both the system back action and the view's close callback pop the navigation
 * back stack, so either way of leaving returns to the previous destination.
 */
package app.questions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import delivery.model.DestinationWorkflow
import androidx.navigation.NavController
import workflow.WorkflowQuestionService

@Composable
internal fun QuestionsScreen(
    navigator: NavController,
    destinationWorkflow: DestinationWorkflow,
    routeId: Long,
    workflowQuestionService: WorkflowQuestionService,
) {
    // Handles back here so it goes through the same pop as closing.
    BackHandler { onBackPressed(navigator = navigator) }
    QuestionsView(
        modifier = Modifier.fillMaxSize(),
        destination = destinationWorkflow,
        taskId = routeId,
        service = workflowQuestionService,
        onClose = { onDonePressed(navigator = navigator) },
    )
}

private fun onBackPressed(navigator: NavController) {
    navigator.popBackStack()
}

private fun onDonePressed(navigator: NavController) {
    navigator.popBackStack()
}
