/*
 * Builds the Compose navigation graph for a multi-package delivery flow, which starts at the
 * destination-arrived screen. Three view models are created at host level from the task id, the
 * workflow and the config. Because of that, the unloading and product-search screens share one
 * UnloadingViewModel and its state. Screen graphs from the delivery task API (task, signature,
 * video, voice, photo and scanner) are registered first, then three local routes. Forward
 * navigation is guarded by a resumed-lifecycle check, and back handlers are wrapped in
 * dropUnlessResumed, so taps that arrive during a transition are ignored.
 */
package com.velteza.multipackagedelivery.presentation.navigation

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment.MultiPackageDeliveryConfig
import com.velteza.multipackagedelivery.presentation.screens.arrivded.DestinationArrivedScreen
import com.velteza.multipackagedelivery.presentation.screens.arrivded.DestinationArrivedScreenRoute
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel
import com.velteza.multipackagedelivery.presentation.screens.products.BarcodeScanScreen
import com.velteza.multipackagedelivery.presentation.screens.products.ProductSearchScreen
import com.velteza.multipackagedelivery.presentation.screens.products.ProductsSearchScreenRoute
import com.velteza.multipackagedelivery.presentation.screens.products.UnloadingScreenRoute
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingViewModel
import com.velteza.multipackagedelivery.presentation.screens.signature.SignatureWithProductsView
import com.velteza.multipackagedelivery.presentation.screens.signature.vm.SignatureViewExtensionModel
import delivery.model.DestinationWorkflow

@Composable
internal fun NavigationHost(
    activity: Activity,
    navController: NavHostController,
    taskId: Long,
    destinationWorkflow: DestinationWorkflow,
    config: MultiPackageDeliveryConfig,
    api: DeliveryTaskApi,
    setActivityResultHandler: () -> Unit,
) {
    // Obtained outside the NavHost, so the model is scoped to the host's ViewModelStoreOwner
    // rather than to one back stack entry, and it keeps its state when its screen is left and
    // revisited. The assisted factory receives the task id as addressId.
    val destinationArrivedViewModel =
        hiltViewModel<DestinationArrivedViewModel, DestinationArrivedViewModel.Factory> { factory ->
            factory.create(
                workflow = destinationWorkflow,
                addressId = taskId,
                config = config
            )
        }

    // Passed to both UnloadingScreenRoute and ProductsSearchScreenRoute below, so both screens
    // read and change one instance.
    val unloadingViewModel =
        hiltViewModel<UnloadingViewModel, UnloadingViewModel.Factory> { f ->
            f.create(
                addressId = taskId,
                maxQuantityPerItem = config.maxQuantityPerItem,
                screenHeader = config.unloadingScreenHeader,
                scannerEnabled = config.scannerEnabled,
            )
        }

    // Reaches the signature graph only through expandableContent, where SignatureWithProductsView
    // renders it inside that graph's screen.
    val signatureViewExtensionModel =
        hiltViewModel<SignatureViewExtensionModel, SignatureViewExtensionModel.Factory> { f ->
            f.create(
                addressId = taskId,
                maxQuantityPerItem = config.maxQuantityPerItem,
            )
        }

    NavHost(
        navController = navController,
        startDestination = DestinationArrivedScreenRoute,
    ) {
        // with(api) brings the API's members into scope, so its graph function can be called
        // inside this NavHost builder and add its destinations here; each graph below follows the
        // same pattern.
        with(api) { deliveryTaskGraph(
            navController = navController,
            addressId = taskId,
            workflow = destinationWorkflow,
        ) }

        with(api) { signatureScreenGraph(
            navController = navController,
            addressId = taskId,
            workflow = destinationWorkflow,
            expandableContent = { SignatureWithProductsView(viewModel = signatureViewExtensionModel) },
        ) }

        with(api) { videoScreenGraph(
            navController = navController,
            maxVideoDuration = config.maxVideoDurationSec,
        ) }

        with(api) { voiceScreenGraph(
            navController = navController,
            maxDuration = config.maxVoiceDurationSec,
        ) }

        with(api) { photoScreenGraph(
            navController = navController,
        ) }

        with(api) { scannerScreenGraph(
            navController = navController,
            addressId = taskId,
            workflow = destinationWorkflow,
        ) }

        composable<DestinationArrivedScreenRoute> {
            // Read during composition so that the click lambdas can check the lifecycle when the
            // click happens; a click that arrives while this entry is not resumed does not
            // navigate.
            val lifecycleOwner = LocalLifecycleOwner.current
            DestinationArrivedScreen(
                viewModel = destinationArrivedViewModel,
                navHostController = navController,
                deviceTaskApi = api,
                onUnloadingClick = {
                    if (lifecycleOwner.isAtLeastResumed()) {
                        // launchSingleTop avoids pushing a second copy when the route is already
                        // on top, and restoreState brings back any state saved for this route when
                        // it was popped with saveState.
                        navController.navigate(UnloadingScreenRoute) {
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                onBackPressed = dropUnlessResumed {
                    // navigateUp returns false when nothing sits above the start destination, so a
                    // back press on the first screen finishes the host activity instead of doing
                    // nothing.
                    if (navController.navigateUp().not()) {
                        activity.finish()
                    }
                },
                onProductScanClick = {
                    if (lifecycleOwner.isAtLeastResumed()) {
                        navController.navigate(ProductsSearchScreenRoute) {
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                setActivityResultHandler = setActivityResultHandler
            )
        }
        composable<UnloadingScreenRoute> {
            val lifecycleOwner = LocalLifecycleOwner.current
            BarcodeScanScreen(
                viewModel = unloadingViewModel,
                onBackClicked = dropUnlessResumed { navController.navigateUp() },
                onDoneClicked = {
                    if (lifecycleOwner.isAtLeastResumed()) {
                        // Product search receives the same unloadingViewModel, so it sees the
                        // results left by the barcode screen.
                        navController.navigate(ProductsSearchScreenRoute) {
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
            )
        }
        composable<ProductsSearchScreenRoute> {
            ProductSearchScreen(
                viewModel = unloadingViewModel,
                onBackClicked = dropUnlessResumed { navController.navigateUp() },
            )
        }
    }
}

/**
 * RESUMED is the highest Lifecycle.State, so this check is true only while the owner is exactly
 * RESUMED.
 */
private fun LifecycleOwner.isAtLeastResumed(): Boolean =
    lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
