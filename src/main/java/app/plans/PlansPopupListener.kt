/*
 * Callbacks from the plans popup, where a plan click reports whether the monthly option was
 * chosen.
 */
package app.plans

interface PlansPopupListener {
    fun onCloseClicked()
    fun onTermsClicked()
    fun onBasicPlanClicked(isMonthly: Boolean)
    fun onEnhancedPlanClicked(isMonthly: Boolean)
}
