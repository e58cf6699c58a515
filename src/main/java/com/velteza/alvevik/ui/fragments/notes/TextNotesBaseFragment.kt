/*
 * An abstract base for note-entry screens that turns typed input into a Note for one route stop.
 * The note is then either handed back to a bundle-unloading flow or stored in the local database.
 * onViewCreated reads the arguments to resolve the Address, flags, action name, title and
 * completion status, and starts a background thread that fills destinationName. Subclasses call
 * addNote, which builds the note through getCurrentNote and checks that it is complete. On the
 * regular path it replaces the older note with a matching prefix on an io thread, then reports
 * success or failure through navigateBackToActionsList. Server callbacks only dismiss progress and
 * show toasts, and they arrive only while the fragment is registered between onStart and onStop.
 */
package com.velteza.alvevik.ui.fragments.notes

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import androidx.core.os.bundleOf
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment
import com.velteza.alvevik.ui.fragments.MainFragment
import com.velteza.alvevik.ui.fragments.VisitMandatoryCompletionFragment
import com.velteza.alvevik.ui.fragments.workflowhelper.NoteWorkflowMetadataHelper
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.TextUtil
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.NoteAddedResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class TextNotesBaseFragment : MainFragment() {

    /**
     * Assigned by addNote just before getCurrentNote reads it, so reading it before the first
     * addNote call throws.
     */
    protected lateinit var content: String

    /**
     * Assigned only by loadAddressFromIntent; if arguments are absent it stays uninitialized and
     * addNote would throw.
     */
    protected lateinit var address: Address

    /**
     * Captured once, so repeated adjust-resize calls cannot overwrite the real original mode with
     * SOFT_INPUT_ADJUST_RESIZE.
     */
    private var originalSoftInputMode: Int? = null

    private var isBundleUnloadingNote: Boolean = false
    private var noteActionName: String = ""
    private var actionTitle: String? = ""

    private var completionStatus: Address.AdditionalStatus? = null

    /**
     * Written by the background thread in loadDestinationName and read on the main thread in
     * getCurrentNote. If that thread has not finished yet, the note gets
     * TextUtil.getNonNullText(null) instead.
     */
    @Volatile
    private var destinationName: String? = null

    /**
     * Disposed in onDestroy, so a pending database write cannot call back into a destroyed
     * fragment.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_message_input, container, false)
    }

    override fun initViews(v: View) {}

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * Progress is dismissed for every error, but the retry toast appears only for work id 41. The
     * when picks a label from the concrete subclass for the format string, and any other subclass
     * is labelled "Exception Code".
     */
    override fun onErrorResponseResult(response: AbstractServerResponse) {
        super.onErrorResponseResult(response)
        mParentActivity.dismissProgress()
        if (response?.workID == 41) {
            val activityTitle = when (this) {
                is DateOfBirthSelectorFragment -> "Date of Birth"
                is DeliveryCodeSelectorFragment -> "Delivery Code"
                is DeliverySignatureNameFragment -> "Delivery Signature Name"
                else -> "Exception Code"
            }
            Toast.makeText(
                requireContext(),
                String.format(getString(R.string.txt_server_unreachable_retry), activityTitle),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onNoInetResponseResult(response: AbstractServerResponse) {
        super.onNoInetResponseResult(response)
        mParentActivity.dismissProgress()
        Toast.makeText(requireContext(), getString(R.string.TXT_NO_INTERNET_CONNECTION), Toast.LENGTH_LONG).show()
    }

    override fun onOkResponseResult(response: ServerResponse?) {
        if (response?.workID == 41) {
            val responseData = response.data as NoteAddedResponseData
            responseData.noteServerId
            responseData.noteServerId
        }
    }

    /**
     * Registering only while started limits the server response callbacks to the visible fragment.
     */
    override fun onStart() {
        super.onStart()
        mParentActivity.registerFragmentObserver(this)
    }

    override fun onStop() {
        super.onStop()
        mParentActivity.unregisterFragmentObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All argument reads happen only when arguments exist; otherwise the flags keep their
        // defaults.
        arguments?.let {
            loadAddressFromIntent()
            isBundleUnloadingNote = it.getBoolean("IS_BUNDLE_UNLOADING_KEY", false)
            noteActionName = it.getString(BundleUnloadingCompletionActionFragment.CURRENT_ACTION_KEY, "")
            actionTitle = it.getString(ACTION_TITLE)
            val completionStatusName = it.getString("NOTE_COMPLETE_ACTION_CODE")
            completionStatus = Address.AdditionalStatus.fromName(completionStatusName)
        }

        // Runs even without arguments; addressId is then null and destinationName stays null.
        loadDestinationName()
    }

    /**
     * A serialized Address wins. Otherwise the stop is taken from the current route by "position".
     * Because this runs only inside arguments?.let, getInt returns 0 when the key is missing, so
     * the first stop is used.
     */
    private fun loadAddressFromIntent() {
        val addresSerializbleValue = arguments?.getSerializable(VisitMandatoryCompletionFragment.ADDRESS_KEY)
        val existingAddress = addresSerializbleValue as? Address
        val addressIndex = arguments?.getInt("position")
        if (existingAddress == null && addressIndex == null) {
            return
        }

        address = if (existingAddress == null) {
            DataProvider.getInstance().currentRoute.addresses[addressIndex!!]
        } else {
            existingAddress
        }
    }

    private fun loadDestinationName() {
        // The application context is taken on the main thread, because calling requireContext
        // inside the thread could throw once the fragment is detached.
        val appContext = requireContext().applicationContext
        Thread {
            val addressSerializbleValue = arguments?.getSerializable(VisitMandatoryCompletionFragment.ADDRESS_KEY)
            val existingAddress = addressSerializbleValue as? Address
            val addressId = existingAddress?.addressID

            val dbAdapter = DBAdapter.getInstance(appContext)
            if (dbAdapter != null && addressId != null) {
                destinationName = dbAdapter.getDestinationNameById(addressId.toString())
            }
        }.start()
    }

    /**
     * Questionnaire content is stored unchanged, while other types are joined with the prefix. For
     * example, prefix "A" with content "42" becomes "A:42".
     */
    protected fun addNote(prefix: String, noteContent: String, actionType: String, dobMinAge: Int? = null) {
        val routeId: String? = DataProvider.getInstance().currentRoute.routeId
        this.content = if (actionType == "questionnaire") {
            noteContent
        } else {
            "$prefix:$noteContent"
        }
        // An incomplete note only triggers the warning toast, and nothing is saved or navigated.
        val note: Note = getCurrentNote()
        if (note.isNoteComplete()) {
            // This path writes nothing to the database. The note, minimum age and title are left
            // in shared helper state for the actions list to pick up.
            if (isBundleUnloadingNote) {
                // Bundle unloading notes are handed back to the actions list instead of being stored here
                BundledNoteHelper.BundleUnloadingData.currentUnloadingActionNote = Pair(noteActionName, note)
                BundledNoteHelper.BundleUnloadingData.dobMinAge = dobMinAge
                BundledNoteHelper.BundleUnloadingData.title = actionTitle
                navigateBackToActionsList(isSuccess = true)
            } else {
                // The helper state is updated on the main thread before the database write starts.
                // A failed write still leaves it changed.
                BundledNoteHelper.run {
                    invokeBundleCheck()
                    addNote(note)
                    notePrefix = prefix
                    actionName = actionType
                }

                mParentActivity.showProgress()
                // The prefix used for deletion is the full text for MessageForDriver and just the
                // prefix otherwise. For example, "A" with "42" deletes by "A:42" for a driver
                // message but by "A" for other types.
                val newNotePrefix = if (actionType == "MessageForDriver") "$prefix:$noteContent" else prefix

                // The database work runs on an io thread and the callbacks on the main thread.
                // Both branches dismiss progress before navigating back.
                compositeDisposable.add(
                    Observable.fromCallable { deleteOldNoteAndAddNewNote(routeId, address.addressID, newNotePrefix, note) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                mParentActivity.dismissProgress()

                                AlarmReceiver.setAlarm(0, 2)
                                AppUsageStatisticsUtils.recordEvent("Add Note")
                                AppGeneralDataUtil.increaseCounter("KEY_NOTE_COUNTER")

                                navigateBackToActionsList(isSuccess = true)
                            },
                            {
                                mParentActivity.dismissProgress()
                                navigateBackToActionsList(isSuccess = false)
                            }
                        )
                )
            }
        } else {
            showNoteDataMissingWarning()
        }
    }

    /**
     * Reads content and address, so addNote must set content first. The id of -1 marks a note not
     * yet stored, and device coordinates are filled only when a current location is known.
     */
    private fun getCurrentNote(): Note {
        val currentRouteId = DataProvider.getInstance().currentRoute.routeId
        val currentRoute = DataProvider.getInstance().currentRouteName
        val deviceAddressLatAndLon = VLLocationManager.getInstance().curLocation
        var currentNote = Note()
        currentNote.run {
            routeId = currentRouteId
            addressId = this@TextNotesBaseFragment.address.addressID
            setContent(this@TextNotesBaseFragment.content)

            activityType = "other"
            deviceAddressLatAndLon?.let {
                deviceLatitude = it.latitude.toString()
                deviceLongitude = it.longitude.toString()
            }
            deviceLocalTime = Formatters.getFormattedCurrentTime()
            id = -1
            isSignatureNote = false
            routeName = currentRoute
            destinationName = TextUtil.getNonNullText(this@TextNotesBaseFragment.destinationName)
            completeActionCode = this@TextNotesBaseFragment.completionStatus
        }
        // Applied after all fields are set, so the workflow metadata from the arguments is added
        // on top of the defaults above.
        NoteWorkflowMetadataHelper.applyToNote(currentNote, arguments)
        return currentNote
    }

    private fun showNoteDataMissingWarning() {
        Toast.makeText(
            requireContext(),
            R.string.text_please_make_sure_a_note_data_is_provided,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Deleting before adding matters: if the order were reversed, a new note matching the prefix
     * would be removed along with the old one.
     */
    private fun deleteOldNoteAndAddNewNote(
        routeId: String?,
        addressId: Long,
        newNotePrefix: String,
        newNote: Note
    ) {
        DBAdapter.getInstance(RouteForMeApplication.getInstance()).run {
            deleteNoteWithPrefix(routeId, addressId, newNotePrefix)
            addNote(newNote)
        }
    }

    /**
     * A null view is ignored, and a disabled button is drawn at half opacity.
     */
    protected fun setCompleteButtonState(completeAction: View?, isEnabled: Boolean) {
        completeAction?.apply {
            this.isEnabled = isEnabled
            alpha = if (isEnabled) {
                1f
            } else {
                0.5f
            }
        }
    }

    /**
     * The elvis operator keeps the first captured mode, so calling this twice still remembers the
     * mode from before any change.
     */
    protected fun setSoftInputAdjustResizeMode() {
        originalSoftInputMode = originalSoftInputMode ?: activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    /**
     * Does nothing unless setSoftInputAdjustResizeMode captured a mode earlier.
     */
    protected fun setOriginalSoftInputMode() {
        originalSoftInputMode?.let { softInputMode ->
            activity?.window?.setSoftInputMode(softInputMode)
        }
    }

    /**
     * Unlike navigateBackToActionsList, this ends the whole activity and returns the text as
     * "NEW_RESPONSE" to its caller.
     */
    protected fun updateNote(content: String) {
        val data = Intent()
        data.putExtra("NEW_RESPONSE", content)
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    /**
     * The result is posted before the back press, so the listener for TEXT_NOTE_RESULT_REQUEST_KEY
     * receives it when the previous screen resumes.
     */
    protected fun navigateBackToActionsList(isSuccess: Boolean) {
        setFragmentResult(
            TEXT_NOTE_RESULT_REQUEST_KEY,
            bundleOf(IS_TEXT_NOTE_ADD_WAS_SUCCESSFUL to isSuccess)
        )
        activity?.onBackPressed()
    }

    companion object {

        var TAG = TextNotesBaseFragment::class.java.simpleName

        const val LAST_MANDATORY_ACTIONS_STATUS_KEY = "LAST_MANDATORY_ACTIONS_STATUS_KEY"

        const val IS_TEXT_NOTE_ADD_WAS_SUCCESSFUL = "IS_TEXT_NOTE_ADD_WAS_SUCCESSFUL"
        const val TEXT_NOTE_RESULT_REQUEST_KEY = "TEXT_NOTE_RESULT_REQUEST_KEY"

        const val ACTION_TITLE = "ACTION_TITLE"
    }
}
