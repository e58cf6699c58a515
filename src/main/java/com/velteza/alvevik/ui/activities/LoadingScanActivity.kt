/*
 * Hosts a multi-step scanning flow in one fragment container: onCreate picks the first screen from
 * intent extras, and the navigate methods swap fragments in, copying selected extras into each
 * fragment's arguments. Other code can reach the activity through its public navigate methods, its
 * last-scanned and last-sent fields, and the IDataRefresher listener list. Back presses are routed
 * by inspecting the top fragment, after skipping one library helper fragment. When a server call
 * with workID 99 finds no network, the last sent order request is stored for a later job, and
 * every stop schedules route-update alarms.
 */
package com.velteza.alvevik.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import com.velteza.alvevik.R
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.ScannedPackageInfo
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment
import com.velteza.alvevik.ui.fragments.BundleUnloadingScannerFragment
import com.velteza.alvevik.ui.fragments.BundleUnloadingSummaryFragment
import com.velteza.alvevik.ui.fragments.ManualBarcodeInputFragment
import com.velteza.alvevik.ui.fragments.NavigationFragmentBase
import com.velteza.alvevik.ui.fragments.NotScannedItemReviewFragment
import com.velteza.alvevik.ui.fragments.NotScannedItemsFragment
import com.velteza.alvevik.ui.fragments.ScannerFragment
import com.velteza.alvevik.ui.fragments.UnloadingScannerWrongItemFragment
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.ServerResponse

class LoadingScanActivity : BaseActivity() {
    var onScannerFragmentBackPressedCallback: (() -> Unit)? = null

    var lastScannedOrderPackageInfo: ScannedPackageInfo? = null
    var lastScannedAddressPackageInfo: ScannedPackageInfo? = null

    /**
     * Implemented by objects placed in dataRefresherListeners; notifyDataRefreshListeners calls
     * refreshData on each of them in list order.
     */
    interface IDataRefresher {
        fun refreshData()
    }

    /**
     * Public and mutable, with no duplicate check, so a listener added twice is refreshed twice;
     * nothing in this class removes entries.
     */
    var dataRefresherListeners = ArrayList<IDataRefresher>()
    /**
     * Read only by onNoInetHandler, which stores it only when it is non-null at the moment the
     * no-network callback arrives.
     */
    var lastSentOrderRequestResponseData: OrderRequestResponseData? = null

    companion object {
        const val BUNDLE_UPDATE_ALL_ADDRESSES = "BUNDLE_UPDATE_ALL_ADDRESSES"
        const val ACTION_ORDER_LOADING_FINISHED: String = "ACTION_ORDER_LOADING_FINISHED"
        private val TAG = LoadingScanActivity::class.java.simpleName
        const val KEY_ARGS_ADDRESS_STATUS = "KEY_ARGS_ADDRESS_STATUS"

        /**
         * Action of the broadcast sent two seconds after request code 100 returns RESULT_OK.
         */
        const val LOADING_SCAN_LOCATION_ENABLED_KEY = "LOADING_SCAN_LOCATION_ENABLED_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_scan_activity)

        val intentData = intent
        // On recreation the fragment manager restores the fragments itself, so only isPickup is
        // re-read and no new fragment is added; adding one here would stack a second screen.
        if (savedInstanceState != null) {
            isPickup = intentData.getBooleanExtra(ScannerFragment.IS_PICKUP, false)
            return
        }
        // The checks are exclusive and ordered: an intent carrying IS_PICKUP=false together with
        // IS_UNLOADING_KEY=true matches the first branch, shows nothing and leaves the container
        // empty, as does an intent with none of these keys.
        if (intentData.hasExtra(ScannerFragment.IS_PICKUP)) {
            if (intent.getBooleanExtra(ScannerFragment.IS_PICKUP, false)) {
                isPickup = true
                navigateToPickupScanScreen()
            }
        } else if (intentData.hasExtra(ScannerFragment.IS_UNLOADING_KEY)) {
            if (intent.getBooleanExtra(ScannerFragment.IS_UNLOADING_KEY, false))
                navigateToUnloadingScanScreen()
            else
                navigateToLoadingScanScreen()
        } else if (intentData.hasExtra(BundleUnloadingScannerFragment.BUNDLE_UNLOADING_KEY)) {
            if (intent.getBooleanExtra(BundleUnloadingScannerFragment.BUNDLE_UNLOADING_KEY, false)) {
                // Runs only on a first creation, before the bundle scanner is shown; onDestroy
                // calls it again unless the activity is being recreated.
                BundledNoteHelper.release()
                navigateToBundleUnloadingScreen()
            }
        } else if (intentData.hasExtra(ScannerFragment.IS_NOT_SCANNED_KEY)) {
            // Only the presence of IS_NOT_SCANNED_KEY is checked, not its value.
            navigateToNotScannedItemsScreen()
        }
    }

    private fun navigateToLoadingScanScreen() {

        val scannerFragment = ScannerFragment()
        val intent = Bundle()
        intent.putBoolean(ScannerFragment.IS_UNLOADING_KEY, false)
        scannerFragment.arguments = intent

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, scannerFragment).commit()

    }

    private fun navigateToNotScannedItemsScreen() {
        val f = NotScannedItemsFragment()
        val intent = Bundle()
        intent.putBoolean(ScannerFragment.IS_NOT_SCANNED_KEY, true)
        f.arguments = intent

        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, f)
            .commit()
    }

    private fun navigateToUnloadingScanScreen() {

        val f = ScannerFragment()
        val intent = Bundle()
        // The address is copied only when the intent has one, while the unloading flag is always
        // set to true.
        if (getIntent().hasExtra(NavigationFragmentBase.ADDRESS_KEY)) {
            intent.putSerializable(
                NavigationFragmentBase.ADDRESS_KEY,
                getIntent().getSerializableExtra(NavigationFragmentBase.ADDRESS_KEY)
            )
        }
        intent.putBoolean(ScannerFragment.IS_UNLOADING_KEY, true)
        f.arguments = intent

        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, f)
            .commit()
    }


    override fun onErrorHandler(resp: AbstractServerResponse?) {
        super.onErrorHandler(resp)

        // Ends here when either the response or its workID is null.
        val workIdRsp = resp?.workID ?: return

        when (workIdRsp) {

        }
    }


    override fun onNoInetHandler(resp: AbstractServerResponse?) {
        super.onNoInetHandler(resp)

        val workIdRsp = resp?.workID ?: return

        when (workIdRsp) {
            // When lastSentOrderRequestResponseData is null, nothing is saved and no job is
            // started.
            99 -> {
                // Save the request to send it later
                if (lastSentOrderRequestResponseData != null) {
                    DBAdapter.getInstance(this)
                        .savePendingOrderRequest(lastSentOrderRequestResponseData!!, true)
                    JobManager.startUpdateOrderJobService(15000)
                }
            }
        }
    }

    private fun setAlarmForUpdateRoute() {
        AlarmReceiver.setAlarm(0, 2)
        AlarmReceiver.setAlarm(0, 3)
        AlarmReceiver.setAlarm(0, 6)
        AlarmReceiver.setAlarm(0, 7)
    }

    override fun onOkHandler(serverResponse: ServerResponse?) {
        super.onOkHandler(serverResponse)

        when (serverResponse?.workID) {

        }
    }

    override fun onStop() {
        // Runs before super.onStop on every stop, configuration changes included, so the four
        // alarms are set again each time.
        setAlarmForUpdateRoute()
        super.onStop()
    }

    /**
     * Index -1 throws on an empty fragment list, which is why onBackPressed checks for emptiness
     * first. Example: fragments [ScannerFragment, helper tagged com.bumptech.glide.manager]
     * returns the ScannerFragment. Only one helper is skipped, and a lone helper is returned as
     * is. The LifecycleFragmentImpl match ignores case, while the glide tag must match exactly.
     */
    fun getLastFragment(): Fragment {
        var lastFragmentIndex = supportFragmentManager.fragments.lastIndex
        var result = supportFragmentManager.fragments[lastFragmentIndex]
        var tag = result.tag ?: ""

        // Skip helper fragments added by other libraries
        if ((tag.contains("LifecycleFragmentImpl", true) ||
                    result.tag == "com.bumptech.glide.manager") &&
            supportFragmentManager.fragments.size > 1
        ) {
            result = supportFragmentManager.fragments[lastFragmentIndex - 1]
        }

        return result
    }

    fun navigateToBundleUnloadingCompletionActionScreen() {
        val f = BundleUnloadingCompletionActionFragment()
        val intent = Bundle()
        val intentExtras = getIntent().extras
        if (intentExtras != null) {
            // All intent extras are copied first, so the later ADDRESS_KEY put writes the same
            // value again.
            intent.putAll(intentExtras)
        }
        if (getIntent().hasExtra(NavigationFragmentBase.ADDRESS_KEY)) {
            intent.putSerializable(
                NavigationFragmentBase.ADDRESS_KEY,
                getIntent().getSerializableExtra(NavigationFragmentBase.ADDRESS_KEY)
            )
        }

        f.arguments = intent

        // commitAllowingStateLoss lets this run after the state has been saved, though the
        // replacement is then not kept in the saved state.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, f)
            .commitAllowingStateLoss()
    }

    fun navigateToBundleUnloadingScreen() {
        val f = BundleUnloadingScannerFragment()
        val intent = Bundle()
        if (getIntent().hasExtra(NavigationFragmentBase.ADDRESS_KEY)) {
            intent.putSerializable(
                NavigationFragmentBase.ADDRESS_KEY,
                getIntent().getSerializableExtra(NavigationFragmentBase.ADDRESS_KEY)
            )
        }
        // Defaults to true when the intent lacks the flag.
        intent.putBoolean(
            BUNDLE_UPDATE_ALL_ADDRESSES,
            getIntent().getBooleanExtra(BUNDLE_UPDATE_ALL_ADDRESSES, true)
        )
        f.arguments = intent

        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, f)
            .commitAllowingStateLoss()
    }

    /**
     * Pushed onto the back stack under its TAG so onBackPressed can pop it inclusively by name.
     */
    fun navigateToBundleWrongBarcodeScreen(f: UnloadingScannerWrongItemFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, f)
            .addToBackStack(UnloadingScannerWrongItemFragment.TAG)
            .commit()
    }

    /**
     * Not kept in saved state; onCreate re-reads it from the intent on recreation.
     */
    private var isPickup = false


    fun navigateToPickupScanScreen() {

        val f = ScannerFragment()
        // Unlike the other screens, pickup gets the whole intent extras bundle as its arguments.
        f.arguments = getIntent().extras

        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, f)
            .commit()
    }

    /**
     * No back stack entry is added, so Back from the summary goes through the summary branch in
     * onBackPressed.
     */
    fun navigateToSummaryScreen(f: BundleUnloadingSummaryFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, f)
            .commit()
    }

    fun notifyDataRefreshListeners() {
        for (refresher in dataRefresherListeners) {
            refresher.refreshData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // Notify listeners after a delay that location has been enabled
                    Handler().postDelayed({
                        sendBroadcast(Intent(LOADING_SCAN_LOCATION_ENABLED_KEY))
                    }, 2000)
                }
                106 -> {
                    // Takes the last fragment directly, without getLastFragment's helper skipping,
                    // so a helper on top means reloadScanner is not called.
                    val currentFragment = supportFragmentManager.fragments.last()
                    if (currentFragment is ScannerFragment) {
                        currentFragment.reloadScanner()
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.fragments.isEmpty()) {
            super.onBackPressed()
            return
        }
        val lastFragment = getLastFragment()
        // True means the default back handling has already run for this press, so it is not
        // repeated at the end.
        val navigatedOnBack = when (lastFragment) {
            is ManualBarcodeInputFragment -> {
                super.onBackPressed()
                true
            }

            is NotScannedItemsFragment -> {
                // Posts a result telling the scanner screen to refresh its loading progress before
                // this screen is removed.
                lastFragment.setFragmentResult(
                    ScannerFragment.UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY,
                    bundleOf(NotScannedItemReviewFragment.IS_LOADED_BARCODE_MAP_UPDATED to true)
                )
                super.onBackPressed()
                true
            }

            else -> {
                false
            }
        }

        // The top is read again because default back handling may have popped a screen. Example:
        // Back on ManualBarcodeInputFragment over a ScannerFragment pops the input screen, and the
        // revealed scanner is resumed here.
        val currentFragment = getLastFragment()
        if (currentFragment is ScannerFragment) {
            currentFragment.resumeScanner()
        }

        if (currentFragment is BundleUnloadingScannerFragment) {
            currentFragment.resumeScanner()
        }
        // Back from the completion or wrong-item screen replaces it with a fresh bundle scanner,
        // dropping the wrong-item back-stack entry if present.
        val stepBackFromSummary =
            currentFragment is BundleUnloadingCompletionActionFragment || currentFragment is UnloadingScannerWrongItemFragment
        if (stepBackFromSummary) {
            // Popping an absent name does nothing, so this is harmless when the completion screen
            // was shown without a wrong-item entry.
            supportFragmentManager.popBackStack(UnloadingScannerWrongItemFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            navigateToBundleUnloadingScreen()
        }
        // The summary steps back to the completion screen instead of running default back
        // handling.
        if (currentFragment is BundleUnloadingSummaryFragment) {
            navigateToBundleUnloadingCompletionActionScreen()
        } else if (!navigatedOnBack && !stepBackFromSummary) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // A recreation (rotation) keeps the bundle session for the restored fragment.
        if (!isChangingConfigurations) BundledNoteHelper.release()
        super.onDestroy()
    }
}
