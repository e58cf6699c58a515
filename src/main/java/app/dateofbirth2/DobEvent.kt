/*
 * One-shot events from the date-of-birth view model: close the screen, or report the age check
 * result.
 */
package app.dateofbirth2

sealed interface DobEvent {
    data object Close : DobEvent
    data class Result(val routeId: String, val destinationId: Long, val isAgeValid: Boolean) : DobEvent
}
