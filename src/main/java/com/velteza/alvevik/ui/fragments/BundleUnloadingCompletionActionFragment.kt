/*
 * Drives the action checklist for a bundle unload from the workflow named by the stop passed in
 * the arguments. The rows are rebuilt after every change in completion, so the list, the progress
 * bar and the complete button all read the same two sets of done actions. Most actions open
 * MandatoryActionsActivity through a result launcher that remembers which row launched it. Scan
 * actions go to the scanner screen and report back through a fragment result, and the ID check is
 * toggled in place. Notes that action screens leave in BundledNoteHelper are stored for every
 * unloaded stop.
 */
package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velteza.alvevik.R
import com.velteza.alvevik.adapters.BundleUnloadingActionCompletionAdapter
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.databinding.BundleUnloadingCompletionActionFragmentBinding
import com.velteza.alvevik.retrofit.model.PodActions
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.fragments.notes.DateOfBirthSelectorFragment
import com.velteza.alvevik.ui.fragments.notes.DeliveryNoteFragment
import com.velteza.alvevik.ui.fragments.notes.TextNotesBaseFragment
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.ui.helpers.ItemState
import com.velteza.alvevik.utils.AccountUtils
import org.json.JSONObject

/**
 * The completion step of unloading a bundle of stops: lists the actions of the stops' workflow
 * (mandatory ones first), opens the screen of each action, keeps track of which are done, and once
 * every mandatory action is done goes on to the unloading summary.
 */
class BundleUnloadingCompletionActionFragment : Fragment(),
    BundleUnloadingActionCompletionAdapter.UnloadingActionCompletionListener {

    /** The workflow actions a bundle can be completed with; title is the workflow's action type. */
    enum class BundleWorkflowAction(val title: String) {
        Photo("photo"),
        Signature("signature"),
        PickupScan("pickupScan"),
        ScanLabelCode("scanLabelCode"),
        Text("text"),
        Number("number"),
        Integer("integer"),
        ID_Checked("idChecked"),
        Questionnaire("questionnaire"),
        DeliverySignatureName("signeeName"),
        DriverReleaseCode("releaseCodes"),
        FailedReason("failesCodes"),
        DOB("dob");

        companion object {
            /**
             * Matches the exact workflow type string. An unknown or null type gives null, and such
             * actions are left out of the list and out of the completion check.
             */
            fun fromTitle(title: String?): BundleWorkflowAction? = entries.firstOrNull { it.title == title }
        }
    }

    /**
     * Rows for BundleUnloadingActionCompletionAdapter: a header before each of the mandatory and
     * optional sections, then one item per action of a known type.
     */
    sealed class BundleUnloadCompletionActionModel {
        data class Header(
            val headerText: String,
            val headerColor: Int,
        ) : BundleUnloadCompletionActionModel()

        /**
         * imageList and allowScanningMultipleCode keep their defaults here, because toItem sets
         * only the other fields.
         */
        data class CompletionActionItem(
            val actionType: BundleWorkflowAction,
            val title: String,
            val iconResId: Int,
            val isMandatory: Boolean,
            val isCompleted: Boolean,
            val imageList: List<String>? = null,
            val allowScanningMultipleCode: Boolean = true,
        ) : BundleUnloadCompletionActionModel()
    }

    private var binding: BundleUnloadingCompletionActionFragmentBinding? = null
    private val adapter = BundleUnloadingActionCompletionAdapter(this)

    private var address: Address? = null
    private var workflowActions: List<PodActions> = emptyList()
    /**
     * Done by type alone, whatever the action's title. The ID check switch and a successful pickup
     * scan land here, so every action of that type counts as done.
     */
    private val completedActions = mutableSetOf<BundleWorkflowAction>()
    /**
     * Done by type and title, as reported by an action screen. With two photo actions titled
     * "Front" and "Back", finishing "Front" adds only (Photo, "Front").
     */
    private val completedTitledActions = mutableSetOf<Pair<BundleWorkflowAction, String>>()

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, which
     * the activity result API requires.
     */
    private val actionScreenLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val action = pendingAction
            val actionTitle = pendingActionTitle
            pendingAction = null
            pendingActionTitle = null
            // A note screen hands its note back through BundledNoteHelper and closes with back:
            // the note goes on every stop the bundle unloaded.
            val note = BundledNoteHelper.BundleUnloadingData.currentUnloadingActionNote?.second
            note?.let { saveForUnloadedStops(it) }
            BundledNoteHelper.BundleUnloadingData.clearNote()
            // A screen closed without RESULT_OK still counts when it left a note. The title is
            // stored as empty when missing, which matches how isDone looks it up.
            if ((result.resultCode == Activity.RESULT_OK || note != null) && action != null) {
                completedTitledActions.add(action to actionTitle.orEmpty())
                refreshList()
            }
        }
    /**
     * Set by openActionScreen just before it launches a screen, and consumed by the launcher
     * callback.
     */
    private var pendingAction: BundleWorkflowAction? = null
    private var pendingActionTitle: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBinding = BundleUnloadingCompletionActionFragmentBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not an Address, leaves address null;
        // loadWorkflowActions then looks up a workflow with a null id.
        address = arguments?.getSerializable(NavigationFragmentBase.ADDRESS_KEY) as? Address
        workflowActions = loadWorkflowActions(address)

        // A pickup barcode added on the scanner screen completes the pickup scan action.
        parentFragmentManager.setFragmentResultListener(LOAD_PICKUP_BARCODE_KEY, viewLifecycleOwner) { _, result ->
            if (result.getBoolean(PICKUP_BARCODE_ADDED_SUCCESSFULLY, false)) {
                // Added by type, so every pickup scan action in the workflow shows as done. The
                // listener is tied to the view lifecycle and goes away with the view.
                completedActions.add(BundleWorkflowAction.PickupScan)
                refreshList()
            }
        }

        binding?.apply {
            bundleUnloadingCompletionActionList.layoutManager = LinearLayoutManager(requireContext())
            bundleUnloadingCompletionActionList.adapter = adapter
            bundleUnloadingCompletionBackButton.setOnClickListener { requireActivity().onBackPressed() }
            bundleUnloadingCompleteButton.setOnClickListener { completeBundle() }
        }
        // First fill of the list, done after the adapter is attached.
        refreshList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun actionCompletionButtonClick(
        isCompleted: Boolean,
        actionItem: BundleUnloadCompletionActionModel.CompletionActionItem,
    ) {
        when (actionItem.actionType) {
            // The ID check row reports the switch state.
            BundleWorkflowAction.ID_Checked -> {
                // Unchecking removes the type again, so the ID check can return to not done,
                // unlike actions finished on another screen.
                if (isCompleted) completedActions.add(BundleWorkflowAction.ID_Checked)
                else completedActions.remove(BundleWorkflowAction.ID_Checked)
                refreshList()
            }

            // Both scan rows open the same scanner screen, and only when the host is
            // LoadingScanActivity; in any other host the click does nothing. Completion arrives
            // later through the LOAD_PICKUP_BARCODE_KEY result.
            BundleWorkflowAction.PickupScan, BundleWorkflowAction.ScanLabelCode ->
                (activity as? LoadingScanActivity)?.navigateToPickupScanScreen()

            else -> openActionScreen(actionItem)
        }
    }

    private fun openActionScreen(actionItem: BundleUnloadCompletionActionModel.CompletionActionItem) {
        val intent = Intent(requireContext(), MandatoryActionsActivity::class.java).apply {
            // All of this fragment's arguments are copied first, so the extras put after them win
            // wherever the keys coincide.
            arguments?.let { putExtras(it) }
            putExtra(MandatoryActionsActivity.START_DESTINATION, actionItem.actionType.title)
            putExtra(CURRENT_ACTION_KEY, actionItem.title)
            putExtra(TextNotesBaseFragment.ACTION_TITLE, actionItem.title)
            putExtra(DeliveryNoteFragment.ACTION_TYPE, actionItem.actionType.title)
            putExtra("IS_BUNDLE_UNLOADING_KEY", true)
            // Each action screen reads its part under its own name, as from the stop's completion screen.
            val action = workflowActions.firstOrNull { it.type == actionItem.actionType.title && it.title == actionItem.title }
            putExtra("POD_ACTION", action)
            action?.minAge?.let { putExtra(DateOfBirthSelectorFragment.MIN_AGE, it) }
            // The status arrives as a serialized enum and is matched to Address.AdditionalStatus
            // by constant name. A missing status, or a name with no matching constant, sends
            // COMPLETED's statusName instead.
            val statusName = (arguments?.getSerializable(LoadingScanActivity.KEY_ARGS_ADDRESS_STATUS) as? Enum<*>)?.name
            putExtra("CURRENT_STATUS_KEY", (Address.AdditionalStatus.values().firstOrNull { it.name == statusName }
                ?: Address.AdditionalStatus.COMPLETED).statusName)
            address?.let {
                putExtra(NavigationFragmentBase.ADDRESS_KEY, it)
                putExtra(MandatoryActionsActivity.KEY_ADDRESS_ID, it.addressID)
            }
        }
        // Recorded before launch, because the result callback receives only the result, not which
        // row was opened.
        pendingAction = actionItem.actionType
        pendingActionTitle = actionItem.title
        actionScreenLauncher.launch(intent)
    }

    private fun saveForUnloadedStops(note: Note) {
        val db = DBAdapter.getInstance(requireContext())
        // Only stops with at least one item not in TO_SCAN get the note, and each stop gets it
        // once. For example, three scanned items of one stop and one of another give two saved
        // notes.
        BundledNoteHelper.BundleUnloadingData.currentUnloadingBundleList.orEmpty()
            .filter { it.itemBarcodeState != ItemState.TO_SCAN }
            .map { it.itemAddress }
            .distinctBy { it.addressID }
            .forEach { stop ->
                note.addressId = stop.addressID
                // The same Note instance is retargeted and added again for each stop in turn.
                note.destinationName = stop.name
                db.addNote(note)
            }
    }

    private fun refreshList() {
        // Returns without changes when the fragment is detached, since the headers need a context
        // for their strings.
        val context = context ?: return
        val mandatory = workflowActions.filter { it.isMandatory }
        val optional = workflowActions.filterNot { it.isMandatory }
        val items = mutableListOf<BundleUnloadCompletionActionModel>()
        if (mandatory.isNotEmpty()) {
            items.add(BundleUnloadCompletionActionModel.Header(context.getString(R.string.mandatory), Color.WHITE))
            mandatory.mapNotNullTo(items) { toItem(it) }
        }
        if (optional.isNotEmpty()) {
            items.add(BundleUnloadCompletionActionModel.Header(context.getString(R.string.optional), Color.WHITE))
            optional.mapNotNullTo(items) { toItem(it) }
        }
        adapter.setData(items)

        // Only mandatory actions of a known type set the bar's maximum; actions of an unknown type
        // are never done, so they never add to doneCount either.
        val mandatoryTypes = mandatory.mapNotNull { BundleWorkflowAction.fromTitle(it.type) }
        val doneCount = mandatory.count { isDone(it) }
        binding?.bundleUnloadingCompletionGeneralProgress?.apply {
            // Three known mandatory actions with one done give max 3 and progress 1. With no
            // mandatory actions, max and progress are both 1, so the bar shows full.
            max = mandatoryTypes.size.coerceAtLeast(1)
            progress = if (mandatoryTypes.isEmpty()) 1 else doneCount
        }
    }

    private fun toItem(action: PodActions): BundleUnloadCompletionActionModel.CompletionActionItem? {
        // An unknown workflow type gives no row.
        val type = BundleWorkflowAction.fromTitle(action.type) ?: return null
        return BundleUnloadCompletionActionModel.CompletionActionItem(
            actionType = type,
            title = action.title.orEmpty(),
            iconResId = iconFor(type),
            isMandatory = action.isMandatory,
            isCompleted = isDone(action),
        )
    }

    private fun isDone(action: PodActions): Boolean {
        val type = BundleWorkflowAction.fromTitle(action.type) ?: return false
        // An action is done when its whole type was marked done, or when this type-and-title pair
        // was reported. A null title is compared as empty.
        return type in completedActions || (type to action.title.orEmpty()) in completedTitledActions
    }

    private fun iconFor(type: BundleWorkflowAction): Int = when (type) {
        BundleWorkflowAction.Photo -> R.drawable.ic_add_photo
        BundleWorkflowAction.Signature -> R.drawable.ic_sign
        BundleWorkflowAction.PickupScan, BundleWorkflowAction.ScanLabelCode -> R.drawable.ic_barcode
        BundleWorkflowAction.Text, BundleWorkflowAction.Number, BundleWorkflowAction.Integer -> R.drawable.ic_dark_note
        BundleWorkflowAction.ID_Checked -> R.drawable.ic_driver_checked
        BundleWorkflowAction.Questionnaire -> R.drawable.ic_search_note
        BundleWorkflowAction.DeliverySignatureName -> R.drawable.ic_signature_name
        BundleWorkflowAction.DriverReleaseCode -> R.drawable.ic_lock
        BundleWorkflowAction.FailedReason -> R.drawable.failed_icon
        BundleWorkflowAction.DOB -> R.drawable.ic_dob
    }

    /**
     * Every mandatory action must be done first. The scanned items of the bundle are then taken to
     * the summary.
     */
    private fun completeBundle() {
        // Actions of an unknown type are skipped, since they are never listed and so could not be
        // done.
        val missing = workflowActions.filter { it.isMandatory }
            .filter { BundleWorkflowAction.fromTitle(it.type) != null }
            .filterNot { isDone(it) }
        if (missing.isNotEmpty()) {
            // The toast reuses the "mandatory" string resource as its message.
            Toast.makeText(requireContext(), R.string.mandatory, Toast.LENGTH_SHORT).show()
            return
        }
        val summary = BundleUnloadingSummaryFragment()
        // The summary gets its own copy of this fragment's arguments, including the status it
        // reads when completing.
        summary.arguments = Bundle(arguments ?: Bundle())
        (activity as? LoadingScanActivity)?.navigateToSummaryScreen(summary)
    }

    /** The done actions of the workflow named in the stop's "workflow_id" custom field, else the default one. */
    private fun loadWorkflowActions(address: Address?): List<PodActions> {
        val workflowId = try {
            // Blank or missing custom fields, or a blank workflow_id, give null. Malformed JSON is
            // caught below and also gives null.
            address?.customFields?.takeIf { it.isNotBlank() }?.let { JSONObject(it).optString("workflow_id") }
                ?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
        // Missing marketplace workflows give an empty list, and null entries in doneActions are
        // dropped.
        val workflow = AccountUtils.getMarketPLacePodWorkFlows()?.getPodWorkFlowById(workflowId)
        return workflow?.doneActions.orEmpty().filterNotNull()
    }

    companion object {
        /**
         * Key and flag of the fragment result the scanner screen sends when a pickup barcode was
         * added.
         */
        const val LOAD_PICKUP_BARCODE_KEY = "LOAD_PICKUP_BARCODE_KEY"
        const val PICKUP_BARCODE_ADDED_SUCCESSFULLY = "PICKUP_BARCODE_ADDED_SUCCESSFULLY"
        /**
         * Extra that carries the action's title to the action screen.
         */
        const val CURRENT_ACTION_KEY = "CURRENT_ACTION_KEY"
        const val LOAD_BACK_REQUEST_KEY = "LOAD_BACK_REQUEST_KEY"
    }
}
