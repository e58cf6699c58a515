/*
 * Drives a camera scanning screen: it requests camera and location permissions, binds a CameraX
 * preview and one of two frame analyzers to the view lifecycle, and turns recognized text into
 * view-model actions. Text travels from the analyzer through recognizedTextFlow to a collector
 * picked at bind time, which calls submitSearch or sends TakePhotoTextRecognized; failures become
 * TakePhotoError. View-model state comes back through UiStateEmitter, which toggles progress,
 * swaps the camera overlay for the no-results footer, and redraws the dimmed scan area when the
 * crop rectangle changes. RecognitionPreferences.isEnabled picks the analyzer and hint text. The
 * camera provider must be ready before bindCameraUseCases runs, and the preview use case exists
 * only after that.
 */
package com.velteza.mladdress.presentation

import com.velteza.mladdress.R
import app.prefs.RecognitionPreferences
import com.velteza.mladdress.utils.CameraExecutor
import location.LocationProvider
import address.CropPercentageRect
import address.ScanAction
import address.AddressState
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import com.velteza.mladdress.view.RecognitionView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import soltaria.AddressAnalyzer
import soltaria.TextRecognitionAnalyzer as TextRecognizer
import app.imagecrop.ImageCropper
import app.binding.PermissionPopupBinding
import app.binding.ScanFragmentBinding
import logging.AppLogger
import java.util.concurrent.Executors
import kotlin.math.roundToInt

/**
 * Keeps camera, analyzer and overlay state across view recreation; binding and the executor belong
 * to the current view only.
 */
class RecognitionFragment : BaseMapFragment() {

    /**
     * When true, setupViews raises the guideline, hides the manual-entry text and turns
     * RecognitionPreferences.isEnabled off. onCreate resets it to false.
     */
    private var expanded = false
    /**
     * Read once in onCreate from RecognitionPreferences.hapticEnabled; submitPrefilledText needs
     * it true before jumping to the search destination.
     */
    private var recognitionEnabled = false
    /**
     * Seeded in onCreate with whether permissions were already granted, so onResume starts the
     * camera only once, after a later grant.
     */
    private var permissionRequested = false
    /**
     * The single coroutine collecting recognizedTextFlow; each bind cancels the previous one so
     * two collectors never act on the same result.
     */
    private var analysisJob: Job? = null
    /**
     * Shared output channel of both analyzers. Its initial empty success is handed to each new
     * collector first, and equal consecutive results are conflated, so the same text in a row is
     * delivered once.
     */
    private val recognizedTextFlow = MutableStateFlow<Result<String>>(Result.success(""))
    /**
     * Passed to whichever analyzer is built, so both modes share the same cropper instance.
     */
    private val frameTracker = ImageCropper()
    /**
     * Crop percentages last applied to the overlay and analyzer; UiStateEmitter compares incoming
     * state against it to skip redundant redraws.
     */
    private var cropSize = CropPercentageRect()
    /**
     * Assigned in bindCameraUseCases; resumeScanning unbinds it, so that path needs a bind to have
     * happened first.
     */
    private lateinit var preview: Preview
    private var imageAnalysis: ImageAnalysis?=null
    private var analyzer: TextRecognizer?=null
    private var fallbackAnalyzer: AddressAnalyzer?=null
    /**
     * Set both by the listener and by the direct get in initCameraProvider; bindCameraUseCases
     * throws if it is still null.
     */
    private var cameraProvider: ProcessCameraProvider?=null
    /**
     * Result of bindToLifecycle; torch and flash-unit checks read it, and stay no-ops while it is
     * null.
     */
    private var camera: Camera?=null

    private lateinit var layout: ConstraintLayout
    private lateinit var previewView: PreviewView
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access uses safe
     * calls.
     */
    private var binding: ScanFragmentBinding?=null

    /**
     * Created fresh in onViewCreated and shut down in onDestroyView, so each view instance runs
     * analysis on its own thread pool.
     */
    private lateinit var cameraExecutor: CameraExecutor


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        expanded = false
        // The haptic preference value is stored under the name recognitionEnabled and used only by
        // submitPrefilledText.
        recognitionEnabled = RecognitionPreferences.hapticEnabled
        permissionRequested = hasCameraPermissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ScanFragmentBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the analyzer threads before the view is gone; the next onViewCreated builds a new
        // executor.
        cameraExecutor.shutdown()
        binding = null
    }

    /**
     * Only the request made by startCameraIfPermitted is handled. The location provider gets the
     * results first, then the camera starts if all required permissions are granted; otherwise the
     * settings popup appears.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            val locationProvider = LocationProvider.getInstance(requireContext())
            locationProvider.onPermissionsResult(activity) {
                onPermissionDialogDismissed(locationProvider)
            }
            if (hasCameraPermissions()) {
                initCameraProvider()
                // Posted so bindCameraUseCases runs after previewView has a display and a measured
                // height. The provider listener may bind too; bindCameraUseCases unbinds
                // everything first, so a second bind replaces the first.
                previewView.post { onPermissionGrantedStart() }
            } else {
                showPermissionSnackbar()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Taking focus in touch mode lets the root view receive key events after returning to this
        // screen.
        requireView().apply {
            isFocusableInTouchMode = true
            requestFocus()
        }

        updateBarcodeView()

        // Covers a grant made outside the app, such as in system settings, while this fragment was
        // paused.
        if (!permissionRequested && hasCameraPermissions()) {
            permissionRequested = true
            startCameraIfPermitted()
        }

        // Sent on every resume so a stale no-results state does not keep the footer showing.
        viewModel.onAction(ScanAction.ResetNoResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout = requireView() as ConstraintLayout
        previewView=layout.findViewById<PreviewView>(R.id.scanPreviewView)!!


        // A cached pool grows threads on demand; with STRATEGY_KEEP_ONLY_LATEST only one frame at
        // a time is handed to the analyzer.
        cameraExecutor = CameraExecutor(Executors.newCachedThreadPool())

        // Order matters: the state collector and back handler are registered before views are
        // wired, and the camera starts last, once previewView is known.
        launchOnStarted()
        registerBackHandler()
        setupViews()
        setupSurface()
        startCameraIfPermitted()

    }

    /**
     * Public entry point; does nothing unless the camera overlay is visible, meaning the
     * no-results footer is not shown.
     */
    fun triggerScan() {
        if (binding?.overlay?.visibility == View.VISIBLE) resumeScanning()
    }

    /**
     * Despite the name, this asks the legacy analyzer to run an analysis; it is a no-op before
     * bindLegacyAnalysis has built one.
     */
    private fun stopLegacyAnalyzer() { fallbackAnalyzer?.triggerAnalysis() }

    private fun startCameraIfPermitted() {
        // Posting defers provider setup until previewView is attached; without permission the
        // system dialog result arrives in onRequestPermissionsResult.
        if (hasCameraPermissions()) previewView.post { postStartCamera() }
        else requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
    }

    private fun postStartCamera() {
        initCameraProvider()
    }

    private fun updateBarcodeView() {
        // Shows the header with the stored token as title when the token is non-empty, and hides
        // the header otherwise.
        AppLogger.tag("MlAddress").debug("onResume barcode "+RecognitionPreferences.token)
        if(RecognitionPreferences.token.length>0) {
            binding?.headerBinding?.let { b ->
                b.titleText.text=RecognitionPreferences.token.toString()
                b.root.visibility = View.VISIBLE
            }
        }else binding?.headerBinding?.root?.visibility = View.GONE
    }

    private fun initCameraProvider() {
        // The listener runs on the main executor once the provider future completes and binds only
        // while the fragment is still attached.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            {
                cameraProvider = cameraProviderFuture.get()
                if (isAdded) bindCameraUseCases()
            },
            ContextCompat.getMainExecutor(requireContext())
        )
        cameraProvider = cameraProviderFuture.get()
    }

    private fun updateRecognitionCount() {
        // Runs on Main because it touches views. The overlay is shown before the isAdded check so
        // it is visible even if the count cannot be read.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            try {
                val list = viewModel.uiState.value.foundAddresses
                binding?.let { b ->
                    b.overlay.visibility = View.VISIBLE
                    if (!isAdded) return@launch
                    b.secondaryText.text = resources.getString(R.string.recognizedAddressesCount, list.size)
                    // With zero found addresses the panel is hidden; for example, three addresses
                    // set the count text from the plural-free format string with 3 and show the
                    // panel.
                    b.contentPanel.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { binding?.overlay?.visibility = View.VISIBLE }
                AppLogger.tag("MlAddress").e(e, "Exception during getting recognized addresses list")
            }
        }
    }

    /**
     * Tied to viewLifecycleOwner, so the callback is removed with the view and re-added for a new
     * one.
     */
    private fun registerBackHandler() {
        val activity = getActivity() ?: return
        val onBackPressedDispatcher = activity.onBackPressedDispatcher ?: return
        onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackRequested()
                }
            })
    }

    /**
     * Auto-scan mode hides the tap-to-rescan status text; manual mode shows it, and tapping it
     * calls resumeScanning.
     */
    private fun updateHintText() {
        val b = binding ?: return
        if (RecognitionPreferences.isEnabled) {
            b.statusText.visibility = View.GONE
            b.hintText.text = getResources().getString(R.string.hint_auto_scan)
        } else {
            b.statusText.visibility = View.VISIBLE
            b.hintText.text = getResources().getString(R.string.hintTapToScan)
        }
    }

    /**
     * The search field is made clickable but not focusable so a tap navigates instead of opening
     * the keyboard.
     */
    private fun bindInputFields() {
        val region = RecognitionPreferences.region
        val dark = RecognitionPreferences.darkMode

        binding?.toolbarBinding?.firstImage?.setOnClickListener { onCloseClick() }

        binding?.toolbarBinding?.editText?.let { ef ->
            ef.setText(region)
            ef.isFocusable = false
            ef.isClickable = true
            ef.setOnClickListener { onSearchFieldClick(dark) }
        }

        // Posted so navigation happens after the view is laid out, not during setup.
        view?.post { submitPrefilledText(region, dark) }
    }

    private fun onCloseClick(): Unit = requireActivity().onBackPressedDispatcher.onBackPressed()

    private fun onSearchFieldClick(dark: Boolean) {
        // With dark set, navigation goes straight to the search destination; otherwise the view
        // model is asked to go back and open search with an empty query.
        if (dark) {
            getNavigator()?.navigate(R.id.searchDestination)
        } else viewModel.onAction(ScanAction.NavigateBackWithResults(shouldGoToRoutes = false, shouldNavigateToSearch = Pair(true, "")))
    }

    private fun submitPrefilledText(region: String, dark: Boolean) {
        // Auto-navigates only when a region is prefilled and both flags are true; the options pop
        // recognitionDestination inclusively, so back from search skips this screen.
        if (region.isNotBlank() && recognitionEnabled && dark) getNavigator()?.navigate(R.id.searchDestination, null, navOptions { configureResult(this) })
    }

    private fun configureResult(builder: NavOptionsBuilder): Unit = builder.popUpTo(R.id.recognitionDestination){configureResultSelection(this)}

    private fun configureResultSelection(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

    /**
     * Assumes the host activity is RecognitionActivity; any other host throws a ClassCastException
     * here.
     */
    private fun getNavigator(): NavController?=(requireActivity() as RecognitionActivity).navigator

    private fun launchOnStarted() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts with the current
            // state when it returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(UiStateEmitter(this@RecognitionFragment))
            }
        }
    }

    /**
     * No-results mode: shows the footer with the retry title and hides the camera overlay and
     * status text.
     */
    private fun showFallbackView() {
        binding?.let { b ->
            b.footerBinding.root.visibility = android.view.View.VISIBLE
            b.overlay.visibility = android.view.View.GONE
            b.statusText.visibility = android.view.View.GONE
        }
    }

    private fun showPermissionSnackbar() {
        val popup = PermissionPopupBinding.inflate(layoutInflater).also { it.messageText.text = getString(
            R.string.permissionsRequired) }
        // The popup is focusable, so it takes touches until dismissed, and is placed 500 px above
        // the bottom of the fragment view.
        val popoverWindow = android.widget.PopupWindow(popup.root, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true).also { it.showAtLocation(requireView(), android.view.Gravity.BOTTOM, 0, 500) }
        popup.root.setOnClickListener { openAppSettings(popoverWindow) }
        // Auto-dismisses after DISMISS_DELAY_MS, 3000 ms; dismissing an already-closed popup after
        // a settings tap has no effect.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ dismissPopup(popoverWindow) }, DISMISS_DELAY_MS)
    }

    private fun openAppSettings(window: android.widget.PopupWindow) {
        window.dismiss()
        // Opens this app's system details page, where the user can grant the denied permissions by
        // hand.
        startActivity(android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { data = android.net.Uri.fromParts("package", requireContext().packageName, null) })
    }

    private fun dismissPopup(window: android.widget.PopupWindow) = window.dismiss()

    private fun setOverlayVisible(show: Boolean) { binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE }

    /**
     * Yes calls handleConfirm(true); No just cancels the dialog, leaving the user on this screen.
     */
    private fun showSettingsDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.sortingFinishedConfirmationTitle)
            setMessage(requireContext().getString(R.string.sortingFinishedConfirmationMessage))
            setPositiveButton(R.string.dialogYes){_, _ ->
                onConfirmClick(true)
            }
            setNegativeButton(R.string.dialogNo){di, _ -> onDialogCancel(di)}
            show()
        }
    }

    private fun onConfirmClick(finishWithResult: Boolean) { handleConfirm(finishWithResult) }

    private fun onDialogCancel(di: DialogInterface) = di.cancel()

    /**
     * The icon follows RecognitionPreferences.soundEnabled, not the argument, while the torch
     * follows the argument, with null treated as off.
     */
    private fun updateTorch(on: Boolean?) {
        binding?.flashIcon?.let { ib ->
            val iconRes = if (RecognitionPreferences.soundEnabled) R.drawable.ic_flash_on else R.drawable.ic_flash_off
            ib.setImageDrawable(ResourcesCompat.getDrawable(ib.resources, iconRes, ib.context.theme))
        }
        camera?.let { cam -> cam.cameraControl?.enableTorch(on ?: false) }
    }

    private fun finishWithResult(sortingFinishedConfirmationDialogYesSelected: Boolean) {
        // Runs on the IO dispatcher. With addresses found it stops analysis and navigates back;
        // with none but retryCount above zero it navigates back without stopping; otherwise it
        // returns the confirmation flag to the caller in an OK result and finishes the activity.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (viewModel.uiState.value.foundAddresses.isNotEmpty()) {
                cameraExecutor.shutdown()
                viewModel.onAction(ScanAction.NavigateBackWithResults(sortingFinishedConfirmationDialogYesSelected = sortingFinishedConfirmationDialogYesSelected))
            } else if (RecognitionPreferences.retryCount > 0) viewModel.onAction(ScanAction.NavigateBackWithResults(sortingFinishedConfirmationDialogYesSelected = sortingFinishedConfirmationDialogYesSelected))
            else {
                val resultIntent = android.content.Intent().apply { putExtra("RESULT_SORTING_FINISHED_CONFIRMATION", sortingFinishedConfirmationDialogYesSelected) }
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }
        }
    }

    private fun applyOverlayVisibility(show: Boolean) { setOverlayVisible(show) }

    /**
     * Checks every entry in REQUIRED_PERMISSIONS, so a missing location permission also counts as
     * no camera permission.
     */
    private fun hasCameraPermissions(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) return false
        }
        return true
    }

    // Picks whichever of 4:3 and 16:9 is closer on a logarithmic scale.
    private fun chooseAspectRatio(w: Int, h: Int): Int {
        // Example: 1080 by 1920 gives ln(1.778), which is about 0.575; that is 0.288 from ln(4/3)
        // and 0 from ln(16/9), so 16:9 wins. With 1080 by 1440 the ratio is exactly 4:3. An exact
        // tie goes to 4:3 because of the <=.
        val previewRatio = kotlin.math.ln(maxOf(w, h).toDouble() / minOf(w, h))
        return if (kotlin.math.abs(
                previewRatio - kotlin.math.ln(
                    1.3333333333333333
                )
            ) <= kotlin.math.abs(previewRatio - kotlin.math.ln(1.7777777777777777))
        ) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * Builds the recognition analyzer with a crop callback, attaches it to a new ImageAnalysis,
     * restarts the flow collector, and binds preview and analysis together.
     */
    private fun bindImageAnalysis(cameraProvider: ProcessCameraProvider, cameraSelector: CameraSelector, aspectRatio: Int, rotation: Int) {
        analyzer = TextRecognizer(frameTracker,lifecycle,viewLifecycleOwner.lifecycleScope , recognizedTextFlow){ cropSize-> dispatchCropChange(cropSize) }
        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy instead of queuing
        // them.
        imageAnalysis = ImageAnalysis.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build().apply { setAnalyzer(cameraExecutor, analyzer!!) }
        analysisJob?.cancel()
        analysisJob = viewLifecycleOwner.lifecycleScope.launch{
            recognizedTextFlow.collect(TextResultCollector(this@RecognitionFragment))
        }
        // Binding to viewLifecycleOwner makes CameraX stop the camera when the view is destroyed.
        camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageAnalysis)
    }

    private fun dispatchCropChange(crop: CropPercentageRect) {
        viewModel.onAction(ScanAction.SetCroppingRectPercentage(crop))
    }

    /**
     * Used in auto-recognition mode: success text, or empty text if the value is null, goes to
     * submitSearch; a failure becomes TakePhotoError, with a bare RuntimeException if no cause is
     * present.
     */
    private inner class TextResultCollector(private val fragment: RecognitionFragment) : FlowCollector<Result<String>> {
        override suspend fun emit(value: Result<String>) {
            AppLogger.tag("MlAddress").debug("recognized text $value")
            if (value.isSuccess) {
                fragment.submitSearch(value.getOrNull() ?: "")
            } else {
                val throwable = value.exceptionOrNull() ?: RuntimeException()
                fragment.viewModel.onAction(ScanAction.TakePhotoError(throwable))
            }
        }
    }

    /**
     * Used in legacy mode: success text is sent as TakePhotoTextRecognized instead of calling
     * submitSearch; failures are handled the same way as in TextResultCollector.
     */
    private inner class ResultActionCollector(private val fragment: RecognitionFragment) : FlowCollector<Result<String>> {
        override suspend fun emit(value: Result<String>) {
            AppLogger.tag("MlAddress").debug("recognized text $value")
            if (value.isSuccess) {
                fragment.viewModel.onAction(ScanAction.TakePhotoTextRecognized(value.getOrNull() ?: ""))
            } else {
                val throwable = value.exceptionOrNull() ?: RuntimeException()
                fragment.viewModel.onAction(ScanAction.TakePhotoError(throwable))
            }
        }
    }

    /**
     * Must run on the main thread after the provider is available; it reads previewView's display
     * and height, so previewView must be attached and measured.
     */
    private fun bindCameraUseCases() {
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        val metrics = DisplayMetrics().also { previewView.display.getRealMetrics(it) }
        AppLogger.tag("MlAddress").debug("Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")
        AppLogger.tag("MlAddress").debug("view finder height: ${previewView.height}")

        // Mixes the full display width with the preview view's height, so the chosen ratio
        // reflects the area the preview actually occupies.
        val screenAspectRatio = chooseAspectRatio(metrics.widthPixels, previewView.height)

        AppLogger.tag("MlAddress").debug("Preview aspect ratio: $screenAspectRatio")

        val rotation = previewView.display.rotation

        preview = Preview.Builder().setTargetAspectRatio(screenAspectRatio).setTargetRotation(rotation).build()

        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        // Clears earlier bindings so repeated calls from retry, confirm or permission paths
        // replace use cases instead of stacking them.
        cameraProvider.unbindAll()

        if (RecognitionPreferences.isEnabled) {
            bindImageAnalysis(cameraProvider, cameraSelector, screenAspectRatio, rotation)
        } else {
            bindLegacyAnalysis(cameraProvider, cameraSelector, screenAspectRatio, rotation)
        }

        preview.setSurfaceProvider(previewView.surfaceProvider)
        // camera was set by the bind call above, so the stored torch preference is reapplied on
        // every rebind where a flash unit exists.
        camera?.let { cam ->
            cam.cameraInfo?.let { info ->
                if (info.hasFlashUnit()) { updateTorch(RecognitionPreferences.soundEnabled)}
            }
        }
        // Pinch or drag scaling on the overlay view feeds onScaleChanged, which turns it into new
        // crop percentages.
        binding?.recognitionView?.let { rv -> rv.setScaleCallback { pair -> onScaleChanged(pair) } }
    }

    /**
     * Only the axis named by the orientation changes; the other keeps its current percentage.
     * Example: Horizontal with 0.2 gives width 100 - 20 = 80, height unchanged.
     */
    private fun onScaleChanged(scale: Pair<Number, RecognitionView.Orientation>) {
        var newWidth = cropSize.width
        var newHeight = cropSize.height

        if (scale.second == RecognitionView.Orientation.Horizontal) {
            newWidth = (100.0f - (scale.first.toFloat() * 100.0f)).roundToInt()
        } else {
            newHeight = (100.0f - (scale.first.toFloat() * 100.0f)).roundToInt()
        }

        val newCropSize = CropPercentageRect(newWidth, newHeight)
        // The new crop reaches the overlay and analyzer only after the view model emits it back
        // through UiStateEmitter.
        viewModel.onAction(ScanAction.SetCroppingRectPercentage(newCropSize))
    }

    /**
     * Same wiring as bindImageAnalysis but with AddressAnalyzer and ResultActionCollector; this
     * analyzer never receives updateCropRect from UiStateEmitter.
     */
    private fun bindLegacyAnalysis(cameraProvider: ProcessCameraProvider, cameraSelector: CameraSelector, aspectRatio: Int, rotation: Int) {
        fallbackAnalyzer = AddressAnalyzer(frameTracker, lifecycle, viewLifecycleOwner.lifecycleScope, recognizedTextFlow) { updated -> dispatchLegacyCropChange(updated) }
        imageAnalysis = ImageAnalysis.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build().apply { setAnalyzer(cameraExecutor, fallbackAnalyzer!!) }
        analysisJob?.cancel()
        analysisJob = viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow hands a new collector its current value first, then each new value
            // until this job is cancelled.
            recognizedTextFlow.collect(ResultActionCollector(this@RecognitionFragment))
        }
        camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageAnalysis)
    }

    private fun dispatchLegacyCropChange(crop: CropPercentageRect) {
        viewModel.onAction(ScanAction.SetCroppingRectPercentage(crop))
    }

    /**
     * Draws a quarter-circle of radius 50 at each corner of rect, then a 25 px line continuing
     * from each arc end along both adjacent edges, with a 12 px white stroke.
     */
    private fun drawCornerFrame(canvas: Canvas, rect: RectF) {
        val paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 12f
        }

        val areaBorderRoundedPathRadius = 50f
        val cornerLineLength = 25f

        val cornerSize = RectF()

        // The box spans rect.left to rect.left + 100 and rect.top to rect.top + 100, so the 180 to
        // 270 degree arc is the top-left corner.
        cornerSize.set(
            rect.left + areaBorderRoundedPathRadius - areaBorderRoundedPathRadius,
            rect.top + areaBorderRoundedPathRadius - areaBorderRoundedPathRadius,
            rect.left + areaBorderRoundedPathRadius + areaBorderRoundedPathRadius,
            rect.top + areaBorderRoundedPathRadius + areaBorderRoundedPathRadius
        )
        canvas.drawArc(cornerSize, 180f, 90f, false, paint)

        cornerSize.set(
            rect.left + areaBorderRoundedPathRadius - areaBorderRoundedPathRadius,
            rect.bottom - areaBorderRoundedPathRadius - areaBorderRoundedPathRadius,
            rect.left + areaBorderRoundedPathRadius + areaBorderRoundedPathRadius,
            rect.bottom - areaBorderRoundedPathRadius + areaBorderRoundedPathRadius
        )
        canvas.drawArc(cornerSize, 90f, 90f, false, paint)

        cornerSize.set(
            rect.right - areaBorderRoundedPathRadius - areaBorderRoundedPathRadius,
            rect.top + areaBorderRoundedPathRadius - areaBorderRoundedPathRadius,
            rect.right - areaBorderRoundedPathRadius + areaBorderRoundedPathRadius,
            rect.top + areaBorderRoundedPathRadius + areaBorderRoundedPathRadius
        )
        canvas.drawArc(cornerSize, 270f, 90f, false, paint)

        cornerSize.set(
            rect.right - areaBorderRoundedPathRadius - areaBorderRoundedPathRadius,
            rect.bottom - areaBorderRoundedPathRadius - areaBorderRoundedPathRadius,
            rect.right - areaBorderRoundedPathRadius + areaBorderRoundedPathRadius,
            rect.bottom - areaBorderRoundedPathRadius + areaBorderRoundedPathRadius
        )
        canvas.drawArc(cornerSize, 0f, 90f, false, paint)

        // Lines start 50 px from the corner, where the arc ends, and run 25 px inward; the
        // remaining seven lines repeat this per corner and edge.
        canvas.drawLine(
            rect.left + areaBorderRoundedPathRadius,
            rect.top,
            rect.left + areaBorderRoundedPathRadius + cornerLineLength,
            rect.top,
            paint
        )
        canvas.drawLine(
            rect.left,
            rect.top + areaBorderRoundedPathRadius,
            rect.left,
            rect.top + areaBorderRoundedPathRadius + cornerLineLength,
            paint
        )

        canvas.drawLine(
            rect.right - areaBorderRoundedPathRadius,
            rect.top,
            rect.right - areaBorderRoundedPathRadius - cornerLineLength,
            rect.top,
            paint
        )
        canvas.drawLine(
            rect.right,
            rect.top + areaBorderRoundedPathRadius,
            rect.right,
            rect.top + areaBorderRoundedPathRadius + cornerLineLength,
            paint
        )

        canvas.drawLine(
            rect.right - areaBorderRoundedPathRadius,
            rect.bottom,
            rect.right - areaBorderRoundedPathRadius - cornerLineLength,
            rect.bottom,
            paint
        )
        canvas.drawLine(
            rect.right,
            rect.bottom - areaBorderRoundedPathRadius,
            rect.right,
            rect.bottom - areaBorderRoundedPathRadius - cornerLineLength,
            paint
        )

        canvas.drawLine(
            rect.left + areaBorderRoundedPathRadius,
            rect.bottom,
            rect.left + areaBorderRoundedPathRadius + cornerLineLength,
            rect.bottom,
            paint
        )
        canvas.drawLine(
            rect.left,
            rect.bottom - areaBorderRoundedPathRadius,
            rect.left,
            rect.bottom - areaBorderRoundedPathRadius - cornerLineLength,
            paint
        )
    }

    /**
     * Redraws the whole surface: dim everything, cut out a centred rounded scan area, outline its
     * corners, then post the frame.
     */
    private fun drawOverlay(holder: SurfaceHolder, widthCropPercent: Int, heightCropPercent: Int) {
        // lockCanvas returns null when the surface is not ready; every successful lock is followed
        // by unlockCanvasAndPost below.
        val canvas = holder.lockCanvas() ?: return

        // CLEAR mode wipes the previous frame regardless of the given color, so the old cut-out
        // does not linger.
        canvas.drawColor(resources.getColor(R.color.overlayBackground), PorterDuff.Mode.CLEAR)

        val paint = Paint().apply {
            color = resources.getColor(R.color.overlayBackground)
            // 230 of 255 makes the overlay nearly opaque outside the scan area.
            alpha = 230
        }
        canvas.drawPaint(paint)

        // Clears the scan area out of the dimmed overlay.
        val eraserPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        val surfaceWidth = holder.surfaceFrame.width()
        val surfaceHeight = holder.surfaceFrame.height()

        AppLogger.tag("MlAddress").debug("surfaceWidth = $surfaceWidth")
        AppLogger.tag("MlAddress").debug("surfaceHeight = $surfaceHeight")

        // Each percent is the total share removed from that axis, split evenly on both sides.
        // Example: width 1000 and 80 gives left (1000*80/2)/100 = 400 and right 1000*(1 - 0.4) =
        // 600, a centred 200 px opening.
        val selectedContentRect = RectF(
            (surfaceWidth * widthCropPercent / 2).toFloat() / 100.0f,
            (surfaceHeight * heightCropPercent / 2).toFloat() / 100.0f,
            (surfaceWidth * (1 - widthCropPercent / 2.0f / 100.0f)),
            (surfaceHeight * (1 - heightCropPercent / 2.0f / 100.0f))
        )

        val scanAreaBorderRoundedPathRadius = 50f
        // With the CLEAR transfer mode this rounded rectangle turns transparent, exposing the
        // camera preview beneath.
        canvas.drawRoundRect(
            selectedContentRect,
            scanAreaBorderRoundedPathRadius,
            scanAreaBorderRoundedPathRadius,
            eraserPaint
        )

        drawCornerFrame(canvas, selectedContentRect)

        holder.unlockCanvasAndPost(canvas)
    }

    /**
     * While the no-results footer is visible, confirming returns to the camera and restarts it
     * instead of leaving the screen.
     */
    private fun handleConfirm(sortingFinishedConfirmationDialogYesSelected: Boolean) {
        val footerVisible = binding?.footerBinding?.root?.visibility == View.VISIBLE
        if (footerVisible) { showCameraPreview(); initCameraProvider()
        } else { finishWithResult(sortingFinishedConfirmationDialogYesSelected) }
    }

    private fun showCameraPreview() {
        binding?.let { b ->
            b.footerBinding.root.visibility = android.view.View.GONE
            b.overlay.visibility = android.view.View.VISIBLE
            // The tap-to-rescan status text returns only in legacy mode, matching updateHintText.
            if (!RecognitionPreferences.isEnabled) b.statusText.visibility = android.view.View.VISIBLE
        }
    }

    private fun setupViews() {
        // The guideline places the camera controls; a percent on the flash icon's own params would
        // make the layout take the icon for a guideline.
        val cameraIconContainerLayoutParams =
            binding?.guideline?.layoutParams as ConstraintLayout.LayoutParams

        val darkMode = RecognitionPreferences.darkMode
        binding?.primaryText?.visibility =
            if (expanded || darkMode) View.GONE else View.VISIBLE

        if (expanded) {
            // Expanded mode forces the legacy analyzer on the next bind, since bindCameraUseCases
            // reads this preference.
            RecognitionPreferences.isEnabled = false
            cameraIconContainerLayoutParams.guidePercent = 0.96f
        } else {
            cameraIconContainerLayoutParams.guidePercent = 0.85f
            binding?.primaryText?.setOnClickListener { onManualEntryClick() }
        }

        binding?.guideline?.layoutParams = cameraIconContainerLayoutParams
        binding?.flashIcon?.setOnClickListener { onFlashToggleClick() }
        binding?.statusText?.setOnClickListener { onRescanClick() }
        binding?.footerBinding?.titleText?.setOnClickListener{ onRetryClick() }
        binding?.closeIcon?.setOnClickListener { onCancelClick() }
        onSearchFieldClickInit()

        // In expanded mode the overlay is shown directly without reading the found-address count.
        if (!expanded) updateRecognitionCount() else binding?.overlay?.visibility = View.VISIBLE

        updateHintText()
    }

    private fun onSearchFieldClickInit() = bindInputFields()

    /**
     * Assumes a RecognitionActivity host; a null navigator skips the navigation silently.
     */
    private fun onManualEntryClick() {
        val act = getActivity() as RecognitionActivity
        val navigator =act.navigator
        navigator?.navigate(R.id.manualEntryDestination)
    }

    private fun onFlashToggleClick() {
        if (hasCameraPermissions()) {
            camera?.cameraInfo?.let { info ->
                if (info.hasFlashUnit()) {
                    // The torch state is stored in the soundEnabled preference, so it persists and
                    // is reapplied by bindCameraUseCases.
                    RecognitionPreferences.soundEnabled = !RecognitionPreferences.soundEnabled
                    updateTorch(RecognitionPreferences.soundEnabled)
                }
            }
        } else showPermissionSnackbar()
    }

    private fun onRescanClick() = resumeScanning()

    /**
     * Clears the no-results state, then rebinds the camera through the provider listener.
     */
    private fun onRetryClick() {
        viewModel.onAction(ScanAction.ResetNoResults)
        initCameraProvider()
    }

    /**
     * Cancel asks the view model to go back and to the routes screen.
     */
    private fun onCancelClick() { viewModel.onAction(ScanAction.NavigateBackWithResults(shouldGoToRoutes = true)) }

    /**
     * Z-order on top with a transparent format puts the overlay surface above the PreviewView
     * while letting the cleared scan area show through.
     */
    private fun setupSurface() {
        binding?.recognitionView?.let { rv ->
            rv.setZOrderOnTop(true)
            rv.setZOrderMediaOverlay(true)
            rv.holder.setFormat(PixelFormat.TRANSPARENT)
            rv.holder.addCallback(object : SurfaceHolder.Callback {
                // Only creation draws here, using the current cropSize; later crop changes redraw
                // through UiStateEmitter.
                override fun surfaceCreated(holder: SurfaceHolder) { drawOverlayFor(holder, cropSize.width, cropSize.height) }
                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
                override fun surfaceDestroyed(holder: SurfaceHolder) {}
            })
        }
    }

    private fun drawOverlayFor(holder: SurfaceHolder, w: Int, h: Int) = drawOverlay(holder, w, h)

    /**
     * When notificationsEnabled is on, back asks for confirmation first; otherwise it confirms
     * with false at once.
     */
    private fun onBackRequested() {
        if (RecognitionPreferences.notificationsEnabled) showSettingsDialog() else handleConfirm(
            false)
    }

    private fun onPermissionDialogDismissed(provider: LocationProvider) = provider.requestLocation(activity)

    private fun onPermissionGrantedStart() { bindCameraUseCases() }

    /**
     * Acts only in legacy mode: it triggers analysis, stops the live preview and dims the overlay
     * to half opacity. In auto mode the camera keeps running and nothing changes.
     */
    private fun resumeScanning() {
        if (!hasCameraPermissions()) {
            showPermissionSnackbar()
        } else {
            if (!RecognitionPreferences.isEnabled) {
                stopLegacyAnalyzer()
                cameraProvider?.unbind(preview)
                binding?.recognitionView?.alpha = 0.5f
            }
        }
    }

    companion object{
        /**
         * Must match the code checked in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        private const val DISMISS_DELAY_MS = 3000L
        /**
         * Location permissions are requested together with the camera, and all three are needed
         * for hasCameraPermissions to pass.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
    }

    /**
     * Applied on each state emission: progress bar, footer versus camera view, then crop redraw
     * only when the rectangle differs from cropSize.
     */
    private inner class UiStateEmitter(private val fragment: RecognitionFragment) : FlowCollector<AddressState> {
        override suspend fun emit(value: AddressState) {
            fragment.apply {
                applyOverlayVisibility(value.showProgress)

                // Every emission without showNoResults calls showCameraPreview, so the footer
                // stays only while the state keeps that flag set.
                if (value.showNoResults) showFallbackView() else showCameraPreview()

                if (cropSize != value.cropPercentageRect) {
                    cropSize = value.cropPercentageRect
                    binding?.recognitionView?.holder?.let { holder -> drawOverlayFor(holder, cropSize.width, cropSize.height) }
                    // Only the recognition analyzer is told; in legacy mode the redraw happens but
                    // analyzer stays null.
                    analyzer?.updateCropRect(cropSize)
                }
            }
        }
    }

}
