/*
 * Records a short video with CameraX, then plays it back so the user can accept it or record
 * again. The screen composable keeps camera, take and temp-file state in Compose and binds preview
 * and video capture only while permissions are granted and no video is under review. It reports
 * each step to the view model as a VideoAction. The view model answers through uiState, which
 * switches between capture and review mode, and through one-shot events that close the screen or
 * request permissions. A take ends when the user stops it, when the maximum duration is reached or
 * when the screen is left, and its Finalize event decides whether the file is kept or deleted.
 */
package com.velteza.legacynotes.presentation.video

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velteza.legacynotes.R as AppResources
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.CaptureStreamButton
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay

/**
 * Hosts both capture and review. recordHintBottomPadding lifts the record button above the bottom
 * edge. onBack runs only when the view model emits VideoEvent.Close, never straight from the back
 * key.
 */
@Composable
fun VideoScreen(
    vm: VideoScreenViewModel = hiltViewModel(),
    recordHintBottomPadding: Dp = 70.dp,
    onBack: () -> Unit,
) {
    val state by vm.uiState.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Camera and videoCapture are filled by the binding effect and reset to null when the camera
    // is unbound. Until a bind has happened, startRecording and the torch effect do nothing.
    var camera by remember { mutableStateOf<Camera?>(null) }
    var videoCapture by remember { mutableStateOf<VideoCapture<Recorder>?>(null) }
    // These belong to the current take. recording stays non-null from start until its Finalize
    // event. tmpFile is the file that take writes into, and the back and dispose paths delete it.
    var recording by remember { mutableStateOf<Recording?>(null) }
    var tmpFile by remember { mutableStateOf<File?>(null) }
    // Progress runs from 0 to 1 of the maximum duration and is drawn by the record button.
    // autoStopRequested keeps the automatic stop to one call per take, because Status events keep
    // arriving after the limit is reached.
    var recordProgress by remember { mutableFloatStateOf(0f) }
    var autoStopRequested by remember { mutableStateOf(false) }
    // Drives the record button's recording look. It is set when a take starts and cleared on
    // Finalize, separately from the view model's isRecording.
    var recordingActive by remember { mutableStateOf(false) }
    var lensFacing by remember { mutableIntStateOf(CameraSelector.LENS_FACING_BACK) }
    // Rebuilt whenever the lens changes. The binding effect is also keyed on lensFacing, so the
    // new selector is bound right after.
    val cameraSelector = remember(lensFacing) {
        CameraSelector.Builder().requireLensFacing(lensFacing).build()
    }
    // One PreviewView serves the whole screen, so the AndroidView and every rebound Preview use
    // case share the same surface provider.
    val previewView = remember {
        PreviewView(context).apply { scaleType = PreviewView.ScaleType.FILL_CENTER }
    }
    // Camera and microphone are requested together and rechecked together on resume.
    val mediaPermissions = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
    // The result counts as granted only when every entry in the result map is true.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        model@ vm.onAction(VideoAction.MediaPermissionResult(results.values.all { it }))
    }
    // Paints both system bars pure black to match the full-screen black background.
    UpdateSystemBarsAppearance(
        false,
        false,
        VelteZaLiteralColorValues.pureBlack,
        VelteZaLiteralColorValues.pureBlack,
    )

    // Back has three cases. In review mode the view model decides, via BackRequested. While the
    // view model reports a recording, the take is stopped and its temp file deleted before
    // LeavingScreen is sent. Otherwise LeavingScreen alone is sent. Each caller passes the current
    // state snapshot.
    fun handleBack(uiState: VideoState) {
        if (uiState.approveVideo) {
            vm.onAction(VideoAction.BackRequested)
            return
        }
        if (uiState.isRecording) {
            // Stopping is asynchronous. The take really ends later in the Finalize branch of
            // startRecording, which reports VideoRecorded or RecordingFailed depending on whether
            // the file still exists at that point.
            recording?.stop()
            tmpFile?.let { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
            tmpFile = null
            vm.onAction(VideoAction.LeavingScreen)
            return
        }
        vm.onAction(VideoAction.LeavingScreen)
    }

    // Only asks CameraX to stop. All cleanup and state reset happen when the Finalize event
    // arrives.
    fun stopRecording() {
        recording?.stop()
    }

    /**
     * Android hardware Back key handler
     */
    BackHandler {
        // Routes the system back gesture through the same path as the top bar close buttons.
        handleBack(state)
    }

    // The dialog shows for as long as state.error is non-null. Every button reports ErrorDismissed
    // with the error type, so the view model can react to each type separately.
    state.error?.let { error ->
        val title = stringResource(error.message)
        val description = stringResource(error.description)
        // The confirm label falls back to the generic OK string. A missing negative label becomes
        // an empty string passed to AppDialog.
        val okText = error.positiveButtonText
            ?.let { stringResource(it) }
            ?: stringResource(AppResources.string.btn_ok)
        val cancelText = error.negativeButtonText?.let { stringResource(it) }.orEmpty()
        // A back warning gets a danger-styled confirm button and every other type the accent
        // style. The negative button is always neutral.
        val buttonStyles = ButtonStyles(
            if (error.type == VideoMessage.VideoMessageType.BACK_WARN) VelteZaButtonStyle.DANGER else VelteZaButtonStyle.ACCENT,
            VelteZaButtonStyle.NEUTRAL,
        )
        AppDialog(
            title = title,
            text = description,
            btnConfirmText = okText,
            btnNegativeText = cancelText,
            buttonStyles = buttonStyles,
            onClickConfirm = {
                if (error.type == VideoMessage.VideoMessageType.PERMISSION_DENIED) {
                    // For a denied permission, confirm opens this app's system settings page. The
                    // ON_RESUME observer rechecks permissions when the user returns.
                    openAppSettings(context)
                }
                vm.onAction(
                    VideoAction.ErrorDismissed(
                        type = error.type,
                        positiveClicked = true,
                    ),
                )
            },
            onClickNegative = {
                vm.onAction(
                    VideoAction.ErrorDismissed(
                        type = error.type,
                        positiveClicked = false,
                    ),
                )
            },
            onClose = {
                vm.onAction(
                    VideoAction.ErrorDismissed(
                        type = error.type,
                        positiveClicked = false,
                    ),
                )
            },
        )
    }

    // Re-check the permissions every time the screen is resumed (e.g. after returning from settings)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val granted = mediaPermissions.all { permission ->
                    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                }
                vm.onAction(VideoAction.MediaPermissionResult(granted))
            }
        }
        // The observer is removed on dispose or when the lifecycle owner changes, so a replaced
        // owner never keeps sending permission results.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Runs once per entry into composition. It announces ScreenEntered, then collects view model
    // events only while the lifecycle is at least STARTED. Collection restarts each time the
    // screen starts again.
    LaunchedEffect(Unit) {
        vm.onAction(VideoAction.ScreenEntered)
        vm.events
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                when (event) {
                    VideoEvent.Close -> onBack()
                    VideoEvent.RequestMediaPermissions -> permissionLauncher.launch(mediaPermissions)
                }
            }
    }

    // The torch is only available on the back camera
    LaunchedEffect(state.lightOn, camera, lensFacing) {
        // Nothing to do before the camera is bound. The effect reruns when camera changes.
        val cameraInstance = camera ?: return@LaunchedEffect
        if (cameraInstance.cameraInfo.hasFlashUnit() && lensFacing == CameraSelector.LENS_FACING_BACK) {
            cameraInstance.cameraControl.enableTorch(state.lightOn)
        } else {
            // Forcing the torch off covers the front lens and devices without a flash unit.
            // Switching to the front lens therefore turns the light off even while state.lightOn
            // stays true.
            cameraInstance.cameraControl.enableTorch(false)
        }
    }

    // Binds or unbinds the camera whenever permission, review mode or lens changes. Without
    // permission, or during review, all use cases are unbound and both handles cleared. This also
    // stops the camera preview while the recorded video plays.
    LaunchedEffect(state.mediaPermissionsGranted, state.approveVideo, lensFacing) {
        // get() waits on the provider future before anything is bound or unbound.
        val cameraProvider = ProcessCameraProvider.getInstance(context).get()
        if (!state.mediaPermissionsGranted || state.approveVideo) {
            cameraProvider.unbindAll()
            camera = null
            videoCapture = null
            return@LaunchedEffect
        }
        val preview = Preview.Builder().build().apply {
            setSurfaceProvider(previewView.surfaceProvider)
        }
        // Asks for SD quality and lets CameraX fall back to any lower quality when the device
        // cannot provide SD.
        val recorder = Recorder.Builder()
            .setQualitySelector(
                QualitySelector.from(Quality.SD, FallbackStrategy.lowerQualityThan(Quality.SD)),
            )
            .build()
        videoCapture = VideoCapture.withOutput(recorder)
        // Clears any earlier binding, such as the previous lens, so only this preview and capture
        // pair is attached, tied to the screen's lifecycle owner.
        cameraProvider.unbindAll()
        camera = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, videoCapture!!)
    }

    // When the screen leaves composition, an unfinished take is stopped and its file deleted, and
    // the view model is told recording is off. No partial file or recording flag outlives the
    // screen.
    DisposableEffect(Unit) {
        onDispose {
            recording?.let { activeRecording ->
                activeRecording.stop()
                tmpFile?.let { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
                tmpFile = null
            }
            recording = null
            vm.onAction(VideoAction.RecordingOn(false))
        }
    }

    // Starts a take only when none is active and a capture use case is bound; otherwise it returns
    // without changing anything. Each take writes into a fresh temp file.
    fun startRecording() {
        if (recording != null) return
        val capture = videoCapture ?: return
        val file = createTmpVideoFile(context)
        tmpFile = file

        val outputOptions = FileOutputOptions.Builder(file).build()

        // Audio is added only if RECORD_AUDIO is granted at this moment. Without it the take is
        // recorded as video only.
        val pendingRecording = capture.output
            .prepareRecording(context, outputOptions)
            .let { pending ->
                val hasAudioPermission = PermissionChecker.checkSelfPermission(
                    context,
                    android.Manifest.permission.RECORD_AUDIO,
                ) == PermissionChecker.PERMISSION_GRANTED
                if (hasAudioPermission) pending.withAudioEnabled() else pending
            }

        // The per-take flags are reset before starting, so a previous take's progress or auto-stop
        // flag cannot carry into this one.
        recordProgress = 0f
        autoStopRequested = false
        recordingActive = true
        vm.onAction(VideoAction.RecordingOn(true))
        // Events are delivered on the main executor, so the Compose state writes inside this
        // callback happen on the main thread.
        recording = pendingRecording.start(
            ContextCompat.getMainExecutor(context),
        ) { recordEvent ->
            when (recordEvent) {
                is VideoRecordEvent.Status -> {
                    // Example: with maxDurationSec = 30 the limit is 30000 ms, so 15000 ms
                    // recorded gives progress 0.5, and anything past 30000 is capped at 1. A limit
                    // of 0 or less gives progress 0 and disables auto-stop.
                    val duration = TimeUnit.NANOSECONDS.toMillis(recordEvent.recordingStats.recordedDurationNanos)
                    val maxDuration = TimeUnit.SECONDS.toMillis(state.maxDurationSec.toLong())
                    recordProgress = if (maxDuration > 0L) min(1f, duration.toFloat() / maxDuration) else 0f
                    // Stop automatically once the maximum duration is reached
                    if (maxDuration in 1..duration) {
                        // maxDuration in 1..duration holds only for a positive limit the recorded
                        // time has reached. Status events keep coming until Finalize, so the flag
                        // makes stop run once rather than on each of them.
                        if (!autoStopRequested) {
                            autoStopRequested = true
                            stopRecording()
                        }
                    }
                }

                is VideoRecordEvent.Finalize -> {
                    // Finalize is the single place a take ends, whether stopped by the user, the
                    // limit, back, dispose or an error, so all per-take state is reset here.
                    recordingActive = false
                    vm.onAction(VideoAction.RecordingOn(false))
                    recordProgress = 0f
                    autoStopRequested = false
                    // A take counts as saved only if CameraX reported no error and the file is
                    // still on disk. Otherwise any leftover file is deleted and RecordingFailed is
                    // sent.
                    val isSaved = !recordEvent.hasError() &&
                        !file.absolutePath.isNullOrBlank() &&
                        file.exists()
                    if (isSaved) {
                        vm.onAction(VideoAction.VideoRecorded(file.absolutePath))
                    } else {
                        if (file.exists()) {
                            file.delete()
                        }
                        vm.onAction(VideoAction.RecordingFailed)
                    }
                    // Clearing the handle last lets startRecording accept the next take.
                    recording = null
                }

                else -> Unit
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VelteZaLiteralColorValues.pureBlack),
    ) {
        // In capture mode the shared PreviewView fills the screen. In review mode the recorded
        // video replaces it.
        if (!state.approveVideo) {
            AndroidView(
                factory = { previewView },
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // If the state holds no videoUri, nothing is drawn under the top bar. Keying on the
            // URI rebuilds the player composable for each new video, so its remembered player and
            // state never carry over.
            state.videoUri?.let { videoUri ->
                key(videoUri) {
                    VideoPreviewContent(
                        uri = videoUri,
                        onClear = { vm.onAction(VideoAction.TryAgain) },
                        onDone = { vm.onAction(VideoAction.Accept) },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }

        // Top bars get zIndex 2 so they sit above the camera preview or player drawn earlier in
        // the Box.
        if (state.approveVideo) {
            VideoPreviewTopBar(
                modifier = Modifier
                    .zIndex(2f)
                    .statusBarsPadding()
                    .padding(top = VelteZaTheme.dimens.smallSpacing),
                onClose = {
                    handleBack(state)
                },
            )
        } else {
            // flashEnabled is true only on the back lens, which hides the light button on the
            // front lens. The onFlashToggle lambda swaps between back and front lens, which
            // rebinds the camera through the binding effect.
            VideoCaptureTopBar(
                modifier = Modifier
                    .zIndex(2f)
                    .statusBarsPadding()
                    .padding(top = VelteZaTheme.dimens.smallSpacing),
                lightEnabled = state.lightOn,
                flashEnabled = lensFacing == CameraSelector.LENS_FACING_BACK,
                onClose = {
                    handleBack(state)
                },
                onFlashToggle = {
                    lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
                        CameraSelector.LENS_FACING_FRONT
                    } else {
                        CameraSelector.LENS_FACING_BACK
                    }
                },
                onLightToggle = { vm.onAction(VideoAction.LightClicked) },
            )
        }

        // The record button is shown only in capture mode, lifted by recordHintBottomPadding.
        if (!state.approveVideo) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = recordHintBottomPadding),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Progress and isRecording come from local state set by the recording callback,
                // not from the view model.
                CaptureStreamButton(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    progress = recordProgress,
                    message = stringResource(AppResources.string.video_tap_or_hold_to_record),
                    subMessage = stringResource(AppResources.string.voice_tap_to_stop_record),
                    isRecording = recordingActive,
                    onStartRecord = ::startRecording,
                    onStopRecord = {
                        stopRecording()
                    },
                )
            }
        }
    }
}

/**
 * Builds a uniquely named .mp4 in a videos folder. Above Android Q the folder is under the
 * app-specific DCIM directory; older versions use a folder at the root of shared external storage.
 * The prefix carries a yyyyMMdd_HHmmss timestamp, and createTempFile adds a random part before the
 * suffix, so two takes in the same second still get different names.
 */
private fun createTmpVideoFile(context: Context): File {
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val rootDir = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        context.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + File.separator + "SampleApp" + File.separator + "Videos"
    } else {
        Environment.getExternalStorageDirectory().toString() + File.separator + "sampleapp"
    }

    val dir = File(rootDir)
    if (!dir.exists()) {
        // mkdirs creates every missing level of the nested path in one call.
        dir.mkdirs()
    }
    val file = File.createTempFile(
        "MP4_" + timeStamp + "_",
        ".mp4",
        dir,
    )
    return file
}

/**
 * Capture-mode top bar with a back button on the left. When flashEnabled, a light toggle is pushed
 * to the right by the weighted spacer. Its icon mirrors lightEnabled and clicks go to
 * onLightToggle.
 */
@Composable
private fun VideoCaptureTopBar(
    modifier: Modifier = Modifier,
    lightEnabled: Boolean,
    flashEnabled: Boolean,
    onClose: () -> Unit,
    onFlashToggle: () -> Unit,
    onLightToggle: () -> Unit,
) {
    val colors = VelteZaLiteralColorValues
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = VelteZaTheme.dimens.largeSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val buttonColors = IconButtonDefaults.iconButtonColors(
            containerColor = colors.semiTransparentBlack24,
            contentColor = VelteZaTheme.colors.textIconOnDarkBackground,
        )
        IconOnlyCircleButton(
            iconResId = DesignSystemResources.drawable.ic_arrow_left,
            contentDescription = "Back",
            colors = buttonColors,
            hasBlurInBackground = true,
            onClick = onClose,
        )
        Spacer(modifier = Modifier.weight(1f))
        if (flashEnabled) {
            IconOnlyCircleButton(
                iconResId = if (lightEnabled) DesignSystemResources.drawable.ic_light else DesignSystemResources.drawable.ic_light_off,
                contentDescription = "Flash",
                colors = buttonColors,
                hasBlurInBackground = true,
                onClick = onLightToggle,
            )
        }
    }
}

/**
 * Review-mode top bar with only a back button. It uses the same padding, colours and spacer as the
 * capture bar, so the back button sits in the same place.
 */
@Composable
private fun VideoPreviewTopBar(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    val colors = VelteZaLiteralColorValues
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = VelteZaTheme.dimens.largeSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val buttonColors = IconButtonDefaults.iconButtonColors(
            containerColor = colors.semiTransparentBlack24,
            contentColor = VelteZaTheme.colors.textIconOnDarkBackground,
        )
        IconOnlyCircleButton(
            iconResId = DesignSystemResources.drawable.ic_arrow_left,
            contentDescription = "Back",
            colors = buttonColors,
            hasBlurInBackground = true,
            onClick = onClose,
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Plays one recorded URI with ExoPlayer under custom controls. All player state is remembered per
 * URI. A listener and a polling loop keep position and duration in step with the player, and the
 * player is released when the composable leaves or the URI changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VideoPreviewContent(
    uri: Uri,
    onClear: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val player = remember(uri) { ExoPlayer.Builder(context).build() }
    var isMuted by remember(uri) { mutableStateOf(false) }
    var durationMs by remember(uri) { mutableIntStateOf(0) }
    var positionMs by remember(uri) { mutableIntStateOf(0) }
    var isPlaying by remember(uri) { mutableStateOf(false) }
    // Hold the slider's drag state, so playback pauses during a drag and resumes afterwards only
    // if it was playing before.
    var isSeeking by remember(uri) { mutableStateOf(false) }
    var wasPlayingBeforeSeek by remember(uri) { mutableStateOf(false) }

    // Keyed on the player, so each new URI's player gets its own listener, and the old one is
    // unhooked and released.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                val duration = player.duration
                // Duration is TIME_UNSET until the media is prepared. Only a known positive value
                // replaces the stored duration, so once known it never drops back to 0.
                if (duration != C.TIME_UNSET && duration > 0L) {
                    durationMs = duration.toInt()
                }
                // Negative positions are clamped to 0, so the slider and timestamp never show a
                // value before the start.
                positionMs = player.currentPosition.toInt().coerceAtLeast(0)
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }

    // Loads the URI and starts playing as soon as it is ready. The current mute setting is
    // reapplied after the new media item is set.
    LaunchedEffect(uri) {
        player.stop()
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.volume = if (isMuted) 0f else 1f
        player.playWhenReady = true
        positionMs = 0
    }

    LaunchedEffect(isMuted) {
        // Muted maps to volume 0 and unmuted to full volume 1.
        player.volume = if (isMuted) 0f else 1f
    }

    // Polls the playback position while the video plays and the user is not dragging the slider
    LaunchedEffect(isPlaying, isSeeking, player) {
        // The effect restarts whenever isPlaying or isSeeking changes, so the loop runs only while
        // playing and not dragging. The check inside the loop ends it early on the same condition.
        if (!isPlaying || isSeeking) return@LaunchedEffect
        while (true) {
            // The position is read every 250 ms, so the timestamp and slider update about four
            // times a second.
            delay(250)
            val duration = player.duration
            if (duration != C.TIME_UNSET && duration > 0L) {
                durationMs = duration.toInt()
            }
            positionMs = player.currentPosition.toInt().coerceAtLeast(0)
            if (!isPlaying || isSeeking) break
        }
    }

    Box(modifier = modifier.background(VelteZaLiteralColorValues.semiTransparentWhite37)) {
        // The update block attaches the remembered player on each recomposition, so the view
        // always shows the current player.
        AndroidView(
            factory = { ctx ->
                StyledPlayerView(ctx).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )
                    useController = false
                    // Built-in controls and the buffering spinner are off. Play, seek and mute are
                    // drawn in Compose over the view.
                    setShowBuffering(StyledPlayerView.SHOW_BUFFERING_NEVER)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { playerView ->
                playerView.player = player
            },
        )
        val colors = VelteZaTheme.colors
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(96.dp)
                .clip(CircleShape)
                .background(Color.Black)
                .clickable {
                    // A finished video is rewound to 0 before play, so tapping after the end
                    // replays it from the start.
                    if (player.isPlaying) {
                        player.pause()
                    } else {
                        if (player.playbackState == Player.STATE_ENDED) {
                            player.seekTo(0)
                        }
                        player.play()
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(
                    if (isPlaying) DesignSystemResources.drawable.ic_voice_pause else DesignSystemResources.drawable.ic_voice_play,
                ),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = Color.White,
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(VelteZaLiteralColorValues.pureBlack)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(Color(0x80464646))
                    .padding(
                        horizontal = velteZaAppDimens.mediumSpacing,
                        vertical = velteZaAppDimens.smallSpacing,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Example: positionMs 65000 and durationMs 125000 show as 1:05 / 2:05.
                Text(
                    text = "${formatVideoTimestamp(positionMs)} / ${formatVideoTimestamp(durationMs)}",
                    modifier = Modifier.padding(end = velteZaAppDimens.smallSpacing),
                    color = VelteZaTheme.colors.textIconOnDarkBackground,
                    style = VelteZaTheme.typography.text14Regular,
                )
                // The slider works in milliseconds. The first change of a drag pauses playback and
                // records whether it was playing. Later changes only move positionMs, clamped to
                // 0..durationMs, and the player seeks once when the drag finishes. The range is at
                // least 0..1 so it stays valid before the duration is known, when the slider is
                // also disabled.
                Slider(
                    value = positionMs.toFloat(),
                    onValueChange = { sliderValue ->
                        if (!isSeeking) {
                            isSeeking = true
                            wasPlayingBeforeSeek = isPlaying
                            if (isPlaying) {
                                player.pause()
                            }
                        }
                        positionMs = sliderValue.toInt().coerceIn(0, durationMs)
                    },
                    valueRange = 0f..max(durationMs.toFloat(), 1f),
                    onValueChangeFinished = {
                        player.seekTo(positionMs.toLong())
                        if (wasPlayingBeforeSeek) {
                            player.play()
                        }
                        wasPlayingBeforeSeek = false
                        isSeeking = false
                    },
                    enabled = durationMs > 0,
                    modifier = Modifier.weight(1f),
                    colors = SliderDefaults.colors(
                        thumbColor = colors.accentPrimary,
                        activeTrackColor = colors.accentPrimary,
                        inactiveTrackColor = colors.strokeNormal
                    ),
                    track = { sliderState ->
                        SliderDefaults.Track(sliderState = sliderState)
                    },
                )
                // Flipping isMuted triggers the volume effect above.
                IconOnlyCircleButton(
                    iconResId = if (isMuted) DesignSystemResources.drawable.ic_volume_off else DesignSystemResources.drawable.ic_volume_up,
                    contentDescription = "Mute",
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = VelteZaTheme.colors.textIconOnDarkBackground,
                    ),
                    hasBlurInBackground = false,
                    onClick = { isMuted = !isMuted },
                )
            }
            // Footer with two equal-width buttons: Clear calls onClear and Done calls onDone,
            // which the screen maps to TryAgain and Accept.
            ShadowFooter(
                modifier = Modifier.fillMaxWidth(),
                color = VelteZaLiteralColorValues.semiTransparentBlack87
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = VelteZaLiteralColorValues.semiTransparentBlack87)
                        .padding(
                            horizontal = velteZaAppDimens.extraLargeSpacing,
                            vertical = velteZaAppDimens.mediumSpacing
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    VelteZaButton(
                        text = stringResource(AppResources.string.clear),
                        style = VelteZaButtonStyle.NEUTRAL,
                        backgroundColor = VelteZaLiteralColorValues.semiTransparentWhite12,
                        textColor = VelteZaLiteralColorValues.semiTransparentWhite87,
                        onClick = onClear,
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(modifier = Modifier.width(velteZaAppDimens.smallSpacing))
                    VelteZaButton(
                        text = stringResource(AppResources.string.done),
                        style = VelteZaButtonStyle.ACCENT,
                        isEnabled = true,
                        textColor = VelteZaLiteralColorValues.semiTransparentBlack87,
                        onClick = onDone,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * Opens the system details page of this app, where permissions can be granted. NEW_TASK lets the
 * activity start even from a non-activity context.
 */
private fun openAppSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null),
    )
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Formats milliseconds as m:ss and drops the leftover milliseconds. Zero or negative input shows
 * 0:00, and minutes never roll over into hours, so 3725000 ms shows as 62:05.
 */
private fun formatVideoTimestamp(totalMs: Int): String {
    if (totalMs <= 0) return "0:00"
    val seconds = totalMs / 1000
    val minutes = seconds / 60
    val remSeconds = seconds % 60
    return String.format(Locale.getDefault(), "%d:%02d", minutes, remSeconds)
}

/**
 * Preview of the whole screen, built with the default view model argument and a no-op back.
 */
@Composable
@LightAndDarkThemePreview
private fun Preview() {
    VideoScreen(onBack = {})
}
