package planpopup

/**
 * What the single-plan comparison popup shows: its title, the currency sign, the unlimited plan's
 * yearly and monthly prices, the original monthly price of the trial offer, and the pros and cons
 * lists.
 */
data class PlanPopupParams(
    val titleText: String,
    val currency: String,
    val yearlyPrice: Double,
    val monthlyPrice: Double,
    val trialOriginalMonthlyPrice: Double,
    val pros: List<String>?,
    val cons: List<String>?,
)
