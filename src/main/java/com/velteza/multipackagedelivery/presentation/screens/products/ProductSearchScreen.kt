/*
 * Shows a searchable product list for unloading: each keystroke in the search bar goes to
 * UnloadingViewModel as SearchTextChanged, and the view model's uiState supplies the matching
 * products, the not-found flag, the header text and any error. Tapping a row sends UnloadProduct,
 * and the ProductUnloaded event that follows calls onBackClicked to leave the screen. An error in
 * uiState opens a dialog, and both of its buttons send ResetDialog. The preview builds the view
 * model by hand from fake repositories and stub interfaces.
 */
package com.velteza.multipackagedelivery.presentation.screens.products

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.data.usecase.customers.GetCustomerUseCase
import com.velteza.multipackagedelivery.data.usecase.price.LoadPricesForProductUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.ChangeUnloadedProductUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByIdUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByLabelCodeUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.GetProductsUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.ObserveUnloadedProductsUseCase
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeCustomerRepo
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeProductsRepo
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeUnloadingRepo
import com.velteza.multipackagedelivery.presentation.screens.products.views.BarcodeNotFoundView
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingAction
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingEvent
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingViewModel
import com.velteza.multipackagedelivery.utils.VibrateUtils
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.texts.SearchBar
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import kotlinx.coroutines.flow.Flow

/**
 * onBackClicked is used both by the back button and after a successful unload. The default view
 * model comes from viewModel(), so it is scoped to the nearest ViewModelStoreOwner and outlives
 * this composable.
 */
@Composable
fun ProductSearchScreen(
    modifier: Modifier = Modifier,
    viewModel: UnloadingViewModel = viewModel(),
    onBackClicked: () -> Unit = {}
) {
    // The search field reads this local value, not uiState, so the view model's copy of the text
    // is only fed from here and never read back. Because it uses remember rather than
    // rememberSaveable, the text is not kept across configuration changes.
    val textState = remember { mutableStateOf("") }
    var searchText by textState

    // The theme color is read here in composition because the drawBehind block below runs later in
    // a draw scope, outside composition.
    val dividerColor = VelteZaTheme.colors.strokeHard

    // collectAsState recomposes this screen each time the view model publishes a new state object.
    val uiState by viewModel.uiState.collectAsState()

    val lifecycleOwner = LocalLifecycleOwner.current
    // The key Unit makes this collector start once when the screen enters composition.
    // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and resumes on
    // return, so events are only handled while the screen is visible. Every event other than
    // ProductUnloaded is ignored here.
    LaunchedEffect(Unit) {
        viewModel.events
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                when (event) {
                    is UnloadingEvent.ProductUnloaded -> onBackClicked()
                    else -> {}
                }
            }
    }

    // The dialog stays on screen for as long as uiState.error is non-null. descriptionArgs is
    // spread as format arguments, so its length must match the placeholders in the description
    // string.
    uiState.error?.let { error ->
        AppDialog(
            title = stringResource(error.message),
            text = stringResource(
                error.description,
                *error.descriptionArgs.toTypedArray()
            ),
            btnConfirmText = stringResource(R.string.btn_ok),
            onClickConfirm = { viewModel.onAction(UnloadingAction.ResetDialog) },
            onClose = { viewModel.onAction(UnloadingAction.ResetDialog) }
        )
    }

    UpdateDefaultSystemBarsAppearance()

    // Sends an empty query once on entry, so the view model's search starts in step with the empty
    // local field.
    LaunchedEffect(Unit) {
        viewModel.onAction(UnloadingAction.SearchTextChanged(""))
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .background(VelteZaTheme.colors.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.Start
    ) {
        // The title and the trailing Spacer both have weight 1f, so they split the width left
        // after the 48dp button equally. For example, if 300dp remain, each gets 150dp, and the
        // title text has 150dp minus its start padding. Longer headers wrap or clip inside that
        // half.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background)
                .padding(start = VelteZaTheme.dimens.smallSpacing)
                .padding(end = VelteZaTheme.dimens.smallSpacing)
                .height(76.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconOnlyCircleButton(
                iconResId = DesignSystemResources.drawable.ic_arrow_left,
                modifier = Modifier.size(48.dp),
                contentDescription = "Back",
                onClick = { onBackClicked() }
            )

            Text(
                text = uiState.screenHeader,
                modifier = Modifier
                    .padding(start = VelteZaTheme.dimens.extraSmallSpacing)
                    .weight(1f),
                color = VelteZaTheme.colors.textHard,
                style = velteZaAppTypography.text24Regular.copy(
                    letterSpacing = (-1).sp
                )
            )

            Spacer(Modifier.weight(1f))
        }

        // Local state is updated before the action is sent, so the field shows the new text even
        // though filtering happens in the view model.
        SearchBar(
            value = searchText,
            hint = stringResource(R.string.label_code_hint),
            onValueChange = {
                searchText = it
                viewModel.onAction(UnloadingAction.SearchTextChanged(it))
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            startIconResId = R.drawable.ic_search_v2,
            focusedBorderColor = VelteZaTheme.colors.accentPrimary,
            unfocusedBorderColor = VelteZaTheme.colors.strokeNormal,
            iconStartPadding = velteZaAppDimens.smallSpacing
        )

        // When the view model flags a miss, the not-found view replaces the list entirely rather
        // than showing above an empty list.
        if (uiState.showNotFound) {
            Spacer(modifier = Modifier.height(40.dp))
            BarcodeNotFoundView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                    .padding(bottom = velteZaAppDimens.largeSpacing)
            )
        } else {
            // Without a fillMaxSize or weight modifier, the list takes whatever height is left
            // below the search bar and scrolls within it.
            LazyColumn(
                modifier = Modifier
            ) {
                // The index is ignored, and no key is given, so rows are tracked by position.
                // Reordering the list reuses row state by index, not by product.
                itemsIndexed(uiState.searchProducts) { _, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            // Divider line along the bottom edge of the row
                            .drawBehind {
                                // The line runs along y = size.height, the row's bottom edge, for
                                // its full width. 1.dp.toPx() scales with screen density. For
                                // example, at density 2.75 the stroke is 2.75px.
                                drawLine(
                                    dividerColor,
                                    start = Offset(0f, size.height),
                                    end = Offset(size.width, size.height),
                                    strokeWidth = 1.dp.toPx()
                                )
                            }
                            .clickable {
                                // Rows come from a list pick rather than a scan, so only the
                                // product id identifies the item. On success the view model emits
                                // ProductUnloaded, which closes the screen.
                                viewModel.onAction(
                                    UnloadingAction.UnloadProduct(
                                        productId = item.id
                                    )
                                )
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Code and name are joined with a single space. For example, code "A12"
                        // and name "Milk" render as "A12 Milk". An empty code leaves a leading
                        // space.
                        Text(
                            text = "${item.productCode} ${item.name}",
                            modifier = Modifier
                                .padding(start = 58.dp, end = VelteZaTheme.dimens.smallSpacing)
                                .padding(vertical = velteZaAppDimens.smallSpacing),
                            color = VelteZaTheme.colors.textHard,
                            style = velteZaAppTypography.text18Regular,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the screen in both light and dark themes with a hand-built view model, because
 * viewModel() has no factory for these constructor arguments in a preview.
 */
@LightAndDarkThemePreview
@Composable
private fun ProductSearchScreenPreview() {
    // A single fake repository instance is shared by every use case below, so they all read and
    // write the same in-memory data.
    val repo = FakeUnloadingRepo()
    ProductSearchScreen(
        viewModel = remember {
            // The view model is built inside remember, so recomposition of the preview reuses the
            // same instance instead of recreating the use cases. Whether any of these use cases
            // run during the preview depends on what the view model calls at construction and on
            // the initial empty search.
            UnloadingViewModel(
                getProductsUseCase = GetProductsUseCase(repo),
                findProductByLabelCodeUseCase = FindProductByLabelCodeUseCase(repo),
                changeUnloadedProductUseCase = ChangeUnloadedProductUseCase(
                    repo,
                    LoadPricesForProductUseCase(FakeProductsRepo(), repo),
                    FakeCustomerRepo()
                ),
                observeProductsUseCase = ObserveUnloadedProductsUseCase(repo),
                findProductByIdCase = FindProductByIdUseCase(repo),
                vibrateUtils = object: VibrateUtils {
                    // Anonymous objects fill the interface-typed parameters that the preview has
                    // no real implementation for.
                    override fun vibratePhone() {
                        TODO("Not yet implemented")
                    }
                },
                observeRouteUseCase = ObserveRouteUseCase(
                    object : ObserveCurrentRoute {
                        override fun invoke(): Flow<Route?> {
                            TODO("Not yet implemented")
                        }

                        override fun currentValue(): Route? {
                            TODO("Not yet implemented")
                        }
                    }
                ),
                locationUseCase = LocationUseCase(
                    object : ObserveCurrentLocation {
                        override fun invoke(
                            isFromTrackingService: Boolean,
                            useForLiveUpdates: Boolean
                        ): Flow<Location> {
                            TODO("Not yet implemented")
                        }
                    }
                ),
                getCustomerUseCase = GetCustomerUseCase(FakeCustomerRepo()),
                addressId = -1L,
                maxQuantityPerItem = 99,
                screenHeader = "Add items",
                scannerEnabled = false,
            )
        }
    )
}
