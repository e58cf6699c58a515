/*
 * Draws the delivery section of the arrived screen from a DeliveryBlockState and forwards each
 * user action to the caller through the lambdas. The single loadingCompleted flag drives two
 * places at once: it shows the add and scan actions in the header, and it switches the body from
 * the start-unloading button to the unloaded-product list. As a result, the header actions and the
 * list always appear together. The block holds no state of its own, so every visible change comes
 * from the caller passing a new state.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DeliveryBlockState
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductItemClickListener
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

/*
 * Delivery header with add/scan actions, followed by either the start unloading button
 * or the collapsable list of unloaded products
 * */


@Composable
fun DeliveryButtonBlock(
    modifier: Modifier,
    state: DeliveryBlockState,
    onBlockClick: ()-> Unit = {},
    onAddClick: ()-> Unit = {},
    onScanClick: ()-> Unit = {},
    onStartUnloadingClick: ()-> Unit = {},
    onLoadedClick: ()-> Unit = {},
    listener: ProductItemClickListener?
){
    // The icon buttons below use this same underlay colour as their container, so only their icons
    // stand out against the block.
    Column(modifier = modifier.background(VelteZaTheme.colors.backgroundUnderlay)){
        // The fixed 48dp height keeps the header the same size whether or not the 40dp icon
        // buttons are shown.
        Row(modifier = Modifier.fillMaxWidth().height(48.dp).padding(start=velteZaAppDimens.smallSpacing), verticalAlignment = Alignment.CenterVertically){
            Text(
                text = stringResource(R.string.delivery).uppercase(),
                modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                color = VelteZaTheme.colors.textSoft,
                textAlign = TextAlign.Start,
                style = VelteZaTheme.typography.text12SemiBold.copy(letterSpacing = 0.5.sp)
            )
            // The weighted spacer takes all the leftover width, pushing the add and scan buttons
            // to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // These actions appear only once loading is completed, the same condition that shows
            // the product list below.
            if(state.loadingCompleted) {
                IconOnlySquareButton(
                    iconResId = R.drawable.ic_plus,
                    modifier = Modifier.size(40.dp),
                    colors = IconButtonDefaults.iconButtonColors(VelteZaTheme.colors.backgroundUnderlay,VelteZaTheme.colors.textSoft),
                    onClick = { onAddClick() }
                )
                // The scan button also needs scannerEnabled. Its spacer sits inside this branch,
                // so no gap is left when the button is hidden.
                if(state.scannerEnabled) {
                    Spacer(modifier = Modifier.width(velteZaAppDimens.smallSpacing))
                    IconOnlySquareButton(
                        iconResId = R.drawable.ic_scan_barcode_v2,
                        modifier = Modifier.size(40.dp),
                        colors = IconButtonDefaults.iconButtonColors(VelteZaTheme.colors.backgroundUnderlay,VelteZaTheme.colors.textSoft),
                        onClick = { onScanClick() }
                    )
                }
            }
        }
        if(!state.loadingCompleted) {
            // ifBlank falls back to the start_unloading string when the state title is empty or
            // only whitespace.
            VelteZaButton(
                text = state.unloadingButtonTitle.ifBlank { stringResource(R.string.start_unloading) },
                modifier = Modifier.fillMaxWidth(),
                onClick = { onStartUnloadingClick() }
            )
        } else {
            // The collapsed flag is read from state, so onLoadedClick only expands or collapses
            // the list if the caller supplies an updated state. The listener may be null.
            LoadedProductCollapsableList(
                modifier = Modifier.fillMaxWidth(),
                items = state.unloadedProducts,
                price= state.price,
                collapsed = state.collapsed,
                itemCount = state.itemCount,
                itemClickListener = listener,
                onExpandClick = onLoadedClick
            )

        }
    }
}

@LightAndDarkThemePreview
@Composable
private fun DeliveryButtonBlockPreview(){
    // The positional arguments follow DeliveryBlockState's constructor order. scannerEnabled is
    // false, so the preview shows no scan button, and it passes a null listener.
    DeliveryButtonBlock(modifier = Modifier, state = DeliveryBlockState(true, UnloadedCount(0,0), 2122.0, true, listOf(), scannerEnabled = false), listener = null)
}
