/*
 * Sets up its navigation graph from the launching intent: onCreate inflates the binding and picks
 * the start screen and arguments, then setStartScreen inflates addresses_nav_graph, sets that
 * start destination and passes the arguments. Server responses arriving through onOkHandler are
 * routed by workID to the preview fragment only while it is on screen. An import result that
 * reports the stop limit closes this activity and passes the same flag back to its caller.
 * goToAddressPreview builds the intent that selects the preview start screen.
 */
package com.velteza.alvevik.ui.activities

import androidx.core.os.bundleOf
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.Explode
import android.view.animation.DecelerateInterpolator
import androidx.navigation.fragment.NavHostFragment
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.ActivityAddressInputBinding
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewFragment
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewState
import com.velteza.alvevik.utils.extensions.getCurrentFragment
import com.velteza.alvevik.utils.extensions.makeStatusBarTransparent
import com.velteza.alvevik.utils.extensions.returnStatusBarToDefault
import com.velteza.alvevik.ws.response.ServerResponse

/**
 * Hosts the address input fragments, starting the navigation graph at the address preview
 * when an address is passed in, or at the new address input screen otherwise.
 */
class AddressInputActivity : BaseActivity() {

    /**
     * binding is usable only between onCreate and onDestroy; reading it outside that span throws
     * NullPointerException.
     */
    private var _binding: ActivityAddressInputBinding? = null
    val binding: ActivityAddressInputBinding get() = _binding!!
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK import result that carries data is checked; any other result leaves the
        // activity open.
        if (requestCode == REQUEST_IMPORT_ADDRESSES && resultCode == RESULT_OK && data != null) {
            val isStopLimitReached =
                data.getBooleanExtra(INTENT_KEY_IS_STOP_LIMIT_REACHED, false)
            if (isStopLimitReached) {
                // Forwards the flag to this activity's own caller, so a stop limit reached during
                // import also ends the address flow.
                setResult(RESULT_OK, Intent().putExtra(INTENT_KEY_IS_STOP_LIMIT_REACHED, true))
                finish()
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimation()
        supportActionBar?.hide()
        makeStatusBarTransparent()
        _binding = ActivityAddressInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the presence of the key decides the start screen, so an address extra stored as
        // null still selects the preview.
        val containsKey = intent.extras?.containsKey(KEY_EXTRA_ADDRESS) ?: false
        val destination =
            if (containsKey) R.id.addressPreviewFragment else R.id.newAddressInputFragment

        // With no state extra the preview opens in Edit.
        val addressPreviewState =
            intent?.extras?.getParcelable<AddressPreviewState>(KEY_ADDRESS_PREVIEW_STATE)
                ?: AddressPreviewState.Edit

        val bundle = if (containsKey) {
            // The address goes under the preview fragment's full argument key while the state
            // keeps the short key, so the fragment reads them under different names.
            bundleOf(
                "com.velteza.alvevik.ui.fragments.inputaddress.addresspreview_address" to intent.extras?.get(KEY_EXTRA_ADDRESS),
                KEY_ADDRESS_PREVIEW_STATE to addressPreviewState
            )
        } else {
            // Without an address, all intent extras, or null when the intent has none, become the
            // graph's start arguments.
            intent.extras
        }
        setStartScreen(destination, bundle)
    }

    override fun onDestroy() {
        _binding = null
        returnStatusBarToDefault()
        super.onDestroy()
    }

    override fun onOkHandler(serverResponse: ServerResponse?) {
        val currentFragment = getCurrentFragment(R.id.navHostAddress)
        // workID 17 goes to the add handler, 35 to edit and 19 to delete. Any other id, a null
        // response, or a different fragment on screen is ignored.
        if (serverResponse?.workID == 17 && currentFragment is AddressPreviewFragment) {
            currentFragment.handleAddAddressServerResponse(serverResponse)
            return
        }
        if (serverResponse?.workID == 35 && currentFragment is AddressPreviewFragment) {
            currentFragment.handleEditAddressServerResponse(serverResponse)
            return
        }
        if (serverResponse?.workID == 19 && currentFragment is AddressPreviewFragment) {
            currentFragment.handleDeleteAddressServerResponse(serverResponse)
            return
        }
    }

    override fun onPause() {
        super.onPause()
        // Setting the transition again while finishing gives the exit the same Explode animation.
        if (isFinishing) setAnimation()
    }

    private fun setAnimation() {
        val explode = Explode().apply {
            // Duration is in milliseconds, so each transition takes one second.
            duration = 1000
            interpolator = DecelerateInterpolator()
        }
        window.exitTransition = explode
        window.enterTransition = explode
    }

    /**
     * The empty default bundle applies only to calls that omit args; onCreate always passes its
     * own bundle, which may be null.
     */
    private fun setStartScreen(startScreen: Int, args: Bundle? = bundleOf()) {
        val navHostFragment =
            binding.navHostAddress.getFragment<NavHostFragment>()
        val navController = navHostFragment.navController
        val inflater = navController.navInflater
        val graph =
            inflater.inflate(com.velteza.alvevik.navigation.R.navigation.addresses_nav_graph)
        // The start destination is set before setGraph, because setGraph opens that destination
        // with args right away.
        graph.setStartDestination(startScreen)
        navController.setGraph(graph, args)
    }

    companion object {
        const val INTENT_KEY_IS_STOP_LIMIT_REACHED = "INTENT_KEY_IS_STOP_LIMIT_REACHED"
        /**
         * Request code matched in onActivityResult to recognise the import result.
         */
        const val REQUEST_IMPORT_ADDRESSES = 9011
        const val INTENT_KEY_IS_DESTINATION_ADDED = "INTENT_KEY_IS_DESTINATION_ADDED"
        const val KEY_ADDRESS_PREVIEW_STATE = "addressPreviewState"
        const val KEY_IMPORT_ADDRESS_VISIBLE_IN_SEARCH = "KEY_IMPORT_ADDRESS_VISIBLE_IN_SEARCH"
        const val INTENT_KEY_IS_FROM_SCANNER_FLOW = "INTENT_KEY_IS_FROM_SCANNER_FLOW"
        const val INTENT_KEY_ADD_BARCODE = "INTENT_KEY_ADD_BARCODE"
        const val KEY_EXTRA_ADDRESS = "address"
        const val INTENT_KEY_ADD_SINGLE_DESTINATION = "INTENT_KEY_ADD_SINGLE_DESTINATION"
        const val INTENT_KEY_ADD_ROUTE_ID = "INTENT_KEY_ADD_ROUTE_ID"
        const val INTENT_KEY_ADD_LOADED_AT = "INTENT_KEY_ADD_LOADED_AT"

        @JvmOverloads
        @JvmStatic
        /**
         * This function is used to navigate to address preview fragment from outside of the navigation graph
         */
        fun goToAddressPreview(
            context: Activity,
            address: Address,
            requestCode: Int? = null,
            addressPreviewState: AddressPreviewState = AddressPreviewState.Edit

        ) {

            val intent = Intent(context, AddressInputActivity::class.java)
                .apply {
                    putExtra(KEY_EXTRA_ADDRESS, address)
                    putExtra(
                        KEY_ADDRESS_PREVIEW_STATE,
                        addressPreviewState
                    )

                }
            // With a request code, the result returns to the calling activity's onActivityResult;
            // without one, nothing comes back.
            requestCode?.let {
                context.startActivityForResult(intent, it)
            } ?: run {
                context.startActivity(intent)
            }
        }
    }
}
