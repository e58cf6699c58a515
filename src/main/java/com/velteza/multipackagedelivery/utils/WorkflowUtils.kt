/*
 * Builds the DestinationWorkflow for one address from a JSON workflow description. The JSON is
 * parsed into Workflows, and the flow whose id matches the address's workflow_id custom data is
 * picked, or else the last flow marked default. That flow's done and failed action lists are
 * converted by toDeliveryAction, which switches on each entry's type string. Questionnaire,
 * scan-label, date-of-birth, driver-message, release-code and fail-code entries first re-read
 * their loosely typed options through Gson into a typed class. Parse failures at any level are
 * caught and give empty results or dropped actions instead of exceptions.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.Gson
import com.velteza.alvevik.feature.route.api.address.Address
import delivery.model.DeliveryAction
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode
import delivery.model.DestinationWorkflow
import logging.AppLogger

object WorkflowUtils {

    /**
     * If no flow matches and none is marked default, every string field is empty and both action
     * lists are empty.
     */
    fun getAddressWorkflow(addressModel: Address, workflowString: String?): DestinationWorkflow {
        val workflows = getParsedWorkflow(workflowString) ?: return DestinationWorkflow.empty()
        val workflow = getAddressWorkflow(workflows, addressModel)

        // idName uses the chosen flow's id first, then the last default flow's id, then an empty
        // string, while id goes straight from the chosen flow's id to an empty string.
        val defaultWorkflow = workflows.flows.findLast { it.isDefault == true }?.workflowId
        return DestinationWorkflow(
            id = workflow?.workflowId ?: EMPTY_STRING,
            idName = workflow?.workflowId ?: defaultWorkflow ?: EMPTY_STRING,
            displayName = workflow?.title ?: EMPTY_STRING,
            doneActions = getActions(workflow?.doneActions),
            failActions = getActions(workflow?.failedActions),
            workflowGuid = workflow?.workflowGuid ?: EMPTY_STRING,
        )
    }

    private fun getParsedWorkflow(workflowString: String?): Workflows? {
        val gson = Gson()
        // Malformed JSON or any other Gson exception becomes null, so the caller returns an empty
        // workflow.
        return try {
            gson.fromJson(workflowString, Workflows::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    private fun getAddressWorkflow(workflows: Workflows, addressModel: Address): WorkflowData? {
        // The workflow_id custom-data entry is null when the address lacks it.
        val workflowId = addressModel.visibleCustomData.getOrDefault("workflow_id", null)
        // The last match wins: with flows [A, B (default), A2] where A and A2 both have id X, an
        // address with X gets A2 and an address with an unknown id gets B.
        return (workflows.flows.findLast { it.workflowId == workflowId })
            ?: (workflows.flows.findLast { it.isDefault == true })
    }

    private fun getActions(actionsData: List<PodActions?>?): List<DeliveryAction> {
        // A null list and null entries are skipped, and entries that toDeliveryAction returns as
        // null are dropped, so the result can be shorter than the input.
        return actionsData.orEmpty().mapNotNull { action -> action?.toDeliveryAction() }
    }

    private fun createQuestionForm(actions: PodActions): DeliveryAction? {
        val gson = Gson()
        return try {
            // options is loosely typed, so it is serialised back to JSON and read into the typed
            // option class, and a null result gives up with null.
            val option = gson.fromJson(
                gson.toJson(actions.options),
                PodQuestionnaireOption::class.java,
            ) ?: return null

            // An inputType that fromLabel does not recognise returns null from the whole function.
            // Answers whose value is null or blank are left out, each kept answer starts as false,
            // and a missing answer list becomes empty.
            DeliveryAction.QuestionForm(
                displayName = actions.title.orEmpty(),
                mandatory = actions.isMandatory,
                uuid = actions.uuid.orEmpty(),
                question = DeliveryAction.QuestionForm.Question(
                    title = option.questionContent.orEmpty(),
                    type = DeliveryAction.QuestionForm.QuestionType.fromLabel(
                        option.inputType
                    ) ?: return null,
                    answers = option.answers?.takeIf { it.isNotEmpty() }
                        ?.mapNotNull { answer ->
                            if (answer.value.isNullOrBlank()) {
                                null
                            } else {
                                DeliveryAction.QuestionForm.Answer(answer.value, false)
                            }
                        }.orEmpty()
                )
            )
        } catch (e: Exception) {
            // An exception drops only this action, not the whole workflow.
            null
        }
    }

    private fun createScanLabelCode(actions: PodActions): DeliveryAction? {
        val gson = Gson()
        return try {
            val option = gson.fromJson(
                gson.toJson(actions.options),
                PodScanLabelCodeOption::class.java,
            ) ?: return null

            // A missing tag becomes empty, and a missing allowScanningMultipleCodes defaults to
            // true.
            DeliveryAction.ScanLabelCode(
                displayName = actions.title.orEmpty(),
                mandatory = actions.isMandatory,
                uuid = actions.uuid.orEmpty(),
                option = DeliveryAction.ScanLabelCode.ScanLabelCodeOption(
                    tag = option.tag.orEmpty(),
                    allowMultiple = option.allowScanningMultipleCodes ?: true
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun createAgeVerification(actions: PodActions): DeliveryAction? {
        val gson = Gson()
        return try {
            val option = gson.fromJson(
                gson.toJson(actions.options),
                PodAgeOption::class.java,
            ) ?: return null

            // minAge defaults to 21 when the option omits it, but the option object itself must
            // still deserialise to non-null.
            DeliveryAction.DateOfBirth(
                minAge = option.minAge?.toInt() ?: 21,
                displayName = actions.title.orEmpty(),
                mandatory = actions.isMandatory,
                uuid = actions.uuid.orEmpty(),
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun createMessageForDriver(actions: PodActions): DeliveryAction? {
        val gson = Gson()
        return try {
            val option = gson.fromJson(
                gson.toJson(actions.options),
                PodMessageForDriverOption::class.java,
            ) ?: return null

            // A missing message type or value becomes an empty string.
            DeliveryAction.MessageForDriver(
                displayName = actions.title.orEmpty(),
                mandatory = actions.isMandatory,
                uuid = actions.uuid.orEmpty(),
                message = DeliveryAction.MessageForDriver.Message(
                    type = option.type.orEmpty(),
                    value = option.value.orEmpty(),
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun getReleaseCodes(codes: Any?): List<DeliveryReleaseCode> {
        val gson = Gson()
        return try {
            // codes take the same JSON round trip into ReleaseCodeListData, and each entry's
            // description becomes text and its value becomes code. A null result or any exception
            // gives an empty list.
            gson.fromJson(gson.toJson(codes), ReleaseCodeListData::class.java)
                ?.map { DeliveryReleaseCode(text = it.description, code = it.value) }
                ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }

    private fun getFailReasons(reasons: Any?): List<DeliveryFailReason> {
        val gson = Gson()
        return try {
            // This works like getReleaseCodes, but for the fail-reason list.
            gson.fromJson(gson.toJson(reasons), FailedReasonListData::class.java)
                ?.map { DeliveryFailReason(text = it.description, code = it.value) }
                ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }

    private fun PodActions.toDeliveryAction(): DeliveryAction? {
        // title and uuid fall back to empty strings in every branch. Simple actions take title,
        // mandatory and uuid in that order, while ReleaseCode and FailReason take their code list
        // second. Types must match exactly and are case-sensitive, and a null type falls to else.
        val title = this.title.orEmpty()
        val uuid = this.uuid.orEmpty()
        return when (this.type) {
            "signature" -> {
                DeliveryAction.Signature(title, isMandatory, uuid)
            }

            "signeeName" -> {
                DeliveryAction.SigneeName(title, isMandatory, uuid)
            }

            "text" -> {
                DeliveryAction.Note(title, isMandatory, uuid)
            }

            "voiceRecording" -> {
                DeliveryAction.Voice(title, isMandatory, uuid)
            }

            "photo" -> {
                DeliveryAction.Photo(title, isMandatory, uuid)
            }

            "video" -> {
                DeliveryAction.Video(title, isMandatory, uuid)
            }

            "erpCustomerReferenceNumber" -> {
                DeliveryAction.CustomerReferenceId(title, isMandatory, uuid)
            }

            "integer" -> {
                DeliveryAction.IntValue(title, isMandatory, uuid)
            }

            "releaseCodes" -> {
                DeliveryAction.ReleaseCode(title, getReleaseCodes(options), isMandatory, uuid)
            }

            "failesCodes" -> {
                DeliveryAction.FailReason(title, getFailReasons(options), isMandatory, uuid)
            }

            "scanLabelCode" -> createScanLabelCode(this)

            "pickupScan" -> {
                DeliveryAction.PickupScan(title, isMandatory, uuid)
            }

            "deliveryScan" -> {
                DeliveryAction.DeliveryScan(title, isMandatory, uuid)
            }

            "erpDelivery" -> {
                DeliveryAction.ErpDelivery(title, isMandatory, uuid)
            }

            "receiptNote" -> {
                DeliveryAction.ReceiptNote(title, isMandatory, uuid)
            }

            "printInvoice" -> {
                DeliveryAction.PrintInvoice(title, isMandatory, uuid)
            }

            "dob" -> createAgeVerification(this)

            "number" -> {
                DeliveryAction.Number(title, isMandatory, uuid)
            }

            "idChecked" -> {
                DeliveryAction.IdChecked(title, isMandatory, uuid)
            }

            "messageForDriver" -> createMessageForDriver(this)

            "questionnaire" -> createQuestionForm(this)

            else -> {
                // An unknown type is logged with the whole entry and returns null, which
                // getActions then drops.
                AppLogger.tag("ErpDelivery").log("ERP delivery does not support action $this yet")
                null
            }
        }
    }

}
