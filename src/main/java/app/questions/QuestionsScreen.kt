package app.questions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import delivery.model.DestinationWorkflow
import navigation.RecognitionNavigator
import workflow.WorkflowQuestionService

@Composable
internal fun QuestionsScreen(
    navigator: RecognitionNavigator,
    destinationWorkflow: DestinationWorkflow,
    routeId: Long,
    workflowQuestionService: WorkflowQuestionService,
) {
    // System back goes through the navigator rather than the default activity back behaviour.
    BackHandler { onBackPressed(navigator = navigator) }
    QuestionsView(
        modifier = Modifier.fillMaxSize(),
        destinationWorkflow = destinationWorkflow,
        routeId = routeId,
        workflowQuestionService = workflowQuestionService,
        onDonePressed = { onDonePressed(navigator = navigator) },
    )
}

private fun onBackPressed(navigator: RecognitionNavigator) {
    navigator.navigateBack()
}

/**
 * Done does exactly what back does: it only pops the navigator.
 */
private fun onDonePressed(navigator: RecognitionNavigator) {
    navigator.navigateBack()
}
