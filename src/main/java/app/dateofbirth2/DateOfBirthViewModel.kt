/*
 * Drives the date-of-birth screen: each DateChanged action re-checks the text against MM/dd/yyyy
 * and derives an age to compare with the route's minimum. On Done, a valid age saves a DOB note
 * through the delegate; otherwise the note is removed and a failed Result is sent. Both paths then
 * send Close through a one-shot event channel. A location subscription started at creation
 * supplies the note's coordinates, which fall back to 0.0 until a fix arrives.
 */
package app.dateofbirth2

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.dateofbirth.DateOfBirthScreenRoute
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.workflow.api.model.WorkflowNoteType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import delivery.model.DeliveryAction
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import workflow.WorkflowNoteService
import kotlinx.coroutines.flow.receiveAsFlow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateOfBirthViewModel @AssistedInject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val observeCurrentLocation: ObserveCurrentLocation,
    @Assisted private val addressId: Long,
    @Assisted private val workflow: DestinationWorkflow,
    @Assisted private val delegate: WorkflowNoteService,
) : BaseViewModel<DateOfBirthState, DobAction>() {

    /**
     * The caller supplies the address id, workflow and note service, while the saved state handle
     * and location source come from the injection graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            addressId: Long,
            workflow: DestinationWorkflow,
            delegate: WorkflowNoteService
        ): DateOfBirthViewModel
    }

    /**
     * Decodes the navigation route from saved state; header, initial value, minimum age, route id
     * and completion type all come from it.
     */
    private val args = savedStateHandle.toRoute<DateOfBirthScreenRoute>()

    /**
     * A default channel has no buffer, so each send waits until the screen collects it;
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<DobEvent>()
    val events: Flow<DobEvent> = eventChannel.receiveAsFlow()

    override val initialState: DateOfBirthState
        get() {
            val base = DateOfBirthState(
                header = args.header,
                taskCompletionType = args.taskCompletionType,
                date = args.initialValue,
                minAge = args.minAge
            )
            // A prefilled date is validated up front so that age and the validity flags match it
            // on first display.
            return if (args.initialValue.isBlank()) base else updateDateState(
                args.initialValue,
                base,
                args.minAge
            )
        }

    private var lastLocation: Location? = null

    init {
        // Keeps the latest device location for the coordinates of the saved note
        viewModelScope.launch {
            observeCurrentLocation(true, false)
                .collect { lastLocation = it }
        }
    }

    override fun onAction(action: DobAction) {
        when (action) {
            is DobAction.DateChanged -> updateState { reduceState(action, this) }
            DobAction.Done -> handleDone()
        }
    }

    private fun DateOfBirthViewModel.reduceState(
        action: DobAction.DateChanged,
        state: DateOfBirthState
    ): DateOfBirthState {
        return updateDateState(action.date, uiState.value, uiState.value.minAge)
    }

    private fun handleDone() {
        val date = uiState.value.date
        // This is null when no DOB step exists. The note then gets an empty uuid and multipleAdd
        // false.
        val updatedStep = findDobStep()
        viewModelScope.launch(Dispatchers.IO) {
            if (uiState.value.isAgeValid) {
                delegate.saveNote(
                    routeId = args.routeId,
                    addressId = addressId,
                    workflowGuid = workflow.workflowGuid,
                    actionUuid = updatedStep?.uuid.orEmpty(),
                    completionType = args.taskCompletionType,
                    multipleAdd = updatedStep?.multipleAdd ?: false,
                    displayText = args.header,
                    noteType = WorkflowNoteType.DOB,
                    strNoteContents = date,
                    deviceLat = lastLocation?.latitude ?: 0.0,
                    deviceLng = lastLocation?.longitude ?: 0.0
                )
                emitEvent(DobEvent.Close)
            } else {
                // Reached when the text is incomplete, unparseable or gives an age under the
                // minimum; it clears any DOB note stored earlier.
                delegate.removeNote(
                    routeId = args.routeId,
                    addressId = addressId,
                    noteType = WorkflowNoteType.DOB,
                    displayText = updatedStep?.displayName.orEmpty(),
                    completionType = args.taskCompletionType
                )
                emitEvent(DobEvent.Result(args.routeId, addressId, false))
                emitEvent(DobEvent.Close)
            }
        }
    }

    /**
     * Prefers the first date-of-birth action among the done actions, falling back to the fail
     * actions; returns null when neither list has one.
     */
    private fun findDobStep(): DeliveryAction.DateOfBirth? {
        val doneStep = workflow.doneActions.filterIsInstance<DeliveryAction.DateOfBirth>().firstOrNull()
        return doneStep ?: workflow.failActions.filterIsInstance<DeliveryAction.DateOfBirth>().firstOrNull()
    }

    /**
     * Example: "02/30/2000" is full length but fails strict parsing, so showFormatError is true,
     * age is null and isAgeValid is false; "02/30" is shorter, so no error shows while typing.
     */
    private fun updateDateState(
        date: String,
        oldState: DateOfBirthState,
        minAge: Int
    ): DateOfBirthState {
        val isValidDate = isValidDate(date)
        val age = if (isValidDate) parseAge(date) else null
        val ageValid = age != null && age >= minAge
        return oldState.copy(
            date = date,
            age = age,
            showFormatError = date.length == INPUT_LIMIT && !isValidDate,
            isAgeValid = ageValid
        )
    }

    private fun isValidDate(date: String): Boolean {
        // Strict parsing rejects impossible days and months, and the length check keeps out
        // partial or overlong text, since parse may accept a valid prefix.
        if (date.length != INPUT_LIMIT) return false
        return runCatching {
            SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { isLenient = false }.parse(date)
        }.isSuccess
    }

    private fun parseAge(date: String): Int? {
        // updateDateState only calls this with dates that already parsed, so the 0 fallback is not
        // reached from there.
        val parsed = runCatching {
            SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { isLenient = false }.parse(date)
        }.getOrNull() ?: return 0
        val dob = Calendar.getInstance().apply { time = parsed }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
        // Subtracts a year when this year's birthday has not come yet: someone born in June of
        // year Y and checked in March of Y+25 gets 25 - 1 = 24.
        val birthdayNotReached = now.get(Calendar.MONTH) < dob.get(Calendar.MONTH) ||
            (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))
        // An age of zero or below, from a date less than a year back or in the future, becomes
        // null and so never counts as valid.
        if (birthdayNotReached) age--
        return if (age > 0) age else null
    }

    /**
     * Each event gets its own coroutine, so a send waiting on the collector does not hold up the
     * IO work that called it.
     */
    private fun emitEvent(event: DobEvent) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    private companion object {
        /**
         * Length of a complete MM/dd/yyyy entry.
         */
        const val INPUT_LIMIT = 10
    }
}
