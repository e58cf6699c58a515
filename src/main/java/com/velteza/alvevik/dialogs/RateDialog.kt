/*
 * The binding lives from onCreateView to onDestroyView; onViewCreated fills in the optional
 * question text and routes the close and submit buttons, and onSubmit returns early once the
 * binding is gone. askedForFeedback is the only state kept between taps: it is false on the first
 * valid submit, which saves the rating, and true afterwards, so the next submit only dismisses.
 */
package com.velteza.alvevik.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velteza.alvevik.databinding.RateDialogLayoutBinding
import com.velteza.alvevik.utils.AppGeneralDataUtil

/**
 * Asks the user to rate the app with stars. Submitting records the rating and marks this app
 * version as rated; four or five stars then open the app's store page, while a lower rating turns
 * the dialog into the feedback question (its text from ARG_FEEDBACK_QUESTION_RES_ID) and the next
 * submit closes it.
 */
class RateDialog : DialogFragment() {

    private var binding: RateDialogLayoutBinding? = null
    private var askedForFeedback = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = RateDialogLayoutBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        binding?.apply {
            // getInt returns 0 for a missing key and 0 is never a valid resource id, so without an
            // argument the layout's own text stays.
            args?.getInt(ARG_RATE_QUESTION_RES_ID)?.takeIf { it != 0 }?.let { rateLabel.setText(it) }
            rateClose.setOnClickListener { dismiss() }
            submitRate.setOnClickListener { onSubmit() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onSubmit() {
        val viewBinding = binding ?: return
        if (askedForFeedback) {
            dismiss()
            return
        }
        // toInt drops any fraction, so 3.5 stars counts as 3 and takes the feedback branch.
        val rating = viewBinding.rateView.rating.toInt()
        // No stars selected: the tap is ignored and nothing is saved.
        if (rating <= 0) {
            return
        }
        AppGeneralDataUtil.saveLastRatingData(rating)
        AppGeneralDataUtil.markAppVersionAsRated(requireContext())
        if (rating >= GOOD_RATING) {
            openStorePage()
            dismiss()
        } else {
            askedForFeedback = true
            // Hiding the stars leaves only the feedback text, and the flag set above makes the
            // next submit a plain dismiss.
            viewBinding.rateView.visibility = View.GONE
            arguments?.getInt(ARG_FEEDBACK_QUESTION_RES_ID)?.takeIf { it != 0 }?.let { viewBinding.rateLabel.setText(it) }
        }
    }

    private fun openStorePage() {
        val packageName = requireContext().packageName
        try {
            // The market: link needs an installed store app; without one it throws
            // ActivityNotFoundException and the web page is opened instead, with no catch around
            // that second call.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    companion object {
        const val TAG = "RateDialog"
        private const val ARG_RATE_QUESTION_RES_ID = "ARG_RATE_QUESTION_RES_ID"
        private const val ARG_FEEDBACK_QUESTION_RES_ID = "ARG_FEEDBACK_QUESTION_RES_ID"
        private const val GOOD_RATING = 4
    }
}
