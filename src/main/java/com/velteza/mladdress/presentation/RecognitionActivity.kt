/*
 * Runs the recognition screens inside a navigation host and turns effects from UiEffectHandler
 * into navigation, toasts or a finished activity result. onCreate copies the launching intent's
 * extras into RecognitionPreferences, requests location, sets the layout, looks up the
 * NavController and only then starts collecting effects. NavigateBackWithResults packs the effect
 * into a RESULT_OK intent and finishes. The two view effects switch between the multiple-address
 * and single-address destinations.
 */
package com.velteza.mladdress.presentation

import address.ScanEffect
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velteza.mladdress.R
import com.velteza.alvevik.core.ui.UiEffectHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import location.LocationProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.prefs.RecognitionPreferences

/*
* Hosts the address recognition screens and returns the recognized addresses as the activity result.
* */
open class RecognitionActivity : BaseRecognitionActivity() {

    /**
     * Conditional extras are left out entirely when their condition is false, so the receiver must
     * treat absence as the default: addresses only when at least one exists, the routes action
     * only when shouldGoToRoutes is set, and GO_TO_SEARCH only when the pair's first value is
     * true. The confirmation flag and the attempts count are always written.
     */
    private fun finishWithResult(effect: ScanEffect.NavigateBackWithResults) {
        val resultIntent = Intent().apply {
            if (effect.addresses.isNotEmpty()) {
                putParcelableArrayListExtra(
                    "RECOGNIZED_ADDRESS_KEY",
                    ArrayList(effect.addresses.toList())
                )
            }
            putExtra(
                "RESULT_SORTING_FINISHED_CONFIRMATION",
                effect.sortingFinishedConfirmationDialogYesSelected
            )
            if (effect.shouldGoToRoutes) action = "GO_TO_ROUTES_ACTION"
            if (effect.shouldNavigateToSearch.first) {
                putExtra("GO_TO_SEARCH", effect.shouldNavigateToSearch.second)
            }
            putExtra(
                "ADDRESS_SCANNING_ATTEMPTS_COUNT_KEY",
                effect.scanningAttemptsCount
            )
        }
        setResult(RESULT_OK, resultIntent)
        // retryCount goes back to zero before finishing, so the next launch starts counting from
        // zero.
        RecognitionPreferences.retryCount = 0
        finish()
    }

    private fun setProcessingState() {
        navigator?.navigate(R.id.action_multiple_addresses)
    }

    private fun setIdleState() {
        navigator?.navigate(R.id.action_single_address)
    }

    /**
     * Each missing extra falls back to false, 0 or an empty string, so values left from an earlier
     * launch are overwritten rather than kept.
     */
    private fun readIntentExtras() {
        with(RecognitionPreferences) {
            darkMode = intent.getBooleanExtra("IS_PACKAGE_SORTER", false)
            vibrateEnabled = intent.getBooleanExtra("IS_ORDER_FLOW", false)
            hapticEnabled = intent.getBooleanExtra("IS_EDIT_ADDRESS", false)
            token = intent.getStringExtra("BARCODE").orEmpty()
            nickname = intent.getStringExtra("USER_AGENT").orEmpty()
            lastUpdated = intent.getLongExtra("MEMBER_ID", 0)
            email = intent.getStringExtra("DEVICE_TYPE").orEmpty()
            phoneNumber = intent.getStringExtra("GEOCODER_API_KEY").orEmpty()
            autoDetect = intent.getBooleanExtra("IS_PREMIUM_GEOCODER_ACTIVE", false)
            showHints = intent.getBooleanExtra("GEOCODER_ENABLED_FOR_TRIAL_USERS", false)
            maxCount = intent.getIntExtra("GEOCODER_LOCATION_BIAS_RADIUS_IN_KM", 0)
            resultLimit = intent.getIntExtra("DISTANCE_UNIT", 0)
            region = intent.getStringExtra("PREFILLED_ADDRESS").orEmpty()
            allowLocation = intent.getBooleanExtra("HIDE_CREATE_ORDER_SCREEN", false)
            notificationsEnabled =
                intent.getBooleanExtra(
                    "SHOW_SORTING_FINISHED_CONFIRMATION",
                    false
                )
        }
    }

    private fun showToast(message: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate(
            R.layout.custom_toast,
            findViewById<ViewGroup>(R.id.custom_toast_container)
        )

        // The message is set only if a TextView with this id exists in the inflated layout;
        // otherwise the layout is shown unchanged.
        val text: TextView? = layout.findViewById(R.id.custom_toast_container)
        if (text != null) text.text = message

        with(Toast(this)) {
            // BOTTOM gravity with a y offset of 900 lifts the toast 900 pixels above the bottom
            // edge.
            setGravity(Gravity.BOTTOM, 0, 900)
            duration = Toast.LENGTH_SHORT
            setView(layout)
            show()
        }
    }

    /*
     * The Volume Up and Volume Down keys are forwarded to the visible recognition fragment.
    * */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The first child of the nav host fragment in content_frame is the destination on screen;
        // this is null when there is no host or no child.
        val fragmentDashboard =
            supportFragmentManager.findFragmentById(R.id.content_frame)?.childFragmentManager?.fragments?.getOrNull(0)
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            && fragmentDashboard is RecognitionFragment
        ) {
            (fragmentDashboard as RecognitionFragment).triggerScan()
            // Returning true consumes the key press, so the system volume does not change.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Inject
    lateinit var uiEffectHandler: UiEffectHandler

    /**
     * Assigned once in onCreate and null before that, which is why the navigation helpers use a
     * safe call.
     */
    var navigator: NavController? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade, R.anim.hold)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()

        RecognitionPreferences.vibrateEnabled = false
        RecognitionPreferences.token = ""

        readIntentExtras()
        LocationProvider.getInstance(this).requestLocation(this)

        setContentView(R.layout.scanner_main_layout)
        // This must come after setContentView, because the nav host in content_frame exists only
        // once the layout is inflated.
        navigator = Navigation.findNavController(this, R.id.content_frame)
        // Started last so that navigation effects find navigator already set.
        startEffectCollection()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Location is requested again only for request code 100 with RESULT_OK; any other result
        // only reaches super.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            LocationProvider.getInstance(this).requestLocation(this)
        }
    }

    private fun startEffectCollection() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted when it
            // returns, so effects are handled only while it is visible; effect types not listed
            // fall to Unit and are ignored.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffectHandler.effects.collect { effect ->
                    when (effect) {
                        is ScanEffect.NavigateBackWithResults -> finishWithResult(effect)

                        is ScanEffect.NavigateMultipleAddressView -> setProcessingState()

                        is ScanEffect.NavigateSingleAddressView -> setIdleState()

                        is ScanEffect.ShowToast -> showToast(effect.toastMessage)

                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Applies the same fade and hold pair on exit as on entry, but only when the activity is
        // really finishing rather than just pausing.
        if (isFinishing) overridePendingTransition(R.anim.fade, R.anim.hold)
    }
}
