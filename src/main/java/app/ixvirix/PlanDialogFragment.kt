package app.ixvirix

import com.velteza.alvevik.R.color as ColorRes
import com.velteza.alvevik.R.drawable as DrawableRes
import planpopup.PlanPopupListener as PlanCallback
import planpopup.PlanPopupParams as PlanParams
import com.velteza.alvevik.R.string as StringResources
import com.velteza.alvevik.R.style as StyleRes
import com.velteza.alvevik.databinding.ItemIconTextBinding
import com.velteza.alvevik.databinding.PlanBinding
import com.velteza.alvevik.generic_recycler_view.RecyclerListAdapter as ListAdapter2
import planpopup.PlanFormatter
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import kotlin.math.roundToInt

/**
 *
 *
 * Plan dialog fragment
 *
 *
 */
class PlanDialogFragment : DialogFragment() {

    /**
     * Kept across configuration changes, so state and callback handed over once in onAttach
     * survive the fragment and its view being recreated.
     */
    private val viewModel: PlanViewModel by viewModels()

    /**
     * Created on first use in setupAdapters and kept by the fragment instance, so a recreated view
     * reuses the same adapter.
     */
    private val planAdapter: ListAdapter2<ItemIconTextBinding, String> by lazy {
        createPlanAdapter()
    }

    private val featureAdapter: ListAdapter2<ItemIconTextBinding, String> by lazy {
        createFeatureAdapter()
    }

    private var binding: PlanBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; throws outside that window.
     */
    private val planBinding: PlanBinding
        get() = binding!!

    // save plan params and callback from Factory methods
    private var pendingParams: PlanParams? = null
    /**
     * Held here because the ViewModel is only reached once the fragment is attached; onAttach
     * moves both values over.
     */
    private var pendingCallback: PlanCallback? = null

    /**
     * Method to be executed when [onCreate] API is called
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog builds the dialog, or the theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.planDialogTheme)
    }

    /**
     * Method to be executed when [onCreateDialog] API is called
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(StyleRes.planDialogAnimation)
        return dialog
    }

    /**
     * Method to be executed when [onCreateView] API is called
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        PlanBinding.inflate(inflater, container, false).also { binding = it }.root // return the root view

    /**
     * Method to be executed when [onDestroyView] API is called
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Method to be executed when [onStart] API is called
     */
    override fun onStart() {
        super.onStart()
        // Runs once the dialog and its window exist, and again on every start.
        configureWindow()
    }

    /**
     * Method to be executed when [onViewCreated] API is called
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapters()
        observeValues()
        // Must follow inflation, since it edits the layout params of views that are already
        // inflated.
        applyTabletLayout()
        setupTermsText()
    }

    /**
     * Configures the dialog window appearance.
     *
     *
     */
    private fun configureWindow() {
        dialog?.window?.run {
            // leave fullscreen mode
            attributes = attributes.apply { flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv() }

            // update system bar appearance
            WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = false
        }
    }

    /**
     * Binds current plan state to UI components.
     *
     *
     */
    private fun bindPlanState(params: PlanParams?) {
        // Null state is ignored; null item lists fall back to the default lists.
        params?.run {
            planAdapter.submitList(this.pros ?: PlanFormatter.defaultPlanItems(this@PlanDialogFragment))
            featureAdapter.submitList(this.cons ?: PlanFormatter.defaultFeatures(this@PlanDialogFragment))

            planBinding.run {
                tvTitle.text = titleText
                tvPriceMonthly.text = "${currency}${yearlyPrice}"
                // Struck-through full-year price at 12 times the monthly price, e.g. 5 a month
                // shows 60 a year.
                tvPriceYearly.text = "${currency}${monthlyPrice * 12}/yr"
                tvPriceYearly.paintFlags = tvPriceYearly.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                tvPriceCompareYearly.text = getString(
                    StringResources.yearlyComparison,
                    PlanFormatter.comparePrices(monthlyPrice, yearlyPrice)
                )
                tvPriceCompareMonthly.text = "${currency}${monthlyPrice}"
                tvPricePerDay.text = getString(
                    StringResources.pricePerDay,
                    "${currency}${String.format("%.2f", monthlyPrice / 30)}"
                )
            }
            // Runs on every state emission; each call replaces the previous listeners.
            setClickListeners()
        }
    }

    /**
     * Sets click listeners for UI elements.
     *
     *
     */
    private fun setClickListeners() {
        planBinding.run {
            clSubscriptionDismiss.setOnClickListener(::onCloseButtonClick)

            ivYearly.setOnClickListener(::onYearlyButtonClick)
            clMonthly.setOnClickListener(::onMonthlyButtonClick)
        }
    }

    /**
     * Handles close button click.
     *
     *
     */
    private fun onCloseButtonClick(view: View) {
        // Does nothing while no callback has been set.
        viewModel.callback?.onCloseClicked()
    }

    /**
     * Handles yearly plan button click.
     *
     *
     */
    private fun onYearlyButtonClick(view: View) {
        viewModel.callback?.onYearlyPlanClicked()
    }

    /**
     * Handles monthly plan button click.
     *
     *
     */
    private fun onMonthlyButtonClick(view: View) {
        viewModel.callback?.onMonthlyPlanClicked()
    }

    /**
     * Stores callback for later appliance to view model.
     *
     *
     */
    private fun setCallback(callback: PlanCallback) {
        pendingCallback = callback
    }

    /**
     * Stores params for later appliance to view model.
     *
     *
     */
    private fun setParams(params: PlanParams) {
        pendingParams = params
    }

    /**
     * Sets up adapters for RecyclerViews.
     *
     *
     */
    private fun setupAdapters() {
        planBinding.run {
            // plan adapters
            rvChoosePlan.adapter = planAdapter

            // features adapter
            rvFeatures.adapter = featureAdapter
        }
    }

    /**
     * Applies tablet-specific layout adjustments.
     *
     *
     */
    private fun applyTabletLayout() {
        // clFeaturesContainer is nullable because only some layout variants have it; both it and a
        // tablet are required.
        if (PlanFormatter.isTablet(resources).not() || planBinding.clFeaturesContainer == null) return

        planBinding.run {
            // The cast requires tvTitle's parent to be a ConstraintLayout, or it throws
            // ClassCastException.
            tvTitle.layoutParams = (tvTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = 0f
                topMargin = 0
            }
            ivClose.layoutParams = (ivClose.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
            }
            ivYearly.layoutParams = (ivYearly.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Converted from dp and rounded to the nearest whole pixel.
                topMargin = PlanFormatter.dpToPx(8).roundToInt()
            }
            rvChoosePlan.layoutParams = (rvChoosePlan.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = PlanFormatter.dpToPx(4).roundToInt()
            }
            clMonthly.layoutParams = (clMonthly.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = PlanFormatter.dpToPx(8).roundToInt()
            }
        }
    }

    /**
     * Observes state changes and updates the UI accordingly.
     *
     *
     */
    private fun observeValues() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed and binding is
        // null. A value already set is delivered as soon as the observer becomes active.
        viewModel.state.observe(viewLifecycleOwner) {
            bindPlanState(it)
        }
    }

    /**
     * Sets up the terms and conditions text with click functionality.
     */
    private fun setupTermsText() {
        planBinding.run {
            val builder = SpannableStringBuilder()
            builder.append(getString(StringResources.termsPrefix))

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.callback?.onTermsClicked()
                }

                // Sets only the colour without calling super, so the link keeps the colour but
                // gets no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = requireContext().getColor(ColorRes.termsLinkColor)
                }
            }
            val start = builder.length
            builder.append(getString(StringResources.termsLink))
            // The span covers exactly the appended link text, from start to the end of the
            // builder.
            builder.setSpan(clickableSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            tvTermsAndConditions.text = SpannedString(builder)
            // Without LinkMovementMethod the ClickableSpan gets no clicks.
            tvTermsAndConditions.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Called when the fragment is first attached to its context.
     *
     *
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // when attached to context apply params and callback to viewModel
        pendingParams?.let { viewModel.state.value = it }
        pendingCallback?.let { viewModel.callback = it }
        // Cleared so a later attach cannot overwrite newer state in the ViewModel.
        pendingParams = null
        pendingCallback = null
    }

    /**
     * Factory methods to create a new instance of [PlanDialogFragment].
     */
    companion object Factory {

        /**
         * Creates a new instance of [PlanDialogFragment] with the given params and callback.
         */
        @JvmStatic
        fun create(params: PlanParams, callback: PlanCallback): PlanDialogFragment =
            PlanDialogFragment().apply {
                setParams(params)
                setCallback(callback)
            }
    }

    /**
     * Creates and returns a ListAdapter2 for plan items.
     *
     *
     */
    private fun createPlanAdapter(): ListAdapter2<ItemIconTextBinding, String> {
        return ListAdapter2(ItemIconTextBinding::inflate) { binding, item, _ ->
            binding.root.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    binding.root.context,
                    DrawableRes.planItemIcon
                ), null, null, null
            )
            binding.root.text = item
        }
    }

    /**
     * Creates and returns a ListAdapter2 for feature items.
     *
     *
     */
    private fun createFeatureAdapter(): ListAdapter2<ItemIconTextBinding, String> {
        return ListAdapter2(ItemIconTextBinding::inflate) { binding, item, _ ->
            binding.root.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    binding.root.context,
                    DrawableRes.featureItemIcon
                ), null, null, null
            )
            binding.root.text = item
        }
    }
}
