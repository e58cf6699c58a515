/*
 * Hosts the skip-destinations modal as a full-screen Compose dialog and returns the user's chosen
 * action through the Fragment Result API. show packs the request key, the number of addresses and
 * the allowed actions into arguments. onCreateView unpacks them and renders the modal, which posts
 * the chosen action's name under the request key and then dismisses. While the fragment is
 * started, it re-applies system bar colours on every configuration change, and navBarColorState
 * carries the chosen colour into a Compose strip drawn behind the navigation bar inset.
 */
package com.velteza.alvevik.dialogs

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.theme.rememberSystemDarkMode
import com.velteza.alvevik.core.ui.activity.applyFullScreenDialogSystemBars
import com.velteza.alvevik.core.ui.extensions.isGestureNavigationEnabled
import com.velteza.alvevik.feature.route.api.address.SkipDestinationsUserAction
import com.velteza.alvevik.feature.route.impl.presentation.components.SkipDestinationsModal
import com.velteza.alvevik.utils.extensions.isVelteZaDarkThemeEnabled

class SkipDestinationsDialogFragment : DialogFragment() {

    /**
     * This Compose state is read by the bottom inset Box, so assigning it in applySystemBars
     * recomposes the strip with the new colour. It stays Unspecified until onStart first applies
     * the bars.
     */
    private val navBarColorState = mutableStateOf<Color>(Color.Unspecified)

    /**
     *  Listens to system theme / configuration changes while open
     *  and re-applies system bars dynamically.
     */
    private val configCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            applySystemBars()
        }

        override fun onLowMemory() = Unit
    }

    /**
     * Calls requireContext, so it must run only while the fragment is attached. It is called from
     * onStart and from the callbacks registered between onStart and onStop.
     */
    private fun applySystemBars() {
        val context = requireContext()
        dialog?.window?.let { window ->
            window.applyFullScreenDialogSystemBars(
                color = when(context.isVelteZaDarkThemeEnabled()){
                    true -> VelteZaLiteralColorValues.semiBlack
                    false -> VelteZaLiteralColorValues.pureWhite
                }.toArgb(),
                navigationBarColor = Color.Unspecified.toArgb(),
                isDarkTheme = context.isVelteZaDarkThemeEnabled()
            )
            // store actual nav bar color for UI padding
            navBarColorState.value = when {
                // Light theme always gives pureWhite. In dark theme, gesture navigation gets
                // semiBlack and button navigation gets nearBlack.
                !context.isVelteZaDarkThemeEnabled() -> VelteZaLiteralColorValues.pureWhite
                context.isGestureNavigationEnabled() -> VelteZaLiteralColorValues.semiBlack
                else -> VelteZaLiteralColorValues.nearBlack
            }
        }

    }

    override fun getTheme(): Int = R.style.Skip_Destinations_Background_Style

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val args = requireArguments()
        // Names are turned back into enum constants with valueOf, which throws on any name that is
        // not a SkipDestinationsUserAction constant; show writes them with name, so they
        // round-trip. A missing array yields an empty list.
        val availableUserOptions = (args.getStringArray(ARG_AVAILABLE_USER_ACTIONS)
            ?.map { SkipDestinationsUserAction.valueOf(it) } ?: emptyList())
        // Defaults to 0 when the argument is absent.
        val nbSelectedAddresses = args.getInt(ARG_NB_ADDRESSES_TO_SKIP)
        val requestKey = args.getString(ARG_REQUEST_KEY)
        dialog?.setCancelable(true)

        return ComposeView(requireContext()).apply {
            setContent {
                rememberSystemDarkMode()
                VelteZaTheme(
                    darkTheme = requireContext().isVelteZaDarkThemeEnabled(),
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The callback sends action.name under RESULT_KEY, keyed by the request
                        // key passed to show, so a listener registered on the parent fragment
                        // manager with that same key receives it. requestKey is asserted non-null,
                        // so the dialog must be created through show.
                        SkipDestinationsModal(
                            nbAddresses = nbSelectedAddresses,
                            availableUserOptions = availableUserOptions,
                        ) { action ->
                            // Forward the result to the parent fragment
                            parentFragmentManager.setFragmentResult(
                                requestKey!!,
                                bundleOf(RESULT_KEY to action.name)
                            )
                            dismiss()
                        }
                        // This strip is sized to the navigation bar inset and anchored at the
                        // bottom, painting navBarColorState behind the bar. When there is no
                        // inset, its height is zero.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                                .background(navBarColorState.value)
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The layout is set here because the dialog window exists by onStart; MATCH_PARENT in both
        // directions makes the dialog fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        applySystemBars()
        // Registered here and unregistered in onStop, so each start/stop cycle adds exactly one
        // registration and no callback fires after the fragment stops.
        requireContext().registerComponentCallbacks(configCallbacks)
    }

    override fun onStop() {
        requireContext().unregisterComponentCallbacks(configCallbacks)
        super.onStop()
    }

    companion object {

        private const val ARG_AVAILABLE_USER_ACTIONS: String = "arg_available_user_actions"
        private const val ARG_NB_ADDRESSES_TO_SKIP: String = "arg_nb_addresses_to_skip"
        private const val ARG_REQUEST_KEY: String = "arg_request_key"
        const val RESULT_KEY: String = "skip_destination_dialog_result"

        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            nbAddressesToSkip: Int,
            availableUserOptions: List<SkipDestinationsUserAction>,
        ) {
            SkipDestinationsDialogFragment()
                .apply {
                    // The actions are stored as a String array of enum names so they fit in the
                    // Bundle; onCreateView maps them back to constants.
                    arguments = bundleOf(
                        ARG_AVAILABLE_USER_ACTIONS to availableUserOptions.map { it.name }
                            .toTypedArray(),
                        ARG_NB_ADDRESSES_TO_SKIP to nbAddressesToSkip,
                        ARG_REQUEST_KEY to requestKey
                    )
                }
                .show(fragmentManager, "SkipDestinationsDialogFragment")
        }

    }

}
