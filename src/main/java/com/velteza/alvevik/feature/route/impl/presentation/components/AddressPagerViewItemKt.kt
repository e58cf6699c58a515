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
 * Navigate icon at a fixed 40 dp, labelled for accessibility services.
 */
internal val navigateIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_navigate_v2),
        contentDescription = "Navigate",
        modifier = Modifier.size(size = 40.dp)
    )
}

/**
 * Preview sample: the first of five pages, route unlocked, one unselected address with zero
 * coordinates and two custom fields.
 */
internal val addressPagerViewItemPreviewContent: @Composable () -> Unit = {
    AddressPagerViewItem(
        currentPage = 0,
        pageCount = 5,
        isRouteLocked = false,
        address = AddressItemUiState(
            address = Address(
                route_destination_id = 0L,
                sequence_no = 1,
                address1 = "123 Main Street",
                alias = "Home",
                lat = 0.0,
                lng = 0.0,
                customFieldNameToValueMap = mapOf(Pair("Customer PO", "PO-1024"), Pair("Reference", "REF-7788"))
            ),
            isSelected = false
        ),
        configuration = currentDeviceSizeConfiguration(),
        onClickMainButton = { }
    )
}
