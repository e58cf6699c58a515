package planpopup

/**
 * Clicks on the single-plan comparison popup.
 */
interface PlanPopupListener {
    fun onCloseClicked()
    fun onYearlyPlanClicked()
    fun onMonthlyPlanClicked()
    fun onTermsClicked()
}
