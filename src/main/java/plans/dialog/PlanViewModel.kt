/*
 * Holds the plan dialog's pending plan and a monthly flag, and merges both into selection, which
 * emits a new pair whenever either source changes. Callers set pendingPlan directly, but change
 * the flag only through setMonthly. The flag starts true, so the first pair carries true.
 */
package plans.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.plans.EnhancedPlansPopupParams
import app.plans.PlansPopupListener

class PlanViewModel : ViewModel() {
    var billingClient: PlansPopupListener? = null
    val pendingPlan = MutableLiveData<EnhancedPlansPopupParams?>()

    private val monthlyMutable = MutableLiveData(true)
    val monthlyState: LiveData<Boolean> = monthlyMutable

    val selection: LiveData<Pair<EnhancedPlansPopupParams?, Boolean>> =
        MediatorLiveData<Pair<EnhancedPlansPopupParams?, Boolean>>().apply {
            addSource(monthlyState) { monthly ->
                value = pendingPlan.value to monthly
            }
            addSource(pendingPlan) { plan ->
                value = plan to (monthlyMutable.value == true)
            }
        }

    fun setMonthly(monthly: Boolean) {
        monthlyMutable.value = monthly
    }
}
