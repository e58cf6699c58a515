/*
 * Fragment helpers that dismiss dialogs without state-loss crashes, collect flows tied to the view
 * lifecycle, prompt for location and show toasts.
 */
package com.velteza.alvevik.utils.extensions

import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.velteza.alvevik.utils.location.VLLocationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun DialogFragment?.dismissSafely() {
    if (this != null && this.isAdded) {
        val fragmentManager = parentFragmentManager
        // A plain dismiss after state is saved throws IllegalStateException, so that case uses
        // dismissAllowingStateLoss.
        if (fragmentManager.isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            dismiss()
        }
    }
}

fun Fragment.flowCollectWrapper(block: CoroutineScope.() -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // The block restarts each time the view reaches STARTED and is cancelled when it stops.
        // Call this only while a view exists, because viewLifecycleOwner throws otherwise.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}
fun Fragment.showGpsEnableDialogIFNeeded() {
    val activity = this.activity
    if (activity!=null){
        // Nothing is posted when the view is null.
        view?.postDelayed({
            VLLocationManager.showLocationPromptIfNeeded(activity){}
        }, 100)
    }
}

fun Fragment.showToast(toastMessage:String,isLong:Boolean= true){

    // requireActivity throws if the fragment is not attached.
    Toast.makeText(requireActivity(), toastMessage, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
