/*
 * Keeps the plan params as observable LiveData and holds the click callback, dropping the callback
 * reference once the ViewModel is cleared.
 */
package app.ixvirix

import planpopup.PlanPopupListener as PlanCallback
import planpopup.PlanPopupParams as PlanParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class PlanViewModel : ViewModel() {
    val state = MutableLiveData<PlanParams>()

    var callback: PlanCallback? = null

    override fun onCleared() {
        super.onCleared()
        callback = null
    }
}
