/*
 * Renders a delivery customer's data panel from a DataPanelState. A header row shows the name and
 * a tappable phone number. Highlighted instruction blocks follow, then custom key-value rows and
 * an optional receipt-number row, with dividers between the sections. DataPanelView reads every
 * value from the state and delegates each instruction block to InstructionsView. A preview builds
 * sample state so the panel can be checked in both light and dark themes.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.views

import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.api.model.BillingType
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DataPanelCustomDataEntry
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DataPanelState
import com.velteza.multipackagedelivery.utils.formatPhoneNumber
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.texts.CustomDataRow
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
fun DataPanelView(
    modifier: Modifier = Modifier,
    state: DataPanelState,
    onClick: () -> Unit = {},
) {
    // The context is captured during composition because the click lambda later needs it to call
    // startActivity, and it is also passed to the phone formatter.
    val context = LocalContext.current

    // The formatted string is used both for display and for the tel: URI, so dialing uses what the
    // user sees rather than the raw state.phone.
    val phone = formatPhoneNumber(context, state.phone)

    Column(
        modifier =
        modifier
            .background(color = VelteZaTheme.colors.background)
            .fillMaxWidth(),
    ) {
        Spacer(
            modifier = Modifier.height(VelteZaTheme.dimens.extraSmallSpacing),
        )

        // The row has a fixed 72dp height, and its vertical padding is taken from inside that
        // height rather than added to it.
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(vertical = velteZaAppDimens.extraSmallSpacing)
                .padding(horizontal = velteZaAppDimens.extraLargeSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights are shared in proportion to their sum. With 0.4 and 0.5 the total is 0.9, so
            // the name column gets 4/9 of the width left after horizontal padding and the phone
            // column gets 5/9.
            Column(
                modifier =
                Modifier
                    .weight(0.4f),
            ) {
                // Name
                Text(
                    text = stringResource(R.string.name),
                    color = VelteZaTheme.colors.textNormal,
                    style = velteZaAppTypography.text11Regular,
                )

                Text(
                    text = state.name,
                    color = VelteZaTheme.colors.textNormal,
                    style = velteZaAppTypography.text16SemiBold,
                )
            }

            Column(
                modifier =
                Modifier
                    .weight(0.5f),
            ) {
                Text(
                    text = stringResource(R.string.phone),
                    color = VelteZaTheme.colors.textNormal,
                    style = velteZaAppTypography.text11Regular,
                )

                // The text is always styled as a link, but it becomes clickable only when the
                // formatted phone is not blank.
                Text(
                    text = phone,
                    modifier =
                    if (phone.isNotBlank()) {
                        Modifier.clickable {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent(Intent.ACTION_DIAL).apply {
                                data =
                                    Uri.parse("tel:$phone")
                                // The URI is assigned before startActivity runs, so the dialer
                                // receives the number.
                                context.startActivity(this)
                            }
                        }
                    } else {
                        // With a blank phone there is no click handler, so an empty tel: URI is
                        // never launched.
                        Modifier
                    },
                    color = VelteZaTheme.colors.textLink,
                    style = velteZaAppTypography.text16SemiBold,
                )
            }
        }


        // This divider separates the header from the instruction blocks and is drawn even when
        // there are no instructions.
        VelteZaHorizontalDivider()

        // Special instructions
        state.instructions.forEach { (title, text) ->
            InstructionsView(
                title = title,
                text = text,
            )
            // Each instruction block is followed by its own divider. For example, two entries
            // produce block, divider, block, divider.
            VelteZaHorizontalDivider()
        }

        Spacer(modifier = Modifier.height(velteZaAppDimens.smallSpacing))

        // Custom data

        // Список key-value пар из CustomDataEntry
        state.customData.forEach { entry ->
            CustomDataRow(
                label = entry.key,
                value = entry.value,
                modifier = Modifier.padding(horizontal = velteZaAppDimens.extraLargeSpacing),
            )
        }

        // Показываем receipt number отдельным полем
        if (state.invoiceShortId.isNotBlank()) {
            // The receipt row is added after all custom rows and only when invoiceShortId has
            // visible characters.
            CustomDataRow(
                label = stringResource(R.string.receipt_number_label),
                value = state.invoiceShortId,
                modifier = Modifier.padding(horizontal = velteZaAppDimens.extraLargeSpacing),
            )
        }

        Spacer(modifier = Modifier.height(VelteZaTheme.dimens.extraSmallSpacing))

        // The closing divider is drawn even when there is no custom data and no receipt number.
        VelteZaHorizontalDivider()
    }
}

/**
 * Draws one full-width instruction block on the specialTip background, with a bold title above the
 * regular-weight body text.
 */
@Composable
private fun InstructionsView(
    modifier: Modifier = Modifier,
    title: String,
    text: String,
) {
    Box(
        modifier =
        modifier
            .fillMaxWidth()
            .background(
                color = VelteZaTheme.colors.specialTip,
            ),
    ) {
        Column(
            modifier =
            Modifier
                .padding(vertical = velteZaAppDimens.mediumSpacing)
                .padding(horizontal = velteZaAppDimens.extraLargeSpacing),
        ) {
            Text(
                text = title,
                color = VelteZaTheme.colors.textNormal,
                style = velteZaAppTypography.text16SemiBold,
            )

            // A fixed 4dp gap separates the title from the body, independent of the theme spacing
            // values.
            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = text,
                color = VelteZaTheme.colors.textNormal,
                style = velteZaAppTypography.text16Regular,
            )
        }
    }
}

/**
 * Sample data for rendering the panel in both light and dark themes.
 */
@LightAndDarkThemePreview
@Composable
private fun CustomerInfoRowPreview() {
    // The single sample entry is flagged isHttpUrl, so the preview exercises that kind of custom
    // row.
    val customData =
        listOf(
            DataPanelCustomDataEntry(
                key = "Test",
                value = "https://www.figma.com/design/ExampleFileKey/App?node-id=8094-127242&m=dev",
                isHttpUrl = true,
            ),
        )
    // mapOf keeps insertion order, so the "Special instructions" block renders before the
    // "Standard Instructions" block.
    val instructions =
        mapOf(
            "Special instructions" to
                "Don’t leave the package at the door, it gets stolen fast in that building. Knock loudly, the bell " +
                "doesn’t work.",
            "Standard Instructions" to "Don’t leave the package at the door.",
        )
    // The Customer is built with positional arguments, so their order must follow the
    // constructor's parameter order.
    val customer =
        Customer(
            "1",
            "C-123456789",
            1L,
            BillingType.CASH,
            "",
            "USD",
            "test@mail.example",
            "Name",
            "Surname",
            "+1456789123",
            "C-987654321",
            paymentTermId = "",
            paymentTermName = "",
            customData = emptyMap(),
        )
    // The header shows state.name and state.phone, so "123" and the formatted "1003050800" appear
    // instead of the customer's own name and phone fields.
    DataPanelView(
        modifier = Modifier,
        state =
            DataPanelState(
                customData = customData,
                instructions = instructions,
                name = "123",
                phone = "1003050800",
                customer = customer,
            ),
        onClick = {},
    )
}
