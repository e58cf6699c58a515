/*
 * Shows a collapsible product list for the signature step: a shadowed header with the total price
 * and item count, and below it the products, visible only while the state is not collapsed. State
 * comes from a Hilt-provided SignatureViewExtensionModel and is read as Compose state, so each new
 * value recomposes the view. Two actions go back to the model: ViewOpened when the view enters
 * composition, and ToggleExpand on a header click. The collapsed flag shown here is read only from
 * the state.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductListHeader
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductListItem
import com.velteza.multipackagedelivery.presentation.screens.signature.vm.SignatureAction
import com.velteza.multipackagedelivery.presentation.screens.signature.vm.SignatureViewExtensionModel
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowColumn
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
@LightAndDarkThemePreview
private fun SignatureScreenPreview() {
}

@Composable
fun SignatureWithProductsView(
    modifier: Modifier = Modifier,
    viewModel: SignatureViewExtensionModel = hiltViewModel(),
) {
    // No initial value is passed, so uiState supplies its current value for the first frame, and
    // every later emission recomposes this view.
    val state by viewModel.uiState.collectAsState()


    // Keyed on Unit, so ViewOpened is sent once per entry into composition, not on recompositions;
    // leaving and re-entering composition sends it again.
    LaunchedEffect(Unit) {
        viewModel.onAction(SignatureAction.ViewOpened)
    }


    ShadowColumn(
        modifier = modifier.fillMaxWidth(),
    ) {
        ProductListHeader(
            Modifier,
            state.totalPrice,
            state.collapsed,
            state.itemCount,
            true,
            false,
            onClick = {
                viewModel.onAction(SignatureAction.ToggleExpand)
            }
        )
    }
    // Emitted as a sibling of the ShadowColumn, so the caller's layout decides where the list sits
    // relative to the header; it animates whenever collapsed changes.
    AnimatedVisibility(
        visible = !state.collapsed,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut(),
    ) {

        // Hidden content leaves composition, so the remembered scroll position starts over after
        // each collapse; navigationBarsPadding keeps the last rows clear of the system navigation
        // bar.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
        ) {
            VelteZaHorizontalDivider(color = VelteZaTheme.colors.strokeHard)
            state.products.forEachIndexed { index, product ->
                ProductListItem(Modifier, product, null)
                // Dividers go only between items, so the closing divider is not doubled. For three
                // products, dividers follow index 0 and index 1, which makes four dividers with
                // the outer two. An empty list leaves just the two outer dividers, one directly
                // after the other.
                if (index < (state.products.size - 1)) {
                    VelteZaHorizontalDivider(color = VelteZaTheme.colors.strokeHard)
                }

            }
            VelteZaHorizontalDivider(color = VelteZaTheme.colors.strokeHard)
        }
    }
}
