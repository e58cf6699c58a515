/*
 * Runs a camera screen that reads address text and looks it up. onViewCreated creates the
 * executors and waits for layout before asking CameraX for the provider, and bindCamera then
 * attaches preview and image analysis to the view lifecycle. The AddressAnalyzer is given the view
 * model's recognizedText and frameSize LiveData, which the fragment also observes. Recognized text
 * either starts a search right away (auto-scan) or waits for the start button (manual). Results
 * open a choice screen, select the single match, or return to the camera. A translucent
 * SurfaceView drawn over the preview cuts a rounded window whose insets come from percentages
 * saved in PreferenceStore.
 */
package com.velteza.mladdress.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.navOptions
import com.google.common.util.concurrent.ListenableFuture
import com.velteza.mladdress.R
import com.velteza.mladdress.analyzer.AddressAnalyzer
import com.velteza.mladdress.api.model.Address
import com.velteza.mladdress.db.AddressesDatabase
import com.velteza.mladdress.preferences.PreferenceStore
import com.velteza.mladdress.utils.ProgressHelper
import com.velteza.mladdress.utils.ScopedExecutor
import com.velteza.mladdress.view.BarcodeView
import com.velteza.mladdress.view.BaseEditTextView
import com.velteza.mladdress.view.NoScanResultsView
import com.velteza.mladdress.view.RecognitionView
import com.velteza.mladdress.view.ScanBaseTextView
import com.velteza.mladdress.viewmodel.RecognitionViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Keeps the camera, the viewfinder overlay and the address search in step. Most settings are read
 * fresh from PreferenceStore at each use rather than cached.
 */
class RecognitionFragment : BaseAddressFragment() {
    companion object {
        val TAG: String = RecognitionFragment::class.java.simpleName
        /**
         * hasPermissions is true only when all three are granted, so a user who grants only the
         * camera still gets the rationale popup.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CAMERA"
        )
        /**
         * Matched in onRequestPermissionsResult to tell this request from any other the fragment
         * makes.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
    }

    /**
     * Set either at once by initCameraProvider when the future is already done, or later by
     * onCameraProviderReady. bindCamera throws if it is still null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Assigned only by a successful bindToLifecycle. toggleFlash dereferences it with !!, so the
     * flash button expects bindCamera to have run first.
     */
    private var camera: Camera? = null
    /**
     * Rebuilt on each bindCamera call together with a new AddressAnalyzer.
     */
    private lateinit var imageAnalysis: ImageAnalysis
    /**
     * startScanning unbinds this use case to freeze the preview while a search runs. It is
     * lateinit, so bindCamera must have run before startScanning.
     */
    private lateinit var preview: Preview
    private var addressAnalyzer: AddressAnalyzer? = null
    private lateinit var progressView: View
    /**
     * Created in onViewCreated. It is shut down in onDestroyView and also in onAddressesLoaded
     * before leaving for the editor.
     */
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var scopedExecutor: ScopedExecutor
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var viewFinder: PreviewView
    /**
     * True while a search is in flight. It stops onRecognizedText and restartScanIfIdle from
     * starting a second search. Every search callback resets it, and so does onStop.
     */
    private var loadingAddresses: Boolean = false
    /**
     * onCreate sets this to false. When true, onViewCreated hides the menu button, moves the flash
     * guide to 0.96 and shows the info layout instead of the search box.
     */
    private var skipIntro: Boolean = false
    private var editMode: Boolean = false
    /**
     * These are the margin shares, not the window size: 55 leaves 27.5% of the height above the
     * window and 27.5% below it, so the window is 45% of the height.
     */
    private var frameHeightPercent: Int = 55
    /**
     * Same as the height value but for width: 20 leaves 10% on each side, so the window is 80% of
     * the width.
     */
    private var frameWidthPercent: Int = 20
    private val viewModel by viewModels<RecognitionViewModel>()

    /**
     * In manual mode this holds the latest text for the start button to search. In auto-scan it
     * holds the text of the last search that found addresses, so the same text is not searched
     * again.
     */
    private var lastRecognizedText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PreferenceStore(requireContext()).introShown != null) {
            PreferenceStore(requireContext()).introShown!!
        }
        skipIntro = false
        // Treated as false when the preference is null.
        editMode = PreferenceStore(requireContext()).isEditModeEnabled != null && PreferenceStore(requireContext()).isEditModeEnabled!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both preferences are read with !!. A saved value of 0 or less keeps the defaults above.
        val width = PreferenceStore(requireContext()).frameWidthSaved!!
        val height = PreferenceStore(requireContext()).frameHeightSaved!!
        if (width > 0) frameWidthPercent = width
        if (height > 0) frameHeightPercent = height

        // Publishes the pair as (height, width). onFrameSizeChanged and the scale callback rely on
        // this order.
        viewModel.frameSize.value = Pair(frameHeightPercent, frameWidthPercent)
        return inflater.inflate(R.layout.recognition_fragment, container, false)
    }

    /**
     * Shuts down both executors. onViewCreated creates a new pair for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Shut down our background executor
        cameraExecutor.shutdown()
        scopedExecutor.shutdown()
    }

    override fun onPause() {
        super.onPause()
        // Saves the current frame margins so onCreateView can restore them on the next visit.
        PreferenceStore(requireContext()).frameHeightSaved = frameHeightPercent
        PreferenceStore(requireContext()).frameWidthSaved = frameWidthPercent
    }

    /**
     * After permissions are granted, the provider is requested and a bind is posted for after
     * layout. If the provider was not ready yet, the provider listener does the bind instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            val progressHelper = ProgressHelper.getInstance(requireContext())!!
            // Shows the progress helper whether or not the permissions were granted.
            progressHelper.init(activity) { progressHelper.show(activity as Activity) }
            if (hasPermissions()) {
                initCameraProvider()
                // bindCameraOnReady binds only if initCameraProvider already set the provider
                // synchronously.
                viewFinder.post { bindCameraOnReady() }
            } else {
                showPermissionRationale()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The root view must be focusable in touch mode before requestFocus can succeed.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        Log.d(TAG, "onResume RecognitionPreferences(requireContext()).barcode ${PreferenceStore(requireContext()).barcode}")
        // The barcode view is shown only for a non-null, non-empty barcode preference; otherwise
        // it is removed from layout with GONE.
        if (PreferenceStore(requireContext()).barcode != null && PreferenceStore(requireContext()).barcode!!.isNotEmpty()) {
            Log.d(TAG, "barcode visible")
            requireView().findViewById<BarcodeView>(R.id.barcode_view).also {
                it.findViewById<TextView>(R.id.barcode_view_text_view).text = PreferenceStore(requireContext()).barcode.toString()
                it.visibility = View.VISIBLE
            }
        } else {
            Log.d(TAG, "barcode not visible")
            requireView().findViewById<BarcodeView>(R.id.barcode_view).visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // Lets recognition start a new search when the fragment comes back.
        loadingAddresses = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed with the view. Back goes to
        // requestScanConfirmation instead of closing the screen.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                requestScanConfirmation()
            }
        })
        // These layout params are changed below and then set back on the same button, so the new
        // guidePercent takes effect.
        val params = requireView().findViewById<ImageView>(R.id.recognition_toggle_flash)
            .layoutParams as ConstraintLayout.LayoutParams
        // A null preference counts as not manual.
        val isManualMode = PreferenceStore(requireContext()).isManualMode == true
        requireView().findViewById<ImageView>(R.id.recognitionMenuButton).visibility =
            if (skipIntro || isManualMode) View.GONE else View.VISIBLE
        if (skipIntro) {
            PreferenceStore(requireContext()).setSkipIntro(false)
            params.guidePercent = 0.96f
        } else {
            params.guidePercent = 0.85f
            requireView().findViewById<ImageView>(R.id.recognitionMenuButton)
                .setOnClickListener { openMenu(it) }
        }

        requireView().findViewById<ImageView>(R.id.recognition_toggle_flash).also {
            it.layoutParams = params
            it.setOnClickListener { view -> toggleFlash(it, view) }
        }

        if (!skipIntro) {
            showSearchBox()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.recognitionFragmentInfoLayout).visibility =
                View.VISIBLE
        }

        // Shows or hides the start button to match the auto-scan setting.
        updateHintText()

        progressView = view.findViewById(R.id.progressBar)
        requireView().findViewById<NoScanResultsView>(R.id.recognition_no_scan_results)
            .findViewById<ScanBaseTextView>(R.id.no_scan_results_retry_btn)
            .setOnClickListener { view -> retryScan(view) }

        // The inflated layout root must be a ConstraintLayout, or this cast throws.
        rootLayout = this.view as ConstraintLayout
        viewFinder =
            rootLayout.findViewById(R.id.viewfinder)
        // Initialize our background executor
        cameraExecutor = Executors.newCachedThreadPool()
        // The analyzer runs on the scoped wrapper; the view model gets the raw pool.
        scopedExecutor = ScopedExecutor(cameraExecutor)
        viewModel.setExecutor(cameraExecutor)

        // Posting waits until viewFinder has a display and a height, which bindCamera reads.
        if (hasPermissions()) {
            // Wait for the views to be properly laid out
            viewFinder.post { initCameraOnReady() }
        } else {
            // Request camera-related permissions
            requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        }

        // The overlay sits above the preview with a translucent surface, so pixels cleared in
        // drawViewfinderOverlay show the camera image beneath.
        requireView().findViewById<RecognitionView>(R.id.overlay).also {
            it.setZOrderOnTop(true)
            // setZOrderMediaOverlay is only called from API 29 on.
            if (Build.VERSION.SDK_INT >= 29) it.setZOrderMediaOverlay(true)
            val holder = it.holder
            holder.setFormat(PixelFormat.TRANSLUCENT)
            holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                }

                override fun surfaceCreated(holder: SurfaceHolder) {
                    // Draws the first overlay once the surface exists. Later redraws come through
                    // onFrameSizeChanged.
                    drawViewfinderOverlay(holder, frameHeightPercent, frameWidthPercent)
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                }
            })
        }
        requireView().findViewById<ImageView>(R.id.recognition_start_scan_btn)
            .setOnClickListener { onStartScanClicked(it) }
        requireView().findViewById<ScanBaseTextView>(R.id.recognition_manual_enter)
            .setOnClickListener { openManualEntry(it) }

        setupInfoViews()
    }

    private fun requestScanConfirmation() {
        // A null permissionDenied counts as false, so back then toggles the scan.
        if (PreferenceStore(requireContext()).permissionDenied ?: false) {
            showPermissionDialog()
        } else {
            toggleScan()
        }
    }

    /**
     * Public entry point that starts a search only when the info layout is showing and no search
     * is already running.
     */
    fun restartScanIfIdle() {
        val infoLayoutVisible =
            requireView().findViewById<ConstraintLayout>(R.id.recognitionFragmentInfoLayout).visibility == View.VISIBLE
        if (infoLayoutVisible && !loadingAddresses) {
            startScanning()
        }
    }

    /**
     * Freezes the preview by unbinding it, shows progress, dims the overlay to half alpha and
     * searches the stored text. Empty text is still searched but does not count as an attempt.
     */
    private fun startScanning() {
        if (hasPermissions()) {
            cameraProvider?.unbind(preview)
            progressView.visibility = View.VISIBLE
            requireView().findViewById<RecognitionView>(R.id.overlay).alpha = 0.5f
            loadAddresses(lastRecognizedText)
            showMessage(lastRecognizedText)
        } else {
            showPermissionRationale()
        }
    }

    /**
     * Reverses showNoScanResults. The start button is shown again only when auto-scan is off.
     */
    private fun showResultsView() {
        requireView().findViewById<NoScanResultsView>(R.id.recognition_no_scan_results).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.recognitionFragmentInfoLayout).visibility =
            View.VISIBLE

        if (!PreferenceStore(requireContext()).isAutoScan!!)
            requireView().findViewById<View>(R.id.recognition_start_scan_btn).visibility = View.VISIBLE
    }

    private fun showProgress() {
        progressView.visibility = View.VISIBLE
    }

    private fun openMenu(view: View) {
        (activity as RecognitionActivity).getNavController()
            ?.navigate(R.id.dest_recognition_menu)
    }

    /**
     * Flips the saved flash flag, then sets the icon and the torch from the new value, so the UI
     * and the preference stay matched. If the camera has no flash unit, nothing changes.
     */
    private fun toggleFlash(view: ImageView, attachedView: View) {
        if (hasPermissions()) {
            val cameraInfo = camera!!.cameraInfo
            if (cameraInfo.hasFlashUnit()) {
                // Requires a non-null flashEnabled preference.
                val enableTorch = !PreferenceStore(requireContext()).flashEnabled!!
                PreferenceStore(requireContext()).flashEnabled = enableTorch
                requireView().findViewById<ImageView>(R.id.recognition_toggle_flash)
                    .setImageDrawable(
                        view.resources.getDrawable(
                            if (PreferenceStore(requireContext()).flashEnabled == true) R.drawable.ic_flash_on else R.drawable.ic_flash_off
                        )
                    )
                setTorch(PreferenceStore(requireContext()).flashEnabled!!)
            }
        } else {
            showPermissionRationale()
        }

    }

    private fun initCameraOnReady() {
        // Start camera as soon as everything is ready
        initCameraProvider()
    }

    private fun bindCameraOnReady() {
        // Does nothing if the provider is still pending; the provider listener binds instead.
        if (cameraProvider != null) bindCamera()
    }

    private fun onStartScanClicked(it: View) {
        startScanning()
    }

    /**
     * Brings back the info layout, then fetches the provider, whose listener rebinds the camera.
     */
    private fun retryScan(view: View) {
        showResultsView()
        initCameraProvider()
    }

    private fun openManualEntry(view: View) {
        openEditor(PreferenceStore(requireContext()).scanningAttemptsCount!!, true)
    }

    /**
     * Each call adds a new listener, so each call leads to one more bindCamera. bindCamera unbinds
     * everything first, so repeated binds replace rather than stack use cases.
     */
    private fun initCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            { onCameraProviderReady(cameraProviderFuture) },
            ContextCompat.getMainExecutor(requireContext())
        )
        // get() is called here only when the provider is already ready; otherwise the listener
        // sets cameraProvider. The listener still calls bindCamera later on the main thread.
        if (cameraProviderFuture.isDone) cameraProvider = cameraProviderFuture.get()
    }

    /**
     * The future may complete after the fragment is detached, so the bind is skipped unless it is
     * still added.
     */
    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        cameraProvider = cameraProviderFuture.get()
        // Build and bind the camera use cases
        if (isAdded)
            bindCamera()
    }

    /**
     * Auto-scan hides the start button because recognized text starts searches on its own. Manual
     * mode shows it.
     */
    private fun updateHintText() {
        val isAutoScan = PreferenceStore(requireContext()).isAutoScan!!
        requireView().findViewById<TextView>(R.id.recognition_hint_text).also {
            it.text = resources.getString(
                if (isAutoScan) {
                    requireView().findViewById<View>(R.id.recognition_start_scan_btn).visibility = View.GONE
                    R.string.hint_auto_scan
                } else {
                    requireView().findViewById<View>(R.id.recognition_start_scan_btn).visibility =
                        View.VISIBLE
                    R.string.hint_manual_scan
                }
            )
        }
    }

    /**
     * Wires the back button and the read-only address field, then checks after layout whether to
     * jump straight to the address selector.
     */
    private fun setupInfoViews() {
        val prefilledAddress = PreferenceStore(requireContext()).lastAddress ?: ""
        val isManualMode =
            PreferenceStore(requireContext()).isManualMode == true

        requireView().findViewById<View>(R.id.recognition_info_view)
            .findViewById<ImageView>(R.id.info_view_btn_back)
            .setOnClickListener { navigateBack(it) }
        requireView().findViewById<View>(R.id.recognition_info_view)
            .findViewById<BaseEditTextView>(R.id.info_view_input_addr)
            .also {
                it.setText(prefilledAddress)
                // The field is not focusable, so tapping it opens the selector or editor instead
                // of the keyboard.
                it.isFocusable = false
                it.isClickable = true
                it.setOnClickListener { editView ->
                    openAddressSelector(isManualMode, editView)
                }
            }
        // Posted so navigation happens after the view is laid out, not during view creation.
        view?.post { showPrefilledHint(prefilledAddress, isManualMode) }
    }

    private fun navigateBack(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * Manual mode goes to the address selector. Otherwise the editor opens with the attempt count
     * (0 when the preference is null) and Pair(true, "").
     */
    private fun openAddressSelector(isManualMode: Boolean, view: View) {
        if (isManualMode)
            (requireActivity() as RecognitionActivity).getNavController()
                ?.navigate(R.id.dest_address_selector)
        else
            openEditor(
                PreferenceStore(requireContext()).scanningAttemptsCount ?: 0,
                false,
                Pair(true, "")
            )
    }

    private fun showPrefilledHint(prefilledAddress: String, isManualMode: Boolean) {
        // Navigates only when all three hold: a non-blank saved address, edit mode, and manual
        // mode. popUpTo with inclusive removes dest_data_collection from the back stack.
        if (prefilledAddress.isNotBlank() && editMode && isManualMode) {
            (requireActivity() as RecognitionActivity).getNavController()
                ?.navigate(R.id.dest_address_selector, null, navOptions {
                    popUpTo(R.id.dest_data_collection) { inclusive = true }
                })
        }
    }

    /**
     * Only non-empty text counts as an attempt; for example, a count of 2 becomes 3. Progress is
     * shown through runOnUiThread because onRecognizedText calls this from an io thread.
     */
    private fun loadAddresses(recognition: String) {
        if (recognition.isNotEmpty()) {
            PreferenceStore(requireContext()).scanningAttemptsCount =
                PreferenceStore(requireContext()).scanningAttemptsCount!! + 1
            Log.d(TAG, "loadAddresses, scanningAttemptsCount: " + PreferenceStore(
                requireContext()
            ).scanningAttemptsCount)
        }
        loadingAddresses = true
        Log.d(TAG, "loadAddresses, recognition: $recognition")
        requireActivity().runOnUiThread(Runnable { showProgress() })
        searchAddresses(
            recognition,
            { addressRes ->
                if (isAdded && addressRes.body() != null) {
                    Log.d(TAG, "loadAddresses, success: $addressRes")
                    loadingAddresses = false

                    val addressesBundle = Bundle()
                    if (addressRes.body() != null) {
                        addressesBundle.putSerializable(
                            "ADDRESSES_KEY",
                            addressRes.body() as ArrayList<Address>
                        )
                    }
                    progressView.visibility = View.GONE
                    requireView().findViewById<RecognitionView>(R.id.overlay).alpha =
                        1f
                    for (address in addressRes.body()!!)
                        Log.d(TAG, "Address: $address")

                    // In auto-scan with at least one hit, recognized text is cleared and the
                    // searched text is kept, so onRecognizedText skips the same text next time.
                    if (addressRes.body()!!.isNotEmpty() && PreferenceStore(requireContext()).isAutoScan!!) {
                        viewModel.recognizedText.value = ""
                        lastRecognizedText = recognition
                    }

                    // More than one address opens the choice screen with the list under
                    // ADDRESSES_KEY. Exactly one is selected directly. An empty list only hides
                    // progress and restores the overlay alpha.
                    if (addressRes.body()!!.size > 1) {
                        (requireActivity() as RecognitionActivity).getNavController()?.navigate(
                            R.id.dest_address_choice_fragment,
                            addressesBundle
                        )
                    } else if (addressRes.body()!!.size == 1) {
                        addressSelected((addressRes.body() as ArrayList<Address>)[0])
                    }
                } else {
                    loadingAddresses = false
                    if (isAdded) {
                        progressView.visibility = View.GONE
                        requireView().findViewById<RecognitionView>(R.id.overlay).alpha = 1f
                        initCameraProvider()
                    }
                }
            },
            { error ->
                Log.d(TAG, "loadAddresses, failed: $error")
                // On error the loading flag is cleared first. Without network, a message is shown
                // and the camera restarted. With network in manual mode, the no-results view
                // appears. With network in auto-scan, only progress is hidden.
                loadingAddresses = false
                if (isAdded) {
                    progressView.visibility = View.GONE
                    if (!isNetworkAvailable()) {
                        showMessage(getString(R.string.check_internet_connection), true)
                        initCameraProvider()
                    } else if (isAdded && !PreferenceStore(requireContext()).isAutoScan!!) {
                        showNoScanResults()
                        requireView().findViewById<RecognitionView>(R.id.overlay).alpha = 1f
                    }
                }
            })
    }

    /**
     * Receives each value the recognizedText LiveData posts. Manual mode just stores it for the
     * start button. Auto-scan searches it right away unless a search is running or it equals the
     * last text that found addresses.
     */
    private fun onRecognizedText(recognizedText: String) {
        if (!isAdded) return

        Log.d(TAG, "recognized text: $recognizedText")

        // used for manual mode
        if (PreferenceStore(requireContext()).isAutoScan!!.not()) {
            lastRecognizedText = recognizedText
        }
        // check received text only if there is no request
        if (PreferenceStore(requireContext()).isAutoScan!! && !loadingAddresses)
            // Runs the compare and loadAddresses on the io scheduler, which is why loadAddresses
            // posts its progress change to the UI thread.
            Single
                .fromCallable { if (lastRecognizedText != recognizedText) loadAddresses(recognizedText) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

    }

    /**
     * The pair arrives as (height, width), matching what onCreateView and the scale callback
     * publish. The new values are stored, so onPause saves them.
     */
    private fun onFrameSizeChanged(frameSize: kotlin.Pair<Int, Int>) {
        frameHeightPercent = frameSize.first
        frameWidthPercent = frameSize.second
        drawViewfinderOverlay(
            requireView().findViewById<RecognitionView>(R.id.overlay).holder,
            frameSize.first,
            frameSize.second
        )
    }

    /**
     * Draws white rounded corner brackets on the edges of the cleared window. Each corner is a
     * 90-degree arc of radius 50 plus two 25 px straight ticks. For left 100 and top 200, the
     * top-left arc box is (100,200)-(200,300), sweeping from the left point (100,250) to the top
     * point (150,200). The ticks then run from (150,200) to (175,200) and from (100,250) to
     * (100,275).
     */
    private fun drawCornerFrame(canvas: Canvas, rfFrameRect: RectF) {
        val paint = Paint()
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 12f

        // Matches the 50 px corner radius that drawViewfinderOverlay uses for the cleared window,
        // so the arcs trace its rounded edge.
        val length = 50f
        val arcSize = RectF()

        // left top corner
        var x = rfFrameRect.left + length
        var y = rfFrameRect.top + length
        arcSize.set(x - length, y - length, x + length, y + length)
        canvas.drawArc(arcSize, 180f, 90f, false, paint)

        // left bottom corner
        x = rfFrameRect.left + length
        y = rfFrameRect.bottom- length
        arcSize.set(x - length, y- length, x + length, y + length)
        canvas.drawArc(arcSize, 90f, 90f, false, paint)

        // right top corner
        x = rfFrameRect.right - length
        y = rfFrameRect.top + length
        arcSize.set(x- length, y- length, x + length, y + length)
        canvas.drawArc(arcSize, 270f, 90f, false, paint)

        // right bottom corner
        x = rfFrameRect.right - length
        y = rfFrameRect.bottom - length
        arcSize.set(x - length, y - length, x + length, y + length)
        canvas.drawArc(arcSize, 0f, 90f, false, paint)

        // Each tick starts where its arc ends and runs 25 px along the edge, away from the corner.
        val shiftLength = 25f
        // left top corner
        canvas.drawLine(rfFrameRect.left + length , rfFrameRect.top, rfFrameRect.left + length + shiftLength, rfFrameRect.top, paint)
        canvas.drawLine(rfFrameRect.left, rfFrameRect.top + length , rfFrameRect.left, rfFrameRect.top + length  + shiftLength, paint)

        // right top corner
        canvas.drawLine(rfFrameRect.right - length , rfFrameRect.top, rfFrameRect.right - length - shiftLength, rfFrameRect.top, paint)
        canvas.drawLine(rfFrameRect.right, rfFrameRect.top + length , rfFrameRect.right, rfFrameRect.top + length  + shiftLength, paint)

        // right bottom corner
        canvas.drawLine(rfFrameRect.right - length, rfFrameRect.bottom, rfFrameRect.right - length - shiftLength, rfFrameRect.bottom, paint)
        canvas.drawLine(rfFrameRect.right, rfFrameRect.bottom - length, rfFrameRect.right, rfFrameRect.bottom - length - shiftLength, paint)

        // left bottom corner
        canvas.drawLine(rfFrameRect.left + length , rfFrameRect.bottom, rfFrameRect.left + length + shiftLength, rfFrameRect.bottom, paint)
        canvas.drawLine(rfFrameRect.left, rfFrameRect.bottom - length , rfFrameRect.left, rfFrameRect.bottom - length  - shiftLength, paint)
    }

    /**
     * Repaints the whole overlay each time: it clears, fills with the faded colour at alpha 230,
     * erases the window and draws the corners. For a 1080x1920 surface with height 55 and width
     * 20, the window is left 108, top 528, right 972, bottom 1392.
     */
    private fun drawViewfinderOverlay(holder: SurfaceHolder, frameScaleHeight: Int, frameScaleWidth: Int) {
        // lockCanvas returns null when the surface is not ready, in which case nothing is drawn.
        val canvas = holder.lockCanvas()
        if (canvas != null) {
            val bgColor: Int = resources.getColor(R.color.fadedPurpleColor)
            // Clears the previous frame first, so a resize does not leave the old window shape
            // behind.
            canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR)
            val solidColor = Paint()
            solidColor.color = bgColor
            solidColor.alpha = 230
            canvas.drawPaint(solidColor)
            val eraser = Paint()
            eraser.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            eraser.style = Paint.Style.FILL
            eraser.color = Color.WHITE
            val surfaceWidth = holder.surfaceFrame.width()
            val surfaceHeight = holder.surfaceFrame.height()
            Log.d(TAG, "surfaceWidth = $surfaceWidth")
            Log.d(TAG, "surfaceHeight = $surfaceHeight")
            // Top inset is half the height margin. The product and /2 are integer maths before the
            // float division by 100.
            var x1 = surfaceHeight * frameScaleHeight / 2 / 100.0f
            var x2 = surfaceWidth * frameScaleWidth / 2 / 100.0f
            var x3 = surfaceWidth * (1f - frameScaleWidth / 2.0f / 100.0f)
            var x4 = surfaceHeight * (1f - frameScaleHeight / 2.0f / 100.0f)

            var rfFrameRect = RectF(x2, x1, x3, x4)

            // The CLEAR mode makes these pixels fully transparent on the translucent surface,
            // which exposes the preview beneath.
            canvas.drawRoundRect(rfFrameRect, 50f, 50f, eraser)
            // Draw the frame
            drawCornerFrame(canvas, rfFrameRect)

            // Posting releases the canvas; every successful lockCanvas must be matched by this
            // call.
            holder.unlockCanvasAndPost(canvas)
        }
    }

    private fun hasPermissions(): Boolean {
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(requireContext(), it) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Compares the ratio in log space with 4:3 and 16:9; ties go to 4:3. For 1080x1920, ln(1.778)
     * = 0.575, which equals ln(16/9), so 16:9 is chosen. A zero side gives an infinite or NaN
     * ratio, and both make the comparison false, so 16:9 is chosen.
     */
    private fun getAspectRatioIndex(width: Int, height: Int): Int {
        val previewRatio = ln(max(width, height).toDouble() / min(width, height))
        return if (abs(previewRatio - ln(4.0 / 3.0)) <= abs(previewRatio - ln(16.0 / 9.0))) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * Must run on the main thread after layout, since it reads viewFinder's display and height. It
     * rebuilds both use cases and the analyzer, resets the observers, installs the overlay scale
     * callback and binds to the back camera.
     */
    private fun bindCamera() {
        // CameraProvider
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        // Get screen metrics used to setup camera for full screen resolution
        val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
        Log.d(TAG, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")
        val viewFinderHeight = viewFinder.height
        Log.d(TAG, "view finder height: ${viewFinderHeight}")

        // Uses the screen width with the viewfinder height, not the full screen height.
        val screenAspectRatio = getAspectRatioIndex(metrics.widthPixels, viewFinderHeight)
        Log.d(TAG, "Preview aspect ratio: $screenAspectRatio")

        val rotation = viewFinder.display.rotation

        // Preview
        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        // ImageAnalysis
        addressAnalyzer =
            AddressAnalyzer(
                lifecycle,
                cameraExecutor,
                viewModel.recognizedText,
                viewModel.frameSize
            )
        imageAnalysis = ImageAnalysis.Builder()
            // We request aspect ratio but no resolution
            .setTargetAspectRatio(screenAspectRatio)
            // Set initial target rotation, we will have to call this again if rotation changes
            // during the lifecycle of this use case
            .setTargetRotation(rotation)
            .setImageQueueDepth(0)
            .build()

        // Frames are analysed on scopedExecutor, which wraps cameraExecutor.
        imageAnalysis.setAnalyzer(scopedExecutor, addressAnalyzer!!)
        // Removing the observers before re-adding them keeps repeated binds from delivering each
        // value more than once.
        viewModel.recognizedText.removeObservers(viewLifecycleOwner)
        viewModel.frameSize.removeObservers(viewLifecycleOwner)
        viewModel.recognizedText.observe(viewLifecycleOwner) { onRecognizedText(it) }
        viewModel.frameSize.observe(viewLifecycleOwner) { onFrameSizeChanged(it) }
        // The scale is the window's fraction of the axis. The margin percent is 100 minus it, so a
        // scale of 0.8 gives 20. Horizontal changes width, anything else changes height, and
        // publishing to frameSize triggers a redraw through the observer.
        requireView().findViewById<RecognitionView>(R.id.overlay)
            .setScaleCallback { scale ->
                Log.d(TAG, "scale: ${scale.first!!}")
                Log.d(TAG, "(100 - it!! * 100).roundToInt(): ${(100 - scale.first!! * 100).roundToInt()}")
                if (scale.second == RecognitionView.Orientation.Horizontal) {
                    frameWidthPercent = (100 - scale.first!! * 100).roundToInt()
                } else {
                    frameHeightPercent = (100 - scale.first!! * 100).roundToInt()
                }
                viewModel.frameSize.value = Pair(frameHeightPercent, frameWidthPercent)
            }

        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        // unbindAll first makes sure only these two use cases stay bound after a rebind.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            cameraProvider.unbindAll()
            camera =
                cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageAnalysis)

            // Restores the saved torch state and icon after each bind. This requires a non-null
            // flashEnabled preference.
            if (camera!!.cameraInfo.hasFlashUnit()) {
                requireView().findViewById<ImageView>(R.id.recognition_toggle_flash)
                    .setImageDrawable(
                        resources.getDrawable(
                            if (PreferenceStore(requireContext()).flashEnabled == true) R.drawable.ic_flash_on else R.drawable.ic_flash_off
                        )
                    )
                setTorch(PreferenceStore(requireContext()).flashEnabled!!)
            }

            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(viewFinder.surfaceProvider)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Use case binding failed. This must be running on main thread.", e)
        }
    }

    /**
     * Returns null when no camera is bound yet.
     */
    private fun setTorch(state: Boolean): ListenableFuture<Void>? = camera?.cameraControl?.enableTorch(state)

    /**
     * Swaps the info layout for the no-results view and hides the start button. showResultsView
     * reverses this.
     */
    private fun showNoScanResults() {
        requireView().findViewById<NoScanResultsView>(R.id.recognition_no_scan_results).visibility =
            View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.recognitionFragmentInfoLayout).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.recognition_start_scan_btn).visibility = View.GONE
    }

    /**
     * Shows a popup 500 px up from the bottom that opens this app's system settings page when
     * tapped. The popup closes itself after 3000 ms.
     */
    private fun showPermissionRationale() {
        val permissionPopupView = layoutInflater.inflate(R.layout.permission_popup, view?.findViewById(R.id.msg_text))
        val popupMessage = permissionPopupView.findViewById<View>(R.id.msg_text)
        (popupMessage as TextView).text = getString(R.string.error_permissions_denied)
        val popupWindow = PopupWindow(permissionPopupView, WRAP_CONTENT, WRAP_CONTENT,true)
        popupWindow.showAtLocation(requireView(), Gravity.BOTTOM, 0, 500)

        permissionPopupView.setOnClickListener {
            popupWindow.dismiss()
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            startActivity(intent)
        }

        Handler().postDelayed({
            popupWindow.dismiss()
        }, 3000)
    }

    /**
     * OK calls toggleScan with the permission dialog disabled; Cancel only closes the dialog.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.addresses_blocked)
        builder.setMessage(requireContext().getString(R.string.location_permission_message))
        builder.setPositiveButton(
            R.string.ok,
            DialogInterface.OnClickListener { dialog,
                                              which -> onDialogPositiveClick(dialog, which)
            })
        builder.setNegativeButton(R.string.cancel, { dialog,
                                                     which -> onDialogNegativeClick(dialog, which)
        })
        builder.show()
    }

    private fun onDialogPositiveClick(dialog: DialogInterface, which: Int) {
        toggleScan(true)
    }

    private fun onDialogNegativeClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Back or OK acts in one of two ways. From the no-results view it returns to scanning and
     * restarts the camera. Otherwise it checks the saved addresses to decide where to go next.
     */
    private fun toggleScan(disablePermissionLaunchDialog: Boolean = false) {
        if (requireView().findViewById<NoScanResultsView>(R.id.recognition_no_scan_results).visibility == View.VISIBLE) {
            showResultsView()
            initCameraProvider()
        } else {
            loadAddressesInBackground(disablePermissionLaunchDialog)
        }
    }

    /**
     * Reads every stored address off the main thread and handles the list on the main thread. The
     * subscription is added to disposables so it can be disposed with the rest.
     */
    private fun loadAddressesInBackground(disablePermissionLaunchDialog: Boolean) {
        disposables.add(
            Single.fromCallable {
                AddressesDatabase
                    .getDatabase(requireContext())
                    .getAddressDao()
                    .getAll()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onAddressesLoaded(disablePermissionLaunchDialog, it) }, {})
        )
    }

    /**
     * Saved addresses stop the camera executors and open the editor. With no saved addresses and
     * no attempts, the activity finishes with RESULT_OK and the confirmation flag. With no saved
     * addresses but at least one attempt, the editor opens without stopping the executors.
     */
    private fun onAddressesLoaded(disablePermissionLaunchDialog: Boolean, addresses: List<Address>) {
        if (addresses.isNotEmpty()) {
            cameraExecutor.shutdown()
            scopedExecutor.shutdown()
            openEditor(
                PreferenceStore(requireContext()).scanningAttemptsCount!!,
                false,
                null,
                disablePermissionLaunchDialog
            )
        } else if (PreferenceStore(requireContext()).scanningAttemptsCount!! <= 0) {
            val intent = Intent().apply {
                putExtra(
                    "RESULT_SORTING_FINISHED_CONFIRMATION",
                    disablePermissionLaunchDialog
                )
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else {
            openEditor(
                PreferenceStore(requireContext()).scanningAttemptsCount!!, false, null,
                disablePermissionLaunchDialog
            )
        }
    }

}
