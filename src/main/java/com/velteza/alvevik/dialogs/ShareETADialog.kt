/*
 * Shows a bottom-anchored dialog that lets the user share a tracking message by SMS, WhatsApp,
 * clipboard copy or the system share sheet. Callers pass the tracking number, an optional phone
 * number and a message through the arguments bundle under the ARG_ keys. onCreateDialog builds a
 * title-less themed window pinned to the bottom. onCreateView inflates the layout, and
 * onViewCreated binds it and then calls init, which reads the arguments and wires each option's
 * click listener. show adds the fragment in its own transaction and puts it on the back stack.
 */
package com.velteza.alvevik.dialogs

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ShareEtaDialogLayoutBinding

class ShareETADialog : DialogFragment() {

    /**
     * Assigned in onViewCreated and null until then; init wires nothing while it is null.
     */
    private var binding: ShareEtaDialogLayoutBinding? = null

    private fun init() {
        // The shared text is the sheet_text resource formatted with the link prefix plus the
        // tracking number, so tracking number ABC123 yields the prefix followed by ABC123 inside
        // that template. The SMS, WhatsApp and share-sheet options all send this same string.
        val message = getString(
            R.string.sheet_text,
            TRACKING_NUMBER_LINK_PREFIX + requireArguments().getString(ARG_SHARE_ETA_TRACKING_NUMBER)
        )
        binding?.let { nonNullBinding ->
            nonNullBinding.messagesContainer.setOnClickListener {
                // A null phone gives a bare smsto: URI, so the SMS app opens with no recipient.
                // With phone 5551234 the URI becomes smsto:5551234, and the body is pre-filled
                // through the sms_body extra.
                val smsUri =
                    "smsto:" + if (requireArguments().getString(ARG_SHARE_ETA_PHONE) != null) requireArguments().getString(
                        ARG_SHARE_ETA_PHONE
                    ) else ""
                val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(smsUri))
                smsIntent.putExtra("sms_body", message)
                startActivity(smsIntent)
            }

            // The label shows the phone number only when it is present and non-empty. A null or
            // empty phone falls back to the generic text_messages string.
            val messagesName =
                if (requireArguments().getString(ARG_SHARE_ETA_PHONE) != null && requireArguments()
                        .getString(ARG_SHARE_ETA_PHONE)!!.isNotEmpty()
                ) requireArguments().getString(ARG_SHARE_ETA_PHONE) else getString(R.string.text_messages)
            nonNullBinding.messagesText.text = messagesName

            // Uses the same rule as the SMS label: the phone number when it is non-empty,
            // otherwise the whatsapp string.
            val whatsappName =
                if (requireArguments().getString(ARG_SHARE_ETA_PHONE) != null && requireArguments()
                        .getString(ARG_SHARE_ETA_PHONE)!!.isNotEmpty()
                ) requireArguments().getString(ARG_SHARE_ETA_PHONE) else getString(R.string.whatsapp)
            val whatsappView = nonNullBinding.whatsappContainer
            nonNullBinding.whatsappText.text = whatsappName
            whatsappView.visibility = View.VISIBLE
            whatsappView.setOnClickListener {
                val whatsappIntent = Intent(Intent.ACTION_SEND)
                whatsappIntent.type = "text/plain"
                // Because the intent is restricted to the WhatsApp package, the chooser offers
                // only that app's share targets.
                whatsappIntent.setPackage(WHATS_APP_PACKAGE)
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, message)
                startActivity(
                    Intent.createChooser(
                        whatsappIntent,
                        getString(R.string.share_with)
                    )
                )
            }
            nonNullBinding.copyLinkContainer.setOnClickListener {
                // The copy option puts the separately supplied ARG_SHARE_ETA_MESSAGE text on the
                // clipboard, not the formatted tracking message used by the other options.
                val sharedText = requireArguments().getString(ARG_SHARE_ETA_MESSAGE)
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", sharedText)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    requireContext(),
                    "Message copied to clipboard.",
                    Toast.LENGTH_LONG
                ).show()
            }
            val moreOptionsView = nonNullBinding.moreOptions
            // The label is wrapped in an underline tag and parsed as HTML, so it renders
            // underlined like a link.
            moreOptionsView.text = Html.fromHtml("<U>" + getString(R.string.more_share_options) + "</U>")
            moreOptionsView.setOnClickListener {
                // Unlike the WhatsApp intent, this one names no package, so the chooser lists
                // every app that accepts plain text. The subject extra is included for apps that
                // use one, such as email.
                val shareIntent =
                    Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_dialog_subject))
                shareIntent.type = "text/plain"
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        moreOptionsView.resources.getText(R.string.share_with)
                    )
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The empty LinearLayout only gives the dialog initial content; DialogFragment later sets
        // the view returned by onCreateView as the dialog's content.
        val linearLayout = LinearLayout(activity)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        linearLayout.layoutParams = layoutParams
        val dialog = Dialog(requireActivity(), R.style.ShareEtaDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(linearLayout)
        // The window is full width but only as tall as its content, and together with the BOTTOM
        // gravity below, the dialog sits as a sheet along the bottom edge.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val window = dialog.window!!
        val wlp = window.attributes
        wlp.gravity = Gravity.BOTTOM
        window.attributes = wlp
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.share_eta_dialog_layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned before init runs, because init only wires listeners inside
        // binding?.let.
        binding = ShareEtaDialogLayoutBinding.bind(view)
        init()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The dialog is added in a transaction that also pushes a back stack entry, so
            // pressing Back pops the transaction and removes the dialog.
            manager.beginTransaction().apply {
                add(this@ShareETADialog, tag)
                addToBackStack(null)
                commit()
            }
        } catch (e: IllegalStateException) {

        }
    }

    companion object {
        /**
         * Derived from the class name, for callers to pass as the tag to show.
         */
        val TAG: String = ShareETADialog::class.java.simpleName
        const val WHATS_APP_PACKAGE = "com.whatsapp"
        const val ARG_SHARE_ETA_MESSAGE = "ARG_SHARE_ETA_MESSAGE"
        const val ARG_SHARE_ETA_ADDRESS_NAME = "ARG_SHARE_ETA_ADDRESS_NAME"
        const val ARG_SHARE_ETA_TRACKING_NUMBER = "ARG_SHARE_ETA_TRACKING_NUMBER"
        const val ARG_SHARE_ETA_PHONE = "ARG_SHARE_ETA_PHONE"
        const val ARG_SHARE_ETA_TIME = "ARG_SHARE_ETA_TIME"
        const val TRACKING_NUMBER_LINK_PREFIX = "https://t.tracking.example/"
    }
}
