package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.databinding.FragmentVisitMandatoryCompletionBinding
import com.velteza.alvevik.retrofit.model.PODExceptionCodes
import com.velteza.alvevik.retrofit.model.PodActions
import com.velteza.alvevik.retrofit.model.PodWorkflowData
import com.velteza.alvevik.retrofit.model.PodMessageForDriverOption
import com.velteza.alvevik.retrofit.model.routepath.PodScanLabelCodeOption
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.activities.NotesActivity
import com.velteza.alvevik.ui.fragments.notes.DateOfBirthSelectorFragment
import com.velteza.alvevik.ui.fragments.notes.DeliveryNoteFragment
import com.velteza.alvevik.ui.fragments.notes.FailedReasonSelectorFragment
import com.velteza.alvevik.ui.fragments.notes.MessageForDriverFragment
import com.velteza.alvevik.ui.fragments.notes.TextNotesBaseFragment
import com.velteza.alvevik.ui.fragments.workflowhelper.NoteWorkflowMetadataHelper
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.MarkAddressAdditionalStatusHandler
import com.velteza.alvevik.utils.MarkAddressAsDepartedHandler
import com.velteza.alvevik.views.VisitCompletionListView
import com.velteza.alvevik.views.VisitCompletionTaskItemView
import com.velteza.alvevik.ws.requesthandler.NoteRequestHandler
import com.velteza.alvevik.ws.response.ServerResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The default completion screen of a stop: lists the actions of the stop's workflow for the
 * status being set (the done actions, or the failed ones for a failed stop), opens the screen of
 * each action, and on complete sets the stop's status (and its departure when MARK_AS_DEPARTED_TOO
 * is set), then closes with RESULT_OK. The stop comes from the current route by KEY_ADDRESS_ID.
 */
class VisitMandatoryCompletionFragment : MainFragment(), VisitCompletionListView.ActionClickListener {

    var destinationName: String? = null

    private var binding: FragmentVisitMandatoryCompletionBinding? = null
    private var address: Address? = null
    private var targetStatus: Address.AdditionalStatus = Address.AdditionalStatus.COMPLETED
    private var markAsDepartedToo = true
    private val compositeDisposable = CompositeDisposable()

    private val actionScreenLauncher =
        // An action screen closes with back once its note is saved, so the tasks are re-read on
        // any result.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { showTasks() }

    override fun onOkResponseResult(serverResponse: ServerResponse) {}

    override fun initViews(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentVisitMandatoryCompletionBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        markAsDepartedToo = args?.getBoolean(MARK_AS_DEPARTED_TOO, true) ?: true
        val statusName = (args?.getSerializable(MandatoryActionsActivity.KEY_ARGS_ADDRESS_STATUS) as? Enum<*>)?.name
        targetStatus = Address.AdditionalStatus.values().firstOrNull { it.name == statusName }
            ?: Address.AdditionalStatus.COMPLETED
        val passed = args?.getSerializable(ADDRESS_KEY) as? Address
        val addressId = passed?.addressID ?: args?.getLong(MandatoryActionsActivity.KEY_ADDRESS_ID) ?: 0L
        // The current route's own stop where it holds it (the one passed is a copy), so the screen
        // that opened this one sees the stop's new status and departure.
        address = DataProvider.getInstance().currentRoute?.addresses?.firstOrNull { it.addressID == addressId } ?: passed
        address?.let { applyDestinationName(requireContext(), it) }

        binding?.apply {
            mandatoryActionsView.setActionListener(this@VisitMandatoryCompletionFragment)
            backButton.setOnClickListener { requireActivity().onBackPressed() }
            completeBtn.setOnClickListener { complete() }
        }
        showTasks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        binding = null
    }

    private fun showTasks() {
        val actions = workflowActions()
        binding?.mandatoryActionsView?.setWorkflowTasks(actions)
        // Each row shows whether its action is done; an ID check row shows its switch instead.
        val notes = stopNotes()
        taskRows().forEach { row ->
            val action = actions.firstOrNull { it.type == row.type && it.title == row.taskText.text.toString() }
            row.setupTaskState(action != null && isActionDone(action, notes), currentStatus = targetStatus)
        }
    }

    /** The rows the task list shows, mandatory ones first. */
    private fun taskRows(): List<VisitCompletionTaskItemView> {
        fun rowsIn(view: View): List<VisitCompletionTaskItemView> = when (view) {
            is VisitCompletionTaskItemView -> listOf(view)
            is ViewGroup -> view.children.flatMap { rowsIn(it) }.toList()
            else -> emptyList()
        }
        return binding?.mandatoryActionsView?.let { rowsIn(it) }.orEmpty()
    }

    /** The stop's workflow: the one named in its "workflow_id" custom field, else the default one. */
    private fun workflow(): PodWorkflowData? {
        val workflowId = try {
            address?.customFields?.takeIf { it.isNotBlank() }?.let { JSONObject(it).optString("workflow_id") }
                ?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
        return AccountUtils.getMarketPLacePodWorkFlows()?.getPodWorkFlowById(workflowId)
    }

    /** The actions of the stop's workflow for the status being set. */
    private fun workflowActions(): List<PodActions> {
        val workflow = workflow()
        val actions = if (targetStatus == Address.AdditionalStatus.FAILED) workflow?.failedActions else workflow?.doneActions
        return actions.orEmpty().filterNotNull()
    }

    /** Notes saved for this stop under the status being set, plus notes saved without a status. */
    fun isCurrentStatusOrLegacyNote(note: Note): Boolean {
        val status = note.completeActionCode
        return status == null || status == Address.AdditionalStatus.EMPTY || status == targetStatus
    }

    /** The text shown for a note: its title and its text, or whichever of them it has. */
    fun getNoteRowText(note: Note): String {
        val title = note.title.orEmpty()
        val text = note.textContent.orEmpty()
        return when {
            title.isNotEmpty() && text.isNotEmpty() -> "$title: $text"
            text.isNotEmpty() -> text
            else -> title
        }
    }

    /** The stop's notes saved under the status being set, or without a status. */
    private fun stopNotes(): List<Note> {
        val stop = address ?: return emptyList()
        val routeId = DataProvider.getInstance().currentRoute?.routeId
        return (DBAdapter.getInstance(requireContext()).getNotesListAddressId(routeId, stop.addressID).orEmpty() +
            DBAdapter.getInstance(requireContext()).getTempNotes(stop.addressID).orEmpty())
            .filter { isCurrentStatusOrLegacyNote(it) }
    }

    /** An ID check is done when its switch is on; any other action when a note was saved for it. */
    private fun isActionDone(action: PodActions, notes: List<Note>): Boolean =
        if (action.type == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.ID_Checked.title) {
            taskRows()
                .any { it.type == action.type && it.taskText.text.toString() == action.title && it.isChecked }
        } else {
            notes.any { note -> note.workflowActionId == action.uuid || note.title == action.title }
        }

    private fun hasNotesForAllMandatoryActions(): Boolean {
        if (address == null) return false
        val notes = stopNotes()
        return workflowActions().filter { it.isMandatory }.all { isActionDone(it, notes) }
    }

    private fun complete() {
        // The current route's stop as it is now: the route is reloaded from the database after an
        // action screen saves its note.
        val stop = DataProvider.getInstance().currentRoute?.addresses?.firstOrNull { it.addressID == address?.addressID } ?: address ?: return
        if (!hasNotesForAllMandatoryActions()) {
            Toast.makeText(requireContext(), R.string.mandatory, Toast.LENGTH_SHORT).show()
            return
        }
        binding?.progressBar?.visibility = View.VISIBLE
        val context = requireContext().applicationContext
        val wasDeparted = stop.isDeparted
        stop.setAdditionalStatus(targetStatus.statusName)
        compositeDisposable.add(
            Observable.fromCallable {
                // The notes the action screens saved for this stop go with its status.
                NoteRequestHandler.sendAllPendingNotes(stop.addressID)
                MarkAddressAdditionalStatusHandler().mark(stop, null)
                DBAdapter.getInstance(context).setAddressStatus(stop.id, stop.addressID, targetStatus)
                if (markAsDepartedToo && !stop.isDeparted) {
                    stop.isDeparted = true
                    MarkAddressAsDepartedHandler().mark(stop)
                    DBAdapter.getInstance(context).setAddressDeparted(stop.id, stop.addressID, true)
                }
                true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding?.progressBar?.visibility = View.GONE
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }, { error ->
                    binding?.progressBar?.visibility = View.GONE
                    stop.isDeparted = wasDeparted
                    Toast.makeText(context, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show()
                })
        )
    }

    /** Opens the action's own screen when MandatoryActionsActivity has one, else the stop's notes. */
    private fun openAction(type: String?, title: String?, action: PodActions? = null, options: PODExceptionCodes? = null, messages: ArrayList<String>? = null) {
        val stop = address ?: return
        val supported = (BundleUnloadingCompletionActionFragment.BundleWorkflowAction.entries.any { it.title == type } || type == "messageForDriver") &&
            type != BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Photo.title &&
            type != BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Signature.title &&
            type != BundleUnloadingCompletionActionFragment.BundleWorkflowAction.PickupScan.title &&
            type != BundleUnloadingCompletionActionFragment.BundleWorkflowAction.ScanLabelCode.title &&
            type != BundleUnloadingCompletionActionFragment.BundleWorkflowAction.ID_Checked.title
        val intent = if (supported) {
            Intent(requireContext(), MandatoryActionsActivity::class.java).apply {
                arguments?.let { putExtras(it) }
                putExtra(MandatoryActionsActivity.START_DESTINATION, type)
                putExtra(BundleUnloadingCompletionActionFragment.CURRENT_ACTION_KEY, title)
                putExtra(TextNotesBaseFragment.ACTION_TITLE, title)
                putExtra(DeliveryNoteFragment.ACTION_TYPE, type)
                NoteWorkflowMetadataHelper.attachToIntent(this, workflow()?.workflowGuid, action, title, type)
                putExtra(ADDRESS_KEY, stop)
                putExtra("NOTE_COMPLETE_ACTION_CODE", targetStatus.name)
                // Each action screen reads its part under its own name.
                putExtra("CURRENT_STATUS_KEY", targetStatus.statusName)
                putExtra("POD_ACTION", action)
                action?.minAge?.let { putExtra(DateOfBirthSelectorFragment.MIN_AGE, it) }
                putExtra(FailedReasonSelectorFragment.EXCEPTION_CODE_OPTIONS, options as android.os.Parcelable?)
                putExtra(MessageForDriverFragment.DRIVER_MESSAGE_KEY, messages)
                putExtra(MessageForDriverFragment.DRIVER_MESSAGE_TITLE, title)
            }
        } else {
            Intent(requireContext(), NotesActivity::class.java).apply {
                putExtra("addressId", stop.addressID)
            }
        }
        actionScreenLauncher.launch(intent)
    }

    override fun barcodeTaskClicked() = openAction("deliveryScan", null)

    override fun signatureTaskClicked(title: String?) = openAction("signature", title)

    override fun photoTaskClicked(title: String?, type: String?) = openAction(type, title)

    override fun dobTaskClicked(action: PodActions?) = openAction(action?.type, action?.title, action)

    override fun idCheckedTaskClicked(view: VisitCompletionTaskItemView, isChecked: Boolean) {
        view.setIdCheckState(isChecked)
    }

    override fun driverReleaseCodeTaskClicked(action: PodActions?) = openAction(action?.type, action?.title, action)

    override fun deliverySignatureNameTaskClicked(title: String?, type: String?) = openAction(type, title)

    override fun pickupTaskClicked() = openAction("pickupScan", null)

    override fun driverReadMessageTaskClicked(options: PodMessageForDriverOption?, title: String?) =
        openAction("messageForDriver", title, messages = options?.value?.let { arrayListOf(it) })

    override fun questionnaireTaskClicked(action: PodActions?) = openAction(action?.type, action?.title, action)

    override fun singleChoiceTaskClicked(action: PodActions?) = openAction(action?.type, action?.title, action)

    override fun failedTaskClicked(actions: PodActions?, options: PODExceptionCodes?) =
        openAction(BundleUnloadingCompletionActionFragment.BundleWorkflowAction.FailedReason.title, actions?.title, actions, options)

    override fun textTaskClicked(title: String?, type: String?) = openAction(type, title)

    override fun voiceRecordingClicked(title: String?) = openAction("voiceRecording", title)

    override fun multiplyChoiceTaskClicked(action: PodActions?) = openAction(action?.type, action?.title, action)

    override fun videoTaskClicked(title: String?, type: String?) = openAction(type, title)

    override fun scanLabelCodeClicked(title: String?, uuid: String?, option: PodScanLabelCodeOption?) =
        openAction("scanLabelCode", title)

    companion object {
        const val TAG = "VisitMandatoryCompletionFragment"
        const val ADDRESS_KEY = "ADDRESS_KEY"
        const val MARK_AS_DEPARTED_TOO = "MARK_AS_DEPARTED_TOO"
    }
}
