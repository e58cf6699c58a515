/*
 * Renders the unloading screen, in which the user scans barcodes and edits the list of scanned
 * products. The top area has three layouts: a live scanner, a camera-permission button, or a plain
 * header with a back button. Below that come a row that triggers onDoneClicked, and then either a
 * not-found message, a scan hint, or the product list with a Done footer. Every user input is sent
 * to the view model as an UnloadingAction, and one-shot UnloadingEvents coming back from it either
 * launch the permission request or close the screen. Camera permission state reaches the view
 * model from two places: the launcher result and a re-check on every resume, so a change made in
 * system settings is seen on return.
 */
package com.velteza.multipackagedelivery.presentation.screens.products

import com.velteza.multipackagedelivery.api.model.ProductId
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.presentation.screens.products.views.BarcodeNotFoundView
import com.velteza.multipackagedelivery.presentation.screens.products.views.BarcodeScanHint
import com.velteza.multipackagedelivery.presentation.screens.products.views.BarcodeView
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductItemClickListener
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductListView
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingAction
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingEvent
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingViewModel
import com.velteza.multipackagedelivery.utils.detectTouch
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import com.velteza.alvevik.core.design.system.R as DesignSystemR

/**
 * Callbacks default to no-ops and the view model to the default viewModel() instance, so the
 * preview can call this with no arguments.
 */
@Composable
fun BarcodeScanScreen(
    modifier: Modifier = Modifier,
    viewModel: UnloadingViewModel = viewModel(),
    onBackClicked: () -> Unit = {},
    onDoneClicked: () -> Unit = {}
) {
    // Each new uiState emission recomposes the screen, and productsEmpty is derived from it to
    // choose between the hint and the list further down.
    val uiState by viewModel.uiState.collectAsState()
    val productsEmpty = uiState.scannedProducts.isEmpty()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Can be null when no Activity is found in the context chain; the rationale check then falls
    // back to false, which sends the user to app settings.
    val activity = context.findActivity()
    // The launcher result is reported with the same CameraPermissionResult action as the resume
    // re-check, so the view model has a single path for permission updates.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        viewModel.onAction(UnloadingAction.CameraPermissionResult(granted))
    }

    // Keyed on lifecycleOwner, so if the owner changes, the old observer is removed before a new
    // one is added to the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        // Re-check the camera permission whenever the screen resumes, e.g. after returning from settings
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Only PERMISSION_GRANTED maps to true; any other result is reported as not
                // granted.
                val granted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                viewModel.onAction(
                    UnloadingAction.CameraPermissionResult(granted)
                )
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the effect leaves composition stops resume checks from
        // reaching the view model after the screen is gone.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Started once, on entering composition. flowWithLifecycle suspends collection while the
    // lifecycle is below STARTED and restarts it on return, so the permission dialog is never
    // launched from the background.
    LaunchedEffect(Unit) {
        viewModel.events
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                when (event) {
                    is UnloadingEvent.RequestCameraPermission -> {
                        // This only opens the system dialog; the answer arrives later in the
                        // launcher callback above as CameraPermissionResult.
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }

                    is UnloadingEvent.CloseScreen -> {
                        onBackClicked.invoke()
                    }

                    is UnloadingEvent.ProductUnloaded -> Unit
                }
            }
    }

    // Called on every composition, so the default system bar appearance is applied while this
    // screen is shown.
    UpdateDefaultSystemBarsAppearance()

    // The dialog stays visible as long as error is non-null. Both confirm and close send
    // ResetDialog, so it disappears only when handling that action clears error. descriptionArgs
    // are spread as format arguments for the description string.
    uiState.error?.let { error ->
        AppDialog(
            title = stringResource(error.message),
            text = stringResource(error.description, *error.descriptionArgs.toTypedArray()),
            btnConfirmText = stringResource(R.string.btn_ok),
            onClickConfirm = { viewModel.onAction(UnloadingAction.ResetDialog) },
            onClose = { viewModel.onAction(UnloadingAction.ResetDialog) }
        )
    }

    // detectTouch reports every touch on the column as TouchDetected. The status bar inset is
    // applied only without a camera, so the scanner can reach the top edge while the header row is
    // pushed below the status bar.
    Column(
        modifier = modifier
            .detectTouch { _, _ ->
                viewModel.onAction(UnloadingAction.TouchDetected)
            }
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(VelteZaTheme.colors.background)
            .then(if (uiState.cameraAvailable) Modifier else Modifier.statusBarsPadding())
            .imePadding()
    ) {

        // Four outcomes: camera and permission gives the scanner; camera, no permission, already
        // requested gives the request button; camera, no permission, not requested gives nothing
        // here; no camera gives the header row.
        if (uiState.cameraAvailable) {
            if (uiState.cameraPermissionGranted) {
                // Each scan forwards only scanResult.value as LabelCodeRecognized. Camera errors
                // are reported as TouchDetected, not as a dedicated action.
                BarcodeView(
                    modifier = Modifier
                        .height(212.dp)
                        .fillMaxWidth()
                        .background(VelteZaTheme.colors.background),
                    isFlashOn = uiState.lightOn,
                    onScanResult = { scanResult ->
                        viewModel.onAction(UnloadingAction.LabelCodeRecognized(scanResult.value))
                    },
                    onCloseClick = onBackClicked,
                    onFlashClick = { viewModel.onAction(UnloadingAction.LightClicked) },
                    onCameraError = { viewModel.onAction(UnloadingAction.TouchDetected) })
            } else if (uiState.cameraPermissionRequested) {
                // Same 212dp height as the scanner, so the content below stays in the same place
                // whichever of the two is shown.
                Column(
                    modifier = Modifier
                        .height(212.dp)
                        .fillMaxWidth()
                        .background(VelteZaTheme.colors.background),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    VelteZaButton(
                        text = stringResource(R.string.request_camera),
                        style = VelteZaButtonStyle.NEUTRAL,
                        onClick = {
                            val shouldShowRationale = activity?.let {
                                // Evaluated on each click, not cached. With a null activity the
                                // elvis operator yields false, which leads to the settings branch.
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                    it,
                                    Manifest.permission.CAMERA
                                )
                            } ?: false
                            // Without a rationale to show, the permission can only be granted in app settings
                            if (!shouldShowRationale) {
                                // Once the user returns from settings, the ON_RESUME observer
                                // re-checks the permission and reports the new state.
                                openAppSettings(context)
                            } else {
                                permissionLauncher.launch(Manifest.permission.CAMERA)
                            }
                        }
                    )
                }
            }
        } else {
            // Shown only without a camera. The back button calls onBackClicked directly, bypassing
            // the view model.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(start = VelteZaTheme.dimens.smallSpacing)
                    .padding(end = VelteZaTheme.dimens.smallSpacing)
                    .height(76.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconOnlyCircleButton(
                    iconResId = DesignSystemR.drawable.ic_arrow_left,
                    modifier = Modifier.size(48.dp),
                    contentDescription = "Back",
                    onClick = { onBackClicked.invoke() }
                )
                Text(
                    modifier = Modifier
                        .padding(start = VelteZaTheme.dimens.extraSmallSpacing)
                        .weight(1f),
                    text = uiState.screenHeader,
                    style = velteZaAppTypography.text24Regular.copy(letterSpacing = (-1).sp),
                    color = VelteZaTheme.colors.textHard
                )
                // Both the text and this spacer have weight 1f, so they split the width left after
                // padding and the 48dp button equally; the header text never gets more than half
                // of that remainder.
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        // The whole row is clickable. TouchDetected is sent before onDoneClicked runs, so the view
        // model sees the touch before the caller reacts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(VelteZaTheme.colors.background)
                .clickable {
                    viewModel.onAction(UnloadingAction.TouchDetected)
                    onDoneClicked.invoke()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.padding(start = velteZaAppDimens.extraLargeSpacing),
                painter = painterResource(R.drawable.ic_search_v2),
                contentDescription = null,
                tint = VelteZaTheme.colors.textSoft,
            )
            Text(
                modifier = Modifier.padding(start = velteZaAppDimens.largeSpacing),
                text = stringResource(R.string.label_code_hint),
                style = velteZaAppTypography.text16Regular,
                color = VelteZaTheme.colors.textSofter
            )
        }
        VelteZaHorizontalDivider(
            modifier = Modifier.background(VelteZaTheme.colors.background),
            color = VelteZaTheme.colors.strokeNormal
        )

        // Priority order: the not-found view wins over the hint, and the hint over the list, so
        // the list and Done footer stay hidden while showLabelCodeError is true, even if products
        // were scanned.
        if (uiState.showLabelCodeError) {
            BarcodeNotFoundView(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .height(296.dp)
                    .padding(velteZaAppDimens.extraLargeSpacing)
            )
        } else if (productsEmpty) {
            // Shown only when no products are scanned and there is no label error; it has the same
            // fixed 296dp height as the not-found view.
            BarcodeScanHint(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(296.dp)
                    .background(VelteZaTheme.colors.background)
            )
        } else {
            // weight(1f) lets the list take the remaining column height, unlike the fixed-height
            // views in the other two branches.
            ProductListView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(VelteZaTheme.colors.backgroundUnderlay)
                    .padding(horizontal = velteZaAppDimens.smallSpacing),
                items = uiState.scannedProducts,
                count = uiState.unloadedProductsCount,
                totalWeight = uiState.totalPrice,
                itemClickListener = object : ProductItemClickListener {
                    // Each callback passes productId and unloadedUuid unchanged into its action,
                    // so the view model receives both identifiers for the entry the user touched.
                    override fun onQuantityClick(
                        productId: ProductId,
                        unloadedUuid: String
                    ) {
                        viewModel.onAction(
                            UnloadingAction.QuantityClicked(
                                productId = productId,
                                unloadedUuid = unloadedUuid
                            )
                        )
                    }

                    override fun remove(
                        productId: ProductId,
                        unloadedUuid: String
                    ) {
                        viewModel.onAction(
                            UnloadingAction.RemoveProduct(
                                productId = productId,
                                unloadedUuid = unloadedUuid
                            )
                        )
                    }

                    // Sends the raw text as typed, with no parsing here; numeric changes arrive
                    // separately through onQuantityChanged as an Int.
                    override fun quantityTextChanged(
                        productId: ProductId,
                        unloadedUuid: String,
                        text: String
                    ) {
                        viewModel.onAction(
                            UnloadingAction.QuantityTextChanged(
                                productId = productId,
                                unloadedUuid = unloadedUuid,
                                text = text
                            )
                        )
                    }

                    // Mapped to TouchDetected, the same action used for other touches and for
                    // camera errors.
                    override fun emptyValueDone() {
                        viewModel.onAction(UnloadingAction.TouchDetected)
                    }

                    override fun add(
                        productId: ProductId,
                        unloadedUuid: String
                    ) {
                        viewModel.onAction(
                            UnloadingAction.AddProduct(
                                productId = productId,
                                unloadedUuid = unloadedUuid
                            )
                        )
                    }

                    // Mirrors add; the screen does not enforce any lower bound on quantity, which
                    // is left to the view model's handling of SubProduct.
                    override fun sub(
                        productId: ProductId,
                        unloadedUuid: String
                    ) {
                        viewModel.onAction(
                            UnloadingAction.SubProduct(
                                productId = productId,
                                unloadedUuid = unloadedUuid
                            )
                        )
                    }

                    override fun onQuantityChanged(
                        productId: ProductId,
                        unloadedUuid: String,
                        quantity: Int
                    ) {
                        viewModel.onAction(
                            UnloadingAction.QuantityChanged(
                                productId = productId,
                                unloadedUuid = unloadedUuid,
                                quantity = quantity
                            )
                        )
                    }
                }
            )
            // Inside the list branch, so the Done footer exists only while products are listed and
            // no label error is shown.
            ShadowFooter(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Sends UnloadingDone instead of calling onDoneClicked; the screen leaves only if
                // the view model answers with a CloseScreen event, which calls onBackClicked.
                VelteZaButton(
                    text = stringResource(R.string.done),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = velteZaAppDimens.extraLargeSpacing,
                            top = velteZaAppDimens.mediumSpacing,
                            end = velteZaAppDimens.extraLargeSpacing,
                            bottom = velteZaAppDimens.mediumSpacing
                        )
                        .gestureNavigationBarsPadding(),
                    startIconResId = R.drawable.ic_done_tick,
                    style = VelteZaButtonStyle.ACCENT,
                    onClick = { viewModel.onAction(UnloadingAction.UnloadingDone) }
                )
            }
        }
    }
}

@LightAndDarkThemePreview
@Composable
private fun BarcodeScanScreenPreview() {
    // Uses the default viewModel() instance and no-op callbacks.
    BarcodeScanScreen()
}

/**
 * Walks the baseContext chain until it finds an Activity, for example unwrapping a themed wrapper
 * around one. It returns null when the chain ends at a non-wrapper context without meeting an
 * Activity.
 */
private fun Context.findActivity(): Activity? {
    var current = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

private fun openAppSettings(context: Context) {
    // A package: URI built from this app's package name opens this app's own details page in
    // system settings.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", context.packageName, null)
        // NEW_TASK allows startActivity to succeed even when the given context is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
