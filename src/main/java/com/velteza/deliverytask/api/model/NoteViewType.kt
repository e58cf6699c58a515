/*
 * Closed set of note input kinds, each tied to the delivery action it serves.
 */
package com.velteza.deliverytask.api.model

import delivery.model.DeliveryAction

sealed class NoteViewType(val taskAction: DeliveryAction) {

    /**
     * Only Digit carries extra state, a float flag beside its action; plain classes here compare
     * by identity.
     */
    class Digit(action: DeliveryAction, val float: Boolean) : NoteViewType(action)

    class FailReason(action: DeliveryAction) : NoteViewType(action)

    class Note(action: DeliveryAction) : NoteViewType(action)

    class ReceiptNote(action: DeliveryAction) : NoteViewType(action)

    class ReleaseCode(action: DeliveryAction) : NoteViewType(action)

    class SigneeName(action: DeliveryAction) : NoteViewType(action)
}
