/*
 * Merges four streams for one route stop into a single flow of DeliveryActionResult snapshots:
 * draft notes, cash, customer reference and scanned barcodes. Each repository stream is seeded
 * with a one-off read through onStart. This matters because combine emits nothing until every
 * source has produced a value, so the seed lets the first snapshot appear without waiting for an
 * update. After that, a new value on any source produces a fresh snapshot that pairs it with the
 * latest values of the other three.
 */
package com.velteza.deliverytask.data.usecase.actions

import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.deliverytask.api.repository.CashRepository
import com.velteza.deliverytask.api.repository.CustomerRefRepository
import com.velteza.deliverytask.api.repository.NotesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

class SubscribeDeliveryActionsResultUseCase @Inject constructor(
    private val notesRepository: NotesRepository,
    private val cashRepository: CashRepository,
    private val customerRefRepository: CustomerRefRepository,
    private val barcodeRepository: BarcodeRepository
) {
    operator fun invoke(
        routeId: String, destinationId: Long
    ): Flow<DeliveryActionResult> = combine(notesRepository.subscribeNotes(
        routeId = routeId, destinationId = destinationId
    ).onStart {
        // This direct read gives the notes source its first value, so combine is not held back
        // until the first notes update arrives.
        emit(notesRepository.getDraftNotes(routeId = routeId, destinationId = destinationId))
    }, cashRepository.observeCash(routeId = routeId, destinationId = destinationId)
        .onStart {
            // When no cash is stored, INVALID_CASH is emitted instead. The action mapping treats
            // that marker as a reason to leave the cash action unchanged.
            val cash = cashRepository.getCash(
                routeId = routeId, destinationId = destinationId
            ) ?: Cash.INVALID_CASH
            emit(cash)
        },
        customerRefRepository.observeCustomerReferenceId(
            routeId = routeId, destinationId = destinationId
        ).onStart {
            // A failed lookup is emitted as an invalid reference
            customerRefRepository.getCustomerReferenceId(
                routeId = routeId, destinationId = destinationId
            ).onSuccess {
                emit(it)
            }.onFailure {
                emit(CustomerRef.INVALID_REF)
            }
        },
        barcodeRepository.observeBarcodes(routeId = routeId, destinationId = destinationId)
            .onStart {
                // Seeding barcodes in the same way means all four sources have emitted by the end
                // of start-up, which releases the first combined snapshot.
                emit(
                    barcodeRepository.getBarcodes(
                        routeId = routeId, destinationId = destinationId
                    )
                )
            }) { notes, cash, customerRefId, barcodes ->
        DeliveryActionResult(
            notes = notes, cash = cash, customerRefId = customerRefId, barcodes = barcodes
        )
    }

    /**
     * Holds the latest value from each of the four sources. As a data class, it compares by value.
     */
    data class DeliveryActionResult(
        val notes: List<DraftNote>,
        val cash: Cash,
        val customerRefId: CustomerRef,
        val barcodes: List<ScannedBarcode>,
    )
}
