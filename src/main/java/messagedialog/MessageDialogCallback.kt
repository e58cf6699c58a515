package messagedialog

/**
 * Told which button closed the message dialog.
 */
interface MessageDialogCallback {
    fun onCancelClicked()

    fun onConfirmClicked()
}
