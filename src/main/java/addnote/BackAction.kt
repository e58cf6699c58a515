package addnote

/**
 * What the add-note view does when the user leaves it.
 */
interface BackAction {
    fun onBack()
}
