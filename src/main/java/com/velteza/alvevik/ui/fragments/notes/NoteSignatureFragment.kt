/*
 * Captures a handwritten signature on a GestureOverlayView, saves it as a JPEG and, when opened
 * from the set-status flow, turns it into a signature Note. onViewCreated reads the arguments,
 * starts a background lookup of the destination name and wires the gesture, Done and Clear
 * handlers, and finishing a stroke enables Done. Done first checks storage permission, and
 * saveSignature runs either at once or from the permission callback. saveNote then either parks
 * the note in BundledNoteHelper.BundleUnloadingData or adds it to BundledNoteHelper and, if
 * complete, to the database. It then posts a fragment result and goes back.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.Manifest
import android.content.pm.PackageManager
import android.gesture.GestureOverlayView
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.ui.fragments.MainFragment
import com.velteza.alvevik.ui.fragments.workflowhelper.NoteWorkflowMetadataHelper
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.MyLog
import com.velteza.alvevik.utils.TextUtil
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.response.ServerResponse
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

open class NoteSignatureFragment : MainFragment() {

    companion object {
        val TAG: String = NoteSignatureFragment::class.java.simpleName
        const val ACTION_TITLE = "ACTION_TITLE"
        const val ATTACHMENT = "Attachment"
    }

    /**
     * Stays 0 if there are no arguments; onViewCreated sets -1 when arguments exist without an
     * addressId, which skips the name lookup.
     */
    private var currentAddressId:Long = 0
    private var isOpenedFromSetStatus = false
    private var isBundleUnloadingNote = false
    @Volatile
    private var destinationName: String? = null
    private var isEsignatureNote = false
    private var currentImageFile: File? = null
    private var currentImagePath = ""
    private var actionTitle: String? = null
    private var currentAction: String = ""
    private var completionStatus: Address.AdditionalStatus? = null
    private var clearButton: TextView? = null
    private var signHereText: TextView? = null
    private var doneButton: TextView? = null
    private var gestureView: GestureOverlayView? = null
    /**
     * Registered as a property initializer so that the launcher exists before the fragment starts;
     * the callback re-checks without requesting again, so a denial ends the flow instead of
     * looping.
     */
    private val storageRequestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        if (checkReadWriteStoragePermission(false))
            saveSignature()
    }

    /**
     * On API 29 and below, both read and write external storage must be granted, while newer
     * versions return true without checking. If a permission is missing and requestPermissionToo
     * is set, the method launches the request and still returns false, so the caller waits for the
     * callback.
     */
    private fun checkReadWriteStoragePermission(requestPermissionToo: Boolean): Boolean {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (requestPermissionToo)
                    storageRequestPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    )
                return false
            }
        }

        return true
    }

    private fun getCurrentNote(): Note {
        val routeId = DataProvider.getInstance().currentRoute.routeId
        val currentRouteName = DataProvider.getInstance().currentRouteName
        val curLocation = VLLocationManager.getInstance().curLocation
        // A null or empty actionTitle falls back to Attachment.
        val noteName = actionTitle?.takeIf { it.isNotEmpty() } ?: ATTACHMENT

        return Note().apply {
            setRouteId(routeId)
            setAddressId(currentAddressId)
            activityType = NoteConstants.NOTE_TYPE_OTHER
            imageFile = currentImageFile
            fileUrl = currentImagePath
            // When no location is known, the latitude and longitude fields are left unset.
            curLocation?.let { location ->
                deviceLatitude = location.latitude.toString()
                deviceLongitude = location.longitude.toString()
            }
            deviceLocalTime = Formatters.getFormattedCurrentTime()
            // Every note built here gets the id -1, widened to Long.
            id = NoteConstants.LOCAL_NOTE_SERVER_ID.toLong()
            setSignatureNote(isEsignatureNote)
            setRouteName(currentRouteName)
            // destinationName is still null if the lookup thread has not finished yet.
            setDestinationName(TextUtil.getNonNullText(destinationName))
            setContent(noteName)
            setCompleteActionCode(completionStatus)
            // Applied last, using this fragment's arguments, after all the fields above are set.
            NoteWorkflowMetadataHelper.applyToNote(this, arguments)
        }

    }

    private fun getExternalFolder(): String {
        // API 29 and below use external storage root plus /velteza. Newer versions use the app's
        // DCIM files directory plus /VelteZa/Signatures.
        val folder = Environment.getExternalStorageDirectory().toString() + File.separator + "velteza"

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return activity?.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                .toString() + File.separator + "VelteZa" + File.separator + "Signatures"
        }

        return folder
    }

    private fun loadDestinationName() {
        // Runs the lookup on a plain thread that nothing waits for, so getCurrentNote may run
        // before it finishes.
        Thread {
            // -1 means the arguments carried no addressId, so there is nothing to look up.
            if (currentAddressId != -1L) {
                destinationName =
                    DBAdapter.getInstance(context).getDestinationNameById(currentAddressId.toString())
            }
        }.start()
    }

    private fun navigateBackToActionsList(isTextNoteAddWasSuccessful: Boolean) {
        // The result is set before going back so that the previous screen's listener for
        // TEXT_NOTE_RESULT_REQUEST_KEY receives it; false tells that listener the note was not
        // added.
        setFragmentResult(
            "TEXT_NOTE_RESULT_REQUEST_KEY",
            bundleOf(
                "IS_TEXT_NOTE_ADD_WAS_SUCCESSFUL"
                        to isTextNoteAddWasSuccessful
            )
        )

        activity?.onBackPressed()
    }

    private fun saveNote() {
        val currentNote = getCurrentNote()
        var isNoteAdded = true
        // A bundle-unloading note is only stashed with the action name and title; nothing is
        // written to the database, and isNoteAdded stays true.
        if (isBundleUnloadingNote) {
            val bundleUnloadingData = BundledNoteHelper.BundleUnloadingData
            bundleUnloadingData.currentUnloadingActionNote = Pair(currentAction, currentNote)
            bundleUnloadingData.title = actionTitle
        } else {
            with(BundledNoteHelper) {
                invokeBundleCheck()
                addNote(currentNote)
                actionName = currentAction

                // Incomplete notes trigger a warning and report failure; the navigation below runs in both
                // cases.
                if (currentNote.isNoteComplete) {
                    DBAdapter.getInstance(context).addNote(currentNote)
                    Toast.makeText(context, getString(R.string.note_was_added), Toast.LENGTH_LONG )
                        .show()
                    AppUsageStatisticsUtils.recordEvent("Add Note")
                    AppGeneralDataUtil.increaseCounter("KEY_NOTE_COUNTER")
                } else {
                    showNoteDataMissingWarning()
                    isNoteAdded = false
                }
            }
        }
        navigateBackToActionsList(isNoteAdded)
    }

    private fun saveNoteAndCustomData() {
        saveNote()
    }

    private fun saveSignature() {
        try {
            // The drawing cache is enabled before drawingCache is read; a null view or cache
            // throws at !! and ends in the catch below.
            gestureView?.isDrawingCacheEnabled = true
            // Crops a 4 dp border from each side: at density 3 with a 400 px wide view, x starts
            // at 12 px and the width is 400 - 24 = 376 px.
            var bmp: Bitmap? = Bitmap.createBitmap(
                gestureView?.drawingCache!!,
                UnitConversion.convertDpToPx(4),
                UnitConversion.convertDpToPx(4),
                gestureView?.width!! -UnitConversion.convertDpToPx(8),
                gestureView?.height!! -UnitConversion.convertDpToPx(8)
            )
            val folder = getExternalFolder()
            val dir = File(folder)
            if (!dir.exists()) dir.mkdirs()
            // A random UUID in the name puts each signature in a new file.
            val file = File(dir, "signature" + UUID.randomUUID() + ".jpg")
            file.createNewFile()
            val outputStream = FileOutputStream(file)
            bmp?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            // Only the set-status flow turns the file into a note; otherwise the image is written
            // and the screen stays open.
            if (isOpenedFromSetStatus) {
                isEsignatureNote = true
                currentImageFile = file
                currentImagePath = file.absolutePath
                saveNoteAndCustomData()
            }
        } catch (e: Exception) {
            // Any failure, from a missing view to an I/O error, is only logged; no note is saved
            // and the screen stays open.
            MyLog.error(TAG, e.message)
        }
    }

    /**
     * A disabled button is shown at half opacity; a null doneButton is ignored.
     */
    private fun setCompleteButtonState(isEnable: Boolean) {
        if (doneButton != null) {
            doneButton?.apply {
                this.isEnabled = isEnable
                alpha = if (isEnable) 1.0f else 0.5f
            }
        }
    }

    private fun showNoteDataMissingWarning() {
        Toast.makeText(context, R.string.add_note_please_check_data, Toast.LENGTH_LONG).show()
    }

    override fun initViews(v: View?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.note_signature_fragment, container, false)
    }

    override fun onOkResponseResult(response: ServerResponse?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // -1 is the default for a missing addressId; loadDestinationName checks for it.
            currentAddressId = it.getLong("addressId", (-1).toLong())
            isOpenedFromSetStatus = it.getBoolean(NoteConstants.INTENT_KEY_OPENED_FROM_SET_STATUS, false)
            isBundleUnloadingNote = it.getBoolean("IS_BUNDLE_UNLOADING_KEY", false)
            // A fixed action name, which saveNote stores with the note.
            currentAction = "Signature"
            actionTitle = it.getString(ACTION_TITLE)
            // fromName receives null when the argument is missing.
            completionStatus = Address.AdditionalStatus.fromName(it.getString(NoteConstants.NOTE_COMPLETE_ACTION_CODE))
        }
        loadDestinationName()

        doneButton = view?.findViewById(R.id.tvDone)
        clearButton = view?.findViewById(R.id.tvClear)
        signHereText = view?.findViewById(R.id.tvSignHere)
        gestureView = view?.findViewById(R.id.gestureView)

        val backBtn = view?.findViewById<ImageView>(R.id.addNoteFragmentBackButton)
        backBtn?.setOnClickListener {
            activity?.onBackPressed()
        }

        gestureView?.addOnGestureListener(object : GestureOverlayView.OnGestureListener {
            override fun onGesture(overlay: GestureOverlayView, event: MotionEvent) {

            }

            override fun onGestureCancelled(overlay: GestureOverlayView, event: MotionEvent) {

            }

            // Each finished stroke enables Done, and Clear disables it again.
            override fun onGestureEnded(overlay: GestureOverlayView, event: MotionEvent) {
                setCompleteButtonState(true)
            }

            // A stroke hides the sign-here hint, and Clear shows it again.
            override fun onGestureStarted(overlay: GestureOverlayView, event: MotionEvent) {
                signHereText?.visibility = View.GONE
            }
        })

        doneButton?.setOnClickListener {
            if (checkReadWriteStoragePermission(true))
                saveSignature()
        }

        clearButton?.setOnClickListener {
            // Stops any running fade, then clears the drawing with animation.
            gestureView?.cancelClearAnimation()
            gestureView?.clear(true)
            signHereText?.visibility = View.VISIBLE

            setCompleteButtonState(false)
        }
    }
}
