/*
 * One-off screen events; Close tells the UI to leave the question screen.
 */
package app.workflow.question

sealed interface ScreenEvent {
    data object Close : ScreenEvent
}
