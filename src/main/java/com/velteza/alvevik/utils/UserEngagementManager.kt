/*
 * Four entry points decide, after a route action, whether to show a rating popup, an invitation
 * popup or neither. Each decision reads the count the caller passes in, checks the per-trigger
 * consumed flags that AppGeneralDataUtil stores, and asks PopupUtils to show the popup. A Firebase
 * event is recorded only when PopupUtils reports that the popup was shown. When a trigger becomes
 * consumed differs by method. The share-route and visited triggers are spent even if the popup
 * does not appear. The end-route triggers are spent only when it does appear.
 */
package com.velteza.alvevik.utils

import androidx.appcompat.app.AppCompatActivity
import com.velteza.alvevik.R
import com.velteza.alvevik.ui.activities.MainTabActivity

/**
 * Rating and invitation prompts that follow route actions. Each trigger is consumed once per app
 * version (AppGeneralDataUtil.resetRatingFlagsOnUpgrade clears them); the rating prompt comes
 * first and the invitation follows at a higher count.
 */
object UserEngagementManager {

    /**
     * The share-route counts are compared with >=, so the rating needs 3 e-mails and the
     * invitation needs 5. The other pairs are compared with >, so the rating comes on the 11th
     * optimization or the 10th visit, and the invitation on the 16th or the 15th.
     */
    private const val SHARE_ROUTE_RATING_EMAIL_COUNT = 3
    private const val SHARE_ROUTE_INVITATION_EMAIL_COUNT = 5
    private const val OPTIMIZATION_RATING_COUNT = 10
    private const val OPTIMIZATION_INVITATION_COUNT = 15
    private const val VISITED_RATING_COUNT = 9
    private const val VISITED_INVITATION_COUNT = 14

    /** [emailSetCount] is the number of distinct e-mails the user has shared routes with. */
    @JvmStatic
    fun tryShowRatingOrInvitationAfterShareRoute(activity: AppCompatActivity, emailSetCount: Int) {
        // Because of the else-if, each call shows at most one popup. The invitation also requires
        // the rating flag to be consumed already. So a first call with emailSetCount 7 only tries
        // the rating, and the invitation waits for a later call.
        if (emailSetCount >= SHARE_ROUTE_RATING_EMAIL_COUNT
            && !AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_RATING_TRIGGER_SHARE_ROUTE_CONSUMED)
        ) {
            // The flag is set before checkRateDialog runs. If the dialog is refused (the call
            // returns false), this trigger is still used up for the current version.
            AppGeneralDataUtil.markTriggerAsConsumed(Settings.KEY_RATING_TRIGGER_SHARE_ROUTE_CONSUMED)
            if (PopupUtils.checkRateDialog(activity, R.string.rate_dialog_app_rating_text, R.string.feedback_dialog_app_rating_text)) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_After_Share_Route")
            }
        } else if (emailSetCount >= SHARE_ROUTE_INVITATION_EMAIL_COUNT
            && AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_RATING_TRIGGER_SHARE_ROUTE_CONSUMED)
            && !AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_INVITATION_TRIGGER_SHARE_ROUTE_CONSUMED)
        ) {
            AppGeneralDataUtil.markTriggerAsConsumed(Settings.KEY_INVITATION_TRIGGER_SHARE_ROUTE_CONSUMED)
            // Any activity that is not a MainTabActivity is passed as null.
            if (PopupUtils.checkInvitationPopup(activity, null, activity as? MainTabActivity)) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_After_Share_Route")
            }
        }
    }

    /** [optimizationCount] is the optimization counter after this optimization. */
    @JvmStatic
    fun tryShowRatingAfterOptimization(activity: AppCompatActivity, optimizationCount: Int) {
        // This stays false when the rating branch is skipped, which lets the invitation branch
        // below run in the same call.
        var isRateDialogShown = false
        if (optimizationCount > OPTIMIZATION_RATING_COUNT
            && !AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_RATING_TRIGGER_OPTIMIZATION_CONSUMED)
        ) {
            isRateDialogShown = PopupUtils.checkRateDialog(activity, R.string.rate_dialog_app_rating_text, R.string.feedback_dialog_app_rating_text)
            AppGeneralDataUtil.markTriggerAsConsumed(Settings.KEY_RATING_TRIGGER_OPTIMIZATION_CONSUMED)
            if (isRateDialogShown) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_After_Optimization")
            }
        }
        // Unlike the share-route and visited methods, this branch does not require the rating flag
        // to be consumed. With optimizationCount 16 on a first call, a refused rating dialog is
        // followed at once by an invitation attempt. checkSystemRatingDialog is only called when
        // no rating dialog was shown here.
        if (!isRateDialogShown && !PopupUtils.checkSystemRatingDialog(activity)
            && !AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_INVITATION_TRIGGER_OPTIMIZATION_CONSUMED)
            && optimizationCount > OPTIMIZATION_INVITATION_COUNT
        ) {
            AppGeneralDataUtil.markTriggerAsConsumed(Settings.KEY_INVITATION_TRIGGER_OPTIMIZATION_CONSUMED)
            if (PopupUtils.checkInvitationPopup(activity, null, activity as? MainTabActivity)) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_After_Optimization")
            }
        }
    }

    /** [nbVisitedAddress] is the mark-as-visited counter after this visit. */
    @JvmStatic
    fun tryShowRatingAfterAddressIsVisited(activity: AppCompatActivity, nbVisitedAddress: Int) {
        // The rating has priority. A first call that arrives with nbVisitedAddress 15 and an
        // unconsumed rating flag tries the rating, and the invitation waits for the next visit.
        if (nbVisitedAddress > VISITED_RATING_COUNT
            && !AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED)
        ) {
            AppGeneralDataUtil.markTriggerAsConsumed(Settings.KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED)
            // The popup_rate text is used here, in place of the app-rating text that the other
            // rating triggers use.
            if (PopupUtils.checkRateDialog(activity, R.string.popup_rate, R.string.feedback_dialog_app_rating_text)) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_After_Visited")
            }
        } else if (nbVisitedAddress > VISITED_INVITATION_COUNT
            && AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED)
            && !AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_INVITATION_TRIGGER_MARK_AS_VISITED_CONSUMED)
        ) {
            AppGeneralDataUtil.markTriggerAsConsumed(Settings.KEY_INVITATION_TRIGGER_MARK_AS_VISITED_CONSUMED)
            if (PopupUtils.checkInvitationPopup(activity, null, activity as? MainTabActivity)) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_After_Mark_As_Visited")
            }
        }
    }

    /**
     * At most one popup: feedback first, then the rating once, then the invitation once when
     * [showInvitationAfterRating] allows it.
     */
    @JvmStatic
    fun tryShowMarketingPopupAfterRouteEnded(activity: AppCompatActivity, showInvitationAfterRating: Boolean) {
        // If the feedback dialog is shown, nothing else is tried and no trigger is consumed.
        if (PopupUtils.checkFeedbackDialog(activity, null, activity as? MainTabActivity)) {
            return
        }
        // The flag is set only after checkRateDialog returns true. A refused rating therefore
        // stays available for the next route end, and the call falls through to the invitation
        // branch.
        if (!AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_RATING_TRIGGER_END_ROUTE_CONSUMED)
            && PopupUtils.checkRateDialog(activity, R.string.popup_rate_special, R.string.title_rate_special)
        ) {
            AppGeneralDataUtil.markTriggerAsConsumed(Settings.KEY_RATING_TRIGGER_END_ROUTE_CONSUMED)
            AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_From_End_Route")
        } else if (showInvitationAfterRating
            && !AppGeneralDataUtil.isTriggerConsumed(Settings.KEY_INVITATION_TRIGGER_END_ROUTE_CONSUMED)
            && PopupUtils.checkInvitationPopup(activity, null, activity as? MainTabActivity)
        ) {
            // As with the rating above, the invitation trigger is spent only when the popup was
            // actually shown.
            AppGeneralDataUtil.markTriggerAsConsumed(Settings.KEY_INVITATION_TRIGGER_END_ROUTE_CONSUMED)
            AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_From_End_Route")
        }
    }
}
