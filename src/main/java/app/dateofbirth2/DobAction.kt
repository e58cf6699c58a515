package app.dateofbirth2

import com.velteza.alvevik.core.mvi.UiAction

/**
 * What the date-of-birth screen asks of its view model.
 */
sealed interface DobAction : UiAction {

    /** The typed date (MM/dd/yyyy, possibly incomplete) changed. */
    data class DateChanged(val date: String) : DobAction

    /** Save the date (or remove it when the age is not valid) and close. */
    data object Done : DobAction
}
