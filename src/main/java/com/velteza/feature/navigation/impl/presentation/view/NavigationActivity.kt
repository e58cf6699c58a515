/*
 * Hosts the navigation screen. It parses launch options from the intent, builds a
 * NavigationViewModel through Hilt with those options and the route data, and renders the Compose
 * UI from the view model's state. Back presses, lifecycle callbacks and configuration changes go
 * to the view model as NavigationAction values, and its UI effects come back as toasts or an error
 * dialog. A shared native engine holder is acquired when the view model is created and released
 * only when the activity finishes. The screen is kept awake while its content is composed, and it
 * finishes once the state reports STOPPED.
 */
package com.velteza.feature.navigation.impl.presentation.view

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.gms.location.LocationServices
import com.here.sdk.mapview.MapView
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.observeEffects
import dagger.hilt.android.lifecycle.withCreationCallback
import app.navigation3.NavigationIntentReader
import javax.inject.Inject
import app.navigation.ui.DialogEffect
import com.velteza.alvevik.R as IdResources
import com.velteza.alvevik.R as LayoutResources
import app.navigation.ui.NavigationAction
import app.navigation.ui.ThemeResources
import app.route.model.RouteDataStore
import app.route.model.Territory2
import uistate.NavigationStatus
import app.navigation2.InitialConfig
import app.navigation2.PermissionRequester
import app.navigation2.ToastQueue
import app.navigation2.applyTheme
import app.navigation2.lockOrientation
import app.navigation2.configureWindow
import app.navigation.routing.NavigationViewModel
import engine.NativeEngineHolder

class NavigationActivity:Hilt_NavigationActivity() {

    companion object {
        /**
         * Fine location is the only permission requested, and setupPermissions uses request code 1
         * for it.
         */
        private val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * Reading value creates the view model on first access, through the store, factory and
         * extras providers. Later reads return the cached instance, so the repeated calls in
         * onCreate all get the same object.
         */
        fun getViewModel(viewModelLazy: Lazy<NavigationViewModel>): NavigationViewModel = viewModelLazy.value

        fun setMapView(activity: NavigationActivity, mapView: MapView) {
            activity.mapView =  mapView
        }
        /**
         * Null avoidance zones become an empty list, so the view model always receives a list.
         */
        private fun loadItems(): List<Territory2> {
            return RouteDataStore.avoidanceZones ?: emptyList()
        }
        private fun onDialogConfirm(activity: NavigationActivity, it: View) {
            activity.dialog.cancel()
            activity.viewModel.onAction(NavigationAction.StopNavigation)
        }
        /**
         * Kept in the companion, so one holder outlives each activity instance, including one
         * recreated after a configuration change. It is built from the application context, not
         * from the activity.
         */
        private var engineHolder: NativeEngineHolder? = null

        private fun engineLock(context: Context): NativeEngineHolder =
            engineHolder ?: NativeEngineHolder(context.applicationContext).also { engineHolder = it }

        private fun handleBackPressed(viewModelLazy: Lazy<NavigationViewModel>) {
            getViewModel(viewModelLazy).onAction(NavigationAction.OnBackPressed)
        }
        /**
         * Attaches a Hilt creation callback to the default extras. When the view model is built,
         * Hilt hands its assisted NavigationViewModel.Factory to createViewModel instead of
         * constructing the view model itself.
         */
        private fun createViewModelCreationExtras(activity: NavigationActivity): CreationExtras {
            return activity.defaultViewModelCreationExtras.withCreationCallback<NavigationViewModel.Factory> { factory ->
                createViewModel(activity, factory)
            }
        }
        /**
         * Runs only when the store holds no NavigationViewModel yet. After a configuration change
         * the retained view model is reused, so the engine is not acquired a second time.
         * launchParams must already be parsed, because it is read here.
         */
        private fun createViewModel(activity: NavigationActivity, factory: NavigationViewModel.Factory): NavigationViewModel {
            // The map SDK's engine must exist before the view model builds its navigator; it is
            // held until the screen finishes.
            engineLock(activity).acquire()
            return factory.create(
                LocationServices.getFusedLocationProviderClient(activity),
                activity.launchParams,
                RouteDataStore.routeInfo,
                RouteDataStore.destinations ?: emptyList(),
                activity.items,
                RouteDataStore.bundles
            )
        }
    }

    @Inject
    lateinit var uiEffectHandler: UiEffectHandler

    /**
     * Loaded once per activity instance, the first time createViewModel reads it.
     */
    private val items: List<Territory2> by lazy{
        loadItems()
    }



    /**
     * A back navigation effect becomes the same OnBackPressed action that the system back button
     * sends. Toasts go through ToastQueue, long or short according to isLong, and each dialog
     * effect picks which dialog to show. Activity navigation, loading and generic dialog effects
     * cause no action.
     */
    private fun observeUiEffects(uiEffectHandler: UiEffectHandler) {
        uiEffectHandler.observeEffects(this) { effect ->
            when (effect) {
                is CommonUiEffect -> when (effect) {
                    is CommonUiEffect.Navigate.Back -> viewModel.onAction(NavigationAction.OnBackPressed)
                    is CommonUiEffect.Navigate.ToActivity,
                    is CommonUiEffect.Navigate.WithIntent,
                    is CommonUiEffect.SetLoading,
                    is CommonUiEffect.ShowDialog -> {
                        // Not handled on this screen
                        effect.javaClass.toString()
                    }
                    is CommonUiEffect.ShowToast -> ToastQueue.show2(
                        this,
                        effect.text.asString(this),
                        if (effect.isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                    )
                }
                is DialogEffect -> when (effect) {
                    is DialogEffect.ShowSimulationDialog -> showSimulationDialog(effect)
                    is DialogEffect.ShowErrorDialog -> showDialog(effect)
                }
            }
        }
    }

    /**
     * Builds a new untitled dialog from the error layout that cannot be cancelled, so only its
     * button closes it. The field is assigned when apply returns, and that happens before any
     * click can arrive, so onDialogConfirm cancels this dialog.
     */
    private fun showDialog(it: DialogEffect.ShowErrorDialog) {
        dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutResources.layout.error_dialog)
            setCancelable(false)

            // With wrap-content size and a transparent background the layout shapes the dialog,
            // and configureWindow styles the window from the view model's dark-scheme flag.
            window?.apply {
                configureWindow(viewModel.isDarkColorSchemeEnabled)
                setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setBackgroundDrawableResource(android.R.color.transparent)
                setWindowAnimations(ThemeResources.dialogAnimation)
            }

            val title = requireViewById<TextView>(IdResources.id.dialogTitle)
            val message = requireViewById<TextView>(IdResources.id.dialogMessage)

            title.text = it.title
            message.text = it.msg

            requireViewById<RelativeLayout>(IdResources.id.dialogButton).setOnClickListener { v ->
                onDialogConfirm(this@NavigationActivity,v)
            }

            show()
        }

    }

    private fun showSimulationDialog(it: DialogEffect.ShowSimulationDialog) {
    }

    private var mapView: MapView? = null
    private var appContext: Context? = null
    private lateinit var dialog: Dialog
    private lateinit var permissionHelper: PermissionRequester
    /**
     * Holds a default InitialConfig until onCreate replaces it with the options parsed from the
     * intent.
     */
    private var launchParams: InitialConfig = InitialConfig()
    private lateinit var viewModel: NavigationViewModel
    /**
     * Reapplies the theme and window styling from the dark-scheme flag before notifying the view
     * model, because the activity is not recreated for changes delivered here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme(this,viewModel.isDarkColorSchemeEnabled)
        window.configureWindow(viewModel.isDarkColorSchemeEnabled)
        viewModel.onAction(NavigationAction.Lifecycle.OnConfigurationChanged)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext = applicationContext

        // When the extra is missing, getIntExtra returns the default -1 and the code falls back to
        // lockOrientation. Any other value is used directly as the requested orientation.
        val predefinedOrientation = intent.getIntExtra("INTENT_KEY_PREDEFINED_ORIENTATION", -1)
        if (predefinedOrientation != -1) {
            this.requestedOrientation = predefinedOrientation
        } else {
            lockOrientation(this)
        }

        // Must run before the view model is first read below, because createViewModel passes
        // launchParams to the factory.
        launchParams = NavigationIntentReader.parseNavigationOptions(intent)
        observeUiEffects(uiEffectHandler)
        // The extras producer swaps the default extras for the extras carrying the Hilt callback,
        // so creation through the default factory ends in createViewModel.
        val viewModelLazy = ViewModelLazy(
            NavigationViewModel::class,
            ViewModelStoreProvider(this),
            ViewModelFactoryProvider(this),
            CreationExtrasProvider({createViewModelCreationExtras(this)},this))
        viewModel = getViewModel(viewModelLazy)


        applyTheme(this,getViewModel(viewModelLazy).isDarkColorSchemeEnabled)
        window.configureWindow(getViewModel(viewModelLazy).isDarkColorSchemeEnabled)

        setupPermissions()
        getViewModel(viewModelLazy).onAction(NavigationAction.Lifecycle.OnCreate)

        // Back presses go to the view model as OnBackPressed instead of finishing the activity
        // directly.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPressed(viewModelLazy)
        }

        setContent {

            val activity = this

            val state = getViewModel(viewModelLazy).uiState.collectAsState()

            // finish is called from composition, so any recomposition while the status stays
            // STOPPED calls it again.
            if(state.value.status == NavigationStatus.STOPPED)
            {
                finish()
            }

            val view = LocalView.current
            // Keyed on Unit, so the flag is set once when the content enters composition and
            // cleared by the returned disposable when it leaves.
            DisposableEffect(Unit) {
                view.keepScreenOn = true
                ScreenKeepOnDisposable(view)
            }

            VelteZaTheme(state.value.isDarkTheme) {

                NavigationScreen(activity, savedInstanceState, viewModelLazy, state)

            }
        }
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        mapView = null
        viewModel.onAction(NavigationAction.Lifecycle.Destroy)
        // Only a finishing activity releases the engine, so a recreation after a configuration
        // change keeps the engine for the retained view model.
        if (isFinishing) {
            engineLock(this).release()
        }
        super.onDestroy()
        ToastQueue.clear()
    }

    /**
     * MapView lifecycle calls are forwarded only once a map view has been set through setMapView.
     */
    override fun onPause() {
        mapView?.onPause()
        super.onPause()

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Relies on setupPermissions having run in onCreate, because permissionHelper is lateinit.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        window.configureWindow(viewModel.isDarkColorSchemeEnabled)
    }

    override fun onResume() {
        mapView?.onResume()
        super.onResume()
        window.configureWindow(viewModel.isDarkColorSchemeEnabled)
        viewModel.onAction(NavigationAction.Lifecycle.OnResume)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)

    }

    private fun setupPermissions() {
        // NavigationPermissionCallback receives the outcome and takes no action on either a grant
        // or a denial.
        permissionHelper = PermissionRequester(this, PERMISSIONS, 1).also {
            it.requestPermissions(NavigationPermissionCallback())
        }
    }

}
