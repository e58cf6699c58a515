/*
 * Records a voice note from the microphone into an m4a file and lets the user play it back before
 * confirming it. VoiceScreen keeps the MediaRecorder, timing and waveform in composition state,
 * sends start, stop, permission and button results to the view model as actions, and reacts to the
 * view model's one-shot events for a permission request, closing or a forced stop. While the view
 * model reports recording, two loops run: one advances elapsed time and progress and stops at the
 * duration limit, and the other samples the recorder's amplitude into a scrolling bar list. Once a
 * recording exists, VoiceRecordingPreview owns a MediaPlayer for that path and reports play or
 * pause back, which selects the screen phase. The recorder and the player are each released when
 * their composable leaves composition.
 */
package com.velteza.legacynotes.presentation.voice

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velteza.legacynotes.R
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.CaptureStreamButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ln
import kotlinx.coroutines.delay

/**
 * Number of bars in both the live and the playback waveform, and the length every waveform list is
 * kept at.
 */
private const val DEFAULT_WAVE_BARS = 56
/**
 * Delay between amplitude samples while recording, so a full 56-bar waveform spans about 56 × 70 =
 * 3920 ms of audio.
 */
private const val LIVE_AMPLITUDE_POLL_INTERVAL_MS = 70L
/**
 * Lower bound for a normalized bar height; a recorder amplitude of zero or less maps straight to
 * this value.
 */
private const val MIN_WAVE_AMPLITUDE = 0.06f

@LightAndDarkThemePreview
@Composable
private fun Preview() {
    // Builds the view model with an empty SavedStateHandle so the screen can render without
    // navigation arguments.
    val vm = VoiceScreenViewModel(savedStateHandle = SavedStateHandle())
    VoiceScreen(vm = vm, onBack = {})
}

@Composable
fun VoiceScreen(vm: VoiceScreenViewModel, onBack: () -> Unit) {
    val state by vm.uiState.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    var mediaRecorder by remember { mutableStateOf<MediaRecorder?>(null) }
    var recordingStartMs by remember { mutableLongStateOf(0L) }
    var elapsedMs by remember { mutableLongStateOf(0L) }
    var recordingProgress by remember { mutableFloatStateOf(0f) }
    var autoStopRequested by remember { mutableStateOf(false) }
    var liveWaveform by remember { mutableStateOf(defaultWaveformBars(DEFAULT_WAVE_BARS)) }
    var isRecordedClipPlaying by remember { mutableStateOf(false) }

    // Starts a new recording, first deleting any file from an earlier take so only one recording
    // file exists per screen at a time.
    fun startRecording() {
        if (state.recordingPath.isNotBlank()) runCatching { File(state.recordingPath).takeIf { it.exists() }?.delete() }

        val outputFile = createTmpAudioFile(context = context)
        // From API 31 the recorder is created with the context; older versions use the deprecated
        // no-argument constructor.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        // The setters run in the order the MediaRecorder state machine requires (source, format,
        // encoder, output file, prepare, start); screen state and the view model are updated only
        // after start succeeds.
        runCatching {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(outputFile.absolutePath)
            recorder.prepare()
            recorder.start()
            mediaRecorder = recorder
            elapsedMs = 0L
            recordingProgress = 0f
            recordingStartMs = SystemClock.elapsedRealtime()
            liveWaveform = defaultWaveformBars(DEFAULT_WAVE_BARS)
            vm.onAction(VoiceAction.RecordingStarted(path = outputFile.absolutePath))
        }.onFailure {
            stopAndReleaseRecorder(recorder)
            outputFile.takeIf { it.exists() }?.delete()
            vm.onAction(VoiceAction.RecordingStopped(path = "", successful = false))
        }
    }

    // With discardFile set, the recorder is stopped without reporting the result to the view model.
    fun stopRecording(discardFile: Boolean = false) {
        // The path and recorder are read before mediaRecorder is cleared; clearing it ends the
        // amplitude loop, which runs only while the same recorder instance is held.
        val recordingPath = state.recordingPath
        val recorder = mediaRecorder
        mediaRecorder = null
        // MediaRecorder.stop throws when no usable audio was captured, for example on a stop right
        // after start; that case counts as unsuccessful and the file is deleted below.
        val stopped = runCatching {
            recorder?.stop()
            true
        }.getOrDefault(false)
        recorder?.release()
        if (recordingPath.isNotBlank() && (!stopped || discardFile)) {
            runCatching {
                File(recordingPath).takeIf { it.exists() }?.delete()
            }
        }
        if (discardFile) {
            return
        }
        vm.onAction(VoiceAction.RecordingStopped(path = recordingPath, successful = stopped))
    }

    // The system permission result is forwarded unchanged; the view model decides what to show.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            vm.onAction(VoiceAction.AudioPermissionResult(granted = granted))
        }
    )
    // Back presses go to the view model rather than straight to onBack, so it can emit Close or
    // ForceStopRecording depending on its state.
    BackHandler {
        vm.onAction(VoiceAction.OnBack)
    }
    // Shown while the view model flags the denied permission; confirming opens the system app
    // settings and every button dismisses the dialog.
    if (state.showPermissionDeniedDialog) {
        AppDialog(
            title = stringResource(R.string.mic_permission_denied_title),
            text = stringResource(R.string.mic_permission_denied_message),
            btnConfirmText = stringResource(R.string.go_to_settings_dialog),
            btnNegativeText = stringResource(R.string.cancel),
            onClickConfirm = {
                openAppSettings(context)
                vm.onAction(VoiceAction.DismissPermissionDialog)
            },
            onClickNegative = {
                vm.onAction(VoiceAction.DismissPermissionDialog)
            },
            onClose = {
                vm.onAction(VoiceAction.DismissPermissionDialog)
            })
    }

    UpdateDefaultSystemBarsAppearance()
    LaunchedEffect(Unit) {
        vm.onAction(VoiceAction.ViewOpened)
    }
    // Permission is re-checked on every resume, so a grant made in system settings is picked up
    // when the user returns.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                vm.onAction(VoiceAction.AudioPermissionResult(granted = granted))
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // One-shot events are collected only while the lifecycle is at least STARTED, so a permission
    // request is never launched from the background.
    LaunchedEffect(Unit) {
        vm.events.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { event ->
            when (event) {
                VoiceEvent.RequestAudioPermission -> {
                    permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }

                VoiceEvent.Close -> onBack()
                // A forced stop discards the partial file without reporting a result, then leaves
                // the screen.
                VoiceEvent.ForceStopRecording -> {
                    if (mediaRecorder != null) {
                        stopRecording(discardFile = true)
                    }
                    onBack()
                }
            }
        }
    }

    // Once the recording is cleared, the playback flag is reset so the phase cannot stay on
    // RecordedPlaying.
    LaunchedEffect(state.hasRecording) {
        if (!state.hasRecording) {
            isRecordedClipPlaying = false
        }
    }

    // Restarts whenever recording starts or stops or the limit changes; on stop it resets progress
    // and the auto-stop guard for the next take.
    LaunchedEffect(state.isRecording, state.maxDurationSec) {
        if (!state.isRecording) {
            recordingProgress = 0f
            autoStopRequested = false
            return@LaunchedEffect
        }
        // Example: maxDurationSec 60 gives limitMs 60000; at elapsedMs 30000 progress is 0.5. A
        // limit of 0 or less means no limit and progress stays 0.
        val limitMs = (state.maxDurationSec * 1000L)
        // state is read through its delegate on each pass, so the loop ends once the view model
        // reports recording has stopped.
        while (state.isRecording) {
            elapsedMs = (SystemClock.elapsedRealtime() - recordingStartMs).coerceAtLeast(0L)
            recordingProgress = if (limitMs > 0) {
                minOf(1f, elapsedMs.toFloat() / limitMs)
            } else {
                0f
            }
            // Fires once elapsed time reaches a positive limit; the guard stops repeated stop
            // calls while the view model has not yet switched isRecording off.
            if (limitMs in 1..elapsedMs && !autoStopRequested) {
                autoStopRequested = true
                stopRecording()
            }
            delay(100)
        }
    }

    // Keyed on the recorder too, so a new take restarts sampling against the new instance.
    LaunchedEffect(state.isRecording, mediaRecorder) {
        if (!state.isRecording) {
            liveWaveform = defaultWaveformBars(DEFAULT_WAVE_BARS)
            return@LaunchedEffect
        }
        val activeRecorder = mediaRecorder ?: return@LaunchedEffect
        while (state.isRecording && mediaRecorder === activeRecorder) {
            // A failing amplitude read counts as 0, which normalizes to the minimum bar height.
            val maxAmplitude = runCatching { activeRecorder.maxAmplitude }
                .getOrDefault(0)
            liveWaveform = appendAmplitude(
                waveform = liveWaveform,
                amplitude = normalizeRecorderAmplitude(maxAmplitude),
                maxBars = DEFAULT_WAVE_BARS
            )
            delay(LIVE_AMPLITUDE_POLL_INTERVAL_MS)
        }
    }

    // Releases a recorder still running when the screen leaves composition; no result is reported
    // to the view model in this path.
    DisposableEffect(Unit) {
        onDispose {
            stopAndReleaseRecorder(mediaRecorder)
            mediaRecorder = null
        }
    }

    // Recording has priority over an existing clip; with a clip, the preview's playback flag
    // chooses between playing and paused.
    val phase = when {
        state.isRecording -> VoiceUiPhase.Recording
        state.hasRecording && isRecordedClipPlaying -> VoiceUiPhase.RecordedPlaying
        state.hasRecording -> VoiceUiPhase.RecordedPaused
        else -> VoiceUiPhase.Idle
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(VelteZaTheme.colors.background)
            .statusBarsPadding()
    ) {
        ScreenHeader(
            title = state.header.ifBlank { stringResource(R.string.voice_recorder) },
            onBackClick = { vm.onAction(VoiceAction.OnBack) },
            icon = com.velteza.alvevik.core.design.system.R.drawable.ic_arrow_left,
            textStyle = velteZaAppTypography.text24Regular,
            textColor = VelteZaTheme.colors.textHard,
            showDivider = true
        )
        Box(modifier = Modifier.fillMaxSize()) {
            when (phase) {
                VoiceUiPhase.RecordedPaused, VoiceUiPhase.RecordedPlaying -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        VoiceRecordingPreview(
                            path = state.recordingPath,
                            onPlaybackStateChanged = { isPlaying -> isRecordedClipPlaying = isPlaying },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(horizontal = velteZaAppDimens.largeSpacing)
                        )
                        ShadowFooter(modifier = Modifier.fillMaxWidth()) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = velteZaAppDimens.extraLargeSpacing,
                                        vertical = velteZaAppDimens.mediumSpacing
                                    )
                                    .gestureNavigationBarsPadding()
                            ) {
                                // Clear resets local playback and elapsed time as well as the view
                                // model's recording.
                                VelteZaButton(
                                    text = stringResource(R.string.clear),
                                    modifier = Modifier,
                                    style = VelteZaButtonStyle.NEUTRAL,
                                    onClick = {
                                        isRecordedClipPlaying = false
                                        vm.onAction(VoiceAction.Clear)
                                        elapsedMs = 0L
                                    })
                                Spacer(modifier = Modifier.width(velteZaAppDimens.smallSpacing))
                                VelteZaButton(
                                    text = stringResource(R.string.done),
                                    modifier = Modifier.weight(1f),
                                    style = VelteZaButtonStyle.ACCENT,
                                    isEnabled = !state.isRecording,
                                    onClick = { vm.onAction(VoiceAction.Done) })
                            }
                        }
                    }
                }

                // The timer and live waveform appear only while recording; the capture control is
                // shown in both phases.
                VoiceUiPhase.Recording, VoiceUiPhase.Idle -> {
                    if (state.isRecording) {
                        RecordingInProgress(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 48.dp),
                            timeTicks = elapsedMs,
                            maxRecordingMs = (state.maxDurationSec * 1000).toLong(),
                            waveformAmplitudes = liveWaveform
                        )
                    }

                    VoiceCaptureControl(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(bottom = 67.dp)
                            .safeDrawingPadding(),
                        progress = recordingProgress,
                        isRecording = state.isRecording,
                        centerTitle = stringResource(R.string.voice_tap_or_hold_to_record),
                        centerSubtitle = stringResource(R.string.voice_tap_to_stop_record),
                        onPress = {
                            if (state.audioPermissionGranted) {
                                startRecording()
                            } else {
                                vm.onAction(VoiceAction.AudioPermissionResult(granted = false))
                            }
                        },
                        onRelease = {
                            stopRecording()
                        },
                    )
                }
            }
        }
    }
}

/**
 * Wraps CaptureStreamButton, passing the progress, texts, recording flag, theme colors, press and
 * release callbacks positionally.
 */
@Composable
private fun VoiceCaptureControl(
    modifier: Modifier,
    progress: Float,
    isRecording: Boolean,
    centerTitle: String,
    centerSubtitle: String,
    onPress: () -> Unit,
    onRelease: () -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        CaptureStreamButton(
            Modifier.align(Alignment.BottomCenter),
            progress,
            centerTitle,
            centerSubtitle,
            isRecording,
            VelteZaTheme.colors.textNormal,
            VelteZaTheme.colors.strokeNormal,
            true,
            onPress,
            onRelease
        ) {}
    }
}

/**
 * Shows the elapsed time against the limit in mm:ss format above the live waveform.
 */
@Composable
private fun RecordingInProgress(
    timeTicks: Long,
    maxRecordingMs: Long,
    waveformAmplitudes: List<Float>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = timeTicks.toChronometer(),
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text40Regular.copy(letterSpacing = -2.sp)
        )
        Spacer(modifier = Modifier.height(VelteZaTheme.dimens.extraSmallSpacing))
        Text(
            text = "/ ${maxRecordingMs.toChronometer()}",
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text14Regular
        )
        Spacer(modifier = Modifier.height(100.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(143.dp)
        ) {
            VoiceWaveform(Modifier.fillMaxSize(), waveformAmplitudes, 1f, true)
        }
    }
}

/**
 * Plays back the recording at path with a position counter, a waveform and a play or pause button.
 */
@Composable
private fun VoiceRecordingPreview(
    path: String,
    onPlaybackStateChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // All playback state is keyed on path, so a different recording starts again from zero with a
    // fresh player.
    var mediaPlayer by remember(path) { mutableStateOf<MediaPlayer?>(null) }
    var durationMs by remember(path) { mutableLongStateOf(0L) }
    var positionMs by remember(path) { mutableLongStateOf(0L) }
    var isPlaying by remember(path) { mutableStateOf(false) }
    var waveform by remember(path) { mutableStateOf(defaultWaveformBars(DEFAULT_WAVE_BARS)) }

    // Replaces the placeholder bars with the extractor's result for this file.
    LaunchedEffect(path) {
        waveform = AudioWaveformExtractor.extract(path, DEFAULT_WAVE_BARS)
    }

    // Reports each play or pause change upward so VoiceScreen can switch between RecordedPlaying
    // and RecordedPaused.
    LaunchedEffect(isPlaying) {
        onPlaybackStateChanged(isPlaying)
    }

    // A player is created only if the file exists; otherwise mediaPlayer stays null and the play
    // button does nothing.
    DisposableEffect(path) {
        val file = File(path)
        if (!file.exists()) {
            return@DisposableEffect onDispose { }
        }
        val player = MediaPlayer()
        mediaPlayer = player
        runCatching {
            player.setDataSource(context, Uri.fromFile(file))
            // The duration is known only after asynchronous preparation; until then durationMs is
            // 0 and progress shows 0.
            player.setOnPreparedListener { preparedPlayer ->
                durationMs = preparedPlayer.duration.toLong().coerceAtLeast(0L)
                positionMs = 0L
            }
            // Moving the position to the full duration makes the next tap take the
            // restart-from-start branch in the click handler.
            player.setOnCompletionListener { completedPlayer ->
                isPlaying = false
                positionMs = completedPlayer.duration.toLong().coerceAtLeast(0L)
            }
            player.prepareAsync()
        }
        // Releasing on dispose also clears isPlaying so the polling loop stops.
        onDispose {
            isPlaying = false
            runCatching { player.release() }
            mediaPlayer = null
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Playback is paused when the lifecycle pauses so audio does not continue in the background.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                val player = mediaPlayer
                if (player != null && isPlaying) {
                    runCatching { player.pause() }
                    isPlaying = false
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Polls the playback position while the clip is playing.
    LaunchedEffect(mediaPlayer, isPlaying) {
        val player = mediaPlayer ?: return@LaunchedEffect
        while (isPlaying) {
            // With durationMs still 0 the position is clamped to 0; a failed read keeps the
            // previous value.
            positionMs = runCatching { player.currentPosition.toLong() }
                .getOrDefault(positionMs)
                .coerceIn(0L, durationMs)
            delay(120)
        }
    }

    // Example: positionMs 1500 of durationMs 6000 gives progress 0.25.
    val progress = if (durationMs > 0L) {
        (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
    } else {
        0f
    }

    Column(
        modifier = modifier.padding(top = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "${positionMs.toShortTimestamp()}",
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text40Regular.copy(letterSpacing = -2.sp)
        )
        Spacer(modifier = Modifier.height(VelteZaTheme.dimens.extraSmallSpacing))
        Text(
            text = "/ ${durationMs.toShortTimestamp()}",
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text14Regular
        )
        Spacer(modifier = Modifier.height(100.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(143.dp)
        ) {
            VoiceWaveform(
                Modifier.fillMaxSize(),
                waveform,
                progress,
                false,
                VelteZaTheme.colors.textHard,
                VelteZaTheme.colors.strokeNormal
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .size(80.dp)
                .shadow(elevation = 2.dp, shape = CircleShape, clip = false)
                .clip(CircleShape)
                .background(VelteZaTheme.colors.backgroundUnderlay)
                .clickable {
                    // Does nothing until a player exists for the path.
                    val player = mediaPlayer ?: return@clickable
                    if (isPlaying) {
                        runCatching { player.pause() }
                        isPlaying = false
                    } else {
                        // If start throws, for example before preparation finishes, isPlaying
                        // stays false because the assignment is skipped.
                        runCatching {
                            // Restart from the beginning when playback has reached the end.
                            if (durationMs > 0L && positionMs >= durationMs - 200L) {
                                player.seekTo(0)
                                positionMs = 0L
                            }
                            player.start()
                            isPlaying = true
                        }
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(if (isPlaying) R.drawable.ic_voice_pause else R.drawable.ic_voice_play),
                contentDescription = if (isPlaying) {
                    stringResource(R.string.voice_note_pause)
                } else {
                    stringResource(R.string.voice_note_start)
                },
                modifier = Modifier.size(40.dp),
                colorFilter = ColorFilter.tint(VelteZaTheme.colors.textSoft)
            )
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Creates a uniquely named empty .m4a file for the recorder. Up to API 29 it goes in a velteza
 * folder at the external storage root, later in the app's own Music/VelteZa/Voices folder.
 */
private fun createTmpAudioFile(context: Context): File {
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val storageDir = "${Environment.getExternalStorageDirectory()}${File.separator}velteza"
    val storageFile = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) File(storageDir)
    else File("${context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)}${File.separator}VelteZa${File.separator}Voices")
    if (!storageFile.exists()) {
        storageFile.mkdirs()
    }
    // createTempFile appends a generated part to the prefix, so two takes in the same second still
    // get different names.
    return File.createTempFile("M4A_${timeStamp}_", ".m4a", storageFile)
}

/**
 * Shifts the waveform left by one bar and appends the new amplitude, always returning exactly
 * maxBars values.
 */
private fun appendAmplitude(waveform: List<Float>, amplitude: Float, maxBars: Int): List<Float> {
    if (maxBars <= 0) {
        return emptyList()
    }
    val updated = ArrayList<Float>(maxBars)
    // Keeps only the newest maxBars - 1 bars; for example, 56 input bars with maxBars 56 copy
    // indices 1 to 55, then the new amplitude makes 56.
    val startIndex = maxOf(waveform.size - maxBars + 1, 0)
    for (i in startIndex until waveform.size) {
        updated += waveform[i]
    }
    updated += amplitude
    // Shorter input is padded at the front with placeholder bars; for example, 10 bars plus one
    // new one get 45 bars of filler.
    if (updated.size < maxBars) {
        val filler = defaultWaveformBars(maxBars - updated.size)
        updated.addAll(0, filler)
    }
    return updated.takeLast(maxBars)
}

/**
 * Placeholder pattern that repeats every four bars: 0.10, 0.18, 0.30, 0.22.
 */
private fun defaultWaveformBars(size: Int): List<Float> = List(size) { index ->
    when (index % 8) {
        0 -> 0.10f
        1 -> 0.18f
        2 -> 0.30f
        4 -> 0.10f
        5 -> 0.18f
        6 -> 0.30f
        else -> 0.22f
    }
}

/**
 * Maps a recorder amplitude onto a log scale between the minimum and 1.
 */
private fun normalizeRecorderAmplitude(amplitude: Int): Float {
    if (amplitude <= 0) {
        return MIN_WAVE_AMPLITUDE
    }
    // ln(a + 1) / ln(32768): an input of 180 gives about 0.5, an input of 32767 gives exactly 1,
    // and an input of 1 gives about 0.067.
    return (ln((amplitude + 1f).toDouble()).toFloat() / ln(32768.0).toFloat()).coerceIn(MIN_WAVE_AMPLITUDE, 1f)
}

private fun openAppSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
        "package",
        context.packageName, null
    ))
    // The new-task flag lets the settings screen start even when the context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Each step is wrapped on its own so a throwing stop, such as on a recorder that never started,
 * still lets reset and release run; a null recorder is a no-op.
 */
internal fun stopAndReleaseRecorder(recorder: MediaRecorder?) {
    runCatching { recorder?.stop() }
    runCatching { recorder?.reset() }
    runCatching { recorder?.release() }
}

/**
 * Formats milliseconds as zero-padded minutes and seconds; for example, 65000 gives "01:05".
 */
private fun Long.toChronometer(): String {
    val totalSeconds = this / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
}

/**
 * Formats milliseconds as unpadded minutes and padded seconds; zero or negative gives "0:00",
 * 65000 gives "1:05" and 3725000 gives "62:05".
 */
private fun Long.toShortTimestamp(): String {
    if (this <= 0L) {
        return "0:00"
    }
    val totalSeconds = this / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
}
