package planpopup

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.velteza.alvevik.R
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Texts and sizes of the plans popup.
 */
object PlanFormatter {

    /** What the plan offers, shown when the popup was given no list. */
    fun defaultPlanItems(fragment: Fragment): List<String> = listOf(
        fragment.getString(R.string.sp_features_pro_1),
        fragment.getString(R.string.sp_features_pro_2),
        fragment.getString(R.string.sp_features_pro_3),
        fragment.getString(R.string.sp_features_pro_4),
    )

    /** What the free version lacks, shown when the popup was given no list. */
    fun defaultFeatures(fragment: Fragment): List<String> = listOf(
        fragment.getString(R.string.sp_features_con_1),
        fragment.getString(R.string.sp_features_con_2),
        fragment.getString(R.string.sp_features_con_3),
    )

    /** The share saved by paying [yearlyPrice] instead of twelve times [monthlyPrice], as "NN%". */
    fun comparePrices(monthlyPrice: Double, yearlyPrice: Double): String {
        val fullYear = monthlyPrice * 12
        if (fullYear <= 0) return "0%"
        return "${((fullYear - yearlyPrice) / fullYear * 100).roundToInt()}%"
    }

    fun isTablet(resources: Resources): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    fun dpToPx(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

    /** What each plan offers, shown when the popup was given no list. */
    fun defaultPlanPros(fragment: Fragment): List<String> = defaultPlanItems(fragment)

    /** What the free version lacks, shown when the popup was given no list. */
    fun defaultCons(fragment: Fragment): List<String> = defaultFeatures(fragment)

    /** A price with two decimals. */
    fun formatPrice(price: Double): String = String.format(Locale.getDefault(), "%.2f", price)

    /** The share saved by the yearly price against twelve monthly payments. */
    fun formatSavings(monthlyPrice: Double, yearlyPrice: Double): String = comparePrices(monthlyPrice, yearlyPrice)

    /** Runs [action] on a click, ignoring further clicks for a short while so it runs once. */
    fun onAvoidedClick(view: View, action: () -> Unit) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= DOUBLE_CLICK_INTERVAL_MS) {
                lastClick = now
                action()
            }
        }
    }

    private const val DOUBLE_CLICK_INTERVAL_MS = 500L
}
