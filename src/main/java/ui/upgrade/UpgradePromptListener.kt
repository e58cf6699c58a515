/*
 * Receives cancel and upgrade clicks; implementers decide what each click does.
 */
package ui.upgrade

interface UpgradePromptListener {
    fun onCancelClicked()
    fun onUpgradeClicked()
}
