/*
 * A base bottom sheet that builds its view from the inflate function its subclass passes in and
 * keeps the binding only while that view exists.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose view comes from the binding's inflate function. binding may be read only
 * between onCreateView and onDestroyView.
 */
abstract class BindingBottomSheetFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomSheetDialogFragment() {

    private var _binding: VB? = null
    /**
     * Reading binding before onCreateView or after onDestroyView throws NullPointerException,
     * because _binding is unwrapped with !!.
     */
    protected val binding: VB
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference after the view is destroyed lets the old view hierarchy be
        // released while the fragment itself lives on.
        _binding = null
    }

    protected fun showToast(message: String) {
        // With no attached context the toast is skipped without error.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
