/*
 * Keeps Android app screens edge-to-edge on API 35 and later. It pads each screen's content away
 * from display cutouts and tappable system bars, picks the bar background colour, and sets whether
 * bar icons are light or dark. An application-level activity lifecycle callback attaches a
 * window-insets listener to the decor view of each activity in an allow-list. Inside that
 * listener, class lists for activities and fragments decide the colour, which inset edges are
 * dropped, and whether icon appearance is touched. The same callback registers fragment callbacks
 * that do a simpler padding pass for a few dialog fragments. setInsetsMargin separately hands
 * per-view top, bottom and keyboard insets to a caller-supplied lambda.
 */
package com.velteza.alvevik.ui.utils

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets as CoreInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ipaulpro.afilechooser.FileChooserActivity
import com.livechatinc.inappchat.ChatWindowActivity
import com.microsoft.identity.client.BrowserTabActivity
import com.velteza.legacynotes.LegacyNotesActivity
import com.velteza.mladdress.presentation.RecognitionActivity
import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment
import com.velteza.routegraph.fragment.DashboardFragment
import com.velteza.routelist.presentation.custom.rangedatepicker.RangeDatePickerDialog
import com.velteza.alvevik.R
import com.velteza.alvevik.core.ui.extensions.isGestureNavigationEnabled
import com.velteza.alvevik.navigation.AppNav3HostFragment
import com.velteza.alvevik.ui.activities.AddBarcodeForReconciliationActivity
import com.velteza.alvevik.ui.activities.AddDestinationActivity
import com.velteza.alvevik.ui.activities.AddUserActivity
import com.velteza.alvevik.ui.activities.AddressBookContactMapActivity
import com.velteza.alvevik.ui.activities.AddressBookDetailsActivity
import com.velteza.alvevik.ui.activities.AddressInfoActivity
import com.velteza.alvevik.ui.activities.BarcodeInfoActivity
import com.velteza.alvevik.ui.activities.CustomDataEditActivity
import com.velteza.alvevik.ui.activities.DefaultCameraRouteBarcodeScannerActivity
import com.velteza.alvevik.ui.activities.DestinationBarcodeScannerActivity
import com.velteza.alvevik.ui.activities.DestinationSingleBarcodeScannerActivity
import com.velteza.alvevik.ui.activities.EditDestinationActivity
import com.velteza.alvevik.ui.activities.EditUserActivity
import com.velteza.alvevik.ui.activities.GeofenceDiagnosticsActivity
import com.velteza.alvevik.ui.activities.GeofenceDiagnosticsSettingsActivity
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.activities.LogActivity
import com.velteza.alvevik.ui.activities.MainActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.ManageSpaceActivity
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.activities.OrderInfoActivity
import com.velteza.alvevik.ui.activities.OrderUpdatedActivity
import com.velteza.alvevik.ui.activities.PackageSorterActivity
import com.velteza.alvevik.ui.activities.PendingDataActivity
import com.velteza.alvevik.ui.activities.RouteFinishedActivity
import com.velteza.alvevik.ui.activities.RouteLevelZebraBarcodeScannerActivity
import com.velteza.alvevik.ui.activities.RouteSkippedAddressesActivity
import com.velteza.alvevik.ui.activities.SelectUserActivity
import com.velteza.alvevik.ui.activities.TestActivity
import com.velteza.alvevik.ui.activities.UpdateOrderActivity
import com.velteza.alvevik.ui.activities.UserMapActivity
import com.velteza.alvevik.ui.activities.camera.CameraActivity
import com.velteza.alvevik.ui.activities.camera.CameraVideoActivity
import com.velteza.alvevik.ui.activities.customer_tracking.CustomerTrackingActivity
import com.velteza.alvevik.ui.activities.new_order_info.NewOrderInfoActivity
import com.velteza.alvevik.ui.fragments.AboutFragment
import com.velteza.alvevik.ui.fragments.AddressBookFragment
import com.velteza.alvevik.ui.fragments.RequestFeedbackFragment
import com.velteza.alvevik.ui.fragments.ShareFeedbackFragment
import com.velteza.alvevik.ui.fragments.UsersFragment
import com.velteza.alvevik.ui.fragments.UsersMapFragment
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.extensions.isVelteZaDarkThemeEnabled
import statusbar.BlackStatusBarFragment
import app.ixvirix.PlanDialogFragment
import plans.dialog.PlansDialogFragment
import logging.AppLogger

object InsetUtil {
    /**
     * Activities whose decor view gets the insets listener; matching is by exact runtime class, so
     * subclasses of these activities are not covered.
     */
    private val applyInsetsList = listOf(
        BrowserTabActivity::class,
        CameraActivity::class,
        RecognitionActivity::class,
        ChatWindowActivity::class,
        OrderUpdatedActivity::class,
        UpdateOrderActivity::class,
        LoadingScanActivity::class,
        LogActivity::class,
        PackageSorterActivity::class,
        MainTabActivity::class,
        RouteLevelZebraBarcodeScannerActivity::class,
        DefaultCameraRouteBarcodeScannerActivity::class,
        AddBarcodeForReconciliationActivity::class,
        DestinationSingleBarcodeScannerActivity::class,
        DestinationBarcodeScannerActivity::class,
        ManageSpaceActivity::class,
        SelectUserActivity::class,
        UserMapActivity::class,
        PendingDataActivity::class,
        GeofenceDiagnosticsSettingsActivity::class,
        GeofenceDiagnosticsActivity::class,
        CustomDataEditActivity::class,
        EditUserActivity::class,
        AddUserActivity::class,
        EditDestinationActivity::class,
        AddDestinationActivity::class,
        AddressBookContactMapActivity::class,
        AddressBookDetailsActivity::class,
        MandatoryActionsActivity::class,
        OrderInfoActivity::class,
        BarcodeInfoActivity::class,
        AddressInfoActivity::class,
        TestActivity::class,
        RouteFinishedActivity::class,
        NewOrderInfoActivity::class,
        FileChooserActivity::class,
        RouteSkippedAddressesActivity::class,
        LegacyNotesActivity::class,
    )
    /**
     * Fragments whose visible presence gives a surface-colour status bar with light icons instead
     * of the default gradient.
     */
    private val oldStatusBarColorFragments = listOf(
        AddressBookFragment::class,
        UsersFragment::class,
        UsersMapFragment::class,
        DashboardFragment::class,
        AboutFragment::class,
        ShareFeedbackFragment::class,
        RequestFeedbackFragment::class,
    )
    /**
     * Fragments that get a black bar background with light icons; the same class also appears in
     * the top-inset and contrast exclusion lists below.
     */
    private val blackStatusBarColorFragments = listOf(
        BlackStatusBarFragment::class,
    )
    /**
     * Used only when the activity exposes no current fragment; a fragment that matches no colour
     * list keeps the default colour even in these activities.
     */
    private val oldStatusBarColorActivities = listOf(
        AddDestinationActivity::class,
        AddressBookDetailsActivity::class,
        AddressBookContactMapActivity::class,
        PendingDataActivity::class,
    )
    /**
     * Activities whose content is laid out under the top cutout or bar, because their top padding
     * is forced to 0.
     */
    private val excludeTopInsetList = listOf(
        CameraActivity::class,
        CustomerTrackingActivity::class,
        CameraVideoActivity::class,
        LegacyNotesActivity::class,
    )
    private val excludeBottomInsetList = listOf(
        LegacyNotesActivity::class,
    )
    private val excludeChangeStatusBarActivities = listOf(
        CameraVideoActivity::class,
        LegacyNotesActivity::class,
    )
    private val darkAwareActivities = listOf(
        LegacyNotesActivity::class,
    )
    /**
     * Fragment-level top exclusion, checked for the main fragment and for
     * MandatoryActionsActivity's fragment.
     */
    private val excludeTopInsetListFragments = listOf(
        StopScreenFragment::class,
        AppNav3HostFragment::class,
        MultiPackageDeliveryHostFragment::class,
        BlackStatusBarFragment::class,
    )
    private val excludeBottomInsetListFragments = listOf(
        MultiPackageDeliveryHostFragment::class,
    )
    /**
     * Fragments that manage their own bar icons; any match turns off the icon-appearance update
     * and also counts towards the dark themed background.
     */
    private val excludeChangeStatusBarFragments = listOf(
        AppNav3HostFragment::class,
        MultiPackageDeliveryHostFragment::class,
        BlackStatusBarFragment::class,
    )

    private const val darkNavBarSurfaceColor = 0xFF1C1C1C.toInt()
    /**
     * Chosen instead of the colour above when gesture navigation is on, through darkNavBarSurface.
     */
    private const val darkGestureNavBarSurfaceColor = 0xFF2E2E2E.toInt()

    private fun darkNavBarSurface(activity: Activity): Int =
        if (activity.isGestureNavigationEnabled()) darkGestureNavBarSurfaceColor
        else darkNavBarSurfaceColor

    /**
     * Registered for every created activity on API 35+, including ones outside applyInsetsList;
     * activities that are not FragmentActivity are skipped.
     */
    private fun handleDialogFragments(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // The trailing true argument makes these callbacks also fire for fragments in
                // child fragment managers, so nested dialogs are caught.
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    fragment: Fragment,
                    view: View,
                    savedInstanceState: Bundle?
                ) {
                    // Only the dialog classes listed in shouldApplyDialogInsets are handled; other
                    // dialogs keep the platform default fitting.
                    if (fragment !is DialogFragment || !fragment.shouldApplyDialogInsets()) return
                    // When the dialog or its window is null, nothing is changed for this fragment.
                    fragment.dialog?.window?.let { dialogWindow ->
                        WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
                        // Pads the dialog's root view by the full system-bar insets on every side,
                        // so its content stays clear of both bars.
                        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                            val systemInsets =
                                insets.getInsets(WindowInsetsCompat.Type.systemBars())
                            v.setPadding(
                                systemInsets.left,
                                systemInsets.top,
                                systemInsets.right,
                                systemInsets.bottom
                            )
                            // Returns the insets unconsumed, so child views still receive them.
                            insets
                        }
                        // Deferred to the view's message queue so it runs after the current
                        // creation pass; it always asks for dark icons on light bars, whatever
                        // theme is active.
                        view.post {
                            val insetsController =
                                WindowCompat.getInsetsController(dialogWindow, view)
                            insetsController.isAppearanceLightStatusBars = true
                            insetsController.isAppearanceLightNavigationBars = true
                        }
                        // Forces an inset dispatch so the padding listener above runs straight
                        // away.
                        ViewCompat.requestApplyInsets(view)
                    }
                }
            },
            true
        )
    }

    /**
     * Does nothing below API 35; call it once, before the activities it should affect are created,
     * because only later onActivityCreated events are seen.
     */
    fun handleAllActivitiesInsetsFor35Api(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            application.registerActivityLifecycleCallbacks(object :
                Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Runs before the allow-list check, so dialog handling also applies to
                    // activities that get no decor padding.
                    handleDialogFragments(activity)
                    if (activity::class !in applyInsetsList) {
                        AppLogger.log("Ignore ${activity::class.simpleName} for the setting insets")

                        return
                    }
                    // Disables system-window fitting on the window so content draws behind the
                    // bars, then pads the decor view by hand in the listener.
                    val window = activity.window
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    val contentView = window.decorView

                    // Runs on every inset dispatch, so colour, padding and icon state are worked
                    // out again each time from whichever fragment is current.
                    ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, windowInsets ->
                        val mainActivity = activity as? MainActivity
                        // A visible fragment tagged AppNav3HostFragment wins over MainActivity's
                        // own fragment; both are null for any other activity.
                        val navHostFragment =
                            mainActivity?.supportFragmentManager?.findFragmentByTag("AppNav3HostFragment")
                                ?.takeIf { it.isVisible }
                        val fragment = navHostFragment ?: mainActivity?.fragment
                        val mandatoryFragment = (activity as? MandatoryActionsActivity)?.fragment

                        // Defaults: gradient background with dark icons, unless a colour list
                        // below matches.
                        var statusBarColor = R.color.background_gradient_gradient_primary
                        var darkIcons = true
                        if (fragment != null) {
                            when {
                                fragment::class in oldStatusBarColorFragments -> {
                                    statusBarColor = R.color.theme_auto_surface_container_high
                                    darkIcons = false
                                }

                                fragment::class in blackStatusBarColorFragments -> {
                                    statusBarColor = R.color.black
                                    darkIcons = false
                                }
                            }
                        } else if (activity::class in oldStatusBarColorActivities) {
                            statusBarColor = R.color.theme_auto_surface_container_high
                            darkIcons = false
                        }

                        // True when the bars belong to a fragment or activity that styles itself;
                        // in dark theme this switches the background to the dark surface.
                        val systemBarsThemed =
                            (fragment != null && fragment::class in excludeChangeStatusBarFragments) ||
                                (mandatoryFragment != null && mandatoryFragment::class in excludeChangeStatusBarFragments) ||
                                activity::class in darkAwareActivities

                        // Icon appearance is only updated when the background comes from a resource
                        var enforceContrast = true
                        // Picks the background: a visible nav host gives white or the dark surface
                        // depending on theme, a themed screen gives the dark surface only in dark
                        // theme, and every other case uses the resource chosen above.
                        when {
                            navHostFragment != null -> {
                                // Stops the system from drawing its own contrast scrim over the
                                // navigation bar, so the solid colour set next shows as is.
                                window.isNavigationBarContrastEnforced = false
                                view.setBackgroundColor(
                                    if (activity.isVelteZaDarkThemeEnabled()) darkNavBarSurface(activity)
                                    else Color.WHITE
                                )
                                enforceContrast = false
                            }

                            systemBarsThemed && activity.isVelteZaDarkThemeEnabled() -> {
                                window.isNavigationBarContrastEnforced = false
                                view.setBackgroundColor(darkNavBarSurface(activity))
                                enforceContrast = false
                            }

                            else -> view.setBackgroundResource(statusBarColor)
                        }

                        // Takes the union of cutout and tappable-element insets, per side the
                        // larger of the two; for example a top cutout of 80 and a tappable top of
                        // 60 give top 80. Tappable insets can be smaller than the full system-bar
                        // insets.
                        val systemInsets =
                            windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.tappableElement())
                        var top = systemInsets.top
                        var bottom = systemInsets.bottom

                        // The checks below only zero an edge or turn contrast off, never turn them
                        // back on, so their order does not matter; left and right are never
                        // excluded.
                        if (activity::class in excludeTopInsetList) {
                            top = 0
                        }
                        if (activity::class in excludeBottomInsetList) {
                            bottom = 0
                        }
                        if (activity::class in excludeChangeStatusBarActivities) {
                            enforceContrast = false
                        }
                        if (fragment != null) {
                            if (fragment::class in excludeTopInsetListFragments) {
                                top = 0
                            }
                            if (fragment::class in excludeChangeStatusBarFragments) {
                                enforceContrast = false
                            }
                            // StopScreenFragment alone overrides the icon choice; map type ids 1
                            // and 2 give light icons, any other id gives dark ones.
                            if (fragment::class == StopScreenFragment::class) {
                                // Stop screen icon appearance depends on the map type
                                darkIcons = when (AppGeneralDataUtil.getMapTypeId()) {
                                    1, 2 -> false
                                    else -> true
                                }
                            }
                        }
                        // Only checked when the loading activity holds at least one fragment, and
                        // only the fragment returned by getLastFragment is tested.
                        val loadingFragment = (activity as? LoadingScanActivity)
                            ?.takeIf { it.supportFragmentManager.fragments.isNotEmpty() }?.getLastFragment()
                        if (loadingFragment != null && loadingFragment::class in excludeChangeStatusBarFragments) {
                            enforceContrast = false
                        }
                        // The mandatory-actions fragment is the only one here that can also drop
                        // the bottom inset.
                        val currentMandatoryFragment = (activity as? MandatoryActionsActivity)?.fragment
                        currentMandatoryFragment?.let { fr ->
                            if (fr::class in excludeTopInsetListFragments) top = 0
                            if (fr::class in excludeBottomInsetListFragments) bottom = 0
                            if (fr::class in excludeChangeStatusBarFragments) enforceContrast = false
                        }
                        // The padding goes on the decor view itself, so every child is inset
                        // together.
                        view.setPadding(systemInsets.left, top, systemInsets.right, bottom)
                        // When false, icon appearance is left as the screen or fragment set it.
                        if (enforceContrast) {
                            val insetsController =
                                WindowCompat.getInsetsController(window, contentView)
                            // One flag drives both bars; true means dark icons meant for a light
                            // background.
                            insetsController.isAppearanceLightStatusBars = darkIcons
                            insetsController.isAppearanceLightNavigationBars = darkIcons
                        }
                        // Insets are passed on unconsumed so inner views can still apply their
                        // own.
                        windowInsets
                    }
                    // Each time the window regains focus, it restores edge-to-edge and asks for a
                    // fresh dispatch, so a screen whose fragment changed gets its colour and
                    // padding recomputed.
                    contentView.viewTreeObserver.addOnWindowFocusChangeListener { hasFocus ->
                        if (hasFocus) {
                            WindowCompat.setDecorFitsSystemWindows(window, false)
                            ViewCompat.requestApplyInsets(contentView)
                        }
                    }
                }

                // The remaining callbacks are required by the interface and intentionally do
                // nothing.
                override fun onActivityStarted(activity: Activity) = Unit

                override fun onActivityResumed(activity: Activity) = Unit

                override fun onActivityPaused(activity: Activity) = Unit

                override fun onActivityStopped(activity: Activity) = Unit

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
                    Unit

                override fun onActivityDestroyed(activity: Activity) = Unit
            })
        }
    }


    /**
     * Pixel values handed to setInsetsMargin callers; ime is the raw keyboard bottom inset, 0
     * while the keyboard is hidden.
     */
    data class Insets(
        val top: Int,
        val bottom: Int,
        val ime: Int,
    )

    /**
     * Calls setInsets on every insets dispatch. On API 35+ without top, top is always 0 and
     * bottom is 0 unless bottom is set.
     */
    fun setInsetsMargin(
        view: View,
        top: Boolean = false,
        bottom: Boolean = false,
        setInsets: (view: View, insets: Insets) -> Unit,
    ) {
        /**
         * Replaces any insets listener already on the view and returns the insets unconsumed.
         */
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val imKeyboard: CoreInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            val systemInsetsCompat =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Takes the larger of the keyboard and system-bar bottoms: a keyboard of 800 over a
            // bar of 48 gives 800, and a hidden keyboard (0) gives 48.
            var bottomInset = imKeyboard.bottom
            if (bottomInset <= systemInsetsCompat.bottom) {
                bottomInset = systemInsetsCompat.bottom
            }
            // On API 35+ with top requested, or on any older API, this returns the full top and
            // the bottom worked out above, whatever the bottom flag is.
            val insets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && !top) {
                Insets(
                    top = 0,
                    bottom = if (bottom) bottomInset else 0,
                    ime = imKeyboard.bottom
                )
            } else {
                Insets(
                    top = systemInsetsCompat.top,
                    bottom = bottomInset,
                    ime = imKeyboard.bottom
                )
            }
            // The callback runs inside the insets dispatch, so it should only adjust margins or
            // padding and not request another dispatch.
            setInsets(v, insets)
            windowInsets
        }

    }

    /** [setInsetsMargin] for this view. */
    @JvmName("setInsetsMarginOnView")
    fun View.setInsetsMargin(
        top: Boolean = false,
        bottom: Boolean = false,
        setInsets: (view: View, insets: Insets) -> Unit,
    ) = setInsetsMargin(this, top, bottom, setInsets)

    /**
     * Exact class match against three dialog types; subclasses return false, and a new list is
     * built on every call.
     */
    fun Fragment.shouldApplyDialogInsets(): Boolean {
        return this::class in listOf(
            PlanDialogFragment::class,
            PlansDialogFragment::class,
            RangeDatePickerDialog::class,
        )
    }

}
