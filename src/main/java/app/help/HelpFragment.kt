/*
 * Shows a bottom-sheet help dialog whose screen sends four actions to an FAQ web page, a live chat
 * activity, the phone dialer or an email app. newInstance packs the visitor and support settings
 * into the fragment arguments, and onCreate copies them into fields. onCreateView inflates the
 * binding, and onViewCreated puts HelpScreen into its root. HelpScreen's back callback dismisses
 * the dialog and its action callback goes through dispatchAction. Missing contact details and chat
 * numbers fall back to built-in values when each action runs.
 */
package app.help

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.helpui.HelpAction
import app.chat.ChatArgs
import app.databinding.HelpBinding
import app.help2.HelpScreen
import com.velteza.alvevik.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.livechatinc.inappchat.ChatWindowActivity

class HelpFragment : DialogFragment() {

    private var binding: HelpBinding? = null

    private fun callSupport() {
        // With no phone number in the arguments, a fallback number is used; ACTION_DIAL only opens
        // the dialer with the number filled in and does not place the call.
        val dial = "tel:${supportPhone ?: "+15550100123"}"
        startActivity(Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse(dial)
        })
    }

    private fun emailSupport() {
        val subject = getString(R.string.supportEmailSubject)

        // ACTION_SENDTO with a mailto URI targets email apps; the subject is set both as an extra
        // and in the URI query.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            putExtra(Intent.EXTRA_SUBJECT, subject)
            data = Uri.parse("mailto:${supportEmail ?: "support@mail.example"}?subject=$subject")
        }
        startActivity(intent)
    }

    /**
     * This is an expression body, so the when must cover every HelpAction case and any new case
     * needs a branch here.
     */
    private fun dispatchAction(actionType: HelpAction) = when (actionType) {
        HelpAction.Faq -> openFaq()

        HelpAction.LiveChat -> openLiveChat()

        HelpAction.CallUs -> callSupport()

        HelpAction.SendEmail -> emailSupport()
    }

    /**
     * Runs from the dialog's show listener, because the sheet view only exists once the dialog is
     * shown; if the Material sheet id is not found, the sheet keeps its default state.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val sheet = (di as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).also {
                it.state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed makes a dragged-down sheet go straight to hidden instead of
                // stopping at the collapsed height.
                it.skipCollapsed = true
            }
        }
    }

    private fun openFaq() = startActivity(
        Intent (Intent.ACTION_VIEW, Uri.parse("https://help.example"))
    )

    /**
     * These fields are filled only in onCreate, and they stay null when the fragment has no
     * arguments.
     */
    private var appVersion: String? = null

    private var visitorName: String? = null
    private var visitorEmail: String? = null

    private var supportEmail: String? = null
    private var supportPhone: String? = null

    private var liveChatLicenseNumber: Long? = null
    private var liveChatGroupNumber: Int? = null

    private fun openLiveChat() {
        // A null license and a zero license both fall back: null.takeIf { it != 0L } stays null,
        // and 0L fails the test, so either case yields DEFAULT_LIVE_CHAT_LICENSE_NUMBER.
        val licenseNumber = liveChatLicenseNumber.takeIf { it != 0L } ?: DEFAULT_LIVE_CHAT_LICENSE_NUMBER

        // The group number works the same way, so null or 0 becomes group 3.
        val groupNumber = liveChatGroupNumber.takeIf { it != 0 } ?: 3

        val intent = Intent(context, ChatWindowActivity::class.java)

        // The builder takes the numbers as decimal strings, for example 3 becomes "3".
        val args = ChatArgs.Builder()
            .setLicenseNumber("$licenseNumber")
            .setGroupNumber("$groupNumber")
            .setVisitorName(visitorName)
            .setVisitorEmail(visitorEmail)
            .build()

        intent.putExtras(
            args.toBundle()
        )
            .also {
                startActivity(it)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is read, so the title gets a null version and each action uses
        // its fallback.
        this.arguments.also { bundle ->
            if (bundle != null) {
                appVersion = bundle.getString(KEY_APP_VERSION)
                visitorName = bundle.getString(KEY_VISITOR_NAME)
                visitorEmail = bundle.getString(KEY_VISITOR_EMAIL)
                supportEmail = bundle.getString(KEY_SUPPORT_EMAIL)
                supportPhone = bundle.getString(KEY_SUPPORT_PHONE)
                // The key default only applies to bundles missing the key, because newInstance
                // always writes both numeric keys.
                liveChatLicenseNumber = bundle.getLong(KEY_LIVE_CHAT_LICENSE_NUMBER, DEFAULT_LIVE_CHAT_LICENSE_NUMBER)
                liveChatGroupNumber = bundle.getInt(KEY_LIVE_CHAT_GROUP_NUMBER, 3)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(), theme
        ).apply {
            setOnShowListener { expandBottomSheet(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is held only between onCreateView and onDestroyView, where it is cleared so
        // the fragment keeps no reference to a destroyed view.
        binding = HelpBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.root?.apply {
            setContent {
                // appVersion fills the helpTitle format argument and is null when no arguments
                // were given.
                val title = getString(R.string.helpTitle, appVersion)

                HelpScreen(
                    title = title,
                    onBack = { dismiss() },
                    onAction = { dispatchAction(it) }
                )
            }
        }
    }

    companion object Factory {
        private const val DEFAULT_LIVE_CHAT_LICENSE_NUMBER = 1234567L

        private const val KEY_APP_VERSION = "appVersion"

        private const val KEY_VISITOR_NAME = "visitorName"

        private const val KEY_VISITOR_EMAIL = "visitorEmail"

        private const val KEY_SUPPORT_EMAIL = "supportEmail"

        private const val KEY_SUPPORT_PHONE = "supportPhone"

        private const val KEY_LIVE_CHAT_LICENSE_NUMBER = "supportLiveChatLicenseNumber"

        private const val KEY_LIVE_CHAT_GROUP_NUMBER = "supportLiveChatGroupNumber"

        /**
         * A null license or group is replaced by its default before it is stored, so after
         * newInstance only an explicit zero triggers the fallback in openLiveChat.
         */
        fun newInstance(
            appVersion: String,
            name: String?,
            email: String?,

            supportEmail: String?,
            supportPhone: String?,
            supportLiveChatLicenseNumber: Long?,
            supportLiveChatGroupNumber: Int?
        ) = HelpFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_APP_VERSION, appVersion)

                putString(KEY_VISITOR_NAME, name)
                putString(KEY_VISITOR_EMAIL, email)

                putString(KEY_SUPPORT_EMAIL, supportEmail)
                putString(KEY_SUPPORT_PHONE, supportPhone)
                putLong(KEY_LIVE_CHAT_LICENSE_NUMBER, supportLiveChatLicenseNumber?: DEFAULT_LIVE_CHAT_LICENSE_NUMBER)
                putInt(KEY_LIVE_CHAT_GROUP_NUMBER, supportLiveChatGroupNumber?: 3)
            }
        }
    }
}
