/*
 * Shows a two-button message dialog whose texts and click callback come from newInstance, which
 * stores them in fields before the fragment is shown. onCreate picks the theme, onCreateDialog
 * adds window animations, onCreateView inflates the card layout, onViewCreated fills it, and
 * onStart sizes the window once it exists. Either button first calls the matching callback method
 * and then dismisses synchronously.
 */
package inapp.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import com.google.android.material.card.MaterialCardView
import databinding.MessageDialogBinding
import messagedialog.MessageDialogCallback
import messagedialog.MessageDialogParams
import com.velteza.alvevik.R
import utils.fromDpToPx
import kotlin.jvm.JvmStatic
import kotlin.math.min
import kotlin.math.roundToInt

internal class MessageDialogFragment : DialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so reading binding
     * outside that span throws.
     */
    private var _binding: MessageDialogBinding? = null
    val binding: MessageDialogBinding get() = _binding!!

    /**
     * Both are set only by newInstance and are held in memory, not in the arguments bundle, so a
     * fragment the system recreates has them null; texts then stay as inflated and the buttons
     * only dismiss.
     */
    private var params: MessageDialogParams? = null
    private var callback: MessageDialogCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply { window?.setWindowAnimations(R.style.dialogAnimation) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // The width is the smaller of 83% of the screen width and 480 dp in pixels; on a 1080 px
        // screen the first is 896.4, rounded to 896, so any 480 dp value above that leaves 896 px.
        val dialogMaxWidth = (resources.displayMetrics.widthPixels * 0.83).roundToInt()
        val mediumBreakpointWidth = 480.fromDpToPx().roundToInt()
        val finalWidth = min(dialogMaxWidth, mediumBreakpointWidth)
        dialog?.window?.apply {
            setLayout(finalWidth, WRAP_CONTENT)
            // The transparent window background keeps the window's default backdrop from showing
            // around the card root.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindContent()
    }

    @SuppressLint("SetTextI18n")
    private fun bindContent() {
        binding.apply {
            // Each text is replaced only when its param is non-null, otherwise the layout's own
            // text stays.
            params?.title?.let { title.text = it }
            params?.message?.let { message.text = it }
            params?.cancelButtonText?.let { cancelButton.text = it }
            params?.confirmButtonText?.let { confirmButton.text = it }

            cancelButton.setOnClickListener {
                callback?.onCancelClicked()
                dismissNow()
            }

            confirmButton.setOnClickListener {
                callback?.onConfirmClicked()
                dismissNow()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MaterialCardView {
        return MessageDialogBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    internal companion object {

        /**
         * Создание диалогового окна
         *
         * @param params параметры
         * @param callback колбэки
         * @return диалоговое окно
         */
        @JvmStatic
        internal fun newInstance(
            params: MessageDialogParams,
            callback: MessageDialogCallback
        ): MessageDialogFragment {
            return MessageDialogFragment().apply {
                this.params = params
                this.callback = callback
            }
        }
    }
}
