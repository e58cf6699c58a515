package messagedialog

/**
 * The texts of a message dialog; a null text keeps the layout's own.
 */
data class MessageDialogParams(
    val title: String? = null,
    val message: String? = null,
    val cancelButtonText: String? = null,
    val confirmButtonText: String? = null
)
