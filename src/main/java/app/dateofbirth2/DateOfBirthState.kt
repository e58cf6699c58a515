/*
 * Holds the date-of-birth screen's input text, derived age, minimum age and validity flags; the
 * view model recomputes date, age and flags together.
 */
package app.dateofbirth2

import com.velteza.alvevik.core.mvi.UiState
import com.velteza.workflow.api.model.TaskCompletionType

data class DateOfBirthState(
    val header: String,
    val date: String = "",
    val age: Int? = null,
    val minAge: Int,
    val showFormatError: Boolean = false,
    val isAgeValid: Boolean = false,
    val taskCompletionType: TaskCompletionType,
) : UiState
