package com.velteza.alvevik.ui.activities

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment
import com.velteza.multipackagedelivery.utils.WorkflowUtils
import com.velteza.alvevik.R
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment
import com.velteza.alvevik.ui.fragments.VisitMandatoryCompletionFragment
import com.velteza.alvevik.ui.fragments.notes.DateOfBirthSelectorFragment
import com.velteza.alvevik.ui.fragments.notes.DeliveryCodeSelectorFragment
import com.velteza.alvevik.ui.fragments.notes.DeliveryNoteFragment
import com.velteza.alvevik.ui.fragments.notes.DeliverySignatureNameFragment
import com.velteza.alvevik.ui.fragments.notes.FailedReasonSelectorFragment
import com.velteza.alvevik.ui.fragments.notes.MessageForDriverFragment
import com.velteza.alvevik.ui.fragments.notes.QuestionnaireFragment
import com.velteza.alvevik.ui.fragments.notes.TextNotesBaseFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.extensions.setSystemBarColor
import com.velteza.alvevik.ws.request.EditCustomDataRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.response.AbstractServerResponse
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.AppLogger
import delivery.model.DestinationWorkflow

/**
 * Hosts one screen, picked by the START_DESTINATION extra. The intent's extras become that
 * screen's arguments.
 */
@AndroidEntryPoint
class MandatoryActionsActivity : Hilt_MandatoryActionsActivity() {

    companion object {
        const val START_DESTINATION = "START_DESTINATION"
        const val KEY_ADDRESS_ID = "KEY_ADDRESS_ID"
        const val KEY_ARGS_ADDRESS_STATUS = "KEY_ARGS_ADDRESS_STATUS"
    }

    @Inject
    lateinit var observeCurrentRoute: ObserveCurrentRoute

    lateinit var fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mandatory_actions_activity)
        // Matched against the BundleWorkflowAction titles and messageForDriver. A missing or
        // unmatched value falls to the else branch, which picks the screen from the stop's workflow.
        val startDestination = intent.getStringExtra(START_DESTINATION)
        // A fresh Bundle is used when there are no extras, so the config can still be put and the
        // fragment never gets null arguments.
        val extras = intent.extras ?: Bundle()
        fragment = when (startDestination) {
            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Questionnaire.title -> {
                QuestionnaireFragment()
            }

            // Text, Number and Integer actions share one note screen.
            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Text.title,
            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Number.title,
            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Integer.title -> {
                DeliveryNoteFragment()
            }

            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.DeliverySignatureName.title -> {
                DeliverySignatureNameFragment()
            }

            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.DriverReleaseCode.title -> {
                DeliveryCodeSelectorFragment()
            }

            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.FailedReason.title -> {
                FailedReasonSelectorFragment()
            }

            BundleUnloadingCompletionActionFragment.BundleWorkflowAction.DOB.title -> {
                DateOfBirthSelectorFragment()
            }

            "messageForDriver" -> MessageForDriverFragment()

            else -> {
                // Gives DestinationWorkflow.empty when there are no extras, no current route, or
                // no address with that id.
                val destinationWorkflow = getDestinationWorkflow(intent.extras)
                // Only a workflow with a fail action opens the multi-package host. Every other
                // workflow, empty included, gets the plain completion screen.
                if (destinationWorkflow.hasFailAction()) {
                    val config = MultiPackageDeliveryHostFragment.MultiPackageDeliveryConfig(
                        workflowJson = destinationWorkflow.toJson(),
                        maxQuantityPerItem = AccountUtils.getErpMaxQuantityPerItem(),
                        showLogoOnReceipt = AccountUtils.getErpShowLogoOnReceipt(),
                        unloadingScreenHeader = AccountUtils.getErpUnloadingScreenHeader(),
                        scannerEnabled = AccountUtils.isMarketPlaceFeatureEnabled("41C7D28E2B955AAB74A4E9D8F3EE4F8B"),
                        unableToCompleteButtonColor = AccountUtils.getUnableToCompleteButtonColor(),
                        unableToCompleteTextColor = AccountUtils.getUnableToCompleteButtonTextColor(),
                        maxVideoDurationSec = AccountUtils.getVideoAttachmentMaxDuration(),
                        maxVoiceDurationSec = AccountUtils.getVoiceAttachmentMaxDuration()
                    )
                    // Stored before the extras become the fragment's arguments, so the host finds
                    // the config under "KEY_CONFIG_ERP".
                    extras.putParcelable(
                        "KEY_CONFIG_ERP",
                        config
                    )
                    MultiPackageDeliveryHostFragment()
                } else {
                    VisitMandatoryCompletionFragment()
                }
            }
        }
        // Must be set before setStatusBarIconColor and back handling, which both read this field.
        fragment.arguments = extras
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainerView, fragment)
            .commit()
        setStatusBarIconColor()
    }

    /**
     * getLong yields 0 when KEY_ADDRESS_ID is absent, so the lookup then matches only an address
     * whose id is 0.
     */
    private fun getDestinationWorkflow(params: Bundle?) =
        params?.let {
            observeCurrentRoute.currentValue()?.addresses?.find { it.id == params.getLong(KEY_ADDRESS_ID) }
                ?.let { address ->
                    WorkflowUtils.getAddressWorkflow(
                        address,
                        AccountUtils.getMarketPLacePodWorkFlowsJson() ?: ""
                    )
                }
        } ?: DestinationWorkflow.empty()

    /**
     * The last visible text-note fragment posts the status this screen was opened with, read from
     * "CURRENT_STATUS_KEY" and possibly null. Nothing is sent when no such fragment is visible.
     */
    private fun handleTextNoteFragmentsOnBackPressed() {
        val textNoteFragment = supportFragmentManager
            .fragments
            .lastOrNull { it.isVisible && it is TextNotesBaseFragment }

        textNoteFragment?.let { fragmentInstance ->
            fragmentInstance.setFragmentResult(
                "LAST_MANDATORY_ACTIONS_STATUS_KEY",
                bundleOf(
                    "LAST_MANDATORY_ACTIONS_STATUS_KEY" to (fragment
                        .arguments
                        ?.getString("CURRENT_STATUS_KEY"))
                )
            )
        }
    }

    private fun setStatusBarIconColor() {
        // Skipped for the multi-package host. Every other screen gets light status bar icons.
        if (fragment !is MultiPackageDeliveryHostFragment) {
            // Posted so it runs after onCreate returns, not during it.
            findViewById<View>(android.R.id.content)?.post {
                setSystemBarColor(
                    isWhite = true,
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager

        // Sent before the pop, while the note fragment is still attached and visible.
        handleTextNoteFragmentsOnBackPressed()
        // The fragment back stack is popped first. The activity closes only when that stack is
        // empty.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    // Stores the failed request so that a background job can retry it later
    override fun onErrorHandler(abstractServerResponse: AbstractServerResponse?) {
        // A null response is ignored.
        abstractServerResponse ?: return
        // Only these two work IDs are stored for retry. Any other is only logged.
        when (abstractServerResponse.workID) {
            49 -> {
                val abstractRequestData = abstractServerResponse.abstractRequestData
                // The is-check also rejects null, so only a request of the expected type is saved
                // and its job started.
                if (abstractRequestData is EditCustomDataRequestData) {
                    DBAdapter.getInstance(this)
                        .saveTemporaryCustomData(abstractRequestData as EditCustomDataRequestData?)
                    JobManager.startSendCustomDataJobService(120000L)
                } else {
                    AppLogger.d(
                        "abstractRequestData is null or wrong type for WORK_EDIT_CUSTOM_DATA"
                    )
                }
            }

            99 -> {
                val abstractRequestData = abstractServerResponse.abstractRequestData
                if (abstractRequestData is OrderRequestResponseData) {
                    DBAdapter.getInstance(this)
                        .savePendingOrderRequest(abstractRequestData as OrderRequestResponseData?, true)
                    JobManager.startUpdateOrderJobService(120000L)
                } else {
                    AppLogger.d(
                        "abstractRequestData is null or wrong type for WORK_EDIT_ORDER"
                    )
                }
            }

            else -> {
                AppLogger.d("Unknown workID: ${abstractServerResponse.workID}")
            }
        }
    }
}
