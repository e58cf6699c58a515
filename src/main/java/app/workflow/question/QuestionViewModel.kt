/*
 * Drives one question screen. The form decoded from navigation arguments is the initial state,
 * then is replaced on an IO coroutine by the form the WorkflowQuestionService returns. onAction
 * toggles options or sets text and recomputes doneEnabled against the decoded form. On Done, the
 * form is either serialized and saved with the last observed location, or its note is removed when
 * the answer is empty; a Close event then goes out through events.
 */
package app.workflow.question

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.questions.QuestionFormScreenRoute
import app.questions.QuestionFormSerializer
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.workflow.api.model.WorkflowNoteType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import delivery.model.DeliveryAction.QuestionForm
import delivery.model.DeliveryAction.QuestionForm.QuestionType
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import workflow.WorkflowQuestionService

@HiltViewModel(assistedFactory = QuestionViewModel.Factory::class)
class QuestionViewModel @AssistedInject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val observeCurrentLocation: ObserveCurrentLocation,
    private val convertUseCase: QuestionFormSerializer,
    @Assisted private val addressId: Long,
    @Assisted private val workflow: DestinationWorkflow,
    @Assisted private val delegate: WorkflowQuestionService
) : BaseViewModel<QuestionState, QuestionAction>() {

    /**
     * Null until the first location arrives; the note is then saved with 0.0 coordinates.
     */
    private var currentLocation: Location? = null

    /**
     * Route arguments from SavedStateHandle supply the completion type, the route id used as
     * sourceId, and the form JSON.
     */
    private val args = savedStateHandle.toRoute<QuestionFormScreenRoute>()
    private val taskCompletionType = args.taskCompletionType
    private val sourceId = args.routeId

    /**
     * Baseline that doneEnabled compares edited forms against, rather than the form loaded in
     * init.
     */
    private val questionForm = QuestionForm.fromJson(args.questionFormJson)

    @AssistedFactory
    interface Factory {
        fun create(
            addressId: Long,
            workflow: DestinationWorkflow,
            delegate: WorkflowQuestionService
        ): QuestionViewModel
    }

    /**
     * A default rendezvous channel: send suspends until the UI collects, and receiveAsFlow gives
     * each event to one collector only.
     */
    private val eventChannel = Channel<ScreenEvent>()
    val events: Flow<ScreenEvent> = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, overwriting currentLocation on each
            // emission.
            observeCurrentLocation(true, false).collect { location ->
                currentLocation = location
            }
        }
        // The returned form replaces the state form while doneEnabled keeps its current value.
        viewModelScope.launch(Dispatchers.IO) {
            val formWithExpectedAnswers = delegate.getInitialQuestionForm(
                sourceId, addressId, questionForm
            )
            updateState {
                copy(
                    questionForm = formWithExpectedAnswers
                )
            }
        }

    }

    override val initialState: QuestionState = QuestionState(
        questionForm = questionForm,
        doneEnabled = false
    )

    private fun handleDone() {
        val state = uiState
        // Snapshot taken before launching, so edits made while the save runs are not included.
        val valueToSave = state.value.questionForm
        // isAnswerValid returns true for an empty answer, so answerEmpty is true when nothing is
        // selected or the text is blank.
        val answerEmpty = isAnswerValid()
        viewModelScope.launch(Dispatchers.IO) {
            val workflowNoteType = valueToSave.question.type.toWorkflowNoteType()
            if (!answerEmpty) {
                // Without a serialized form nothing is saved and the screen stays open
                val serialized = convertUseCase.serialize(valueToSave).getOrNull() ?: return@launch
                // Coordinates fall back to 0.0 when no location has been seen yet.
                delegate.saveNote(
                    sourceId,
                    addressId,
                    workflow.workflowGuid,
                    valueToSave.uuid,
                    taskCompletionType,
                    valueToSave.multipleAdd,
                    valueToSave.displayName,
                    workflowNoteType,
                    serialized,
                    currentLocation?.latitude ?: 0.0,
                    currentLocation?.longitude ?: 0.0
                )
            } else {
                // An empty answer calls removeNote with this form's note type and display name
                // instead of saving.
                delegate.removeNote(sourceId, addressId, workflowNoteType, valueToSave.displayName, taskCompletionType)
            }
            // Reached after either branch; a failed serialization returns earlier, so Close is not
            // sent in that case.
            sendEvent(ScreenEvent.Close)
        }
    }

    override fun onAction(action: QuestionAction) {
        when (action) {
            is QuestionAction.ToggleOption -> toggleOption(action)
            QuestionAction.Done -> handleDone()
            is QuestionAction.SetAnswer -> {
                // The new text goes into a copy of the current form, and doneEnabled is recomputed
                // from that copy.
                val oldState = uiState.value.questionForm

                updateState {
                    buildNextUiState(
                        questionForm = oldState.copy(
                            question = oldState.question.copy(
                                textAnswer = action.text
                            )
                        ), this
                    )
                }
            }
        }
    }

    private fun toggleOption(action: QuestionAction.ToggleOption) {
        val oldQuestion = uiState.value.questionForm.question
        // Only choice types change selection; for TEXT each option is kept as it is.
        val newAnswers = oldQuestion.answers.map { answerOption ->
            when (oldQuestion.type) {
                QuestionType.MULTI_CHOICE -> {
                    // Options are matched by title, so two options with the same title toggle
                    // together.
                    if (answerOption.title == action.option.title) {
                        answerOption.copy(selected = !answerOption.selected)
                    } else {
                        answerOption // do not modify
                    }
                }

                QuestionType.SINGLE_CHOICE -> {
                    // Tapping an unselected option selects it and clears the rest; tapping the
                    // selected one clears all, e.g. A selected, tap A leaves none selected.
                    if (answerOption.title == action.option.title && !answerOption.selected) {
                        answerOption.copy(selected = true)
                    } else {
                        answerOption.copy(selected = false)
                    }
                }

                else -> answerOption
            }
        }
        val newQuestionForm = uiState.value.questionForm.copy(
            question = oldQuestion.copy(
                answers = newAnswers,
            )
        )
        updateState {
            buildUiState(newQuestionForm, this)
        }
    }

    private fun buildUiState(
        questionForm: QuestionForm, oldState: QuestionState
    ): QuestionState {
        // doneEnabled holds only while the form differs from the decoded baseline, so undoing a
        // toggle sets it back to false.
        return oldState.copy(
            questionForm = questionForm, doneEnabled = this@QuestionViewModel.questionForm != questionForm
        )
    }

    // True when nothing is selected or the text answer is blank
    private fun isAnswerValid(): Boolean {
        val oldForm = uiState.value.questionForm
        val workflowNoteType = oldForm.question.type.toWorkflowNoteType()
        return when (workflowNoteType) {
            WorkflowNoteType.SINGLE_CHOICE, WorkflowNoteType.MULTI_CHOICE -> {
                oldForm.question.answers.none { it.selected }
            }

            WorkflowNoteType.ANSWER -> {
                oldForm.question.textAnswer.isBlank()
            }

            else -> {
                // Other note types count as non-empty, so Done saves them.
                false
            }
        }
    }

    private fun buildNextUiState(
        questionForm: QuestionForm, prev: QuestionState
    ): QuestionState {
        // Same baseline comparison as buildUiState, used for text edits.
        return prev.copy(
            questionForm = questionForm, doneEnabled = this@QuestionViewModel.questionForm != questionForm
        )
    }

    private fun sendEvent(event: ScreenEvent) {
        // Sent from its own coroutine so the caller does not wait for the UI to receive it.
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }
}
