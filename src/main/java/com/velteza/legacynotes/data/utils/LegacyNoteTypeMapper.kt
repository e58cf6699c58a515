package com.velteza.legacynotes.data.utils

import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction

/**
 * Maps a [DeliveryAction] to the [WorkflowNoteType] it is stored under,
 * or null for actions that are not stored as legacy notes.
 */
fun DeliveryAction.toLegacyNoteTypeOrNull(): WorkflowNoteType? = when (this) {
    is DeliveryAction.Cash,
    is DeliveryAction.CustomerReferenceId,
    is DeliveryAction.ErpDelivery,
    is DeliveryAction.PickupScan,
    is DeliveryAction.ScanLabelCode,
    is DeliveryAction.Footer,
    is DeliveryAction.ReceiptTitle,
    is DeliveryAction.DeliveryScan -> null

    is DeliveryAction.FailReason -> WorkflowNoteType.FAIL_REASON
    is DeliveryAction.ReleaseCode -> WorkflowNoteType.RELEASE_CODE
    is DeliveryAction.IntValue -> WorkflowNoteType.NUMBER
    is DeliveryAction.Note -> WorkflowNoteType.TEXT
    is DeliveryAction.Number -> WorkflowNoteType.DECIMAL
    is DeliveryAction.Photo -> WorkflowNoteType.PHOTO
    is DeliveryAction.Video -> WorkflowNoteType.VIDEO
    is DeliveryAction.Voice -> WorkflowNoteType.VOICE
    is DeliveryAction.PrintInvoice -> WorkflowNoteType.PRINT_INVOICE
    is DeliveryAction.QuestionForm -> when (this.question.type) {
        // Free-text answers map to ANSWER, not TEXT as Note does, so questionnaireSelectedAnswers
        // parses them as questions. This when has no else branch, so a new QuestionType fails to
        // compile until it is mapped here.
        DeliveryAction.QuestionForm.QuestionType.TEXT -> WorkflowNoteType.ANSWER
        // Choice questions keep their own types so they stay distinguishable.
        DeliveryAction.QuestionForm.QuestionType.MULTI_CHOICE -> WorkflowNoteType.MULTI_CHOICE
        DeliveryAction.QuestionForm.QuestionType.SINGLE_CHOICE -> WorkflowNoteType.SINGLE_CHOICE
    }
    is DeliveryAction.ReceiptNote -> WorkflowNoteType.RECEIPT_NOTE
    is DeliveryAction.Signature -> WorkflowNoteType.SIGNATURE
    is DeliveryAction.SigneeName -> WorkflowNoteType.SIGNEE_NAME
    is DeliveryAction.IdChecked -> WorkflowNoteType.ID_CHECKED
    is DeliveryAction.MessageForDriver -> WorkflowNoteType.MESSAGE_FOR_DRIVER
    is DeliveryAction.DateOfBirth -> WorkflowNoteType.DOB
}
