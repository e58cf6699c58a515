package dialogs

/**
 * Answers of a two-button confirmation dialog: exactly one of the two is called, once, when the
 * user picks a button.
 */
interface ConfirmDialogListener {
    fun onConfirmClicked()

    fun onCancelClicked()
}
