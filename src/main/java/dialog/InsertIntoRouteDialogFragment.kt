/*
 * Asks the user to confirm adding a number of orders to a named route and reports a confirmation
 * through the fragment result API. onCreateView inflates the binding, fills in the message and
 * wires the buttons before it returns the root. onDestroyView drops the binding, so any later
 * binding access throws. Only confirm sets a result, and cancel just closes the dialog.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.R
import dialogbinding.InsertIntoRouteDialogBinding

/**
 * Create instances through newInstance, which fills the arguments bundle.
 */
class InsertIntoRouteDialogFragment : DialogFragment() {
    private var _binding: InsertIntoRouteDialogBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InsertIntoRouteDialogBinding.inflate(layoutInflater)
        initView()
        setClicks()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getTheme(): Int = R.style.InsertIntoRouteDialog

    private fun initView() {
        // Missing arguments fall back to 0 orders and an empty route name.
        val nbOrders = (arguments?.getInt(ARGS_NB_ORDERS, 0) ?: 0)
        val routeName = (arguments?.getString(ARGS_ROUTE_NAME, "") ?: "")
        // nbOrders both picks the plural form and fills the first format argument, and routeName
        // fills the second; in English, 1 selects the one form and 3 selects the other form.
        val fullText = resources.getQuantityString(
            R.plurals.insertIntoRouteMessage,
            nbOrders,
            nbOrders,
            routeName
        )

        fullText.apply {
            binding.routeCountText.text = this
        }
    }

    private fun setClicks() {
        binding.cancelButton.setOnClickListener { dismissOnCancel(it) }
        binding.confirmButton.setOnClickListener { confirmInsertIntoRoute(it) }
    }

    private fun dismissOnCancel(view: View) {
        dismissAllowingStateLoss()
    }

    private fun confirmInsertIntoRoute(view: View) {
        // Listeners registered for this request key receive a bundle holding true under
        // InsertIntoRouteResultOk.
        setFragmentResult(
            "InsertIntoRouteDialogRequestKey",
            bundleOf("InsertIntoRouteResultOk" to true)
        )
        // Allowing state loss lets the dismissal go ahead even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    companion object {

        const val ARGS_NB_ORDERS = "ARGS_NB_ORDERS"
        const val ARGS_ROUTE_NAME = "ARGS_ROUTE_NAME"
        fun newInstance(nbOrders: Int, routeName: String): InsertIntoRouteDialogFragment {
            val args = bundleOf(
                ARGS_NB_ORDERS to nbOrders,
                ARGS_ROUTE_NAME to routeName
            )
            return InsertIntoRouteDialogFragment().apply { arguments = args }
        }
    }
}
