/*
 * Maps each workflow action kind to the note type its recorded value is stored under.
 * toNoteTypeOrNull names every DeliveryAction subtype explicitly and has no else branch, so adding
 * a subtype will not compile until it is mapped here. Kinds that never produce a note, such as
 * scans, cash, footer and receipt title, map to null and are skipped by callers. Question forms
 * hand off to their question type's own mapping.
 */
package com.velteza.deliverytask.data.utils

import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction

/**
 * The names do not line up one to one: IntValue maps to NUMBER, Number maps to DECIMAL and Note
 * maps to TEXT, so check this table before assuming a pairing.
 */
fun DeliveryAction.toNoteTypeOrNull(): WorkflowNoteType? = when (this) {
    is DeliveryAction.FailReason -> WorkflowNoteType.FAIL_REASON
    is DeliveryAction.ReleaseCode -> WorkflowNoteType.RELEASE_CODE
    is DeliveryAction.IntValue -> WorkflowNoteType.NUMBER
    is DeliveryAction.Note -> WorkflowNoteType.TEXT
    is DeliveryAction.Number -> WorkflowNoteType.DECIMAL
    is DeliveryAction.Photo -> WorkflowNoteType.PHOTO
    is DeliveryAction.Video -> WorkflowNoteType.VIDEO
    is DeliveryAction.Voice -> WorkflowNoteType.VOICE
    is DeliveryAction.PrintInvoice -> WorkflowNoteType.PRINT_INVOICE
    is DeliveryAction.QuestionForm -> question.type.toNoteType()
    is DeliveryAction.ReceiptNote -> WorkflowNoteType.RECEIPT_NOTE
    is DeliveryAction.Signature -> WorkflowNoteType.SIGNATURE
    is DeliveryAction.SigneeName -> WorkflowNoteType.SIGNEE_NAME
    is DeliveryAction.IdChecked -> WorkflowNoteType.ID_CHECKED
    is DeliveryAction.MessageForDriver -> WorkflowNoteType.MESSAGE_FOR_DRIVER
    is DeliveryAction.DateOfBirth -> WorkflowNoteType.DOB

    is DeliveryAction.Cash,
    is DeliveryAction.CustomerReferenceId,
    is DeliveryAction.ErpDelivery,
    is DeliveryAction.PickupScan,
    is DeliveryAction.ScanLabelCode,
    is DeliveryAction.Footer,
    is DeliveryAction.ReceiptTitle,
    is DeliveryAction.DeliveryScan -> null
}

/**
 * This mapping covers all three question types, and choice questions keep their own note-type
 * names.
 */
fun DeliveryAction.QuestionForm.QuestionType.toNoteType(): WorkflowNoteType = when (this) {
    // Text questions become ANSWER. TEXT is used for Note actions.
    DeliveryAction.QuestionForm.QuestionType.TEXT -> WorkflowNoteType.ANSWER
    DeliveryAction.QuestionForm.QuestionType.MULTI_CHOICE -> WorkflowNoteType.MULTI_CHOICE
    DeliveryAction.QuestionForm.QuestionType.SINGLE_CHOICE -> WorkflowNoteType.SINGLE_CHOICE
}
