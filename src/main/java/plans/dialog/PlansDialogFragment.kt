/*
 * Shows a dialog that compares a basic and an enhanced subscription plan, with feature lists,
 * prices for the chosen billing period, a terms link, and buttons to buy or close. The factory
 * stores the params and listener in fields, and onAttach moves them into the view model. From then
 * on, the view model's selection and monthlyState values drive what is drawn, through observers
 * registered in onViewCreated. applyPlans fills the lists and prices and binds clicks, and the
 * period selector writes its choice back through setMonthly. All view access goes through
 * withBinding, which does nothing once onDestroyView has cleared the binding.
 */
package plans.dialog

import androidx.core.content.res.ResourcesCompat

import com.velteza.alvevik.R.color as ColorResources
import com.velteza.alvevik.R.drawable as DrawableResources
import com.velteza.alvevik.R.layout as LayoutResources
import com.velteza.alvevik.R.string as StringResources
import com.velteza.alvevik.R.style as StyleResources

import com.velteza.alvevik.databinding.FragmentPlansBinding
import com.velteza.alvevik.databinding.ItemIconTextBinding

import app.billing.SubscriptionPeriod
import app.plans.EnhancedPlansPopupParams
import app.plans.PlansPopupListener

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import com.velteza.enhanced_plans.ui.segmented_control_view.SegmentedControlGroup

import com.velteza.alvevik.generic_recycler_view.RecyclerListAdapter as BindingListAdapter
import planpopup.PlanFormatter

import kotlin.math.roundToInt

/**
 * The [DialogFragment] plans purchase flow.
 */
internal class PlansDialogFragment : DialogFragment(LayoutResources.fragment_plans) {
    /**
     * Non-null only from onViewCreated until onDestroyView. Callbacks that run outside that window
     * find null and skip their view work.
     */
    private var binding: FragmentPlansBinding? = null
    private val viewModel: PlanViewModel by viewModels()
    /**
     * Holds the values set by newInstance only until onAttach hands them to the view model. These
     * are plain fields, not saved arguments, so the view model is their only holder after
     * attachment.
     */
    private var pendingParams: EnhancedPlansPopupParams? = null
    private var callback: PlansPopupListener? = null

    /**
     * Created lazily once per fragment instance, so the same adapters are reattached when the view
     * is recreated.
     */
    private val featureAdapter by lazy { createFeatureAdapter() }
    private val basicAdapter by lazy { createBasicAdapter() }
    private val enhancedAdapter by lazy { createEnhancedAdapter() }

    /**
     * Background put behind the close button while the content is scrolled away from the top. It
     * is loaded lazily because resources need an attached context.
     */
    private val checkDrawable by lazy {
        ResourcesCompat.getDrawable(resources, DrawableResources.bg_scrolled_header, null)
    }

    /**
     * Runs before any view exists, so the view model already holds the plan and listener when
     * observeValues registers. Values are copied only when non-null, so a later attach with
     * cleared fields keeps what the view model already has.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        pendingParams?.let { viewModel.pendingPlan.value = it }
        callback?.let { viewModel.billingClient = it }
        pendingParams = null
        callback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, so onCreate is the last
        // safe place for it.
        setStyle(STYLE_NORMAL, StyleResources.PlansDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            window?.setWindowAnimations(StyleResources.PlansDialogAnimation)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        applyWindowFlags()
    }

    /**
     * binding must be assigned first, because each helper below goes through withBinding and would
     * silently do nothing while it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPlansBinding.bind(view)
        bindScrollListener()
        observeValues()
        bindAdapters()
        bindTerms()
    }

    /** Prepares the [RecyclerView] [ListAdapter]s. */
    private fun bindAdapters() = withBinding { c ->
        with(c.basicFeaturesList) {
            adapter = basicAdapter
            // With layout suppressed, the plan lists ignore layout requests and scrolling.
            // featuresList is left unsuppressed.
            suppressLayout(true)
        }
        with(c.enhancedFeaturesList) {
            adapter = enhancedAdapter
            suppressLayout(true)
        }
        c.featuresList.adapter = featureAdapter
    }

    private fun bindTerms() = withBinding { c ->
        val builder = SpannableStringBuilder()
        builder.append(getString(StringResources.terms_prefix))

        // onClick forwards to the listener only if one is attached. updateDrawState sets only the
        // colour and skips super, so the default link underline is not applied.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.billingClient?.onTermsClicked()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = requireContext().getColor(ColorResources.terms_link_color)
            }
        }

        // The span covers only the link text. For example, a 10-character prefix followed by a
        // 5-character link gives the span the range 10 to 15.
        val startIndex = builder.length
        builder.append(getString(StringResources.terms_link))
        val endIndex = builder.length

        builder.setSpan(
            clickableSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val string = SpannedString(builder)
        c.termsText.text = string
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        c.termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * All three adapters inflate the same ItemIconTextBinding row and differ only in their bind
     * function. The index argument goes unused.
     */
    private fun createBasicAdapter() = BindingListAdapter<ItemIconTextBinding, String>(
        ItemIconTextBinding::inflate,
        { e, s, i -> bindBasicItem(e, s, i) }
    )

    private fun bindBasicItem(e: ItemIconTextBinding, s: String, i: Int) {
        with(e.root) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, DrawableResources.ic_plan_pro),
                null, null, null
            )
            text = s
        }
    }

    private fun createEnhancedAdapter() = BindingListAdapter<ItemIconTextBinding, String>(
        ItemIconTextBinding::inflate,
        { e, s, i -> bindEnhancedItem(e, s, i) }
    )

    private fun bindEnhancedItem(e: ItemIconTextBinding, s: String, i: Int) {
        with(e.root) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, DrawableResources.ic_plan_pro),
                null, null, null
            )
            text = s
        }
    }

    private fun createFeatureAdapter() = BindingListAdapter<ItemIconTextBinding, String>(
        ItemIconTextBinding::inflate,
        { e, s, i -> bindTermsItem(e, s, i) }
    )

    /**
     * Cons rows use ic_plan_con, while both plan lists use ic_plan_pro.
     */
    private fun bindTermsItem(e: ItemIconTextBinding, s: String, i: Int) {
        with(e.root) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, DrawableResources.ic_plan_con),
                null, null, null
            )
            text = s
        }
    }

    /**
     * Runs from onStart, after the dialog and its window exist. The AND with the inverted mask
     * clears only FLAG_FULLSCREEN and keeps every other flag. Reassigning attributes is what
     * applies the change, and turning light status bars off gives light-coloured status icons.
     */
    private fun applyWindowFlags() {
        val window = dialog?.window ?: return
        window.attributes.apply {
            flags = flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN).inv()
            window.attributes = this
        }
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }

    /** Applies subscription plan data to layout. */
    private fun applyPlans(pair: Pair<EnhancedPlansPopupParams?, Boolean>) {
        val isMonthly = pair.second
        pair.first?.also { params ->
            basicAdapter.submitList(params.basicPlanPros ?: PlanFormatter.defaultPlanPros(this))
            enhancedAdapter.submitList(params.enhancedPlanPros ?: PlanFormatter.defaultPlanPros(this))
            featureAdapter.submitList(params.cons ?: PlanFormatter.defaultCons(this))

            withBinding { bindPlanPrices(params, isMonthly, it) }
            bindClicks()
        }
    }

    private fun bindPlanPrices(
        params: EnhancedPlansPopupParams,
        isMonthly: Boolean,
        c: FragmentPlansBinding
    ) {
        c.titleText.text = params.titleText

        // The shown price follows the period toggle. The struck-through full price is monthly
        // times 12: for example, a monthly price of 4.99 shows 59.88 crossed out next to the
        // yearly price.
        c.basicPriceText.text =
            "${params.currency}${PlanFormatter.formatPrice(if (isMonthly) params.monthlyPrice else params.yearlyPrice)}"

        c.basicFullPriceText.also {
            it.text = "${params.currency}${PlanFormatter.formatPrice(params.monthlyPrice * 12)}"
            it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The daily price is the monthly price divided by 30, with two decimals. For example, 4.99
        // / 30 = 0.1663, shown as 0.17. String.format uses the default locale, so the decimal
        // separator may be a comma.
        c.basicDailyPriceText.text =
            getString(
                StringResources.price_per_day,
                "${params.currency}${String.format("%.2f", params.monthlyPrice / 30)}"
            )

        // The full price and savings use INVISIBLE so they keep their space, while the daily price
        // becomes GONE. In monthly mode the daily price shows and the other two hide; in yearly
        // mode it is the reverse.
        c.basicFullPriceText.isInvisible = isMonthly
        c.basicDailyPriceText.isVisible = isMonthly

        c.basicSavingsText.text =
            getString(
                StringResources.savings,
                PlanFormatter.formatSavings(params.monthlyPrice, params.yearlyPrice)
            )
        c.basicSavingsText.isInvisible = isMonthly

        c.enhancedPriceText.text =
            "${params.currency}${
                PlanFormatter.formatPrice(
                    if (isMonthly) params.enhancedMonthlyPrice else params.enhancedYearlyPrice
                )
            }"

        c.enhancedFullPriceText.also {
            it.text = "${params.currency}${
                PlanFormatter.formatPrice(params.enhancedMonthlyPrice * 12)
            }"
            it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            it.isInvisible = isMonthly
        }

        c.enhancedSavingsText.text = getString(
            StringResources.savings,
            PlanFormatter.formatSavings(params.enhancedMonthlyPrice, params.enhancedYearlyPrice)
        )
        c.enhancedDailyPriceText.text =
            getString(
                StringResources.price_per_day,
                "${params.currency}${String.format("%.2f", params.enhancedMonthlyPrice / 30)}"
            )

        c.enhancedSavingsText.isInvisible = isMonthly
        c.enhancedDailyPriceText.isVisible = isMonthly

        c.basicActiveText.text = params.activeSubscriptionText
        c.enhancedActiveText.text = params.activeSubscriptionText

        // A card gets a 2dp stroke and its active label only when it matches the active
        // subscription and the toggle shows that plan's period. For example, with Yearly active
        // and the toggle on monthly, the basic stroke is 0 and basicActiveText is gone.
        when (params.getActiveSubscription()) {
            null -> {
                c.basicActiveText.isGone = true
                c.enhancedActiveText.isGone = true
            }
            SubscriptionPeriod.Monthly -> {
                c.basicActiveText.isVisible = isMonthly
                c.enhancedActiveText.isGone = true

                with(c.basicPlanCard) {
                    strokeWidth = PlanFormatter.dpToPx(
                        if (isMonthly) 2 else 0,
                        requireContext()
                    ).roundToInt()
                }
                with(c.enhancedPlanCard) {
                    strokeWidth = 0
                }
            }
            SubscriptionPeriod.Yearly -> {
                c.basicActiveText.isVisible = !isMonthly
                c.enhancedActiveText.isGone = true
                with(c.basicPlanCard) {
                    strokeWidth = PlanFormatter.dpToPx(
                        if (isMonthly) 0 else 2,
                        requireContext()
                    ).roundToInt()
                }
                with(c.enhancedPlanCard) {
                    strokeWidth = 0
                }
            }
            SubscriptionPeriod.EnhancedMonthly -> {
                c.basicActiveText.isGone = true
                c.enhancedActiveText.isVisible = isMonthly
                with(c.basicPlanCard) {
                    strokeWidth = 0
                }
                with(c.enhancedPlanCard) {
                    strokeWidth = PlanFormatter.dpToPx(
                        if (isMonthly) 2 else 0,
                        requireContext()
                    ).roundToInt()
                }
            }
            SubscriptionPeriod.EnhancedYearly -> {
                c.basicActiveText.isGone = true
                c.enhancedActiveText.isVisible = !isMonthly
                with(c.basicPlanCard) {
                    strokeWidth = 0
                }
                with(c.enhancedPlanCard) {
                    strokeWidth = PlanFormatter.dpToPx(
                        if (isMonthly) 0 else 2,
                        requireContext()
                    ).roundToInt()
                }
            }
        }

        // Each placeholder takes the place of its active label, so exactly one of the two is
        // present per card.
        c.basicPlanPlaceholder.isGone = c.basicActiveText.isVisible
        c.enhancedPlanPlaceholder.isGone = c.enhancedActiveText.isVisible
    }

    /**
     * Updates [SegmentedControlGroup] to the selected billing period.
     */
    private fun updateSegmentedControl(isMonthly: Boolean, c: FragmentPlansBinding) {
        // Index 0 is monthly and 1 is yearly, which matches how selectPlanType reads the index.
        c.periodSelector.selectOption(if (isMonthly) 0 else 1)
    }

    private fun bindClicks() = withBinding { c ->
        PlanFormatter.onAvoidedClick(c.closeButton) { notifyClose() }
        PlanFormatter.onAvoidedClick(c.basicPlanCard) { notifyBasicPlan() }
        PlanFormatter.onAvoidedClick(c.enhancedPlanCard) { notifyEnhancedPlan() }

        // Any index other than 0 is treated as yearly.
        c.periodSelector.setOnSelectedOptionChangeCallback { i -> selectPlanType(i) }
    }

    private fun notifyClose() {
        viewModel.billingClient?.onCloseClicked()
    }

    private fun notifyBasicPlan() {
        // A null monthlyState counts as yearly, because only an exact true is passed as monthly.
        viewModel.billingClient?.onBasicPlanClicked(
            viewModel.monthlyState.value == true
        )
    }

    private fun notifyEnhancedPlan() {
        viewModel.billingClient?.onEnhancedPlanClicked(
            viewModel.monthlyState.value == true
        )
    }

    private fun selectPlanType(i: Int) {
        viewModel.setMonthly(i == 0)
    }

    /**
     * canScrollVertically(-1) is true when the content is no longer at the top. If layout has
     * already finished, the button is updated now. Otherwise a one-shot listener removes itself on
     * the first layout and updates it then.
     */
    private fun bindScrollListener() = withBinding { c ->
        val scrollView = c.scrollView

        if (scrollView.isLaidOut && !scrollView.isLayoutRequested) {
            // Reads binding rather than c, so a callback that fires after onDestroyView leaves the
            // view alone.
            binding?.closeButton?.background =
                if (scrollView.canScrollVertically(-1)) checkDrawable else null
        } else {
            scrollView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        binding?.closeButton?.background =
                            if (scrollView.canScrollVertically(-1)) checkDrawable else null
                    }
                }
            )
        }

        // Keeps the close button background in step with every scroll change after the first
        // check.
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            binding?.closeButton?.background =
                if (scrollView.canScrollVertically(-1)) checkDrawable else null
        }
    }

    /**
     * Called only by newInstance, before the fragment is attached.
     */
    private fun setCallback(callback: PlansPopupListener) {
        this.callback = callback
    }

    private fun setParams(params: EnhancedPlansPopupParams) {
        pendingParams = params
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are
     * registered again for each new view. The latest values are then delivered again and the
     * screen redraws.
     */
    private fun observeValues() {
        viewModel.selection.observe(viewLifecycleOwner) { pair ->
            applyPlans(pair)
        }

        viewModel.monthlyState.observe(viewLifecycleOwner) {
            withBinding { c -> updateSegmentedControl(it, c) }
        }
    }

    /**
     * Yields Unit whether or not binding is set, so the expression-bodied helpers built on it
     * always return Unit.
     */
    private inline fun withBinding(action: (FragmentPlansBinding) -> Unit) =
        binding?.let(action) ?: Unit

    /**
     * newInstance passes params and callback through fields, not fragment arguments, and onAttach
     * later moves them into the view model.
     */
    companion object Factory {
        /**
         * Creates a new instance of [PlansDialogFragment].
         *
         * @param params The data required to display plan purchase fragment.
         * @param callback The [PlansPopupListener] to attach to this fragment.
         */
        @JvmStatic
        fun newInstance(
            params: EnhancedPlansPopupParams,
            callback: PlansPopupListener
        ) = PlansDialogFragment().apply {
            setParams(params)
            setCallback(callback)
        }
    }
}
