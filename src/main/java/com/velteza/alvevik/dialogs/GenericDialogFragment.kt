/*
 * A DialogFragment that draws a Compose AppDialog from values packed into its arguments Bundle and
 * reports the tapped button back through the fragment-result API. Callers use one of the two
 * show() functions, which write every argument under private keys and show the fragment under a
 * fixed tag. onCreateView reads them back, rebuilds the button styles from enum names and fill
 * flags, and wires each button to post a result under the caller's request key before dismissing.
 * The result bundle maps RESULT_KEY to the positive or negative constant, so a listener registered
 * with the same request key can tell the choices apart.
 */
package com.velteza.alvevik.dialogs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.HorizontalWeights
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.rememberSystemDarkMode
import com.velteza.alvevik.utils.extensions.isVelteZaDarkThemeEnabled

class GenericDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws IllegalStateException when no arguments were set, so an instance
        // must be built through show() or given an equivalent Bundle.
        val title = requireArguments().getString(ARG_TITLE)
        val text = requireArguments().getString(ARG_TEXT)
        // A missing positive text or request key becomes an empty string, while title, text and
        // negative text stay null when absent.
        val positiveText = requireArguments().getString(ARG_POSITIVE) ?: ""
        val negativeText = requireArguments().getString(ARG_NEGATIVE)
        val showCloseBtn = requireArguments().getBoolean(ARG_SHOW_CLOSE)
        val cancelable = requireArguments().getBoolean(ARG_CANCELABLE)
        val requestKey = requireArguments().getString(ARG_REQUEST_KEY) ?: ""
        // valueOf throws IllegalArgumentException for a name that is not a VelteZaButtonStyle
        // constant. show() stores styles by their names, and a missing key falls back to ACCENT
        // here and to NEUTRAL for the negative style below.
        val positiveStyle =
            requireArguments().getString(ARG_POSITIVE_STYLE)?.let { VelteZaButtonStyle.valueOf(it) }
                ?: VelteZaButtonStyle.ACCENT
        val negativeStyle =
            requireArguments().getString(ARG_NEGATIVE_STYLE)?.let { VelteZaButtonStyle.valueOf(it) }
                ?: VelteZaButtonStyle.NEUTRAL
        val buttonStyles = ButtonStyles(positiveStyle, negativeStyle)
        // getBoolean returns the given default only when the key is absent; both show() overloads
        // always write these keys.
        val fillPositive = requireArguments().getBoolean(ARG_POSITIVE_FILL, true)
        val fillNegative = requireArguments().getBoolean(ARG_NEGATIVE_FILL, true)
        val buttonWeights = HorizontalWeights(fillNegative, fillPositive)

        // dialog is null when the fragment is not hosted as a dialog, and the call is then
        // skipped.
        dialog?.setCancelable(cancelable)
        val composeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on window detach, so it follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                rememberSystemDarkMode()
                VelteZaTheme(darkTheme = requireContext().isVelteZaDarkThemeEnabled()) {
                    AppDialog(
                        title = title,
                        text = text,
                        btnConfirmText = positiveText,
                        btnNegativeText = negativeText,
                        isCancelable = cancelable,
                        showCloseButton = showCloseBtn,
                        weights = buttonWeights,
                        buttonStyles = buttonStyles,
                        onClickConfirm = {
                            parentFragmentManager.setFragmentResult(
                                requestKey,
                                bundleOf(RESULT_KEY to KEY_LISTENER_BTN_POSITIVE)
                            )
                            dismiss()
                        },
                        onClickNegative = {
                            parentFragmentManager.setFragmentResult(
                                requestKey,
                                bundleOf(RESULT_KEY to KEY_LISTENER_BTN_NEGATIVE)
                            )
                            dismiss()
                        },
                        onClose = {
                            parentFragmentManager.setFragmentResult(
                                requestKey,
                                bundleOf(RESULT_KEY to KEY_LISTENER_BTN_NEGATIVE)
                            )
                            dismiss()
                        },
                    )
                }
            }
        }
        return composeView
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background leaves only the composable's own shape visible instead
        // of the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    companion object {
        /**
         * Both show() overloads use this tag, which does not stop a second instance from being
         * shown while one is open.
         */
        private const val TAG = "GenericDialogFragment"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_TEXT = "arg_text"
        private const val ARG_POSITIVE = "arg_positive"
        private const val ARG_NEGATIVE = "arg_negative"
        private const val ARG_SHOW_CLOSE = "arg_show_close"
        private const val ARG_CANCELABLE = "arg_cancelable"
        private const val ARG_REQUEST_KEY = "arg_request_key"
        /**
         * These public values are what a listener reads under RESULT_KEY.
         */
        const val KEY_LISTENER_BTN_POSITIVE = "btn_click_positive"
        const val KEY_LISTENER_BTN_NEGATIVE = "btn_click_negative"
        const val RESULT_KEY = "generic_dialog_result"
        private const val ARG_POSITIVE_STYLE = "arg_positive_style"
        private const val ARG_NEGATIVE_STYLE = "arg_negative_style"
        private const val ARG_POSITIVE_FILL = "arg_positive_fill"
        private const val ARG_NEGATIVE_FILL = "arg_negative_fill"

        /**
         * Styles are stored as enum name strings, and onCreateView passes them to valueOf; the
         * fill flags are stored as plain Booleans.
         */
        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            title: String,
            text: String? = null,
            btnPositiveText: String,
            btnNegativeText: String? = null,
            showCloseBtn: Boolean = false,
            cancelable: Boolean = true,
            buttonStyles: ButtonStyles = ButtonStyles(
                positiveStyle = VelteZaButtonStyle.ACCENT,
                negativeStyle = VelteZaButtonStyle.NEUTRAL,
            ),
            buttonWeights: HorizontalWeights = HorizontalWeights(
                true,
                true,
            ),
        ) {
            val dialog =
                GenericDialogFragment().apply {
                    arguments =
                        bundleOf(
                            ARG_TITLE to title,
                            ARG_TEXT to text,
                            ARG_POSITIVE to btnPositiveText,
                            ARG_NEGATIVE to btnNegativeText,
                            ARG_SHOW_CLOSE to showCloseBtn,
                            ARG_CANCELABLE to cancelable,
                            ARG_REQUEST_KEY to requestKey,
                            ARG_POSITIVE_STYLE to buttonStyles.positiveStyle.name,
                            ARG_NEGATIVE_STYLE to buttonStyles.negativeStyle.name,
                            ARG_POSITIVE_FILL to buttonWeights.positiveFill,
                            ARG_NEGATIVE_FILL to buttonWeights.negativeFill,
                        )
                }

            // Commits the fragment transaction on fragmentManager, which then becomes this
            // fragment's parentFragmentManager.
            dialog.show(fragmentManager, TAG)
        }

        /**
         * Writes the same defaults as the overload above. The style strings must stay equal to
         * VelteZaButtonStyle constant names, or valueOf in onCreateView throws.
         */
        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            title: String,
            text: String? = null,
            btnPositiveText: String,
            btnNegativeText: String? = null,
            showCloseBtn: Boolean = false,
            cancelable: Boolean = true,
        ) {
            val dialog =
                GenericDialogFragment().apply {
                    arguments =
                        bundleOf(
                            ARG_TITLE to title,
                            ARG_TEXT to text,
                            ARG_POSITIVE to btnPositiveText,
                            ARG_NEGATIVE to btnNegativeText,
                            ARG_SHOW_CLOSE to showCloseBtn,
                            ARG_CANCELABLE to cancelable,
                            ARG_REQUEST_KEY to requestKey,
                            ARG_POSITIVE_STYLE to "ACCENT",
                            ARG_NEGATIVE_STYLE to "NEUTRAL",
                            ARG_POSITIVE_FILL to true,
                            ARG_NEGATIVE_FILL to true,
                        )
                }

            dialog.show(fragmentManager, TAG)
        }
    }
}
