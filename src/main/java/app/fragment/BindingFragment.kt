/*
 * A base fragment that inflates its view from its subclass's inflate function, exposes the binding
 * as nullable, and shows or hides one non-cancelable progress dialog for loading. onDestroyView
 * dismisses that dialog before tearing down the view, so it never outlives the view.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates its view through the binding's inflate function. binding is null before onCreateView
 * and again after onDestroyView.
 */
abstract class BindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    protected var binding: VB? = null
        private set

    private var progressDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        onLoading(false)
        super.onDestroyView()
        binding = null
    }

    /**
     * True shows one blocking progress dialog, false dismisses it.
     */
    protected fun onLoading(isLoading: Boolean) {
        if (!isLoading) {
            progressDialog?.dismiss()
            progressDialog = null
            return
        }
        // A repeated true while the dialog is showing is ignored, so consecutive loading calls
        // never stack dialogs.
        if (progressDialog != null) return
        // With no attached context nothing is shown and progressDialog stays null, so a later true
        // call tries again.
        val context = context ?: return
        progressDialog = AlertDialog.Builder(context)
            .setView(ProgressBar(context))
            .setCancelable(false)
            .show()
    }

    protected fun showError(message: String) {
        // As with loading, a fragment with no context shows nothing.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }
}
