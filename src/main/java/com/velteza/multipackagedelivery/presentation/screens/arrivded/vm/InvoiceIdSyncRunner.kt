/*
 * Syncs the invoice id for one destination through the view model's retrying use case and logs
 * each stage. On success, the short invoice id goes into the data panel state, and a print waiting
 * on the sync resumes once. When retries run out, only the attempts and the last error are logged.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.multipackagedelivery.data.usecase.invoiceid.SyncInvoiceIdResult
import logging.AppLogger

internal class InvoiceIdSyncRunner(
    private val routeInfo: RouteInfo,
    private val viewModel: DestinationArrivedViewModel
) {

    suspend fun run() {
        AppLogger
            .tag("ErpDelivery")
            .log(
                "invoice-sync job-start routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id}"
            )
        when (
            val result = viewModel.syncInvoiceIdWithRetryUseCase(
                routeInfo.routeId,
                routeInfo.addressModel.id
            )
        ) {
            is SyncInvoiceIdResult.Success -> {
                viewModel.updateState {
                    copy(
                        dataPanelState = viewModel.uiState.value.dataPanelState.copy(
                            invoiceShortId = result.invoiceId.shortInvoiceId
                        )
                    )
                }
                AppLogger
                    .tag("ErpDelivery")
                    .log(
                        "invoice-sync vm-success attempts=${result.attemptsUsed} " +
                                "shortReceiptId=${result.invoiceId.shortInvoiceId} " +
                                "continuePrintAfterSync=${viewModel.continuePrintAfterInvoiceSync}"
                    )
                if (viewModel.continuePrintAfterInvoiceSync) {
                    // The flag is cleared before continuePrint is called, so a later successful
                    // sync does not resume printing a second time.
                    viewModel.continuePrintAfterInvoiceSync = false
                    AppLogger
                        .tag("ErpDelivery")
                        .log("invoice-sync resuming-print-after-sync=true")
                    viewModel.continuePrint()
                }
            }

            is SyncInvoiceIdResult.Exhausted -> {
                // No state changes on this branch, so invoiceShortId keeps its earlier value and
                // the continue-print flag stays set.
                AppLogger
                    .tag("ErpDelivery")
                    .log(
                        "invoice-sync vm-exhausted attempts=${result.attemptsUsed} error=${result.lastError}"
                    )
            }
        }
    }

}
