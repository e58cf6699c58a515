/*
 * This serializable navigation route carries a note's type, display name, action identifier,
 * completion type, force flag and route id.
 */
package addnote

import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized keys differ from the property names. noteType is encoded as "addressPosition" and
 * actionUuid as "actionUUID".
 */
@Serializable
@SerialName("com.velteza.workflow.presentation.addnote.AddNoteScreenRoute")
data class AddNoteScreenRoute(
    @SerialName("addressPosition")
    val noteType: WorkflowNoteType,
    val displayName: String,
    @SerialName("actionUUID")
    val actionUuid: String,
    val taskCompletionType: TaskCompletionType,
    val forceAdd: Boolean,
    val routeId: String
)
