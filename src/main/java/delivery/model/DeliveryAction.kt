/*
 * Defines the kinds of delivery step as a sealed hierarchy that kotlinx.serialization encodes
 * polymorphically. Every subclass carries a display name, a mandatory flag, a uuid and a
 * multipleAdd flag, and some add their own payload. toJson and the companion fromJson go through
 * the base serializer, so the JSON carries a class discriminator whose value is the subclass's
 * SerialName, and decoding reads it to pick the subclass. QuestionForm also has its own
 * encode/decode pair that skips the discriminator and falls back to DEFAULT. All calls use the
 * default Json instance, so input with keys the target class does not declare fails to decode.
 */
package delivery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

// Serial names keep the wire type identifiers used by the API.
@Serializable
@SerialName("com.velteza.workflow.api.model.DeliveryAction")
sealed class DeliveryAction {

    abstract val displayName: String

    abstract val mandatory: Boolean

    /**
     * Defaults to true only for Note, Photo, Video and Voice and to false everywhere else. With
     * the default Json, a value equal to its default is left out of the output and restored on
     * decode.
     */
    abstract val multipleAdd: Boolean

    abstract val uuid: String

    /**
     * Passing the base serializer rather than the subclass's own is what writes the discriminator.
     * For example, a Cash with mandatory true and multipleAdd false encodes as an object with a
     * type key naming Cash plus displayName, mandatory and uuid, with multipleAdd omitted.
     */
    fun toJson(): String {
        return Json.encodeToString(DeliveryAction.serializer(), this)
    }

    companion object {

        /**
         * Fails with an exception on malformed JSON, a missing or unknown discriminator, or a
         * missing required field; unlike QuestionForm.fromJson, there is no fallback value.
         */
        fun fromJson(json: String): DeliveryAction {
            return Json.decodeFromString(serializer(), json)
        }
    }

    /**
     * Cash, like most subclasses here, holds only the four shared properties. Constructor
     * parameter order does not matter on the wire, because JSON fields are matched by name.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.Cash")
    class Cash(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.CustomerReferenceId")
    class CustomerReferenceId(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    /**
     * minAge has no default, so JSON without it fails to decode; its value is taken as given.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.DateOfBirth")
    class DateOfBirth(
        val minAge: Int,
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.DeliveryScan")
    class DeliveryScan(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.ErpDelivery")
    class ErpDelivery(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    /**
     * reasons has no default, so it must be present in the JSON, though an empty list decodes;
     * each element uses DeliveryFailReason's own serializer.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.FailReason")
    class FailReason(
        override val displayName: String,
        val reasons: List<DeliveryFailReason>,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    /**
     * value is required, in the same way as ReceiptTitle.value.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.Footer")
    class Footer(
        val value: String,
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.IdChecked")
    class IdChecked(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.IntValue")
    class IntValue(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.MessageForDriver")
    class MessageForDriver(
        val message: Message,
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction() {

        // Sits nested inside the action object, so its own type field is a free string and does
        // not clash with the discriminator key of the enclosing object.
        @Serializable
        @SerialName("com.velteza.workflow.api.model.DeliveryAction.MessageForDriver.Message")
        data class Message(
            val type: String,
            val value: String,
        )
    }

    /**
     * One of the four subclasses whose multipleAdd defaults to true.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.Note")
    class Note(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = true,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.Number")
    class Number(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.Photo")
    class Photo(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = true,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.PickupScan")
    class PickupScan(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.PrintInvoice")
    class PrintInvoice(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    /**
     * Being a data class, it compares by value through Question and Answer, so a decoded form
     * equal in every field to DEFAULT is == DEFAULT.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.QuestionForm")
    data class QuestionForm(
        override val displayName: String,
        override val mandatory: Boolean,
        val question: Question,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction() {

        // Uses the QuestionForm serializer directly, so the output has no discriminator.
        // DeliveryAction.fromJson cannot read it back; only QuestionForm.fromJson can. Defaults
        // such as an empty textAnswer and a false multipleAdd are omitted.
        fun toQuestionFormJson(): String {
            return Json.encodeToString(QuestionForm.serializer(), this)
        }

        // textAnswer may be absent from the JSON and then decodes as an empty string; title, type
        // and answers are required.
        @Serializable
        @SerialName("com.velteza.workflow.api.model.DeliveryAction.QuestionForm.Question")
        data class Question(
            val title: String,
            val type: QuestionType,
            val answers: List<Answer>,
            val textAnswer: String = "",
        )

        @Serializable
        @SerialName("com.velteza.workflow.api.model.DeliveryAction.QuestionForm.Answer")
        data class Answer(
            val title: String,
            val selected: Boolean,
        )

        // The constants carry no SerialName, so JSON holds the constant name, such as
        // SINGLE_CHOICE, and never the label. label is read only through fromLabel.
        @SerialName("com.velteza.workflow.api.model.DeliveryAction.QuestionForm.QuestionType")
        enum class QuestionType(val label: String) {

            TEXT("text"),
            MULTI_CHOICE("multi-choice"),
            SINGLE_CHOICE("single-choice");

            companion object {

                /**
                 * Matches exactly and is case-sensitive. Null, "Text" and any other unlisted
                 * string all give null, so callers must handle a null result.
                 */
                fun fromLabel(label: String?): QuestionType? {
                    return when (label) {
                        "text" -> TEXT
                        "multi-choice" -> MULTI_CHOICE
                        "single-choice" -> SINGLE_CHOICE
                        else -> null
                    }
                }
            }
        }

        companion object {

            /**
             * A single shared instance: mandatory, single-choice, no answers and empty strings. A
             * failed parse in fromJson returns this same object, so it cannot be told apart from
             * input that decodes to identical values.
             */
            val DEFAULT = QuestionForm(
                displayName = "",
                mandatory = true,
                question = Question(
                    title = "",
                    type = QuestionType.SINGLE_CHOICE,
                    answers = emptyList(),
                    textAnswer = "",
                ),
                uuid = "",
                multipleAdd = false,
            )

            // Falls back to the empty form when the JSON cannot be parsed.
            fun fromJson(json: String): QuestionForm {
                // Catching Exception covers malformed JSON, missing required fields, unknown keys
                // and unknown enum names alike, so none of these reach the caller.
                return try {
                    Json.decodeFromString(QuestionForm.serializer(), json)
                } catch (e: Exception) {
                    DEFAULT
                }
            }
        }
    }

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.ReceiptNote")
    class ReceiptNote(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    /**
     * Although it is named reasons, this list holds DeliveryReleaseCode items, and it is required
     * in the same way as FailReason.reasons.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.ReleaseCode")
    class ReleaseCode(
        override val displayName: String,
        val reasons: List<DeliveryReleaseCode>,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    /**
     * option is required and has no default; its allowMultiple flag is a separate field from
     * multipleAdd and is not tied to it here.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.ScanLabelCode")
    class ScanLabelCode(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        val option: ScanLabelCodeOption,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction() {

        @Serializable
        @SerialName("com.velteza.workflow.api.model.DeliveryAction.ScanLabelCode.ScanLabelCodeOption")
        data class ScanLabelCodeOption(
            val tag: String,
            val allowMultiple: Boolean,
        )
    }

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.Signature")
    class Signature(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    /**
     * Has the same shape as Footer: a required value plus the four shared properties, told apart
     * only by its discriminator.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.ReceiptTitle")
    class ReceiptTitle(
        val value: String,
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.SigneeName")
    class SigneeName(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = false,
    ) : DeliveryAction()

    /**
     * multipleAdd defaults to true, as it does for Note, Photo and Voice.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.Video")
    class Video(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = true,
    ) : DeliveryAction()

    /**
     * The last of the four subclasses that default multipleAdd to true.
     */
    @Serializable
    @SerialName("com.velteza.workflow.api.model.DeliveryAction.Voice")
    class Voice(
        override val displayName: String,
        override val mandatory: Boolean,
        override val uuid: String,
        override val multipleAdd: Boolean = true,
    ) : DeliveryAction()
}
