/*
 * Runs a camera screen that takes a photo or records a video into the app cache and hands a result
 * back to the caller. The activity renders a CameraViewModel state flow: each state either rebinds
 * CameraX use cases through startCamera, only changes zoom, or unbinds the camera and shows the
 * captured image or plays the video with ExoPlayer. User input (shutter, mode switch, flip, flash,
 * pinch and slider zoom, volume keys, back) goes to the view model, which answers with states and
 * one-off events that make the activity take a picture, start or stop recording, or finish with
 * RESULT_OK. The currentlyBound* fields record what is bound so that a state rebinds only when
 * mode, lens or flash mode changes. Camera permission is needed before binding; the microphone is
 * asked for once, in video mode, and only decides whether audio is recorded.
 */
package com.velteza.alvevik.ui.activities.camera

import com.google.android.exoplayer2.source.MediaSource
import android.Manifest
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.KeyEvent
import android.view.ScaleGestureDetector
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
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
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ActivityCameraBinding
import com.velteza.alvevik.ui.helpers.PinchToZoomOnScaleGestureListener
import com.velteza.alvevik.ui.utils.InsetUtil
import com.velteza.alvevik.utils.extensions.roundToNearestMultipleOf
import com.velteza.alvevik.utils.extensions.toMinutesAndSeconds
import com.velteza.alvevik.utils.setTargetBitrate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates
import logging.AppLogger
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import kotlinx.coroutines.flow.debounce

class CameraActivity : AppCompatActivity() {

    /**
     * Created on first use; seek back and seek forward each jump 5000 ms. onPause pauses it, and
     * onDestroy stops and releases it through disposePlayer.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this)
            .setSeekBackIncrementMs(5000)
            .setSeekForwardIncrementMs(5000)
            .build()
    }

    /**
     * Set on the first microphone request so that request happens at most once per activity
     * instance. Its answer reaches onRequestPermissionsResult, which calls startCamera again, and
     * in video mode startCamera asks for the microphone; without this flag a denial would ask
     * again in a loop.
     */
    private var micPermissionRequested = false
    /**
     * Kept so onDestroy can remove its listener and cancel the endless blink.
     */
    private var recordingIndicatorAnimator: ValueAnimator? = null
    /**
     * Called once from onCreate after the binding is assigned. It wires listeners, state
     * collection and pinch zoom, then starts the recording-indicator blink and the zoom-control
     * auto-hide.
     */
    private fun configureUI(binding: ActivityCameraBinding) {
        // Also animates size changes of the root's children, not only additions and removals; the
        // safe call skips this when the root has no LayoutTransition.
        binding.root.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

        setClickListeners(binding)
        observeStateAndEvents(binding)
        configurePinchToZoomGesture(binding)

        // Blinks the recording indicator: alpha rises from 0 to 1 over 600 ms, falls back, and
        // repeats forever. It runs from setup on, whether or not the indicator is visible.
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimator.addUpdateListener {
            binding.imageViewRecordingIndicator.alpha =
                it.animatedValue as Float
        }
        alphaAnimator.duration = 600L
        alphaAnimator.repeatMode = ValueAnimator.REVERSE
        alphaAnimator.repeatCount = ValueAnimator.INFINITE
        alphaAnimator.start()
        recordingIndicatorAnimator = alphaAnimator

        // debounce passes a visibility value on only after 3000 ms with no newer one, so the
        // container changes no earlier than the timeout after the last emission.
        viewModel.zoomSliderVisibility.debounce(ZOOM_SLIDER_HIDE_TIMEOUT)
            .collectWhileStarted {
                binding.zoomControlContainer.isVisible = it
            }
        // Hides the zoom controls once, 3000 ms after setup, even if zoomSliderVisibility has
        // emitted nothing.
        Handler(mainLooper).postDelayed(
            {
                binding.zoomControlContainer.isVisible = false
            },
            ZOOM_SLIDER_HIDE_TIMEOUT
        )
    }

    /**
     * Turns pinch gestures on the preview into zoom ratios for the view model. The camera zoom
     * itself changes only when a new state reaches setCameraZoomRatio.
     */
    private fun configurePinchToZoomGesture(binding: ActivityCameraBinding) {
        // onScaleStart shows the zoom controls. onGetZoomState yields null while no camera is
        // bound.
        val pinchScaleGestureListener = PinchToZoomOnScaleGestureListener(
            onScaleStart = {
                binding.zoomControlContainer.isVisible = true
            },
            onGetZoomState = {
                boundCamera?.cameraInfo?.zoomState
            },
            onSetZoomRatio = { scaleFactor ->
                viewModel.onZoomRatioChanged(scaleFactor)
            }
        )
        val scaleGestureDetector = ScaleGestureDetector(this, pinchScaleGestureListener)
        binding.previewView.setOnTouchListener(
            label@{ _, event ->
                scaleGestureDetector.onTouchEvent(event)
                // Returning true, including for the down event, makes the view keep delivering the
                // rest of the gesture, so the detector sees every pointer event it needs.
                return@label true
            }
        )
    }

    /**
     * Every successful bind in startCamera assigns a new camera here, and each non-null assignment
     * reconfigures the zoom slider for that camera's range.
     */
    private var boundCamera: Camera? by Delegates.observable(null) { _, _, newCamera ->
        if (newCamera != null) {
            configureZoomSlider(newCamera)
        }
    }

    /**
     * Sets the slider range from the camera's zoom limits and its start value from the current
     * zoom, clamped into that range. A camera that reports equal min and max, e.g. 1.0 and 1.0,
     * has no zoom, so the slider gets a fixed 0.9 to 1.0 range instead of an empty one, and its
     * value is clamped into that range.
     */
    fun configureZoomSlider(camera: Camera) {
        val slider = binding.zoomSlider
        slider.stepSize = ZOOM_SLIDER_STEP
        slider.isTickVisible = false

        if (getHasZoom(camera.cameraInfo)) {
            slider.valueFrom = getMinZoomRatio(camera.cameraInfo)
            slider.valueTo = getMaxZoomRatio(camera.cameraInfo)
        } else {
            slider.valueFrom = 0.9f
            slider.valueTo = 1.0f
        }
        slider.value = getZoomRatio(camera.cameraInfo)
            .coerceIn(
                slider.valueFrom, slider.valueTo
            )
        // Only user drags go to the view model. Values set in code, as in setCameraZoomRatio, are
        // ignored here, so they do not come back as new zoom requests.
        slider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.onZoomRatioChanged(value.roundToNearestMultipleOf(ZOOM_SLIDER_STEP))
            }
        }
        // Shows one decimal, e.g. 2.0 becomes "x2.0"; String.format uses the default locale, so
        // the decimal separator can differ.
        slider.setLabelFormatter {
            "x${"%.1f".format(it)}"
        }
    }

    /**
     * Applies a requested zoom. The camera gets the ratio clamped to its rounded min and max, e.g.
     * a request for 12.0 on a camera limited to 10.0 sets 10.0. The slider gets the request
     * rounded to the slider step. With no bound camera, only the slider changes.
     */
    fun setCameraZoomRatio(zoomRatio: Float) {
        AppLogger.d("Zoom ratio: x$zoomRatio")
        val camera = boundCamera
        if (camera != null) {
            val minZoom = getMinZoomRatio(camera.cameraInfo)
            val maxZoom = getMaxZoomRatio(camera.cameraInfo)
            camera.cameraControl.setZoomRatio(
                zoomRatio.coerceIn(minZoom, maxZoom)
            )
        }
        binding.zoomSlider.value = zoomRatio.roundToNearestMultipleOf(ZOOM_SLIDER_STEP)
    }

    /**
     * Called only from onDestroy; the player must not be used afterwards.
     */
    private fun disposePlayer() {
        player.stop()
        player.release()
    }

    /**
     * Shows the captured media for a result state or clears it for null: null removes the image
     * and stops playback. Image mode loads the URI into the image view. Video mode attaches the
     * shared player, loads the URI and starts playing. Each of the two views is visible only in
     * its own mode.
     */
    fun handlePreviews(binding: ActivityCameraBinding, state: CameraViewModel.State?) {
        if (state == null) {
            binding.imageViewPreview.setImageDrawable(null)
            player.stop()
            return
        }

        binding.imageViewPreview.isVisible = state.mode == Media.Image
        binding.playerView.isVisible = state.mode == Media.Video
        state.apply {
            when (mode) {
                Media.Image -> binding.imageViewPreview.setImageURI(state.uriToShow)
                Media.Video -> {
                    val uriToShow = state.uriToShow
                    if (uriToShow != null) {
                        binding.playerView.player = player
                        // The string is the user agent given to the data source factory; the
                        // progressive source reads a single file straight from its URI.
                        val dataSourceFactory = DefaultDataSourceFactory(this@CameraActivity, "exoplayer")
                        val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uriToShow))
                        // Next and previous are hidden because only one item is ever loaded.
                        binding.playerView.setShowNextButton(false)
                        binding.playerView.setShowPreviousButton(false)
                        // The player receives the source's MediaItem and resolves it with its own
                        // source factory. prepare then loads it, and play-when-ready starts
                        // playback once it is buffered.
                        player.setMediaItem(videoSource.getMediaItem())
                        player.prepare()
                        player.setPlayWhenReady(true)
                    }
                }
            }
        }
    }

    /**
     * Connects the view model to the views. The maximum duration is handed over before any
     * collector starts, and each flow gets its own collector that runs only while the activity is
     * started.
     */
    private fun observeStateAndEvents(binding: ActivityCameraBinding) {
        viewModel.maxRecordingDuration = maxVideoLength

        viewModel.state.collectWhileStarted { state ->
            AppLogger.e("State updated: $state")
            // The capture controls and the camera preview are hidden while a result is shown.
            binding.constraintLayoutContent.isVisible =
                state.stage != CameraViewModel.State.Stage.ShowingResult
            binding.previewView.isVisible =
                state.stage != CameraViewModel.State.Stage.ShowingResult
            // Showing a result unbinds the camera. Any other stage binds it unless a matching
            // setup is already bound.
            if (state.stage == CameraViewModel.State.Stage.ShowingResult) {
                stopCamera()
            } else {
                // Rebinds only when mode, lens or flash mode differ from what startCamera last
                // recorded; otherwise only zoom is applied. Flash is part of the check because
                // ImageCapture receives its flash mode when startCamera builds it. stopCamera
                // nulls currentlyBoundUseCase, so after a result the next non-result state always
                // rebinds.
                if (currentlyBoundUseCase == state.mode && currentlyBoundCameraPositionPosition == state.cameraPosition && currentlyBoundFlashMode == state.flashMode) {
                    setCameraZoomRatio(state.zoomRatio)
                } else {
                    startCamera(state.mode, state.cameraPosition, state.flashMode)
                }
            }

            // Flip is offered only in Initial; flash is offered only in Initial with the rear
            // lens.
            binding.buttonFlipCamera.isVisible =
                state.stage == CameraViewModel.State.Stage.Initial
            binding.buttonFlash.isVisible =
                state.stage == CameraViewModel.State.Stage.Initial && state.cameraPosition == CameraPosition.Rear
            binding.buttonFlash.setImageResource(
                state.flashMode.icon
            )
            binding.segmentedControlGroup.isVisible =
                state.stage == CameraViewModel.State.Stage.Initial
            // doOnLayout runs the selection at once if the group is already laid out, or else
            // after its next layout. Index 0 is Image and 1 is Video, matching setClickListeners.
            binding.segmentedControlGroup.doOnLayout {
                binding.segmentedControlGroup.selectOption(
                    when (state.mode) {
                        Media.Image -> 0
                        Media.Video -> 1
                    }
                )
            }



            // Stop icon while recording, circle icon for video in Initial, and no drawable
            // otherwise, e.g. Image mode in Initial.
            binding.buttonShutter.setImageDrawable(
                when {
                    state.stage == CameraViewModel.State.Stage.Recording -> ContextCompat.getDrawable(this, R.drawable.icon_stop_video)
                    state.stage == CameraViewModel.State.Stage.Initial && state.mode == Media.Video -> ContextCompat.getDrawable(
                        this,
                        R.drawable.icon_shoot_circle
                    )
                    else -> null
                }
            )
            // The recording info row shows only while recording; the remaining seconds are
            // formatted as minutes and seconds.
            binding.linearLayoutRecordingInfoContainer.isVisible =
                state.stage == CameraViewModel.State.Stage.Recording
            binding.textViewRemainingSeconds.text =
                state.remainingRecordingSeconds.toMinutesAndSeconds()


            binding.constraintLayoutPreview.isVisible =
                state.stage != CameraViewModel.State.Stage.ShowingResult
            // Only a ShowingResult state is passed on. Every other stage passes null, which clears
            // the image and stops the player, e.g. after a retry.
            handlePreviews(binding,
                if(state.stage != CameraViewModel.State.Stage.ShowingResult)null else state
            )
        }

        // One-off capture commands from the view model; each handler calls CameraX on the main
        // thread.
        viewModel.takePictureEvent.collectWhileStarted {
            onTakePicture()
        }

        viewModel.startRecordingEvent.collectWhileStarted {
            onStartRecording()
        }

        viewModel.stopRecordingEvent.collectWhileStarted {
            onStopRecording()
        }

        // A failed recording closes and drops the handle, so the next start begins with no
        // recording held; success is only logged.
        viewModel.recordingFinishedEvent.collectWhileStarted { event ->
            if (!event.hasError()) {
                val msg = "Video capture succeeded: " + event.outputResults.outputUri
                AppLogger.d(msg)
            } else {
                recording?.close()
                recording = null
                AppLogger.e("Video capture ends with error: ${event.error}")
            }
        }

        // Puts the emitted value under RESULT_DATA, returns RESULT_OK to the caller and closes the
        // screen.
        viewModel.sendResultEvent.collectWhileStarted { resultData ->
            setResult(
                RESULT_OK,
                Intent().also { it.putExtra(RESULT_DATA, resultData) }
            )
            finish()
        }
    }

    /**
     * Asks for the microphone at most once per activity instance, and only while it is not
     * granted. The answer uses the camera request's code, so onRequestPermissionsResult rebinds
     * the camera if camera permission holds.
     */
    private fun requestMicPermissionIfNeeded() {
        if (!micPermissionGranted() && !micPermissionRequested) {
            micPermissionRequested = true
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_CODE_PERMISSIONS
            )
        }
    }

    private fun micPermissionGranted():Boolean{
        return (ContextCompat.checkSelfPermission(
            baseContext,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Records into cacheDir/NoteVideos/<timestamp>.mp4 and does nothing if no VideoCapture has
     * been built yet. The torch is lit for On and for Auto, because the flash mode is set only on
     * ImageCapture. Audio is recorded only if the microphone is granted. Recording events go to
     * the view model on the main thread, and the returned Recording is kept so onStopRecording can
     * stop it.
     */
    private fun onStartRecording() {
        val videoCapture = videoCapture ?: return
        // Locale.US keeps the timestamp's digits and separators the same on every device.
        val name = SimpleDateFormat(
            FILENAME_FORMAT, Locale.US
        ).format(System.currentTimeMillis())
        val path = cacheDir.toString() + File.separator + VIDEO_PATH + File.separator
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val videoFile = File(directory, "$name.mp4")
        toggleTorch(viewModel.currentFlashMode != FlashMode.Off)
        val outputOptions = FileOutputOptions.Builder(videoFile).build()

        val recordingSession = videoCapture.output
            .prepareRecording(
                this,
                outputOptions
            )
        val pendingRecording = if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            recordingSession.withAudioEnabled()
        } else {
            recordingSession
        }
        recording = pendingRecording.start(
            ContextCompat.getMainExecutor(this)
        ) { event ->
            viewModel.onNewRecordingEvent(event)
        }
    }

    /**
     * Stops and drops the current recording and turns the torch off; with no recording, only the
     * torch is switched off.
     */
    private fun onStopRecording() {
        recording?.stop()
        recording = null
        toggleTorch(false)
    }

    /**
     * Saves a still to cacheDir/NotePictures/<timestamp>.png and passes the saved URI to the view
     * model. Does nothing if ImageCapture has not been built yet. The callback runs on the main
     * thread; on failure it only logs, so the view model is not told.
     */
    private fun onTakePicture() {
        AppLogger.d("Take picture event received")
        val imageCapture = imageCapture ?: return
        val name = SimpleDateFormat(
            FILENAME_FORMAT, Locale.getDefault()
        ).format(System.currentTimeMillis())

        val path = cacheDir.toString() + File.separator + PICTURE_PATH + File.separator
        val photoFile = File(path)
        if (!photoFile.exists()) {
            photoFile.mkdirs()
        }
        val imageFile = File(photoFile, "$name.png")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(imageFile).build()
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    AppLogger.e(exc, "Photo capture failed: ${exc.message}")
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    viewModel.onImageTaken(
                        output.savedUri
                    )
                    val msg = "Photo capture succeeded: " + output.savedUri
                    AppLogger.d(msg)
                }
            }
        )
    }

    /**
     * Stores mode, lens and flash mode at once, before the asynchronous bind, so states that
     * arrive meanwhile match and do not start the camera again. When the provider is ready, it
     * builds a 16:9 fit-center preview, an ImageCapture with the flash mode, and a Recorder for SD
     * quality (or the next lower quality if SD is unavailable) passed through
     * setTargetBitrate(1000000). It then binds the preview plus only the use case for the mode.
     * Binding errors are logged and leave boundCamera unchanged.
     */
    fun startCamera(mode: Media, cameraPosition: CameraPosition, flashMode: FlashMode) {
        AppLogger.d("Starting camera with mode: ${mode.name} camera: ${cameraPosition.name} flashMode: ${flashMode.name}")
        currentlyBoundUseCase = mode
        currentlyBoundCameraPositionPosition = cameraPosition
        currentlyBoundFlashMode = flashMode
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()

                val ratio = ASPECT_RATIO
                val preview =
                    Preview.Builder()
                        .setTargetAspectRatio(ratio)
                        .build()
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                this.preview = preview
                binding.previewView.scaleType = PreviewView.ScaleType.FIT_CENTER

                imageCapture = ImageCapture.Builder()
                    .setTargetAspectRatio(ratio)
                    .setFlashMode(flashMode.mode)
                    .build()

                val recorder = Recorder.Builder()
                    .setQualitySelector(
                        QualitySelector.from(
                            Quality.SD,
                            FallbackStrategy.lowerQualityThan(Quality.SD)
                        )
                    )
                    .setTargetBitrate(1000000)
                    .build()
                videoCapture = VideoCapture.withOutput(recorder)

                val cameraSelector: CameraSelector =
                    when (cameraPosition) {
                        CameraPosition.Rear -> CameraSelector.DEFAULT_BACK_CAMERA
                        CameraPosition.Front -> CameraSelector.DEFAULT_FRONT_CAMERA
                    }

                try {
                    // unbindAll comes first, so a lens or mode change never leaves the previous
                    // use cases bound beside the new ones.
                    cameraProvider.unbindAll()
                    val useCaseGroup = UseCaseGroup.Builder()
                        .addUseCase(preview)

                    val chosenUseCase: UseCase? = when (mode) {
                        Media.Image -> imageCapture
                        Media.Video -> videoCapture
                    }

                    useCaseGroup.addUseCase(chosenUseCase!!)
                    // Assigning boundCamera reconfigures the slider through its observer before
                    // the state's zoom is applied on the next line.
                    boundCamera = cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        useCaseGroup.build()
                    )
                    setCameraZoomRatio(viewModel.state.value.zoomRatio)

                } catch (exc: Exception) {
                    AppLogger.e(exc, "Use case binding failed")
                }
            },

            ContextCompat.getMainExecutor(this)
        )
        // Runs right after the bind is scheduled, not after it completes.
        if(mode == Media.Video){
            requestMicPermissionIfNeeded()
        }
    }

    /**
     * Only CAMERA is required. If it is missing, CAMERA and RECORD_AUDIO are requested together,
     * and onRequestPermissionsResult handles the answer.
     */
    private fun startCameraOrAskPermissions() {
        if (requiredPermissionsGranted()) {
            startCamera(viewModel.currentMode, viewModel.currentCameraPosition, viewModel.currentFlashMode)
        } else {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        }
    }

    /**
     * Returns at once if nothing is bound. Otherwise it unbinds on the main thread and clears
     * currentlyBoundUseCase there, so the next capture state rebinds.
     */
    fun stopCamera() {
        if (currentlyBoundUseCase == null) {
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()
                cameraProvider.unbindAll()
                currentlyBoundUseCase = null
                toggleTorch(false)
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Zoom exists only when the rounded min is below the rounded max.
     */
    private fun getHasZoom(cameraInfo: CameraInfo): Boolean {
        return getMinZoomRatio(cameraInfo) < getMaxZoomRatio(cameraInfo)
    }

    /**
     * zoomState can hold no value yet, and then 1.0 is assumed. All three getters round to
     * ZOOM_SLIDER_STEP so the slider's range and value line up with its steps.
     */
    private fun getZoomRatio(cameraInfo: CameraInfo): Float {
        return (cameraInfo.zoomState.value?.zoomRatio ?: 1f)
            .roundToNearestMultipleOf(ZOOM_SLIDER_STEP)
    }

    private fun getMinZoomRatio(cameraInfo: CameraInfo): Float {
        return (cameraInfo.zoomState.value?.minZoomRatio ?: 1f)
            .roundToNearestMultipleOf(ZOOM_SLIDER_STEP)
    }

    private fun getMaxZoomRatio(cameraInfo: CameraInfo): Float {
        return (cameraInfo.zoomState.value?.maxZoomRatio ?: 1f)
            .roundToNearestMultipleOf(ZOOM_SLIDER_STEP)
    }

    /**
     * Reaches the camera through the preview use case; with no preview or no bound camera, it does
     * nothing.
     */
    private fun toggleTorch(enable: Boolean) {
        preview?.camera?.cameraControl?.enableTorch(enable)
    }

    /**
     * Forwards each control to the view model; the resulting changes come back through the state
     * collected in observeStateAndEvents.
     */
    private fun setClickListeners(binding: ActivityCameraBinding) {
        // Index 0 maps to Image and 1 to Video; any other index throws.
        binding.segmentedControlGroup.setOnSelectedOptionChangeCallback { selectedOption ->
            viewModel.onModeChanged (
                when (selectedOption) {
                    0 -> Media.Image
                    1 -> Media.Video
                    else -> throw IllegalArgumentException()
                }
            )
        }

        binding.buttonShutter.setOnClickListener {
            viewModel.onShutterClicked()
        }

        // Plays scale_down on the button while the view model switches lens; the new lens is then
        // bound through the state collector.
        binding.buttonFlipCamera.setOnClickListener {
            val rotateCamera = AnimationUtils.loadAnimation(
                it.context,
                R.anim.scale_down
            )
            it.startAnimation(rotateCamera)
            viewModel.flipCamera()
        }

        binding.buttonFlash.setOnClickListener {
            viewModel.changeToNextFlashMode()
        }

        binding.buttonRetry.setOnClickListener {
            viewModel.retryCapture()
        }

        binding.buttonOk.setOnClickListener {
            viewModel.acceptLastSavedMedia()
        }

    }

    /**
     * Draws behind the system bars and pads both containers by the top and bottom bar insets,
     * keeping their left and right padding. Both bars are made transparent.
     */
    private fun makeFullScreen() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        InsetUtil.setInsetsMargin(binding.root) { _, systemBarsInsets ->
            with(binding) {
                constraintLayoutContent.setPadding(
                    constraintLayoutContent.paddingLeft,
                    systemBarsInsets.top,
                    constraintLayoutContent.paddingRight,
                    systemBarsInsets.bottom
                )
                constraintLayoutPreview.setPadding(
                    constraintLayoutPreview.paddingLeft,
                    systemBarsInsets.top,
                    constraintLayoutPreview.paddingRight,
                    systemBarsInsets.bottom
                )
            }
            with(window) {
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
            }
        }
    }

    private val viewModel by viewModels<CameraViewModel>()
    private lateinit var binding: ActivityCameraBinding
    private var recording: Recording? = null

    /**
     * Mode of the last startCamera; null means nothing is bound, and stopCamera resets it to null.
     */
    private var currentlyBoundUseCase: Media? = null
    /**
     * Preview of the last bind, also used to reach the camera for the torch.
     */
    private var preview: Preview? = null
    /**
     * Rebuilt on every startCamera whatever the mode; null before the first bind, and then
     * onTakePicture does nothing.
     */
    private var imageCapture: ImageCapture? = null

    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Lens and flash mode of the last startCamera; unlike the mode, stopCamera does not reset
     * them.
     */
    private var currentlyBoundCameraPositionPosition: CameraPosition =
        CameraPosition.Rear

    private var currentlyBoundFlashMode: FlashMode =
        FlashMode.Off

    /**
     * Read lazily from the launching intent; 60 if the extra is absent.
     */
    private val maxVideoLength by lazy {
        intent.getIntExtra(MAX_VIDEO_LENGTH, 60)
    }

    /**
     * Kind of capture: it picks the bound use case, the segment index and the preview view.
     */
    enum class Media {
        Image,
        Video
    }

    enum class CameraPosition() {
        Rear,
        Front;

        /**
         * Toggles between the two lenses.
         */
        fun next(): CameraPosition {
            return when (this) {
                Rear -> Front
                Front -> Rear
            }
        }
    }

    /**
     * Pairs each option with its ImageCapture flash constant and its button icon.
     */
    enum class FlashMode(val mode: Int, @DrawableRes val icon: Int) {
        On(
            ImageCapture.FLASH_MODE_ON,
            R.drawable.icon_flash_on
        ),
        Off(
            ImageCapture.FLASH_MODE_OFF,
            R.drawable.icon_flash_off
        ),
        Auto(
            ImageCapture.FLASH_MODE_AUTO,
            R.drawable.icon_flash_auto
        );

        /**
         * Cycles On, Off, Auto and back to On.
         */
        fun next(): FlashMode {
            return when (this) {
                On -> Off
                Off -> Auto
                Auto -> On
            }
        }
    }

    /**
     * Parcelable, so it can be stored as an Intent extra.
     */
    @Parcelize
     data class Result(
        val mediaType: Media,
        val resultUri: Uri
    ) : Parcelable

    /**
     * The binding must be assigned before configureUI and makeFullScreen, which both read it. The
     * camera starts last, once permissions are checked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureUI(binding)
        makeFullScreen()
        startCameraOrAskPermissions()
    }

    /**
     * Pauses playback when the activity leaves the foreground; nothing here resumes it.
     */
    override fun onPause() {
        super.onPause()
        player.pause()
    }

    /**
     * Ends the endless blink and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        recordingIndicatorAnimator?.removeAllUpdateListeners()
        recordingIndicatorAnimator?.cancel()
        recordingIndicatorAnimator = null
        disposePlayer()
    }

    /**
     * Back depends on the stage: Initial cancels and closes, Recording stops the recording, and
     * ShowingResult calls retryCapture, as the Retry button does.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when (viewModel.currentStage) {
            CameraViewModel.State.Stage.Initial -> {
                setResult(RESULT_CANCELED)
                finish()
            }

            CameraViewModel.State.Stage.Recording -> {
                viewModel.stopRecordingVideo()
            }

            CameraViewModel.State.Stage.ShowingResult -> {
                viewModel.retryCapture()
            }
        }
    }

    private fun requiredPermissionsGranted(): Boolean {
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Handles both permission requests, which share REQUEST_CODE_PERMISSIONS. Only the camera is
     * checked: with it, the camera binds for the current mode even if the microphone was just
     * denied; without it, the screen cancels and closes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (requiredPermissionsGranted()) {
                startCamera(viewModel.currentMode, viewModel.currentCameraPosition, viewModel.currentFlashMode)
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
     * Both volume keys act as the shutter; returning true consumes them, so the volume does not
     * change.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                viewModel.onShutterClicked()
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                viewModel.onShutterClicked()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Launches one coroutine per flow. It collects while the activity is at least STARTED, cancels
     * at onStop and starts a fresh collection at the next onStart.
     */
    private fun <T> Flow<T>.collectWhileStarted(action: suspend (T) -> Unit) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@collectWhileStarted.collect { action(it) }
            }
        }
    }

    companion object {
        /**
         * Extra key the result is stored under.
         */
        const val RESULT_DATA: String = "RESULT_DATA_CameraActivity"
        /**
         * Subfolder of cacheDir for stills; VIDEO_PATH is the one for videos.
         */
        const val PICTURE_PATH = "NotePictures"
        const val VIDEO_PATH = "NoteVideos"
        /**
         * Intent extra for the maximum recording length, read as an Int.
         */
        const val MAX_VIDEO_LENGTH = "MAX_VIDEO_LENGTH"

        private const val ZOOM_SLIDER_STEP = 0.1f

        /**
         * The milliseconds field keeps names taken within the same second apart.
         */
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        /**
         * Shared by the camera and microphone requests.
         */
        private const val REQUEST_CODE_PERMISSIONS = 587
        private const val ASPECT_RATIO = AspectRatio.RATIO_16_9
        /**
         * Delay for hiding the zoom controls and for debouncing their visibility.
         */
        private const val ZOOM_SLIDER_HIDE_TIMEOUT = 3000L
        private val REQUESTED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        // The microphone is optional; only the camera must be granted
        private val REQUIRED_PERMISSIONS =
            REQUESTED_PERMISSIONS.filter { it != Manifest.permission.RECORD_AUDIO }
    }
}
