/*
 * Carries a note's workflow metadata (workflow GUID, action UUID, action title and action type)
 * through Bundle or Intent extras and writes it onto a Note. Before anything is stored,
 * resolveMetadata fills in the action UUID: a given PodActions supplies the title, type and uuid,
 * and otherwise the UUID is looked up by title and type in the account's marketplace workflows.
 * The overloads that read a Bundle or Intent reuse a stored non-blank UUID and only fall back to
 * the lookup when it is missing. Only a non-blank GUID and UUID are copied onto the Note, as
 * workflowId and workflowActionId.
 */
package com.velteza.alvevik.ui.fragments.workflowhelper

import android.content.Intent
import android.os.Bundle
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.retrofit.model.PodActions
import com.velteza.alvevik.utils.AccountUtils
import kotlin.jvm.JvmStatic

object NoteWorkflowMetadataHelper {

    /**
     * Public, unlike the other keys, so code outside this object can read or set the GUID extra
     * directly.
     */
    const val KEY_WORKFLOW_GUID = "NOTE_WORKFLOW_GUID"

    private const val KEY_ACTION_UUID = "NOTE_WORKFLOW_ACTION_UUID"
    private const val KEY_ACTION_TITLE = "NOTE_WORKFLOW_ACTION_TITLE"
    private const val KEY_ACTION_TYPE = "NOTE_WORKFLOW_ACTION_TYPE"

    @JvmStatic
    fun applyToNote(note: Note, bundle: Bundle?) {
        // A null bundle leaves the note unchanged.
        if (bundle == null) return
        applyToNote(
            note = note,
            workflowGuid = bundle.getString(KEY_WORKFLOW_GUID),
            actionUuid = bundle.getString(KEY_ACTION_UUID),
            actionTitle = bundle.getString(KEY_ACTION_TITLE),
            actionType = bundle.getString(KEY_ACTION_TYPE)
        )
    }

    @JvmStatic
    fun applyToNote(note: Note, intent: Intent?) {
        if (intent == null) return
        applyToNote(
            note = note,
            workflowGuid = intent.getStringExtra(KEY_WORKFLOW_GUID),
            actionUuid = intent.getStringExtra(KEY_ACTION_UUID),
            actionTitle = intent.getStringExtra(KEY_ACTION_TITLE),
            actionType = intent.getStringExtra(KEY_ACTION_TYPE)
        )
    }

    /**
     * When action is given, its title, type and uuid take precedence; without it the UUID comes
     * from the workflow lookup on actionTitle and actionType.
     */
    @JvmStatic
    fun applyToNote(
        note: Note,
        workflowGuid: String?,
        action: PodActions? = null,
        actionTitle: String? = null,
        actionType: String? = null
    ) {
        val metadata = resolveMetadata(
            workflowGuid = workflowGuid,
            action = action,
            actionTitle = actionTitle,
            actionType = actionType
        )
        applyResolvedMetadata(note, metadata)
    }

    private fun applyToNote(
        note: Note,
        workflowGuid: String?,
        actionUuid: String?,
        actionTitle: String?,
        actionType: String?
    ) {
        // A stored non-blank UUID is used as is, with no lookup: an Intent carrying "u1" sets
        // workflowActionId to "u1" even if the workflow no longer lists that action.
        val metadata = if (actionUuid.isNullOrBlank()) {
            resolveMetadata(
                workflowGuid = workflowGuid,
                action = null,
                actionTitle = actionTitle,
                actionType = actionType
            )
        } else {
            Metadata(
                workflowGuid = workflowGuid,
                actionUuid = actionUuid,
                actionTitle = actionTitle,
                actionType = actionType
            )
        }
        applyResolvedMetadata(note, metadata)
    }

    private fun applyResolvedMetadata(note: Note, metadata: Metadata) {
        // Blank or null values are skipped, so values already on the note are kept rather than
        // cleared.
        if (!metadata.workflowGuid.isNullOrBlank()) {
            note.workflowId = metadata.workflowGuid
        }
        if (!metadata.actionUuid.isNullOrBlank()) {
            note.workflowActionId = metadata.actionUuid
        }
    }

    @JvmStatic
    fun attachToBundle(
        bundle: Bundle?,
        workflowGuid: String?,
        action: PodActions? = null,
        actionTitle: String? = null,
        actionType: String? = null
    ) {
        if (bundle == null) return
        val metadata = resolveMetadata(workflowGuid, action, actionTitle, actionType)
        // Unresolved values are still put as null, so all four keys are overwritten on every call.
        bundle.putString(KEY_WORKFLOW_GUID, metadata.workflowGuid)
        bundle.putString(KEY_ACTION_UUID, metadata.actionUuid)
        bundle.putString(KEY_ACTION_TITLE, metadata.actionTitle)
        bundle.putString(KEY_ACTION_TYPE, metadata.actionType)
    }

    @JvmStatic
    fun attachToIntent(
        intent: Intent,
        workflowGuid: String?,
        action: PodActions? = null,
        actionTitle: String? = null,
        actionType: String? = null
    ) {
        val metadata = resolveMetadata(workflowGuid, action, actionTitle, actionType)
        intent.putExtra(KEY_WORKFLOW_GUID, metadata.workflowGuid)
        intent.putExtra(KEY_ACTION_UUID, metadata.actionUuid)
        intent.putExtra(KEY_ACTION_TITLE, metadata.actionTitle)
        intent.putExtra(KEY_ACTION_TYPE, metadata.actionType)
    }

    private fun resolveMetadata(
        workflowGuid: String?,
        action: PodActions?,
        actionTitle: String?,
        actionType: String?
    ): Metadata {
        // A blank GUID becomes null, which disables the lookup and keeps workflowId off the note.
        val normalizedWorkflowGuid = workflowGuid?.takeIf { it.isNotBlank() }
        // The action's field wins only when it is non-null; a null action.title falls back to
        // actionTitle.
        val normalizedActionTitle = action?.title ?: actionTitle
        val normalizedActionType = action?.type ?: actionType
        // The lookup runs only when there is no action or the action has no uuid.
        val resolvedActionUuid = action?.uuid ?: resolveActionUuid(
            normalizedWorkflowGuid,
            normalizedActionTitle,
            normalizedActionType
        )

        return Metadata(
            workflowGuid = normalizedWorkflowGuid,
            actionUuid = resolvedActionUuid,
            actionTitle = normalizedActionTitle,
            actionType = normalizedActionType
        )
    }

    private fun normalize(value: String?): String {
        // Makes the comparison ignore case and surrounding spaces: " Done " and "done" both become
        // "done", and null becomes "".
        return value.orEmpty().trim().lowercase()
    }

    // Looks the action up in the workflow: a match on both title and type wins,
    // then a match on title alone, then a match on type alone.
    private fun resolveActionUuid(
        workflowGuid: String?,
        actionTitle: String?,
        actionType: String?
    ): String? {
        if (workflowGuid.isNullOrBlank()) return null

        // Returns null when no workflows are available or none has this GUID.
        val workflow = AccountUtils.getMarketPLacePodWorkFlows()
            ?.getPodWorkFlowByGuid(workflowGuid)
            ?: return null

        // Done actions come before failed ones, so when both match equally the done action's uuid
        // is returned.
        val actions = mutableListOf<PodActions>().apply {
            addAll(workflow.doneActions.orEmpty().filterNotNull())
            addAll(workflow.failedActions.orEmpty().filterNotNull())
        }

        val normalizedTitle = normalize(actionTitle)
        val normalizedType = normalize(actionType)

        // The isNotBlank checks stop empty input from matching actions with empty fields: with
        // title "Photo" and type null, only the title-only tier can match, picking the first
        // action whose title normalizes to "photo".
        return actions.firstOrNull {
            normalize(it.title) == normalizedTitle &&
                normalizedTitle.isNotBlank() &&
                normalize(it.type) == normalizedType &&
                normalizedType.isNotBlank()
        }?.uuid ?: actions.firstOrNull {
            normalize(it.title) == normalizedTitle && normalizedTitle.isNotBlank()
        }?.uuid ?: actions.firstOrNull {
            normalize(it.type) == normalizedType && normalizedType.isNotBlank()
        }?.uuid
    }

    /**
     * The four values as resolved, before the blank checks in applyResolvedMetadata.
     */
    data class Metadata(
        val workflowGuid: String?,
        val actionUuid: String?,
        val actionTitle: String?,
        val actionType: String?
    )
}
