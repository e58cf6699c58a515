/*
 * Renders the destination-arrived screen as a bottom sheet whose body and sticky footer are driven
 * by the view model's UI state, with a loading overlay and an error dialog layered on top. User
 * input reaches the view model as DestinationArrivedAction values from back presses, dialog
 * buttons and touches. One-shot events flow back from viewModel.events into a collector that runs
 * the caller's navigation and completion callbacks and receives the activity and delivery API. The
 * collected state is handed to the sheet body and footer through rememberUpdatedState. A preview
 * assembles a complete view model from Fake repositories and inline interface objects.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.location.Location
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.data.network.InventoryApi
import com.velteza.multipackagedelivery.data.usecase.customers.GetCustomerUseCase
import com.velteza.multipackagedelivery.data.usecase.deliverytask.GetNonWorkflowActionsUseCase
import com.velteza.multipackagedelivery.data.usecase.invoiceid.GetInvoiceIdUseCase
import com.velteza.multipackagedelivery.data.usecase.invoiceid.SyncInvoiceIdWithRetryUseCase
import com.velteza.multipackagedelivery.data.usecase.price.LoadPricesForProductUseCase
import com.velteza.multipackagedelivery.data.usecase.print.PreparePrintDataUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.ClearDataUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.LoadPricesUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.PersistAllProductsUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.SendUnloadedItemsUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.ChangeUnloadedProductUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByIdUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.ObserveUnloadedProductsUseCase
import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment
import com.velteza.multipackagedelivery.presentation.components.WindowHeightInDp
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedAction
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedEvent
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.UnloadingMessage
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeCashRepo
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeCustomerRepo
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeDeliveryTaskApi
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeDeliveryTaskFeatureProvider
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeInvoiceRepo
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeLegacyNotesApi
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeProductsRepo
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeUnloadingRepo
import com.velteza.multipackagedelivery.utils.detectTouch
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.BottomSheetWithStickyFooter
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.HorizontalWeights
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import kotlinx.coroutines.flow.Flow
import androidx.navigation.NavHostController
import delivery.model.DestinationWorkflow

/**
 * Full-screen dimmed overlay with a centered spinner; as an AnimatedVisibilityScope extension it
 * can only be invoked inside an AnimatedVisibility content block, as the screen does while
 * state.isLoading is true.
 */
internal val loadingComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = VelteZaLiteralColorValues.semiTransparentBlack24)
            // Consumes clicks so the content underneath the overlay stays untouchable
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
            },
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = VelteZaTheme.colors.accentPositive)
    }
}

/**
 * Column content lambda that emits nothing when invoked.
 */
internal val actionsComposable: @Composable ColumnScope.() -> Unit = {}

/**
 * Every piece below reads the same collected state, so a new uiState value recomposes the overlay,
 * dialog, sheet body and footer together; the callback parameters default to empty lambdas, so any
 * the caller omits do nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DestinationArrivedScreen(
    modifier: Modifier = Modifier,
    viewModel: DestinationArrivedViewModel,
    navHostController: NavHostController,
    deviceTaskApi: DeliveryTaskApi,
    onUnloadingClick: () -> Unit = {},
    onBackPressed: () -> Unit = {},
    onProductScanClick: () -> Unit = {},
    setActivityResultHandler: () -> Unit = {},
) {
    val context = LocalContext.current
    // Null when the context chain holds no Activity. Invoice print requests are then dropped.
    val activity = context.findActivity()
    // collectAsState starts from uiState's current value and recomposes on each new emission;
    // through the by delegate every state access below reads the latest value.
    val state by viewModel.uiState.collectAsState()
    UpdateDefaultSystemBarsAppearance()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Back first closes the unable-to-complete view by resetting to the root view; only while that
    // view is hidden does back leave the screen through onBackPressed.
    BackHandler {
        when {
            state.unableToCompleteVisible -> viewModel.onAction(DestinationArrivedAction.ResetToRootView)
            else -> onBackPressed()
        }
    }

    // Sheet geometry in dp: the header collapses to peekH and expands to maxH, and the sheet
    // content gets the window height minus the peek height, e.g. an 800 dp window gives 800 - 136
    // = 664 dp.
    val maxH = 380.dp
    val peekH = 136.dp
    val contentH = WindowHeightInDp().dp - peekH
    // The sheet starts Hidden, and skipHiddenState = false keeps Hidden a permitted value;
    // Material3 rejects Hidden as the initial value when that flag is true.
    val sheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            skipHiddenState = false
        )
    )
    // Keyed on Unit, the collector is built once, so the callbacks and activity captured at first
    // composition stay in use even if the caller later passes different lambdas. flowWithLifecycle
    // stops collection when the lifecycle drops below STARTED and restarts it when the screen is
    // started again, so no event callback runs while it is stopped.
    LaunchedEffect(Unit) {
        viewModel.events
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(
                DestinationArrivedEventCollector(
                    onOpenProductSearch = onProductScanClick,
                    onNavigateUnloading = onUnloadingClick,
                    onBackClicked = onBackPressed,
                    onDestinationCompleted = setActivityResultHandler,
                    activity = activity,
                    deliveryTaskApi = deviceTaskApi,
                )
            )
    }

    // zIndex 2 draws the overlay above siblings in the same parent that keep the default zIndex 0,
    // even though it is emitted before them, and fadeIn from alpha 1 shows it at full alpha at
    // once instead of fading in.
    AnimatedVisibility(
        state.isLoading,
        modifier = Modifier.zIndex(2f),
        enter = fadeIn(initialAlpha = 1f)
    ) {
        loadingComposable()
    }

    // The dialog stays shown for as long as state.error is non-null, since this check is the only
    // thing that controls its visibility.
    val errorMessage = state.error
    if (errorMessage != null) {
        val title = stringResource(errorMessage.message)
        // descriptionArgs is spread into the vararg format arguments, so an empty list formats the
        // description with no arguments.
        val message = stringResource(
            errorMessage.description,
            *(errorMessage.descriptionArgs.toTypedArray())
        )
        // A missing positive label falls back to btn_ok, while a missing negative label becomes an
        // empty string rather than null.
        val positiveBtn = stringResource(
            errorMessage.positiveButtonText ?: R.string.btn_ok
        )
        val negativeBtn = errorMessage.negativeButtonText?.let {
            stringResource(it)
        }.orEmpty()

        val horizontalWeights = HorizontalWeights(negativeFill = false, positiveFill = true)
        val buttonsStyle = ButtonStyles(
            positiveStyle = if (errorMessage.type == UnloadingMessage.UnloadingMessageType.INVOICE_WARNING) {
                VelteZaButtonStyle.DANGER
            } else {
                VelteZaButtonStyle.ACCENT
            },
            negativeStyle = VelteZaButtonStyle.NEUTRAL
        )
        // Closing the dialog sends the same DiscardDialogClicked action as the negative button, so
        // dismissal and decline are handled alike and only the positive button confirms.
        AppDialog(
            title = title,
            text = message,
            btnConfirmText = positiveBtn,
            btnNegativeText = negativeBtn,
            buttonStyles = buttonsStyle,
            weights = horizontalWeights,
            onClickConfirm = { viewModel.onAction(DestinationArrivedAction.ConfirmDialogClicked) },
            onClickNegative = { viewModel.onAction(DestinationArrivedAction.DiscardDialogClicked) },
            onClose = { viewModel.onAction(DestinationArrivedAction.DiscardDialogClicked) },
        )
    }
    // The sheet's modifier reports each touch to the view model as TouchDetected, ignoring both
    // values passed to the detectTouch callback.
    BottomSheetWithStickyFooter(
        modifier.detectTouch { _, _ ->
            viewModel.onAction(DestinationArrivedAction.TouchDetected)
        },
        sheetState,
        contentH,
        { BottomSheetDefaults.DragHandle() },
        {
            destinationArrivedSheetContent(
                state = state,
                model = viewModel,
            )
        },
        true,
    ) {
        // onBackPressed and deviceTaskApi reach the body as well as the event collector, so both
        // paths share the same callback and API instance.
        destinationArrivedSheetBody(
            peekH = peekH,
            maxH = maxH,
            state = state,
            model = viewModel,
            onBackClicked = onBackPressed,
            api = deviceTaskApi,
            navigator = navHostController
        )
    }
}

/**
 * Builds a complete DestinationArrivedViewModel from Fake repositories so the screen renders in
 * the light and dark theme previews.
 */
@LightAndDarkThemePreview
@Composable
private fun DestinationArrivedScreenPreview() {
    // These repositories are shared by the use cases below, so they read and write the same
    // instances, except that SendUnloadedItemsUseCase gets its own new FakeCashRepo and
    // FakeInvoiceRepo.
    val unloadingRepo = FakeUnloadingRepo()
    val productsRepo = FakeProductsRepo()
    val cashRepo = FakeCashRepo()
    val customerRepo = FakeCustomerRepo()
    val invoiceRepo = FakeInvoiceRepo()
    val context = LocalContext.current
    // remember keeps the first view model across recompositions; the repositories above are
    // rebuilt on each recomposition, but only the first set is wired into it.
    val model = remember {
        DestinationArrivedViewModel(
            observeUnloadedProductsUseCase = ObserveUnloadedProductsUseCase(unloadingRepo),
            changeUnloadedProductUseCase = ChangeUnloadedProductUseCase(
                unloadingRepo,
                LoadPricesForProductUseCase(
                    productsRepo,
                    unloadingRepo
                ),
                customerRepo
            ),
            findProductByIdCase = FindProductByIdUseCase(unloadingRepo),
            persistAllProductsUseCase = PersistAllProductsUseCase(
                productsRepo,
                unloadingRepo
            ),
            sendUnloadedItemsUseCase = SendUnloadedItemsUseCase(
                unloadingRepo,
                InventoryApi.STUB,
                FakeCashRepo(),
                FakeInvoiceRepo(),
                context
            ),
            updateAddressStatusUseCase = object : UpdateAddressStatus {
                // Both status updates do nothing; the single-id form returns Result.success so its
                // callers see a completed update.
                override suspend fun invoke(
                    addressIds: List<Long>,
                    status: Address.Status?,
                    updateMode: UpdateAddressStatus.UpdateMode
                ) = Unit

                override suspend fun invoke(
                    addressId: Long,
                    status: Address.Status?,
                    updateMode: UpdateAddressStatus.UpdateMode
                ): Result<Unit> = Result.success(Unit)
            },
            getCustomerUseCase = GetCustomerUseCase(customerRepo),
            clearDataUseCase = ClearDataUseCase(
                productsRepo,
                customerRepo,
                unloadingRepo,
                invoiceRepo,
                FakeDeliveryTaskApi
            ),
            loadPricesUseCase = LoadPricesUseCase(
                productsRepo
            ),
            getInvoiceIdUseCase = GetInvoiceIdUseCase(invoiceRepo),
            getNonWorkflowActionsUseCase = GetNonWorkflowActionsUseCase(
                context,
                customerRepo
            ),
            deliveryTaskApi = FakeDeliveryTaskApi,
            legacyNotesApi = FakeLegacyNotesApi,
            preparePrintDataUseCase = PreparePrintDataUseCase(context),
            syncInvoiceIdWithRetryUseCase = SyncInvoiceIdWithRetryUseCase(
                GetInvoiceIdUseCase(invoiceRepo)
            ),
            featureProvider = FakeDeliveryTaskFeatureProvider,
            locationUseCase = LocationUseCase(
                object : ObserveCurrentLocation {
                    override fun invoke(
                        isFromTrackingService: Boolean,
                        useForLiveUpdates: Boolean
                    ): Flow<Location> = TODO()
                }
            ),
            observeRouteUseCase = ObserveRouteUseCase(
                observeCurrentRoute = object : ObserveCurrentRoute {
                    override fun invoke(): Flow<Route> = TODO()
                    override fun currentValue(): Route? = TODO()
                }
            ),
            workflow = DestinationWorkflow.empty(),
            addressId = -1L,
            config = MultiPackageDeliveryHostFragment.MultiPackageDeliveryConfig(
                "", 100, true, "", true, "", "", 60, 60
            )
        )
    }
    // Only the required arguments are passed, so the screen's callbacks keep their empty defaults
    // and the controller is a fresh one built from the preview context.
    DestinationArrivedScreen(
        modifier = Modifier,
        viewModel = model,
        navHostController = NavHostController(context),
        deviceTaskApi = FakeDeliveryTaskApi
    )
}

// Walks the ContextWrapper chain up to the hosting Activity, if any.
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

// Sticky footer of the arrived sheet: the Done and unable-to-complete buttons for this state.
@Composable
internal fun destinationArrivedSheetContent(
    state: DestinationArrivedState,
    model: DestinationArrivedViewModel,
) {
    // rememberUpdatedState wraps the state in a State holder refreshed on each recomposition;
    // DestinationArrivedFooterContent returns a function that is invoked immediately with no
    // arguments.
    DestinationArrivedFooterContent(rememberUpdatedState(state), model)()
}

// Body behind the sheet: the collapsible destination header (peekH collapsed, maxH expanded) over
// the data panel and delivery blocks.
@Composable
internal fun destinationArrivedSheetBody(
    peekH: Dp,
    maxH: Dp,
    state: DestinationArrivedState,
    model: DestinationArrivedViewModel,
    onBackClicked: () -> Unit,
    api: DeliveryTaskApi,
    navigator: NavHostController,
) {
    // Heights cross as raw dp floats, 136f and 380f with the screen's values.
    DestinationArrivedScreenContent(
        navController = navigator,
        deliveryTaskApi = api,
        viewModel = model,
        stateDelegate = rememberUpdatedState(state),
        onBackClicked = onBackClicked,
        minHeaderHeight = peekH.value,
        maxHeaderHeight = maxH.value,
    )
}
