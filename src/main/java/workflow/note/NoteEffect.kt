package workflow.note

/**
 * One-off results of the add-note view model for its screen.
 */
sealed interface NoteEffect {

    /** A note save was started. */
    data object NoteSaved : NoteEffect

    /** The screen should close. */
    data object NavigateBack : NoteEffect
}
