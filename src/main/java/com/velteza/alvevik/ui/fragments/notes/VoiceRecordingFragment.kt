/*
 * Records one voice clip from the microphone, lets the user play it back, and saves it as a note
 * on the current address. A single state value, recordStep, decides what each tap on the record
 * area does: start recording (after the audio permission is granted), stop, play or pause. The
 * same tap also switches the icon, title, chronometer and seek bar to match. A MediaRecorder
 * writes the clip to a cache file, and a MediaPlayer reads that file back. A coroutine moves the
 * seek bar along during playback. Saving builds a Note from the fragment arguments and then hands
 * it to BundledNoteHelper, the database, or both.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.velteza.legacynotes.presentation.voice.VoiceRecorderFactory
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.databinding.VoiceRecordingFragmentBinding
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment
import com.velteza.alvevik.ui.fragments.MainFragment
import com.velteza.alvevik.ui.fragments.VisitMandatoryCompletionFragment
import com.velteza.alvevik.ui.fragments.workflowhelper.NoteWorkflowMetadataHelper
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.response.ServerResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Screen state lives in the recorder, player, output file and recordStep fields, and each tap
 * handler updates all of them together so the UI and the media objects stay in step.
 */
class VoiceRecordingFragment : MainFragment() {

    private var binding: VoiceRecordingFragmentBinding? = null
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    /**
     * Every recording goes to the same cache file, so a new recording replaces the previous clip.
     */
    private var outputFile: File? = null

    private lateinit var address: Address
    private var actionTitle: String? = null
    private var noteActionName = ""
    private var completionStatus: Address.AdditionalStatus? = null
    private var isBundleUnloadingNote: Boolean = false
    /**
     * Handle to the seek-bar polling coroutine; it is kept so that only one polling loop runs at a
     * time.
     */
    private var seekJob: Job? = null

    /**
     * Uses UTC so an elapsed duration formats without any local offset; for example, 65000 ms
     * becomes 00:01:05.
     */
    private val dateFormat =
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    /**
     * Holds the action that the next tap on recordLayout performs, not the current state of the
     * audio.
     */
    private var recordStep = RECORDING.RECORD
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started. If permission is denied, nothing changes and the step stays at
     * RECORD.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            binding?.let {
                if (isGranted) {
                    recordStep = RECORDING.STOP
                    it.recordImage.setImageResource(R.drawable.ic_stop_radord_icon)
                    it.recordTitle.text = getString(R.string.stop_recording_audio)
                    it.recordTitle.visibility = View.VISIBLE
                    it.simpleChronometer.visibility = View.VISIBLE
                    it.seekBar.visibility = View.GONE
                    startRecorder()
                }
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VoiceRecordingFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the arguments to carry an Address under ADDRESS_KEY; the cast fails if it is
        // missing.
        address = arguments?.getSerializable(VisitMandatoryCompletionFragment.ADDRESS_KEY) as Address
        actionTitle = arguments?.getString("ACTION_TITLE")
        noteActionName = arguments?.getString(BundleUnloadingCompletionActionFragment.CURRENT_ACTION_KEY, "") ?: ""
        completionStatus =
            Address.AdditionalStatus.fromName(
                arguments?.getString("NOTE_COMPLETE_ACTION_CODE")
            )
        isBundleUnloadingNote = arguments?.getBoolean("IS_BUNDLE_UNLOADING_KEY", false) ?: false

        setupCompleteButton()

        binding?.apply {
            // the seek bar only displays playback progress and ignores touches
            seekBar.setOnTouchListener { _, _ ->
                true
            }
            backButton.setOnClickListener {
                activity?.onBackPressed()
            }

            // The chronometer shows elapsed time since its base, reformatted through dateFormat as
            // hours, minutes and seconds instead of the widget's default text.
            simpleChronometer.setOnChronometerTickListener { chronometer ->
                val elapsedMillis = SystemClock.elapsedRealtime() - chronometer.base
                chronometer.text = dateFormat.format(Date(elapsedMillis))
            }

            recordLayout.setOnClickListener {
                when (recordStep) {
                    RECORDING.RECORD -> {
                        // Recording starts here or in the permission callback, depending on
                        // whether RECORD_AUDIO is already granted.
                        checkPermission()
                    }

                    RECORDING.STOP -> {  //stop
                        stopRecorder()
                        recordStep = RECORDING.PLAY
                        recordImage.setImageResource(R.drawable.ic_play)
                        recordTitle.visibility = View.GONE
                        simpleChronometer.visibility = View.GONE
                        seekBar.visibility = View.VISIBLE
                        // Complete and clear become usable only once a recording has been stopped.
                        setCompleteButtonState(completeBtn, true)
                        setCompleteButtonState(clearBtn, true)
                    }

                    RECORDING.PLAY -> {  //playing
                        // A player exists only after the first play following a recording. Clear
                        // and onDestroy null it, so the next play builds a fresh one on the
                        // current file.
                        if (player == null) {
                            outputFile?.let {
                                val fileUri = Uri.fromFile(it)
                                player = MediaPlayer()
                                player?.setDataSource(requireContext(), fileUri)
                                // Playback starts from the prepared callback because prepareAsync
                                // returns before the player is ready.
                                player?.setOnPreparedListener { startPlay() }
                                // At the end of the clip the screen goes back to its play-ready
                                // state and the player rewinds, so the next tap replays it from
                                // the start.
                                player?.setOnCompletionListener {
                                    stopSeekUpdates()
                                    recordStep = RECORDING.PLAY
                                    binding?.apply {
                                        recordImage.setImageResource(R.drawable.ic_play)
                                        seekBar.progress = 0
                                        recordTitle.visibility = View.GONE
                                        simpleChronometer.visibility = View.GONE
                                        seekBar.visibility = View.VISIBLE
                                    }
                                    runCatching { player?.seekTo(0) }
                                }
                            }
                            // If outputFile is null, no player was created and this call does
                            // nothing.
                            player?.prepareAsync()
                        } else {
                            startPlay()
                        }
                    }

                    // PAUSE is the step while audio is playing, so this tap pauses it and the next
                    // tap resumes through startPlay.
                    RECORDING.PAUSE -> {  //pausing
                        player?.pause()
                        stopSeekUpdates()
                        recordStep = RECORDING.PLAY
                        recordImage.setImageResource(R.drawable.ic_play)
                        recordTitle.visibility = View.GONE
                        simpleChronometer.visibility = View.GONE
                        seekBar.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun startPlay() {
        // Returns early when the player or view is gone, for example after clear or after the view
        // is destroyed.
        val audioPlayer = player ?: return
        val audioBinding = binding ?: return

        // restart from the beginning when playback had reached the end
        runCatching {
            // The 200 ms margin treats a position close to the end as finished. For example, with
            // a 5000 ms clip and position 4850, 4850 ≥ 4800, so playback rewinds to 0.
            if (audioPlayer.duration > 0 && audioPlayer.currentPosition >= audioPlayer.duration - 200) {
                audioPlayer.seekTo(0)
            }
        }

        recordStep = RECORDING.PAUSE
        audioBinding.apply {
            recordImage.setImageResource(R.drawable.ic_pause)
            recordTitle.visibility = View.GONE
            simpleChronometer.visibility = View.GONE
            seekBar.visibility = View.VISIBLE
            // The seek bar range is the clip length in milliseconds, matching the positions that
            // startSeekUpdates writes into progress.
            seekBar.max = runCatching { audioPlayer.duration }.getOrDefault(0)
        }

        // Cancelling any earlier job first keeps a second polling loop from running next to the
        // new one.
        stopSeekUpdates()
        runCatching { audioPlayer.start() }
        startSeekUpdates()
    }

    private fun startRecorder() {
        binding?.apply {
            simpleChronometer.base = SystemClock.elapsedRealtime()
            simpleChronometer.start()
        }

        // The fixed name in the cache directory means the clip is overwritten on each new
        // recording.
        outputFile = File(activity?.cacheDir, "audio.m4a")

        createRecorder()?.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // The recorder is given the file descriptor of this stream rather than a path.
            val outputStream = FileOutputStream(outputFile)
            setOutputFile(outputStream.fd)

            // The stream is closed in finally, so its descriptor is released even if prepare
            // throws.
            try {
                prepare()
            } finally {
                outputStream.close()
            }
            start()
            // The recorder is stored only after start succeeds; if setup throws, stopRecorder
            // finds null.
            recorder = this
        }
    }

    /**
     * On API 31 and newer the recorder comes from VoiceRecorderFactory, on older versions from the
     * deprecated constructor. Returns null when the fragment has no context.
     */
    private fun createRecorder(): MediaRecorder? =
        context?.let { ctx ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VoiceRecorderFactory.createMediaRecorder(ctx)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
        }

    private fun startSeekUpdates() {
        val audioPlayer = player ?: return
        seekJob =
            lifecycleScope.launch {
                // The loop ends when the player is nulled (by clear or destroy), when the binding
                // is gone, or when the job is cancelled. Polling every 100 ms gives about ten seek
                // bar updates per second.
                while (isActive && player != null) {
                    val bind = binding ?: break
                    val position = runCatching { audioPlayer.currentPosition }.getOrDefault(0)
                    bind.seekBar.progress = position
                    delay(100)
                }
            }
    }

    private fun stopSeekUpdates() {
        seekJob?.cancel()
        seekJob = null
    }

    private fun stopRecorder() {
        // The chronometer is stopped first so the displayed time freezes at the length of the
        // recording.
        binding?.simpleChronometer?.stop()
        try {
            // stop() throws RuntimeException when no valid audio was captured, for example when
            // stopping right after starting. The exception is ignored so that release still runs.
            recorder?.stop()
        } catch (_: RuntimeException) {
        }
        // Release runs whether or not stop threw, and nulling the field keeps onDestroy from
        // releasing it twice.
        recorder?.release()
        recorder = null
    }

    /**
     * Releases the player and the recorder so neither outlives the fragment. The seek job
     * is cancelled first so it does not poll a released player.
     */
    override fun onDestroy() {
        stopSeekUpdates()
        player?.apply {
            stop()
            reset()
            release()
        }
        player = null
        recorder?.release()
        recorder = null
        super.onDestroy()
    }

    /**
     * The note gets id -1 and optional device coordinates, which are set only when a current
     * location is known. It points to the recorded file by absolute path.
     */
    private fun getCurrentNote(): Note {
        val routeId: String = DataProvider.getInstance().getCurrentRoute().routeId
        val routeTitle: String = DataProvider.getInstance().getCurrentRouteName()

        val location = VLLocationManager.getInstance().curLocation

        return Note().apply {
            this.routeId = routeId
            addressId = address.addressID
            activityType = "other"
            fileUrl = outputFile?.absolutePath
            location?.let {
                deviceLatitude = it.latitude.toString()
                deviceLongitude = it.longitude.toString()
            }
            deviceLocalTime = Formatters.getFormattedCurrentTime()
            id = -1L
            routeName = routeTitle
            destinationName = ""
            completeActionCode = completionStatus
            // The action title becomes the note content only when AccountUtils reports this
            // feature key as enabled.
            if (AccountUtils.isMarketPlaceFeatureEnabled("82817F4D0580E8549FB0B1AD98F62757")) setContent(
                actionTitle)
            // Extra workflow fields are copied from the fragment arguments last, after all the
            // fields set above.
            NoteWorkflowMetadataHelper.applyToNote(this, arguments)
        }
    }

    /**
     * Bundle-unloading notes are only parked in BundleUnloadingData, paired with the action name.
     * Other notes are added to BundledNoteHelper and are written to the database only when
     * isNoteComplete holds; otherwise a warning toast is shown. Either way the screen closes and
     * reports success.
     */
    private fun saveNote() {
        val note = getCurrentNote()
        if (isBundleUnloadingNote) {
            BundledNoteHelper.BundleUnloadingData.apply {
                currentUnloadingActionNote = noteActionName to note
                title = actionTitle
            }
        } else {
            BundledNoteHelper.apply {
                invokeBundleCheck()
                addNote(note)
                actionName = noteActionName
            }
            if (note.isNoteComplete) {
                DBAdapter.getInstance(context).addNote(note)
                Toast.makeText(context, getString(R.string.saved_offline), Toast.LENGTH_LONG).show()
                AppUsageStatisticsUtils.recordEvent("Add Note")
                AppGeneralDataUtil.increaseCounter("KEY_NOTE_COUNTER")
            } else {
                showNoteDataMissingWarning()
            }
        }
        navigateBackToActionsList(true)
    }

    private fun setCompleteButtonState(completeButton: View, isEnabled: Boolean) {
        completeButton.isEnabled = isEnabled
        // Disabled buttons are drawn at half opacity as a visual cue alongside isEnabled.
        completeButton.alpha = if (isEnabled) 1f else 0.5f
    }

    private fun setupCompleteButton() {
        binding?.apply {
            title.text = actionTitle
            completeBtn.setOnClickListener {
                saveNote()
            }
            // Clear resets the screen to the RECORD step and drops the player. The file stays on
            // disk until the next recording overwrites it.
            clearBtn.setOnClickListener {
                recordImage.setImageResource(R.drawable.ic_microphone)
                recordTitle.text = getString(R.string.tap_to_record)
                recordTitle.visibility = View.VISIBLE
                simpleChronometer.visibility = View.GONE
                seekBar.max = 0
                seekBar.progress = 0
                seekBar.visibility = View.GONE

                recordStep = RECORDING.RECORD
                player?.stop()
                player?.release()
                player = null

                setCompleteButtonState(completeBtn, false)
                setCompleteButtonState(clearBtn, false)
            }
        }
    }

    private fun showNoteDataMissingWarning() {
        Toast.makeText(requireContext(), R.string.note_no_data_to_save, Toast.LENGTH_LONG).show()
    }

    /**
     * The granted branch does the same UI switch as the permission launcher callback, so both
     * paths into recording look the same.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            recordStep = RECORDING.STOP
            binding?.let {
                it.recordImage.setImageResource(R.drawable.ic_stop_radord_icon)
                it.recordTitle.text = getString(R.string.stop_recording_audio)
                it.recordTitle.visibility = View.VISIBLE
                it.simpleChronometer.visibility = View.VISIBLE
                it.seekBar.visibility = View.GONE
            }
            startRecorder()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    override fun onOkResponseResult(response: ServerResponse?) {
        // nothing to do
    }

    /**
     * The result key and flag are shared with the parent screen that listens for this result.
     * saveNote is the only caller shown, and it always passes true.
     */
    protected fun navigateBackToActionsList(wasSuccessful: Boolean) {
        setFragmentResult("TEXT_NOTE_RESULT_REQUEST_KEY",
            bundleOf("IS_TEXT_NOTE_ADD_WAS_SUCCESSFUL" to wasSuccessful))
        activity?.onBackPressed()
    }

    override fun initViews(v: View?) {
        // nothing to do
    }

    /**
     * Each value names what the next tap on the record area will do: RECORD starts recording, STOP
     * ends it, PLAY starts or resumes playback, and PAUSE pauses it.
     */
    enum class RECORDING {
        RECORD,
        STOP,
        PLAY,
        PAUSE
    }

    companion object {
        var TAG: String = VoiceRecordingFragment::class.java.simpleName
    }
}
