/*
 * Shows the questions screen for one destination's workflow. It passes the navigation controller,
 * the destination id and the questions delegate of the given LegacyNotesApiImpl.
 */
package com.velteza.legacynotes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.questions.QuestionsScreen
import delivery.model.DestinationWorkflow

/** Questions screen. */
internal class QuestionFormGraphContent(
    private val navController: NavHostController,
    private val workflow: DestinationWorkflow?,
    private val destinationId: Long,
    private val impl: LegacyNotesApiImpl,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // With a null workflow, this destination composes nothing.
        workflow?.let {
            QuestionsScreen(
                navigator = navController,
                destinationWorkflow = it,
                routeId = destinationId,
                workflowQuestionService = impl.questionsDelegate,
            )
        }
    }
}
