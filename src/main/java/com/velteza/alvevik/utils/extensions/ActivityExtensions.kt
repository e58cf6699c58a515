/*
 * Extension helpers that let activities show toasts, restyle the status and navigation bars,
 * collect work tied to the STARTED lifecycle state, check and show the location-permission popup,
 * and turn UI effects from a UiEffectHandler into concrete actions on MainTabActivity. The effect
 * dispatcher reads each effect emitted through observeEffects and branches on its sealed type. It
 * starts activities, shows dialogs or bottom sheets, swaps fragments, or calls methods on the main
 * activity. Dialogs backed by fragments send their answer back through a fragment result listener
 * under a key made for that one dialog. Button callbacks then run in the handler's coroutine
 * scope, and permission requests and for-result launches are handed back to the caller through
 * lambdas.
 */
package com.velteza.alvevik.utils.extensions

import androidx.core.content.res.ResourcesCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.view.View
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.velteza.alvevik.R
import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.observeEffects
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.dialogs.GenericDialogFragment
import com.velteza.alvevik.dialogs.SkipDestinationsDialogFragment
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.address.SkipDestinationsUserAction
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNavigationUiAction
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNotesUiAction
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.PendingDataActivity
import com.velteza.alvevik.ui.fragments.searchinroute.SearchInRouteBottomSheetDialogFragment
import com.velteza.alvevik.utils.askLocationPermission
import com.velteza.alvevik.utils.askNotificationPermissionIfRequired
import com.velteza.alvevik.utils.hasPreciseLocationPermission
import com.velteza.alvevik.utils.UserEngagementManager
import com.velteza.alvevik.views.LocationPermissionNotGrantedPopup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The isLong flag defaults to true, so callers get Toast.LENGTH_LONG unless they pass false for
 * LENGTH_SHORT.
 */
fun Activity.showToast(messageResId: Int, isLong: Boolean = true) {
    Toast.makeText(this, messageResId, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun Activity.showToast(toastMessage: String, isLong: Boolean = true) {
    Toast.makeText(this, toastMessage, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * repeatOnLifecycle runs the block each time the activity reaches STARTED and cancels that scope
 * when it falls below STARTED. Because the block is not a suspend function, it returns at once.
 * Any collecting must therefore be launched as children of the given scope, and those children are
 * cancelled on stop and relaunched on the next start.
 */
fun ComponentActivity.flowCollectWrapper(block: CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) { block() }
    }
}

/**
 * The two layout flags let content draw behind the status bar while keeping insets stable, and the
 * bar color comes from the transparent resource. The safe calls make this a no-op when the
 * activity has no window.
 */
fun Activity.makeStatusBarTransparent() {
    window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.transparent, null)
}

/**
 * Dispatches every effect from uiEffectHandler against this MainTabActivity. Launches that need a
 * result go out through onLaunchActivityForResult with the effect's key, and permission requests
 * go out through onAskPermission, so the caller owns the result and permission plumbing.
 */
fun MainTabActivity.observeUiEffectHandlerEffects(
    uiEffectHandler: UiEffectHandler,
    onLaunchActivityForResult: (Intent, String) -> Unit,
    onAskPermission: (permission: String, permissionKey: String) -> Unit,
) {
    uiEffectHandler.observeEffects(this) { effect ->
        when (effect) {
            is CommonUiEffect -> {
                // Inner dispatch over the shared effects that any feature can emit: toasts,
                // navigation, dialogs and the loading indicator.
                when (effect) {
                    is CommonUiEffect.ShowToast -> {
                        showToast(effect.text.asString(this@observeUiEffectHandlerEffects), effect.isLong)
                    }
                    is CommonUiEffect.Navigate.ToActivity -> {
                        // The intent targets the effect's activity class, and the effect's extras
                        // bundle is merged in only when it is non-null.
                        val intent = effect.activityClass.let { Intent(this, it.java) }.apply {
                            effect.extras?.let { extras -> this.putExtras(extras) }
                        }
                        // A non-null launchForResultKey sends the intent to the caller's result
                        // launcher. Otherwise the activity is started with no result expected.
                        if (effect.launchForResultKey != null) {
                            onLaunchActivityForResult(intent, effect.launchForResultKey.orEmpty())
                        } else {
                            startActivity(intent)
                        }
                    }
                    is CommonUiEffect.Navigate.WithIntent -> {
                        // If no installed app can handle the intent, the exception is caught. A
                        // toast appears only when notFoundMessage resolves to a non-empty string,
                        // and otherwise the failure passes silently.
                        try {
                            startActivity(effect.intent)
                        } catch (_: ActivityNotFoundException) {
                            effect.notFoundMessage?.asString(this@observeUiEffectHandlerEffects)
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { showToast(it) }
                        }
                    }
                    CommonUiEffect.Navigate.Back -> onBackPressed()
                    is CommonUiEffect.ShowDialog -> {
                        // The builder's return value picks the dialog path: null gives a
                        // GenericDialogFragment that answers through fragment results, and a view
                        // gives a MaterialAlertDialog that hosts that view directly.
                        val customView = effect.customViewBuilder.invoke(this@observeUiEffectHandlerEffects)
                        if (customView == null) {
                            // The timestamp makes each request key distinct. Each dialog therefore
                            // gets its own listener instead of replacing one registered under the
                            // same key by an earlier dialog.
                            val requestKey = "generic_dialog_request_${System.currentTimeMillis()}"
                            // The listener is registered before the dialog is shown, with the
                            // activity as lifecycle owner, so the result is not missed. Result
                            // values other than the two button strings, including a missing one,
                            // trigger no callback.
                            supportFragmentManager.setFragmentResultListener(requestKey, this@observeUiEffectHandlerEffects) { _, bundle ->
                                when (bundle.getString("generic_dialog_result")) {
                                    "btn_click_positive" -> {
                                        // Click callbacks run in the handler's coroutine scope
                                        // rather than in the fragment result callback. The dialog
                                        // has no custom view, so the activity's root view is passed.
                                        uiEffectHandler.coroutineScope.launch {
                                            effect.onClickPositive(window.decorView)
                                        }
                                    }
                                    "btn_click_negative" -> {
                                        // Same path as the positive button: the negative callback
                                        // also runs in the handler's scope and receives the decor
                                        // view.
                                        uiEffectHandler.coroutineScope.launch {
                                            effect.onClickNegative(window.decorView)
                                        }
                                    }
                                }
                            }
                            // A null title, message or negative text is passed as an empty string,
                            // while the positive text is always resolved from the effect.
                            GenericDialogFragment.show(
                                fragmentManager = supportFragmentManager,
                                requestKey = requestKey,
                                title = effect.title?.asString(this@observeUiEffectHandlerEffects).orEmpty(),
                                text = effect.message?.asString(this@observeUiEffectHandlerEffects).orEmpty(),
                                btnPositiveText = effect.positiveButtonText.asString(this@observeUiEffectHandlerEffects),
                                btnNegativeText = effect.negativeButtonText?.asString(this@observeUiEffectHandlerEffects).orEmpty(),
                                showCloseBtn = effect.showCloseBtn,
                                cancelable = effect.cancelable,
                                buttonStyles = effect.buttonStyles,
                                buttonWeights = effect.buttonWeights,
                            )
                        } else {
                            // In this path each callback receives the custom view itself, so it
                            // can read what the user entered in that view.
                            MaterialAlertDialogBuilder(this@observeUiEffectHandlerEffects).apply {
                                setTitle(effect.title?.asString(this@observeUiEffectHandlerEffects))
                                setMessage(effect.message?.asString(this@observeUiEffectHandlerEffects))
                                setCancelable(effect.cancelable)
                                setView(customView)
                                // A button is added only when its text resolves to something
                                // non-empty. An empty positive text therefore leaves the dialog
                                // without a positive button.
                                effect.positiveButtonText
                                    .asString(this@observeUiEffectHandlerEffects)
                                    .takeIf(String::isNotEmpty)
                                    ?.let { buttonText ->
                                        setPositiveButton(buttonText) { _, _ ->
                                            uiEffectHandler.coroutineScope.launch {
                                                effect.onClickPositive(customView)
                                            }
                                        }
                                    }

                                effect.negativeButtonText
                                    ?.asString(this@observeUiEffectHandlerEffects)
                                    ?.takeIf(String::isNotEmpty)
                                    ?.let { buttonText ->
                                        setNegativeButton(buttonText) { _, _ ->
                                            uiEffectHandler.coroutineScope.launch {
                                                effect.onClickNegative(customView)
                                            }
                                        }
                                    }
                                // show() is called on the builder inside apply, so the dialog
                                // appears as soon as it is configured.
                                show()
                            }
                        }
                    }
                    is CommonUiEffect.SetLoading -> {
                        // Toggles the main activity's progress indicator to match the effect's
                        // loading flag.
                        if (effect.isLoading) {
                            showProgress()
                        } else {
                            dismissProgress()
                        }
                    }
                }

            }
            is RouteFeatureUiEffect -> {
                // Inner dispatch over route-feature effects, most of which call navigation or
                // popup methods of MainTabActivity.
                when (effect) {
                    is RouteFeatureUiEffect.Navigate.ToMapNavigationDirection -> {
                        // This is whatever fragment currently sits in the pager container, and it
                        // may be null. It is handed to the navigation action as is.
                        val fragment = supportFragmentManager.findFragmentById(R.id.pager)
                        // The address is looked up by id in the current route. If no address
                        // matches, the labelled return ends handling of this effect only, and
                        // nothing is opened.
                        val address = DataProvider.getInstance().currentRoute.addresses
                            .firstOrNull { address -> address.addressID == effect.addressId }
                            ?: return@observeEffects
                        OpenAddressNavigationUiAction().invoke(fragment, address, {})
                    }
                    is RouteFeatureUiEffect.Navigate.ToSearchInCurrentRoute -> {
                        // The sheet's click listener passes the selected position straight to the
                        // effect's callback.
                        SearchInRouteBottomSheetDialogFragment().apply {
                            listener = object : SearchInRouteBottomSheetDialogFragment.SearchInRouteItemClickListener {
                                override fun onSearchedItemClicked(position: Int) {
                                    effect.onAddressPositionSelected(position)
                                }
                            }
                        }.show(supportFragmentManager, "SearchInRouteBottomSheetDialogFragmentTag")
                    }

                    is RouteFeatureUiEffect.OpenOrdersScreen -> {
                        selectItem(13)
                    }
                    is RouteFeatureUiEffect.OpenRoutesScreen -> {
                        selectItem(2)
                    }
                    is RouteFeatureUiEffect.OpenCurrentRoute -> {
                        // The current route is stored as the one to open before the navigation
                        // call is made.
                        setSelectedRouteToBeOpened(DataProvider.getInstance().currentRoute)
                        goToDestinationsFromNewRouteScreen()
                    }
                    is RouteFeatureUiEffect.CreateNewRoute -> createNewRouteWithGrabAndGoSupport()
                    is RouteFeatureUiEffect.OpenRouteDetail -> {
                        appNavigator.goTo(RouteFeatureNavKeys.RouteDetail(effect.routeId))
                    }
                    is RouteFeatureUiEffect.Navigate.ToPendingData -> {
                        startActivity(Intent(this, PendingDataActivity::class.java))
                    }
                    is RouteFeatureUiEffect.Navigate.ToRouteSettings -> handleOnRouteSettingsClicked()

                    is RouteFeatureUiEffect.AskStoragePermission -> {
                        checkReadWriteExternalStoragePermission(true)
                    }
                    RouteFeatureUiEffect.AskNotificationPermission -> askNotificationPermissionIfRequired()
                    is RouteFeatureUiEffect.Navigate.ToFragment -> {
                        // A DialogFragment is shown as a dialog under the effect's tag. Any other
                        // fragment replaces the pager content and is added to the back stack under
                        // the same tag, so back navigation returns to the previous content.
                        val fragment = effect.fragment
                        if (fragment is DialogFragment) {
                            fragment.show(supportFragmentManager, effect.tag)
                        } else {
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.pager, fragment, effect.tag)
                                .addToBackStack(effect.tag)
                                .commit()
                        }
                    }

                    is RouteFeatureUiEffect.Navigate.ToAddressNotes -> {
                        val fragment = supportFragmentManager.findFragmentById(R.id.pager)
                        // invoke here is a fragment extension declared inside
                        // OpenAddressNotesUiAction, so the with block is needed to bring it into
                        // scope. The fragment from the pager may be null.
                        with(OpenAddressNotesUiAction()) { fragment.invoke(effect.addressId) }
                    }
                    is RouteFeatureUiEffect.ShowMainDrawer -> showDrawer()

                    is RouteFeatureUiEffect.InvalidateOptionsMenuInMain -> {
                        refreshRemainingRouteCounter()
                    }
                    is RouteFeatureUiEffect.ShowRating.AfterRouteShareOrShowInvitation -> UserEngagementManager.tryShowRatingOrInvitationAfterShareRoute(this, effect.emailSetCount)
                    is RouteFeatureUiEffect.ShowRating.AfterOptimization -> UserEngagementManager.tryShowRatingAfterOptimization(this, effect.optimizationCount)
                    is RouteFeatureUiEffect.ShowRating.AfterAddressIsVisited -> UserEngagementManager.tryShowRatingAfterAddressIsVisited(this, effect.nbVisitedAddress)
                    is RouteFeatureUiEffect.ShowRating.AfterRouteEndedOrShowInvitation -> UserEngagementManager.tryShowMarketingPopupAfterRouteEnded(this, effect.showInvitationAfterRating)
                    is RouteFeatureUiEffect.AskLocationPermission -> askLocationPermission()
                    is RouteFeatureUiEffect.SetupGoogleClientAfterRouteExport -> setupGoogleApiClient(effect.exportedFilePath)
                    is RouteFeatureUiEffect.ShowPlanComparisonPopup -> showPlanComparisonPopup()
                    is RouteFeatureUiEffect.RefreshRouteListInMainNavigation -> {
                        // The route-status job starts only when the effect asks for it, and the
                        // navigation route list is refreshed in either case.
                        if (effect.startUpdateRouteStatusJobService) {
                            JobManager.startUpdateRouteStatusJobService(30000)
                        }
                        refreshRouteListInNavigation()
                    }
                    is RouteFeatureUiEffect.ShowSkipDestinationsDialog -> {
                        // Uses the same one-key-per-dialog listener pattern as the generic dialog.
                        val requestKey = "skip_destinations_dialog_request_${System.currentTimeMillis()}"
                        supportFragmentManager.setFragmentResultListener(requestKey, this@observeUiEffectHandlerEffects) { _, bundle ->
                            val action = bundle
                                .getString("skip_destination_dialog_result")
                                ?.let { SkipDestinationsUserAction.valueOf(it) }
                            action?.let { effect.onSelectedAction(it) }
                        }
                        SkipDestinationsDialogFragment.show(
                            fragmentManager = supportFragmentManager,
                            requestKey = requestKey,
                            nbAddressesToSkip = effect.nbAddressesToSkip,
                            availableUserOptions = effect.availableUserActions,
                        )

                    }
                    is RouteFeatureUiEffect.AskPermission -> {
                        // Handing this back to the caller lets the permission launcher and its key
                        // stay with the activity.
                        onAskPermission(effect.permission, effect.permissionKey)
                    }
                }
            }
        }
    }
}

/**
 * Setting systemUiVisibility to 0 clears the layout flags set by makeStatusBarTransparent, and the
 * status bar becomes opaque black. Unlike that function, this one uses window without a null
 * check.
 */
fun Activity.returnStatusBarToDefault() {
    window.decorView.systemUiVisibility = 0
    window.statusBarColor = Color.BLACK
}

/**
 * Only AppCompatActivity exposes supportActionBar. Other activities, and those without an action
 * bar, are left unchanged.
 */
fun Activity.setActionBarVisibility(isVisible: Boolean) {
    if (this is AppCompatActivity) {
        if (isVisible) {
            supportActionBar?.show()
        } else {
            supportActionBar?.hide()
        }
    }
}

fun Activity.setSystemBarColor(isWhite: Boolean) {
    // Nothing changes on Android 15 (VANILLA_ICE_CREAM) or later. Below that, both bars and their
    // icon appearance are set together.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // With isWhite true, the bars are flagged as light so the system draws dark icons on the
        // white backgrounds set below.
        windowInsetsController.isAppearanceLightStatusBars = isWhite
        windowInsetsController.isAppearanceLightNavigationBars = isWhite

        val statusBarColor = if (isWhite) Color.WHITE else ContextCompat.getColor(this, R.color.footer_text)
        window.statusBarColor = statusBarColor

        val navigationBarColor = if (isWhite) Color.WHITE else ContextCompat.getColor(this, R.color.alpha_20_black)
        window.navigationBarColor = navigationBarColor
    }
}

/**
 * Returns true when precise location permission is missing, or when GPS is required but off. A
 * missing LocationManager counts as GPS off. For example, with permission granted and
 * isGpsEnableRequired false, the result is false whatever the GPS state.
 */
fun Activity.shouldShowLocationPermissionNotGrantedDialog(isGpsEnableRequired: Boolean): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    val isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    return !hasPreciseLocationPermission() || (isGpsEnableRequired && !isGpsEnabled)
}

fun Activity.showLocationPermissionNotGrantedDialog(
    cancelListener: DialogInterface.OnCancelListener? = null,
): LocationPermissionNotGrantedPopup {
    // A null listener is replaced by an empty one, so the popup always gets a non-null cancel
    // listener. The popup is shown at once and returned so the caller can keep a handle to it.
    return LocationPermissionNotGrantedPopup(this, cancelListener ?: DialogInterface.OnCancelListener {}).apply { show() }
}
