/*
 * Supplies composable lambdas for an address pager item: a fixed navigate icon, and a preview
 * sample that renders AddressPagerViewItem with hard-coded data. The preview reads the current
 * device size configuration while it composes, so its layout follows whatever device or preview
 * host runs it. Neither lambda holds state, and each builds its content afresh every time it is
 * invoked inside composition.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.address.Address

/**
 * Draws the navigate drawable in a fixed 40 dp square. It takes no parameters, so callers cannot
 * change its size or content description.
 */
internal val navigateIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_navigate_v2),
        contentDescription = "Navigate",
        modifier = Modifier.size(size = 40.dp)
    )
}

/**
 * Preview sample: the first of five pages, not selected, one address with zero
 * coordinates and two custom fields.
 */
internal val addressPagerViewItemPreviewContent: @Composable () -> Unit = {
    AddressPagerViewItem(
        pageIndex = 0,
        totalStops = 5,
        isSelected = false,
        state = AddressItemUiState(
            address = Address(
                id = 0L,
                indexInRoute = 1,
                address = "123 Main Street",
                alias = "Home",
                lat = 0.0,
                lng = 0.0,
                visibleCustomData = mapOf(Pair("Customer PO", "PO-1024"), Pair("Reference", "REF-7788"))
            ),
        ),
        configuration = currentDeviceSizeConfiguration(),
        onClickMainButton = { }
    )
}
