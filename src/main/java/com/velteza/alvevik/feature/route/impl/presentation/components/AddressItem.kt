/*
 * Renders one address of a route as a card: an address image fills the card, a row of circular
 * action buttons sits on top of it, and the title, address and status icon are pinned to the
 * bottom. AddressItem measures the height of its bottom text block and feeds that height back into
 * the image state as the bottom gradient height, so the gradient follows the text.
 * AddressItemAliasAndAddressText chooses the title and draws the text lines, and
 * AddressItemPreview shows a sample address. Local state records whether the bulk-action menu is
 * open and whether the image has been switched into map mode.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.BlurredOverlappingRow
import com.velteza.alvevik.core.compose.components.BulkActionsMenu
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.design.system.R as DesignSystemR
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.google.maps.android.compose.MapType

/**
 * Every callback defaults to a no-op, so callers wire up only the taps they handle. The spacing
 * values below are chosen from DeviceSizeConfiguration, which defaults to the current device's
 * configuration.
 */
@Composable
internal fun AddressItem(
    state: AddressItemUiState,
    index: Int,
    configuration: DeviceSizeConfiguration = currentDeviceSizeConfiguration(),
    onClick: () -> Unit = {},
    onClickAddressInfo: () -> Unit = {},
    onClickNotesIcon: () -> Unit = {},
    onClickAddressBulkActionMenuItem: (AddressBulkAction) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val address = state.address
    // Used as the image's aspect ratio, which is width over height. A small item is twice as wide
    // as it is tall, so 360dp wide gives 180dp tall, while a normal item is square.
    val scale = if(state.hasSmallSize) 2f else 1f
    // rememberSaveable keeps the menu open or closed across activity recreation, which plain
    // remember would not.
    var addressBulkActionMenuIsVisible by rememberSaveable { mutableStateOf(false) }

    // Measured height of the alias and address text; the address image is rebuilt when it changes
    var addressTextHeight by remember { mutableStateOf(0) }

    // Needed to convert the measured pixel height into dp for the image's bottom gradient.
    val density = LocalDensity.current

    // Keyed on address, so the flag resets to false whenever a different address is shown. Only
    // the image's retry callback sets it to true.
    var addressIsSelected by remember(address) { mutableStateOf(false) }

    // Rebuilt whenever the image key, the map-mode flag or the measured text height changes. The
    // bottom gradient height is the text height in dp, so 120px at density 3 gives 40dp. It stays
    // 0 until the text is first laid out.
    val addressImageState by remember(address.uniqueKeyForImage, addressIsSelected, addressTextHeight) {
        mutableStateOf(
            AddressImageUiComponentState(
                isMapMode = addressIsSelected,
                mapType = MapType.SATELLITE,
                address = address,
                topGradientHeight = 70.dp,
                topGradientOpacity = 0.35f,
                bottomGradientHeight = with(density) { addressTextHeight.toDp() },
                isDesaturated = state.hasSmallSize,
            ),
        )
    }
    // Horizontal inset of both overlay rows from the card edges. It grows with the screen size,
    // from 20dp on phones up to 36dp on a landscape tablet.
    val spaceForAddressImage = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT -> 20.dp
        DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 20.dp
        DeviceSizeConfiguration.TABLET_PORTRAIT -> 26.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 36.dp
    }
    // Gap below the text block. The status icon adds 4dp to this value, so on a phone its bottom
    // padding is 20dp.
    val spaceForAddressText = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT -> 16.dp
        DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 16.dp
        DeviceSizeConfiguration.TABLET_PORTRAIT -> 24.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 24.dp
    }
    // Children are stacked in the order given, so the image is drawn first and both rows are drawn
    // over it.
    Box(
        modifier = modifier
            .clickable(onClick = onClick),
    ) {
        AddressImageUiComponent(
            state = addressImageState,
            modifier = Modifier.fillMaxSize().aspectRatio(scale),
            onRetry = { addressIsSelected = true }
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = spaceForAddressImage,
                    top = VelteZaTheme.dimens.smallSpacing,
                    end = VelteZaTheme.dimens.smallSpacing,
                ),
        ) {
            // Takes all the free width, which pushes the buttons to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            BlurredOverlappingRow {
                // When the address has notes, the button shows the note icon with a count label,
                // so nbNotes 3 shows the label 3. With zero notes it shows the add-note icon and
                // no label.
                if (state.isNotesIconVisible) {
                    IconOnlyCircleButton(
                        iconResId = if (address.nbNotes > 0) R.drawable.ic_note_v2 else R.drawable.ic_add_note_v2,
                        contentDescription = "Address Notes",
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = VelteZaTheme.colors.textIconOnDarkBackground,
                        ),
                        extraLabel = if (address.nbNotes > 0) address.nbNotes.toString() else null,
                        onClick = onClickNotesIcon,
                    )
                }
                IconOnlyCircleButton(
                    iconResId = R.drawable.ic_info_v2,
                    contentDescription = "Address Info",
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = VelteZaTheme.colors.textIconOnDarkBackground,
                    ),
                    extraLabel = state.customFieldsExtraLabel,
                    onClick = onClickAddressInfo
                )
                // The more button appears only when there are action groups to list. The
                // surrounding Box anchors the menu to the button.
                if (state.bulkActionGroups.isNotEmpty()) {
                    Box {
                        IconOnlyCircleButton(
                            iconResId = R.drawable.ic_more_v2,
                            contentDescription = "Address More Options",
                            colors = IconButtonDefaults.iconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = VelteZaTheme.colors.textIconOnDarkBackground,
                            ),
                            onClick = { addressBulkActionMenuIsVisible = true }
                        )
                        // Dismissing the menu hides it by resetting the flag. Choosing an item
                        // passes the item's id to the caller but does not clear the flag here.
                        if(addressBulkActionMenuIsVisible) {
                            BulkActionsMenu(
                                itemGroups = state.bulkActionGroups,
                                onDismissRequest = { addressBulkActionMenuIsVisible = false },
                                onItemClick = { bulkActionMenuItem ->
                                    onClickAddressBulkActionMenuItem(bulkActionMenuItem.id)
                                },
                                configuration = configuration,
                            )
                        }
                    }
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
            verticalAlignment = Alignment.Bottom,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = spaceForAddressImage),
        ) {
            // onGloballyPositioned comes before padding, so the measured height includes the
            // bottom padding, and that height sizes the image's bottom gradient. For a bundle the
            // position is a range: indexInRoute 4 with bundleSize 3 gives 4-6. Otherwise it is
            // just the single index.
            AddressItemAliasAndAddressText(
                modifier = Modifier
                    .onGloballyPositioned { addressTextHeight = it.size.height }
                    .weight(1f)
                    .padding(bottom = spaceForAddressText),
                addressAlias = address.alias,
                groupSize = address.bundleSize,
                addressText = address.address,
                isDepot = address.isDepot ,
                hasSmallSize = true,
                position = if(address.bundleSize>1) "${address.indexInRoute}-${address.indexInRoute + address.bundleSize -1}" else address.indexInRoute.toString()
            )
            // Maps the status to an icon. A null status yields null, so the let block skips the
            // Image and no icon is drawn.
            when(address.status) {
                Address.Status.COMPLETED -> R.drawable.ic_address_card_status_completed
                Address.Status.FAILED -> R.drawable.ic_address_card_status_failed
                Address.Status.SKIPPED -> R.drawable.ic_address_card_status_skipped
                null -> null
            }?.let { statusIcon ->
                Image(
                    painter = painterResource(statusIcon),
                    contentDescription = "Address Status",
                    modifier = Modifier
                        .padding(bottom = spaceForAddressText + 4.dp)
                        .size(24.dp)
                )
            }
        }
    }
}

/**
 * isTextOverMap defaults to true, which selects the photo text colors and a blurred shadow.
 */
@Composable
internal fun AddressItemAliasAndAddressText(
    modifier: Modifier = Modifier,
    isTextOverMap: Boolean = true,
    addressAlias: String,
    groupSize: Int,
    addressText: String,
    isDepot: Boolean = false,
    hasSmallSize: Boolean = false,
    position: String,
) {
    // The cases are checked in order. Any groupSize of 1 or more yields the plural group title, so
    // the alias, the depot label and the placeholder built from the position are reached only when
    // groupSize is 0 or less.
    val aliasPrimary = when {
        groupSize >= 1 -> pluralStringResource(
            id = R.plurals.destination_group_title,
            count = groupSize,
            groupSize
        )
        addressAlias.isNotEmpty() -> addressAlias
        isDepot -> stringResource(id = R.string.depot_address)
        else -> stringResource(R.string.destination_placeholder_text, position)
    }
    // The shadow has zero offset, so it sits directly behind the text as a halo. Its blur is 4
    // when the text is over a map and 0 otherwise.
    val textShadow = Shadow(
        color = VelteZaLiteralColorValues.pureBlack.copy(alpha = 0.5f),
        offset = Offset(0f, 0f),
        blurRadius = if (isTextOverMap) 4f else 0f,
    )
    // Colour for the address line only. When the text is not over a map, the title uses textHard
    // while this line uses textNormal.
    val addressTextColor = when {
        isTextOverMap -> VelteZaTheme.colors.textOnPhoto
        else -> VelteZaTheme.colors.textNormal
    }
    Column(
        modifier = modifier
    ) {
        // At small size a leading marker is added above the title. A depot gets an icon nudged 2dp
        // left; any other address gets its position in a rounded, translucent badge.
        if (hasSmallSize) {
            if (isDepot) {
                Icon(
                    painter = painterResource(DesignSystemR.drawable.ic_depot_address_v2),
                    contentDescription = stringResource(id = R.string.depot_address),
                    modifier = Modifier
                        .offset(x = (-2).dp)
                        .size(VelteZaTheme.dimens.iconSizeNormal),
                    tint = VelteZaTheme.colors.textIconOnDarkBackground,
                )
            } else {
                Text(
                    text = position,
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(VelteZaTheme.colors.background.copy(alpha = 0.8f))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    color = VelteZaTheme.colors.textHard,
                    style = VelteZaTheme.typography.text14Regular,
                )
            }
            Spacer(modifier = Modifier.size(VelteZaTheme.dimens.smallSpacing))
        }
        // The title is shifted 1dp left and cut to a single line with an ellipsis, and its colour
        // depends on whether it is drawn over a map.
        Text(
            text = aliasPrimary,
            modifier = Modifier.offset(x = (-1).dp),
            color = when {
                isTextOverMap -> VelteZaTheme.colors.textOnPhoto
                else -> VelteZaTheme.colors.textHard
            },
            style = VelteZaTheme.typography.text20SemiBold.copy(shadow = textShadow),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // An empty address string drops the second line entirely instead of leaving a blank row.
        if(addressText.isNotEmpty()) {
            Text(
                text = addressText,
                color = addressTextColor,
                style = VelteZaTheme.typography.text14SemiBold.copy(shadow = textShadow),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Shows a sample address with both an alias and a street line. The square aspect ratio is applied
 * to the outer Box, giving the preview a fixed shape.
 */
@PreviewComponent_DeviceSize
@Composable
internal fun AddressItemPreview() {
    AddressItem(
        state = AddressItemUiState(
            address = Address(
                0L,
                1,
                address = "123 Main Street",
                alias = "Home",
                lat = 0.0,
                lng = 0.0,
            ),
        ),
        index = 0,
        modifier = Modifier.aspectRatio(1f),
    )
}
