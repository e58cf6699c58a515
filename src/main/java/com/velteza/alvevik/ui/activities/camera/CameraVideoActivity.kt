/*
 * Runs a full-screen CameraX screen that records a video or takes a picture, depending on the mode
 * the view model reports, and then shows the result so the user can accept it. Buttons, volume
 * keys and pinch gestures call into CameraViewModel. The activity reacts to that model's state
 * flow and event flows: it rebinds camera use cases when mode, lens or flash changes, and
 * otherwise only applies the zoom. The currentlyBound fields remember what was last bound, so
 * repeated state emissions do not rebind. In the ShowingResult stage the camera is unbound and the
 * saved file is shown or played in ExoPlayer; accepting returns the model's result under
 * RESULT_DATA.
 */
package com.velteza.alvevik.ui.activities.camera

import com.google.android.exoplayer2.source.MediaSource
import android.Manifest
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.android.material.slider.Slider
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ActivityCameraVideoBinding
import com.velteza.alvevik.ui.helpers.PinchToZoomOnScaleGestureListener
import com.velteza.alvevik.ui.utils.InsetUtil
import com.velteza.alvevik.utils.extensions.roundToNearestMultipleOf
import com.velteza.alvevik.utils.setTargetBitrate
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import logging.AppLogger
import com.google.android.exoplayer2.source.ProgressiveMediaSource

class CameraVideoActivity : AppCompatActivity() {
    /**
     * Active recording started in onStartRecording; it is stopped and cleared in onStopRecording,
     * and closed and cleared when a finished event reports an error.
     */
    private var recording: Recording? = null
    /**
     * The capture use cases and preview are rebuilt on every startCamera and stay null until the
     * provider listener first runs, so onTakePicture and onStartRecording return early before
     * that.
     */
    private var videoCapture: VideoCapture<Recorder>? = null
    private var imageCapture: ImageCapture? = null
    private var preview: Preview? = null
    /**
     * Read lazily so the intent is available; it falls back to 60 when the caller set no
     * MAX_VIDEO_LENGTH extra, and is handed to viewModel.maxRecordingDuration before the state is
     * collected.
     */
    private val maxVideoLength: Int by lazy {
        intent.getIntExtra(MAX_VIDEO_LENGTH, 60)
    }

    private val viewModel: CameraViewModel by viewModels()

    /**
     * Assigned in onCreate; the binding!! uses elsewhere rely on onCreate having run first.
     */
    private var binding: ActivityCameraVideoBinding? = null

    /**
     * Kept so onDestroy can cancel the infinite blink animation.
     */
    private var recordingIndicatorAnimator: ValueAnimator? = null

    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this)
            .setSeekBackIncrementMs(5000)
            .setSeekForwardIncrementMs(5000)
            .build()
    }

    /**
     * Each non-null assignment, made in startCamera right after bindToLifecycle, resets the
     * slider's range and value from that camera's zoom state.
     */
    private var boundCamera: Camera? by Delegates.observable(null) { _, _, newValue ->
        if (newValue != null) {
            configureZoomSlider(newValue)
        }
    }

    /**
     * The mode, lens and flash passed to the last startCamera call; the state collector compares
     * against them, and a null mode means nothing is bound, which stopCamera checks.
     */
    private var currentlyBoundUseCase: CameraActivity.Media? = null
    private var currentlyBoundCameraPositionPosition: CameraActivity.CameraPosition =
        CameraActivity.CameraPosition.Rear
    private var currentlyBoundFlashMode: CameraActivity.FlashMode =
        CameraActivity.FlashMode.Off

    /**
     * makeFullScreen reads this.binding through !!, so the binding must be stored before the UI
     * and insets are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCameraVideoBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        configureUI(binding)
        makeFullScreen()
        startCameraOrAskPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        recordingIndicatorAnimator?.cancel()
        recordingIndicatorAnimator = null
        disposePlayer()
    }

    /**
     * Restores the result preview only in the ShowingResult stage; in any other stage the null
     * argument clears the image and stops the player.
     */
    override fun onResume() {
        super.onResume()
        handlePreviews(binding!!, viewModel.state.value.let {
            if (it.stage == CameraViewModel.State.Stage.ShowingResult) {
                it
            } else {
                null
            }
        })
    }

    /**
     * Playback pauses while the screen is not in the foreground; onResume's handlePreviews
     * prepares the result video again and sets it to play.
     */
    override fun onPause() {
        super.onPause()
        player.pause()
    }

    /**
     * Content is drawn behind the system bars, and the bar insets are applied as padding to both
     * the capture and preview layouts so their controls stay clear of the bars.
     */
    private fun makeFullScreen() {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding!!.apply {
            InsetUtil.setInsetsMargin(root, true, setInsets = { view, insets ->
                constraintLayoutContent.updatePadding(top = insets.top, bottom = insets.bottom)
                constraintLayoutPreview.updatePadding(top = insets.top, bottom = insets.bottom)

                window.apply {
                    statusBarColor = Color.TRANSPARENT
                    navigationBarColor = Color.TRANSPARENT
                }
            })
        }
    }

    private fun disposePlayer() {
        player.stop()
        player.release()
    }

    /**
     * Forces Video mode in the view model before the observers start, so the first collected state
     * already carries that mode.
     */
    private fun configureUI(binding: ActivityCameraVideoBinding) {
        val transition = binding.root.layoutTransition
        transition?.enableTransitionType(LayoutTransition.CHANGING)
        viewModel.onModeChanged(CameraActivity.Media.Video)
        setClickListeners(binding)
        observeStateAndEvents(binding)
        configurePinchToZoomGesture(binding)

        // Blinking recording indicator
        recordingIndicatorAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                binding.imageViewRecordingIndicator.alpha = it.animatedValue as Float
            }
            duration = 600
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }

        // Hide the zoom controls once the slider has been idle for a while
        viewModel.zoomSliderVisibility.debounce(ZOOM_SLIDER_HIDE_TIMEOUT).collectWhileStarted {
            binding.zoomControlContainer.visibility = View.GONE
        }

        // Hides the zoom controls 3000 ms after creation even if the visibility flow never emits.
        Handler(mainLooper).postDelayed({
            binding.zoomControlContainer.visibility = View.GONE
        }, ZOOM_SLIDER_HIDE_TIMEOUT)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In the Initial and ShowingResult stages back cancels and closes the screen; during
        // Recording it only stops the recording and keeps the screen open.
        when (viewModel.currentStage) {
            CameraViewModel.State.Stage.Initial -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            CameraViewModel.State.Stage.Recording -> viewModel.stopRecordingVideo()
            CameraViewModel.State.Stage.ShowingResult -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    // Volume keys act as the shutter button
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes both volume keys, so the volume does not change; other keys get
        // the default handling.
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                viewModel.onShutterClicked()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun configurePinchToZoomGesture(binding: ActivityCameraVideoBinding) {
        // The listener receives three callbacks: hide the zoom controls, supply the current zoom
        // state of the bound camera (null before binding), and report the new ratio to the view
        // model.
        val scaleGestureDetector = ScaleGestureDetector(
            this, PinchToZoomOnScaleGestureListener(
                {
                    binding.zoomControlContainer.visibility = View.GONE
                }, {
                    boundCamera?.cameraInfo?.zoomState
                }, {
                    viewModel.onZoomRatioChanged(it)
                }
            )
        )

        binding.previewView.setOnTouchListener { _, motionEvent ->
            scaleGestureDetector.onTouchEvent(motionEvent)
            // Every touch on the preview is consumed after the scale detector sees it, so the
            // preview view gets no other touch handling.
            true
        }
    }

    /**
     * The bounds come from the rounded min and max ratios, and the value is coerced into them.
     * With a maximum of 8.03, valueTo becomes 8.0, and a current ratio of 8.03 becomes 8.0,
     * staying inside the range and on a 0.1 step. The label shows one decimal, for example x2.5.
     */
    private fun configureZoomSlider(camera: Camera) {
        binding!!.zoomSlider.apply {
            stepSize = ZOOM_SLIDER_STEP
            isTickVisible = false
            valueFrom = camera.cameraInfo.minZoomRatio
            valueTo = camera.cameraInfo.maxZoomRatio
            value = camera.cameraInfo.zoomRatio.coerceIn(valueFrom, valueTo)
            addOnChangeListener(::onZoomSliderChanged)
            setLabelFormatter { value: Float -> "x" + String.format("%.1f", value) }
        }
    }

    private fun onZoomSliderChanged(
        @Suppress("UNUSED_PARAMETER") slider: Slider,
        newValue: Float,
        fromUser: Boolean
    ) {
        // Programmatic changes, such as setCameraZoomRatio setting the value, are ignored, so they
        // do not feed back into the view model.
        if (!fromUser) {
            return
        }

        // Values are snapped to 0.1 steps, so 2.34 becomes 2.3, matching the slider step.
        viewModel.onZoomRatioChanged(newValue.roundToNearestMultipleOf(0.1f))
    }

    /**
     * These extensions fall back to 1f while the zoom state has no value yet and round to 0.1, so
     * they line up with ZOOM_SLIDER_STEP.
     */
    private val CameraInfo.maxZoomRatio: Float
        get() = (zoomState.value?.maxZoomRatio ?: 1f)
            .roundToNearestMultipleOf(0.1f)

    private val CameraInfo.minZoomRatio: Float
        get() = (zoomState.value?.minZoomRatio ?: 1f)
            .roundToNearestMultipleOf(0.1f)

    private val CameraInfo.zoomRatio: Float
        get() = (zoomState.value?.zoomRatio ?: 1f)
            .roundToNearestMultipleOf(0.1f)

    @SuppressLint("ClickableViewAccessibility")
    private fun setClickListeners(binding: ActivityCameraVideoBinding) {
        // Both back buttons go through onBackPressed so they follow the same stage rules as the
        // system back key.
        binding.buttonBack.setOnClickListener {
            onBackPressed()
        }
        binding.buttonBackOnPreview.setOnClickListener {
            onBackPressed()
        }
        binding.buttonShutter.setOnClickListener {
            viewModel.onShutterClicked()
        }
        binding.buttonFlipCamera.setOnClickListener {
            it.startAnimation(AnimationUtils.loadAnimation(it.context, R.anim.flip_camera_animation))
            viewModel.flipCamera()
        }
        binding.buttonFlash.setOnClickListener {
            viewModel.changeToNextFlashMode()
        }
        binding.buttonOk.setOnClickListener {
            viewModel.acceptLastSavedMedia()
        }
    }

    private fun observeStateAndEvents(binding: ActivityCameraVideoBinding) {
        viewModel.maxRecordingDuration = maxVideoLength
        // Decision per state: ShowingResult unbinds the camera; the same mode, lens and flash only
        // applies the zoom; any difference rebinds. For example, flipping the camera changes
        // cameraPosition, so startCamera runs again.
        viewModel.state.collectWhileStarted { state ->
            AppLogger.e("State updated: $state")
            binding.constraintLayoutContent.isVisible = state.stage != CameraViewModel.State.Stage.ShowingResult
            binding.previewView.isVisible = state.stage != CameraViewModel.State.Stage.ShowingResult
            if (state.stage == CameraViewModel.State.Stage.ShowingResult) {
                stopCamera()
            } else if (
                currentlyBoundUseCase == state.mode &&
                currentlyBoundCameraPositionPosition == state.cameraPosition &&
                currentlyBoundFlashMode == state.flashMode
            ) {
                setCameraZoomRatio(state.zoomRatio)
            } else {
                startCamera(state.mode, state.cameraPosition, state.flashMode)
            }
            // The flip button shows only in the Initial stage; the flash button shows only in
            // Initial with the rear camera.
            binding.buttonFlipCamera.isVisible = state.stage == CameraViewModel.State.Stage.Initial
            binding.buttonFlash.isVisible =
                state.stage == CameraViewModel.State.Stage.Initial &&
                        state.cameraPosition == CameraActivity.CameraPosition.Rear
            binding.buttonFlash.setImageResource(state.flashMode.icon)
            // The shutter shows a stop icon while recording and a start icon in Initial Video
            // mode; in every other case the image is cleared.
            binding.buttonShutter.setImageDrawable(
                when {
                    state.stage == CameraViewModel.State.Stage.Recording -> {
                        ContextCompat.getDrawable(this, R.drawable.ic_stop_video_recording)
                    }
                    state.stage == CameraViewModel.State.Stage.Initial && state.mode == CameraActivity.Media.Video -> {
                        ContextCompat.getDrawable(this, R.drawable.ic_start_video_recording)
                    }
                    else -> null
                }
            )
            binding.constraintLayoutPreview.isVisible =
                state.stage == CameraViewModel.State.Stage.ShowingResult

            // takeIf yields null outside ShowingResult, which makes handlePreviews clear the image
            // and stop the player.
            handlePreviews(binding, state.takeIf {
                it.stage == CameraViewModel.State.Stage.ShowingResult
            })
        }

        viewModel.takePictureEvent.collectWhileStarted {
            onTakePicture()
        }

        viewModel.startRecordingEvent.collectWhileStarted {
            onStartRecording()
        }

        viewModel.stopRecordingEvent.collectWhileStarted {
            onStopRecording()
        }

        viewModel.recordingFinishedEvent.collectWhileStarted { event ->
            if (!event.hasError()) {
                val msg = "Video capture succeeded: ${event.outputResults.outputUri}"
                AppLogger.d(msg)
            } else {
                recording?.close()
                recording = null
                val msg = "Video capture ends with error: ${event.error}"
                AppLogger.e(msg)
            }
        }

        viewModel.sendResultEvent.collectWhileStarted {
            // The value emitted by the view model goes back to the caller under RESULT_DATA with
            // RESULT_OK, and the screen closes.
            Intent().apply {
                putExtra(RESULT_DATA, it)
                setResult(RESULT_OK, this)
            }
            finish()
        }
    }

    private fun handlePreviews(binding: ActivityCameraVideoBinding, state: CameraViewModel.State?) {
        if (state == null) {
            binding.imageViewPreview.setImageDrawable(null)
            player.stop()
            return
        }

        // Only the view that matches the mode is visible: the image view for pictures, the player
        // view for videos.
        binding.imageViewPreview.isVisible = state.mode == CameraActivity.Media.Image
        binding.playerView.isVisible = state.mode == CameraActivity.Media.Video

        when (state.mode) {
            CameraActivity.Media.Image -> binding.imageViewPreview.setImageURI(state.uriToShow)
            CameraActivity.Media.Video -> {
                val uri = state.uriToShow
                // When the video URI is null the player is left as it is.
                if (uri != null) {
                    binding.playerView.player = player
                    val dataSourceFactory = DefaultDataSourceFactory(this, "exoplayer")

                    val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri))

                    binding.playerView.apply {
                        setShowNextButton(false)
                        setShowPreviousButton(false)
                        setShowRewindButton(false)
                        setShowFastForwardButton(false)
                    }

                    // Only the MediaItem of the progressive source reaches the player;
                    // setMediaItem replaces any earlier item, and playback starts once it is
                    // prepared.
                    player.setMediaItem(videoSource.getMediaItem())
                    player.prepare()
                    player.setPlayWhenReady(true)
                }
            }
        }
    }

    private fun startCameraOrAskPermissions() {
        // Without both permissions, the camera starts later from onRequestPermissionsResult
        // instead.
        if (allPermissionsGranted()) {
            startCamera(
                viewModel.currentMode,
                viewModel.currentCameraPosition,
                viewModel.currentFlashMode
            )
        } else {
            ActivityCompat.requestPermissions(
                this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
            )
        }
    }

    private fun stopCamera() {
        // Nothing is bound, so there is nothing to release.
        if (currentlyBoundUseCase == null) {
            return
        }

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            cameraProvider.unbindAll()
            // Clearing the bound mode makes the next non-result state differ from it, so the
            // collector calls startCamera again.
            currentlyBoundUseCase = null
            toggleTorch(false)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun startCamera(
        cameraUseCase: CameraActivity.Media,
        mainCamera: CameraActivity.CameraPosition,
        flashMode: CameraActivity.FlashMode
    ) {
        AppLogger.d("Starting camera with mode: ${cameraUseCase.name} camera: ${mainCamera.name} flashMode: ${flashMode.name}")

        // The configuration is recorded right away, before the asynchronous bind, so a state
        // emission that arrives in between with the same values does not start a second bind.
        currentlyBoundUseCase = cameraUseCase
        currentlyBoundCameraPositionPosition = mainCamera
        currentlyBoundFlashMode = flashMode

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            val aspectRatio = ASPECT_RATIO
            // Preview and image capture share the same target aspect ratio.
            preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .build()
                .also {
                    it.setSurfaceProvider(binding!!.previewView.surfaceProvider)
                }

            // FILL_CENTER scales the preview to fill the view and crops the overflow.
            binding!!.previewView.scaleType = PreviewView.ScaleType.FILL_CENTER

            imageCapture = ImageCapture.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setFlashMode(flashMode.mode)
                .build()

            // Asks for SD quality, falling back to a quality below SD when the device cannot do
            // SD; setTargetBitrate receives 1_000_000.
            val recorder = Recorder.Builder()
                .setQualitySelector(
                    QualitySelector.from(
                        Quality.SD, FallbackStrategy.lowerQualityThan(Quality.SD)
                    )
                )
                .setTargetBitrate(1_000_000)
                .build()

            videoCapture = VideoCapture.withOutput(recorder)

            val cameraSelector = when (mainCamera) {
                CameraActivity.CameraPosition.Rear -> CameraSelector.DEFAULT_BACK_CAMERA
                CameraActivity.CameraPosition.Front -> CameraSelector.DEFAULT_FRONT_CAMERA
            }

            try {
                // Earlier use cases are released first; then preview plus exactly one capture use
                // case, chosen by mode, is bound as a group.
                cameraProvider.unbindAll()

                val useCaseGroup = UseCaseGroup.Builder()
                    .addUseCase(preview!!)
                    .also {
                        when (cameraUseCase) {
                            CameraActivity.Media.Image -> it.addUseCase(imageCapture!!)
                            CameraActivity.Media.Video -> it.addUseCase(videoCapture!!)
                        }
                    }
                val group = useCaseGroup.build()

                // Assigning boundCamera reconfigures the slider; the view model's current zoom is
                // then applied to the new camera.
                boundCamera = cameraProvider
                    .bindToLifecycle(this, cameraSelector, group)
                setCameraZoomRatio(viewModel.state.value.zoomRatio)
            } catch (exc: Exception) {
                AppLogger.e(exc, "Use case binding failed")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    @Suppress("SameParameterValue")
    private fun setCameraZoomRatio(zoomRatio: Float) {
        AppLogger.d("Zoom ratio: x$zoomRatio")
        boundCamera?.let {
            val minZoomRatio = it.cameraInfo.minZoomRatio
            val maxZoomRatio = it.cameraInfo.maxZoomRatio
            it.cameraControl.setZoomRatio(zoomRatio.coerceIn(minZoomRatio, maxZoomRatio))
        }
        binding!!.zoomSlider.value = zoomRatio.roundToNearestMultipleOf(0.1f)
    }

    /**
     * True only when both CAMERA and RECORD_AUDIO are granted.
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denial shows a toast and closes the screen with RESULT_CANCELED.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startCamera(
                    viewModel.currentMode,
                    viewModel.currentCameraPosition,
                    viewModel.currentFlashMode
                )
            } else {
                Toast.makeText(
                    this, "Permissions not granted by the user.", Toast.LENGTH_SHORT
                ).show()
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Saves a PNG under cacheDir/NotePictures, named from the current time to the millisecond. The
     * directory is created on demand. A successful save hands its URI to the view model; errors
     * are only logged.
     */
    private fun onTakePicture() {
        AppLogger.d("Take picture event received")
        val imageCapture = imageCapture ?: return
        val name =
            SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault()).format(System.currentTimeMillis())
        val directoryPath = "$cacheDir${File.separator}$PICTURE_PATH${File.separator}"
        val directory = File(directoryPath)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, "$name.png")

        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()

        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    val msg = "Photo capture failed: ${exc.message}"
                    AppLogger.e(exc, msg)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    viewModel.onImageTaken(output.savedUri)
                    val msg = "Photo capture succeeded: ${output.savedUri}"
                    AppLogger.d(msg)
                }
            })
    }

    /**
     * The torch stays lit during recording whenever the flash mode is anything but Off. The file
     * is an mp4 under cacheDir/NoteVideos, and every recording event is forwarded to the view
     * model on the main thread.
     */
    private fun onStartRecording() {
        val videoCapture = this.videoCapture ?: return
        val name = SimpleDateFormat(FILENAME_FORMAT, Locale.US).format(System.currentTimeMillis())

        val directoryPath = "$cacheDir${File.separator}$VIDEO_PATH${File.separator}"
        val directory = File(directoryPath)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, "$name.mp4")
        val flash = viewModel.currentFlashMode != CameraActivity.FlashMode.Off
        toggleTorch(flash)
        val outputOptions = FileOutputOptions.Builder(file).build()

        var pendingRecording = videoCapture.output.prepareRecording(this, outputOptions)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            pendingRecording = pendingRecording.withAudioEnabled(false)
        }

        recording = pendingRecording.start(ContextCompat.getMainExecutor(this)) {
            viewModel.onNewRecordingEvent(it)
        }
    }

    /**
     * Stops and drops the recording and turns the torch off; it does nothing to the recording if
     * none is active.
     */
    private fun onStopRecording() {
        recording?.stop()
        recording = null
        toggleTorch(false)
    }

    /**
     * Goes through the camera attached to the preview use case; if either is null the call does
     * nothing.
     */
    private fun toggleTorch(flash: Boolean) {
        preview?.camera?.cameraControl?.enableTorch(flash)
    }

    /**
     * Each call launches its own coroutine that collects only while the activity is at least
     * STARTED. Collection is cancelled on stop and begins again on the next start.
     */
    private fun <T> Flow<T>.collectWhileStarted(action: suspend (value: T) -> Unit) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect {
                    action(it)
                }
            }
        }
    }

    companion object {
        /**
         * Public keys: RESULT_DATA for the returned result, MAX_VIDEO_LENGTH for the caller's
         * length limit.
         */
        const val RESULT_DATA = "RESULT_DATA_CameraActivity"
        const val MAX_VIDEO_LENGTH = "MAX_VIDEO_LENGTH"

        /**
         * In milliseconds; used both for the debounce and for the first hide after creation.
         */
        private const val ZOOM_SLIDER_HIDE_TIMEOUT = 3000L
        /**
         * Matches the 0.1 rounding used for the zoom ratios, so slider values fall on steps.
         */
        private const val ZOOM_SLIDER_STEP = 0.1f

        /**
         * Subfolders of cacheDir for captured pictures and videos.
         */
        internal const val PICTURE_PATH = "NotePictures"
        internal const val VIDEO_PATH = "NoteVideos"

        /**
         * Millisecond precision keeps names of captures taken within the same second distinct.
         */
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        /**
         * Matched against requestCode in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_PERMISSIONS = 587
        private val REQUIRED_PERMISSIONS =
            arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
            )

        private const val ASPECT_RATIO = 1
    }
}
