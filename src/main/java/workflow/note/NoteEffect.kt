package workflow.note

/**
 * One-off results of the add-note view model for its screen.
 */
sealed interface NoteEffect {

    /** A note save was started; the screen closes. */
    data object NoteSaved : NoteEffect
}
