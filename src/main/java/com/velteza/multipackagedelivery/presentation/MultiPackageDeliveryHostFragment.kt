/*
 * Hosts a Compose delivery flow for one address inside a fragment, with its setup taken from the
 * fragment arguments. onCreate reads the address id and the parcelled config, fills in defaults
 * and parses the workflow JSON into a DestinationWorkflow. onCreateView then hands these values,
 * the injected delivery API and a result callback to NavigationHost under a theme. onCreate must
 * run before the view is built because the config is a lateinit field read during composition.
 * When the flow calls back, the host activity receives a completion result carrying the original
 * list position.
 */
package com.velteza.multipackagedelivery.presentation

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.presentation.navigation.NavigationHost
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.rememberSystemDarkMode
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.feature.settings.SettingsApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import delivery.model.DestinationWorkflow
import logging.AppLogger

@AndroidEntryPoint
class MultiPackageDeliveryHostFragment : Hilt_MultiPackageDeliveryHostFragment() {

    companion object {
        /**
         * Argument and result-extra key holding the caller's position, echoed back unchanged in
         * the activity result.
         */
        const val INTENT_KEY_POSITION = "position"
        const val KEY_ADDRESS_ID = "KEY_ADDRESS_ID"
        const val KEY_CONFIG_ERP = "KEY_CONFIG_ERP"
        const val RESULT_STOP_COMPLETE = 1
    }

    /**
     * Stays -1 when the arguments carry no address id, and is passed to NavigationHost as taskId.
     */
    private var addressId = -1L

    private lateinit var config: MultiPackageDeliveryConfig

    private var destinationWorkflow: DestinationWorkflow = DestinationWorkflow.empty()

    @Inject
    internal lateinit var settingsApi: SettingsApi

    @Inject
    internal lateinit var deliveryTaskApi: DeliveryTaskApi

    @Inject
    internal lateinit var uiEffectHandler: UiEffectHandler

    private lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments ?: Bundle()).let {
            // Bundle.getLong returns the -1L default when the key is absent, so a missing id shows
            // up as -1 rather than failing.
            addressId = it.getLong(KEY_ADDRESS_ID, -1L)
            // Defaults used when no config was passed in the arguments
            config = it.getParcelable(KEY_CONFIG_ERP) ?: MultiPackageDeliveryConfig(
                workflowJson = "",
                maxQuantityPerItem = 99,
                showLogoOnReceipt = false,
                unloadingScreenHeader = getString(R.string.add_items),
                scannerEnabled = false,
                unableToCompleteTextColor = "",
                unableToCompleteButtonColor = "",
                maxVideoDurationSec = 60,
                maxVoiceDurationSec = 180,
            )

            // A passed config with an empty header, for example "", is replaced by a copy with the
            // localized add_items string, so the header text is never empty.
            if (config.unloadingScreenHeader.isEmpty())
                config = config.copy(unloadingScreenHeader = getString(R.string.add_items))
            destinationWorkflow = DestinationWorkflow.fromJson(config.workflowJson)
        }
        AppLogger.tag("ErpDelivery").d("destinationWorkflow $destinationWorkflow address $addressId  ")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment's own, so it is torn down when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // A null forced setting means no override, so the theme follows the system dark
                // mode.
                val forcedDarkMode by settingsApi.getForcedDarkMode().collectAsState()
                val darkMode = forcedDarkMode ?: rememberSystemDarkMode()
                VelteZaTheme(darkMode) {
                    // rememberNavController keeps one controller across recompositions, and the
                    // field is reassigned to that same instance each time.
                    navController = rememberNavController()
                    NavigationHost(
                        activity = requireActivity(),
                        navController = navController,
                        taskId = addressId,
                        destinationWorkflow = destinationWorkflow,
                        config = config,
                        api = deliveryTaskApi,
                        setActivityResultHandler = ::setActivityResult
                    )
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets content draw behind the system bars; skipped when the fragment is not attached to
        // an activity.
        activity?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
    }

    private fun setActivityResult() {
        // Null when there are no arguments; Bundle.getInt gives 0 when only the key is missing.
        val position = arguments?.getInt(INTENT_KEY_POSITION)
        val returnIntent = Intent().also { it.putExtra(INTENT_KEY_POSITION, position) }
        AppLogger.d("Set activityResult is called")
        activity?.setResult(RESULT_STOP_COMPLETE, returnIntent)
    }

    /**
     * Parcelable so the whole config can travel in the fragment arguments under KEY_CONFIG_ERP.
     */
    @Parcelize
    data class MultiPackageDeliveryConfig(
        val workflowJson: String,
        val maxQuantityPerItem: Int,
        val showLogoOnReceipt: Boolean,
        val unloadingScreenHeader: String,
        val scannerEnabled: Boolean,
        val unableToCompleteTextColor: String,
        val unableToCompleteButtonColor: String,
        val maxVideoDurationSec: Int,
        val maxVoiceDurationSec: Int
    ) : Parcelable
}
