/*
 * Shows one route stop in a dialog: its sequence number or a start icon, an actions view, and
 * previous and next arrows. Callers set the address, position, count and listeners through the
 * setters before showing it. onViewCreated binds the layout, attaches the arrow listeners and
 * calls setData with whatever is stored at that moment. setData can be called again later to
 * redraw for a new address. isShowing turns true on attach and false on dismiss, so callers can
 * check whether the dialog is up.
 */
package com.velteza.alvevik.views

import android.text.TextUtils
import android.app.Activity
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.StopDialogFragmentLayoutBinding
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.fragments.MapFragment
import com.velteza.alvevik.ui.listeners.StopListItemListener
import com.velteza.alvevik.ui.listeners.VisitedDepartedCheckBoxListener

class StopDialogFragment : DialogFragment() {

    companion object {
        private val TAG = StopDialogFragment::class.java.simpleName
    }

    /**
     * Stop drawn by setData; while it is null, setData leaves the views untouched.
     */
    private var currentAddress: Address? = null
    private var count = 0
    private var previousButtonClickListener: View.OnClickListener? = null
    private var nextButtonClickListener: View.OnClickListener? = null
    private var stopListItemListener: StopListItemListener? = null
    private var visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener? = null
    /**
     * True from onAttach until onDismiss; only this class can change it.
     */
    var isShowing: Boolean = false
        private set
    private var position = 0
    /**
     * Set in onViewCreated; while it is null, setupClickListeners and setData do nothing.
     */
    private var binding: StopDialogFragmentLayoutBinding? = null

    /**
     * An arrow gets its click listener and the press-feedback touch listener only when a click
     * listener was set for it, so an arrow without one gets neither.
     */
    private fun setupClickListeners() {
        if (binding != null) {
            if (previousButtonClickListener != null) {
                binding!!.previousAddressImageView.setOnClickListener(previousButtonClickListener)
                binding!!.previousAddressImageView.setOnTouchListener(onTouchListener)
            }

            if (nextButtonClickListener != null) {
                binding!!.nextAddressImageView.setOnClickListener(nextButtonClickListener)
                binding!!.nextAddressImageView.setOnTouchListener(onTouchListener)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog is 90% of the screen's pixel width, e.g. 1080 px gives 972, and its height
        // wraps the content.
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
        dialog!!.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        isShowing = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before content is set, so this runs before the layout
        // is inflated.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // No parent is passed, so root layout params are ignored. The dialog's width comes from
        // onActivityCreated instead. The activity's inflater: the stop actions view needs the
        // activity itself as its context, which the dialog's themed inflater wraps.
        return requireActivity().layoutInflater.inflate(R.layout.stop_dialog_fragment_layout, null, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = StopDialogFragmentLayoutBinding.bind(view)
        setupClickListeners()
        setData()
    }

    fun setAddress(address: Address?) {
        currentAddress = address
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setData() {
        // Reset on every call, including the first call from onViewCreated.
        MapFragment.isPanNeeded = false
        val dataProvider = DataProvider.getInstance()

        val currentRoute = dataProvider.currentRoute
        val isSynced = currentRoute.isSynced
        if (currentAddress != null && binding != null) {
            val sequenceNo = currentAddress!!.sequence
            // Sequence "0" on a synced route swaps the number for the start icon; e.g. sequence
            // "3" on a synced route shows 3, and any sequence on an unsynced route shows an empty
            // number.
            if ("0".equals(sequenceNo, ignoreCase = true) && isSynced) {
                binding!!.sequenceNumberTextView.visibility = View.INVISIBLE
                binding!!.startSequenceNumberImageView.visibility = View.VISIBLE
            } else {
                val sequenceNoStr = if (isSynced && !TextUtils.isEmpty(sequenceNo)) sequenceNo.toString() else ""
                binding!!.sequenceNumberTextView.visibility = View.VISIBLE
                binding!!.startSequenceNumberImageView.visibility = View.INVISIBLE
                binding!!.sequenceNumberTextView.text = getString(R.string.stop_sequence_number, sequenceNoStr)
            }

            // Both listeners are asserted non-null here. They must be set before the view is
            // created, or before any later setData call with an address, or this throws.
            binding!!.actionsView.setup(
                currentRoute,
                currentAddress!!,
                requireActivity() as BaseActivity,
                position,
                count,
                stopListItemListener!!,
                visitedDepartedCheckBoxListener!!,
                true
            )
        }
    }

    fun setNextButtonClickListener(nextButtonClickListener: View.OnClickListener?) {
        this.nextButtonClickListener = nextButtonClickListener
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setPreviousButtonClickListener(previousButtonClickListener: View.OnClickListener?) {
        this.previousButtonClickListener = previousButtonClickListener
    }

    fun setStopListItemListener(stopListItemListener: StopListItemListener?) {
        this.stopListItemListener = stopListItemListener
    }

    fun setVisitedDepartedCheckBoxListener(visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener?) {
        this.visitedDepartedCheckBoxListener = visitedDepartedCheckBoxListener
    }

    /**
     * Dims a pressed arrow to half opacity and restores it on release or cancel. Returning false
     * passes the event on, so the click listener still fires.
     */
    private val onTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> v.alpha = 1f
            }
            return false
        }
    }
}
