/*
 * Hosts the recognition screens. On creation it copies the launch intent's extras into
 * AppPreferences, starts the shared DataLoader, and inflates a layout whose fragment_container
 * yields the NavController that other screens fetch through getBinding. The loader starts again
 * when a result for request code 100 returns with RESULT_OK. Volume key presses go to a
 * RecognitionFragment nested in the navigation host, and the address table can be wiped off the
 * main thread, with the subscription disposed in onDestroy.
 */
package com.velteza.mladdress.main

import loader.DataLoader
import preferences.AppPreferences
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import androidx.navigation.NavController
import androidx.navigation.Navigation
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.velteza.mladdress.R
import com.velteza.mladdress.db.AddressesDatabase

class RecognitionActivity : AppCompatActivity() {
    /**
     * Subscription of the latest clearAddressesInBackground call, disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * NavController found in onCreate; stays null until setContentView has run.
     */
    private var binding: NavController? = null
    /**
     * Deletes every row through the DAO synchronously, so it has to run off the main thread, as
     * clearAddressesInBackground arranges.
     */
    private fun clearAddresses(activity: RecognitionActivity) {
        AddressesDatabase.getInstance(activity).getAddressDao().deleteAll()
    }

    private fun onClearSuccess(event: Unit) {
        // do nothing
    }

    private fun onClearError(throwable: Throwable) {
        Log.e(LogTags.tag, "Exception has been occurred while trying to clear addresses table.", throwable)
    }

    /**
     * Each preference takes the intent's value, or the getter's default when the extra is absent:
     * false for flags, 0 for ints and null for strings. For example, launching without
     * IS_ORDER_FLOW leaves isOrderFlowEnabled false.
     */
    private fun saveInputsToPreferences() {
        Log.d(RecognitionActivity::class.java.simpleName, "RecognitionFragment saveInputsToPreferences.")
        AppPreferences(this).isPackageSorterEnabled =
            intent.getBooleanExtra("IS_PACKAGE_SORTER", false)
        AppPreferences(this).isOrderFlowEnabled = intent.getBooleanExtra("IS_ORDER_FLOW", false)
        AppPreferences(this).isEditAddressEnabled = intent.getBooleanExtra("IS_EDIT_ADDRESS", false)
        AppPreferences(this).barcode = intent.getStringExtra("BARCODE")
        AppPreferences(this).baseUrl = intent.getStringExtra("BASE_URL_KEY")
        AppPreferences(this).apiKey = intent.getStringExtra("API_KEY")
        AppPreferences(this).deviceId = intent.getStringExtra("DEVICE_ID")
        AppPreferences(this).memberId = intent.getStringExtra("MEMBER_ID")
        AppPreferences(this).deviceType = intent.getStringExtra("DEVICE_TYPE")
        AppPreferences(this).geocoderApiKey = intent.getStringExtra("GEOCODER_API_KEY")
        AppPreferences(this).premiumGeocoderActive =
            intent.getBooleanExtra("IS_PREMIUM_GEOCODER_ACTIVE", false)
        AppPreferences(this).isGeocoderEnabledForTrialUsers =
            intent.getBooleanExtra("GEOCODER_ENABLED_FOR_TRIAL_USERS", false)
        AppPreferences(this).geocoderLocationBiasRadiusInKm =
            intent.getIntExtra("GEOCODER_LOCATION_BIAS_RADIUS_IN_KM", 0)
        AppPreferences(this).distanceUnit = intent.getIntExtra("DISTANCE_UNIT", 0)
        AppPreferences(this).prefilledAddress = intent.getStringExtra("PREFILLED_ADDRESS")
        AppPreferences(this).hideCreateOrderScreen = intent.getBooleanExtra("HIDE_CREATE_ORDER_SCREEN", false)
        AppPreferences(this).showSortingFinishedConfirmation = intent.getBooleanExtra("SHOW_SORTING_FINISHED_CONFIRMATION", false)
    }

    fun clearAddressesInBackground() {
        // The delete runs on the IO scheduler, and its outcome is delivered on the main thread.
        // Success is ignored and errors are only logged.
        disposable = Single.fromCallable { clearAddresses(this) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(::onClearSuccess, ::onClearError)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 together with RESULT_OK reloads data; any other result does
        // nothing beyond the super call.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                val dataLoader = DataLoader.getInstance(this)!!
                dataLoader.load(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Throws if the theme provides no action bar.
        supportActionBar!!.hide()
        // Both values are overwritten from the intent extras by the saveInputsToPreferences call
        // that follows.
        AppPreferences(this).isOrderFlowEnabled = false
        AppPreferences(this).barcode = ""
        saveInputsToPreferences()
        // DataLoader.getInstance is asserted non-null, so a null instance crashes here.
        val dataLoader = DataLoader.getInstance(this)!!
        dataLoader.load(this)

        setContentView(R.layout.activity_recognition)
        // Needs the inflated layout, so it has to follow setContentView.
        binding = Navigation.findNavController(this, R.id.fragment_container)
    }

    override fun onDestroy() {
        // Stops a pending clear from calling back into this destroyed activity.
        this.disposable?.dispose()
        Log.d(RecognitionActivity::class.java.simpleName, "onDestroy")
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key goes to the nav host's first child fragment only when that fragment is a
        // RecognitionFragment. Returning true consumes the event, so the system does not change
        // the volume. Other keys, or a missing fragment, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (currentFragment != null) {
                val nestedFragments = currentFragment.childFragmentManager.fragments
                val dataRecognitionFragment = nestedFragments.getOrNull(0)
                if (dataRecognitionFragment is RecognitionFragment) {
                    Log.d("VolumeUpDownTag", "VolumeUpDown has clicked")
                    dataRecognitionFragment.handleVolumeKey()
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Applies the same transition animations when the activity is closing rather than just
        // pausing.
        if (isFinishing) {
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        }
    }

    override fun onStop() {
        super.onStop()
        Log.d(RecognitionActivity::class.java.simpleName, "onStop")
    }

    /**
     * Read by fragments such as SettingsFragment to navigate; returns null before onCreate assigns
     * it.
     */
    fun getBinding() = binding
}
