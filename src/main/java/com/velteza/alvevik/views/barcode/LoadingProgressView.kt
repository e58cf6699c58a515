/*
 * Shows loading progress for the current route as a progress bar, a percentage or count text and
 * an "x out of y" line. Each public bind method builds a LoadingProgressValue, either from counts
 * the caller passes or by walking the addresses of DataProvider's current route. It then hands
 * that value to updateProgress for barcode loading or to updateStatusProgress for stops without a
 * status. The grab-and-go flag set by updateViewChangesForGrabAndGo only changes how later
 * updateProgress calls render, so set it before binding values. The attribute-taking constructor
 * can also enlarge the bar from XML.
 */
package com.velteza.alvevik.views.barcode

import androidx.core.content.res.ResourcesCompat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.LoadingProgressViewBinding
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.UnitConversion

import kotlin.math.roundToInt

class LoadingProgressView : LinearLayout {
    /**
     * Both constructors inflate and attach this, so it is non-null once construction ends; the
     * other methods still guard it with ?. for safety.
     */
    var binding: LoadingProgressViewBinding? = null

    private var progressTextView: TextView
    private var scannedItemsAmountTextView: TextView
    /**
     * Only updateProgress reads this, so changing it does not redraw text that is already shown.
     */
    private var isGrabAndGo = false

    /**
     * This path reads no XML attributes, so the enlarged style is never applied to a view built
     * this way.
     */
    constructor(context: Context) : super(context) {
        binding = LoadingProgressViewBinding.inflate(
            LayoutInflater.from(
                getContext()
            ), this, true
        )
        progressTextView = binding!!.loadingProgressTextView
        scannedItemsAmountTextView = binding!!.loadingProgressScannedItemsAmountTextView
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = LoadingProgressViewBinding.inflate(
            LayoutInflater.from(
                getContext()
            ), this, true
        )
        progressTextView = binding!!.loadingProgressTextView
        scannedItemsAmountTextView = binding!!.loadingProgressScannedItemsAmountTextView
        // This runs after the text views are assigned because makeBigger works on the inflated
        // binding.
        setParams(context, attrs)
    }

    fun bindValuesForLoadedStops() {
        updateProgress(calculateLoadingProgressValue())
    }

    /**
     * The loaded count is the map's size, or 0 for null, so each key counts once. The denominator
     * is the number of route addresses with a non-blank barcode.
     */
    fun bindValuesForLoadedStops(loadedBarcodeMap: Map<String, Long>?) {
        val loadedStops = loadedBarcodeMap?.size ?: 0

        updateProgress(LoadingProgressValue(loadedStops, getTotalAddressWithBarcodeAmount(), getNonDepotAddressCount()))
    }

    /**
     * The caller supplies both counts; only the third value still comes from the route.
     */
    fun bindValuesForLoadedStops(progressValue: Int, overallValue: Int) {
        updateProgress(LoadingProgressValue(progressValue, overallValue, getNonDepotAddressCount()))
    }

    /**
     * Only addresses with a non-blank barcode are counted, and one counts as loaded when its
     * custom data holds either loaded-date key. totalStops counts non-depot addresses whether or
     * not they have a barcode. For example, 10 addresses with 1 depot, 6 barcoded and 4 of those
     * holding a key give (4, 6, 9).
     */
    private fun calculateLoadingProgressValue(): LoadingProgressValue {
        var loadedStops = 0
        var barcodeStops = 0

        val addresses = DataProvider.getInstance().currentRoute.addresses
        val totalStops = addresses.filter { !it.isDepot }.count()

        for (i in 0 until addresses.size) {
            if (!addresses[i].barcode.isNullOrBlank()) {
                barcodeStops++

                val customDataMap: Map<String, String> = addresses[i].composeCustomDataMap()
                if (customDataMap.containsKey("loaded_on_date")
                    || customDataMap.containsKey("loaded_without_scan_on_date")) {
                    loadedStops++
                }
            }
        }
        return LoadingProgressValue(loadedStops, barcodeStops, totalStops)
    }

    /**
     * The default fromIndex of 1 skips the first address, toIndex is exclusive, and both must lie
     * within the address list. Stops whose additionalStatus is EMPTY go in the second slot and the
     * rest count as handled. For example, going from 1 to 6 with 2 EMPTY stops gives (3, 2, 5).
     */
    private fun calculateNoStatusStopsProgressValue(
        fromIndex: Int = 1,
        toIndex: Int = DataProvider.getInstance().currentRoute.addresses.size
    ): LoadingProgressValue {
        val addresses = DataProvider.getInstance().currentRoute.addresses

        var overallStops = toIndex - fromIndex
        var loadedNoStatusStops = 0

        var i = fromIndex
        while (i < toIndex) {
            val address = addresses[i]

            if (address.additionalStatus != null &&
                Address.AdditionalStatus.EMPTY == address.additionalStatus) {
                loadedNoStatusStops++
            }

            i++
        }

        return LoadingProgressValue(overallStops - loadedNoStatusStops, loadedNoStatusStops, overallStops)
    }

    /**
     * This returns the address count minus one, or 0 for an empty route; unlike
     * calculateLoadingProgressValue it does not check isDepot.
     */
    private fun getNonDepotAddressCount(): Int {
        val currentRoute = DataProvider.getInstance().currentRoute
        val addressesCount = currentRoute.addresses.size

        return if (addressesCount > 0) {
            addressesCount - 1
        } else {
            0
        }
    }

    private fun getTotalAddressWithBarcodeAmount(): Int {
        var allAddresses = 0
        val routes: List<Address> = DataProvider.getInstance().currentRoute.addresses

        for (i in routes.indices) {
            if (!routes[i].barcode.isNullOrBlank()) {
                allAddresses++
            }
        }
        return allAddresses
    }

    /**
     * Makes the bar a 65dp square, swaps in the progress_bar drawable and sets the percentage text
     * to 33sp. It does nothing if the binding is null.
     */
    private fun makeBigger() {
        binding?.let { binding ->
            val progressView: ProgressBar = binding.progressView

            val layoutParams = progressView.layoutParams

            val sizeInPx = UnitConversion.convertDpToPx(65)
            layoutParams.width = sizeInPx
            layoutParams.height = sizeInPx

            progressView.layoutParams = layoutParams

            progressView.progressDrawable = ResourcesCompat.getDrawable(
                progressView.resources,
                R.drawable.progress_bar,
                null
            )

            binding.loadingProgressTextView.textSize = 33f
        }
    }

    /**
     * Index 0 of the LoadingProgressView styleable is read as the boolean that turns on the
     * enlarged look. The finally block recycles the TypedArray even if reading it throws.
     */
    private fun setParams(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingProgressView,
            0,
            0
        )

        try {
            val boolean = array.getBoolean(0, false)
            if (boolean) {
                makeBigger()
            }
        } finally {
            array.recycle()
        }
    }

    /**
     * The percentage is loaded stops over barcoded stops, and it is computed only when one of the
     * two single-barcode features is on; otherwise both the bar and the text show 0. A zero
     * denominator also gives 0. For example, 3 of 4 gives 75.
     */
    private fun updateProgress(progressValue: LoadingProgressValue) {
        scannedItemsAmountTextView.text = context.getString(
            R.string.scanned_out_of,
            progressValue.loadedStops,
            progressValue.barcodeStops
        )

        val progress: Int = if (AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")
            || AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_SCAN_ENABLED"))
        {
            if (progressValue.barcodeStops == 0) {
                0
            } else {
                (progressValue.loadedStops.toFloat() / progressValue.barcodeStops * 100).roundToInt()
            }
        } else {
            0
        }

        // In grab-and-go mode the text shows the raw totalStops count instead of a percentage.
        if (isGrabAndGo) {
            progressTextView.text = progressValue.totalStops.toString()
        } else {
            progressTextView.text = context.getString(R.string.progress_percentage, progress)
        }
        binding?.let {
            if (it.progressView != null) {
                it.progressView.progress = progress
            }
        }
    }

    /**
     * Unlike updateProgress, the percentage here is over totalStops and barcodeStops is ignored.
     * An empty total reads as 100 percent. For example, 3 handled of 5 gives 60.
     */
    private fun updateStatusProgress(progressValue: LoadingProgressValue) {
        scannedItemsAmountTextView.text = context.getString(
            R.string.scanned_out_of,
            progressValue.loadedStops,
            progressValue.totalStops
        )
        val progress: Int = if (progressValue.totalStops > 0) {
            (progressValue.loadedStops.toFloat() / progressValue.totalStops * 100).roundToInt()
        } else {
            100
        }

        progressTextView.text = context.getString(R.string.progress_percentage, progress)
        binding?.progressView?.let {
            // The bar is reset first so that the animated setProgress runs up from zero rather
            // than from the previous value.
            it.progress = 0
            it.setProgress(progress, true)
        }
    }

    /**
     * barcodeStops is passed as 0 because updateStatusProgress never reads it.
     */
    fun bindProgressForNoStatusStops(handledCount: Int, totalCount: Int) {
        updateStatusProgress(LoadingProgressValue(handledCount, 0, totalCount))
    }

    fun bindValuesForNoStatusStops(fromIndex: Int, toIndex: Int) {
        updateStatusProgress(calculateNoStatusStopsProgressValue(fromIndex, toIndex))
    }

    fun setTitle(title: String?) {
        binding?.loadingProgressTitleView?.text = title
    }

    /**
     * Stores the flag only when the binding exists. In grab-and-go mode it then hides the bar and
     * the count line, swaps the title and centers the text. The cast requires the text view to sit
     * inside a LinearLayout.
     */
    fun updateViewChangesForGrabAndGo(isGrabAndGo: Boolean) {
        binding?.let { binding ->
            this.isGrabAndGo = isGrabAndGo

            binding.progressView.visibility = if (isGrabAndGo) View.GONE else View.VISIBLE
            binding.loadingProgressTitleView.text = context.getString(
                if (isGrabAndGo) {
                    R.string.barcodes_loaded
                } else {
                    R.string.total_loading_progress
                }
            )
            binding.loadingProgressScannedItemsAmountTextView.visibility = if (isGrabAndGo) View.GONE else View.VISIBLE

            binding.loadingProgressTextView.let { textView ->
                val params = textView.layoutParams as LinearLayout.LayoutParams

                params.gravity = if (isGrabAndGo) Gravity.CENTER else Gravity.CENTER_VERTICAL

                textView.layoutParams = params
            }
        }
    }

    /**
     * What barcodeStops means depends on who builds the value: it is the number of barcoded stops
     * for updateProgress, but calculateNoStatusStopsProgressValue puts the count of EMPTY-status
     * stops there.
     */
    data class LoadingProgressValue(val loadedStops: Int, val barcodeStops: Int, val totalStops: Int = 0)

    companion object {
        var TAG: String = LoadingProgressView::class.java.simpleName
    }
}
