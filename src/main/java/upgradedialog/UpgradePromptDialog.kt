/*
 * Builds an AlertDialog from a message kept in the fragment arguments and routes its two buttons
 * to a listener set by newInstance.
 */
package upgradedialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.velteza.alvevik.R
import ui.upgrade.UpgradePromptListener
import upgradeprompt.UpgradePromptMessage

/**
 * Tells the user why an upgrade is needed and offers to upgrade or cancel; the choice goes to the
 * listener.
 */
class UpgradePromptDialog : DialogFragment() {

    /**
     * Kept in memory only; after the system recreates the fragment it is null, and the ?. calls
     * leave the buttons just closing the dialog.
     */
    private var listener: UpgradePromptListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARG_CONTENT))
            .setPositiveButton(R.string.upgrade_my_account_now) { _, _ -> listener?.onUpgradeClicked() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancelClicked() }
            .create()

    companion object {
        private const val ARG_CONTENT = "content"

        @JvmStatic
        fun newInstance(message: UpgradePromptMessage, listener: UpgradePromptListener): UpgradePromptDialog =
            UpgradePromptDialog().apply {
                // The message goes in the arguments so it survives recreation.
                arguments = Bundle().apply { putString(ARG_CONTENT, message.content) }
                this.listener = listener
            }
    }
}
