/*
 * Limits how many distinct shared routes a user on the mobile free plan can open in each rolling
 * window. checkAccessAsync launches checkAccess on the activity's lifecycle scope. checkAccess
 * signs the user in anonymously if needed, then stamps and reads a per-user Firestore document to
 * get the server time and the list of opened ids. It then either opens the route and writes the
 * updated list back, or shows an upgrade dialog. After an upgrade tap the URL waits in
 * pendingSharedRouteUrl until onPurchaseFinished opens it, or until cancelling or
 * clearPendingSharedRouteUrl drops it.
 */
package com.velteza.alvevik.utils

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.firestore
import com.velteza.alvevik.R
import com.velteza.alvevik.ui.activities.MainTabActivity
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.tasks.await
import logging.AppLogger
import upgradedialog.UpgradePromptDialog
import upgradeprompt.UpgradePromptMessage
import ui.upgrade.UpgradePromptListener

class SharedRouteAccessManager(
    private val activity: MainTabActivity,
    private val openRoute: (String) -> Unit,
    private val showPlanComparisonPopup: () -> Unit
) {

    companion object {
        private const val DEVICES_COLLECTION = "devices"
        private const val FIELD_SHARED_ROUTES = "shared_routes"
        private const val FIELD_RESET_AT = "reset_at"
        private const val FIELD_NOW_PROBE = "now_probe"

        /**
         * Number of distinct route ids allowed per window. A sixth distinct id is refused, and the
         * fifth opens but is followed by the quota-reached dialog.
         */
        private const val MAXIMUM_UNIQUE_ROUTES_FOR_MOBILE_FREE = 5
    }

    private val db: FirebaseFirestore = Firebase.firestore("velteza-database")
    private val auth: FirebaseAuth = Firebase.auth

    /**
     * Length of one quota window, measured against the server time stored in reset_at.
     */
    private val resetIntervalMillis: Long =
        TimeUnit.DAYS.toMillis(30)

    /**
     * Applied separately to sign-in, to the stamp-and-read and to the write; each expiry is caught
     * and handled like any other failure.
     */
    private val firestoreTimeoutMillis: Long =
        TimeUnit.SECONDS.toMillis(5)
    /**
     * Set only when the user taps upgrade in the limit dialog; onPurchaseFinished reads it and
     * clears it.
     */
    private var pendingSharedRouteUrl: String? = null


    /**
     * Runs on the IO dispatcher and switches to Main for every UI step. The route opens without
     * being counted if the user is not on the mobile free plan, cannot be signed in, or the device
     * document or its server time cannot be read.
     */
    private suspend fun checkAccess(
        routeId: String,
        url: String
    ) = withContext(Dispatchers.IO) {

        if (!AccountUtils.hasMobileFreePlan()) {
            openRouteOnMain(url)
            return@withContext
        }

        val uid = ensureSignedIn()
        if (uid == null) {
            openRouteOnMain(url)
            return@withContext
        }

        val deviceRef = db.collection(DEVICES_COLLECTION).document(uid)

        // now is the server timestamp just written, so the window does not depend on the device
        // clock.
        val snapshot = stampAndReadNow(deviceRef)
        val nowDate = snapshot?.getTimestamp(FIELD_NOW_PROBE)?.toDate()
        val now = nowDate?.time

        if (snapshot == null || now == null) {
            openRouteOnMain(url)
            return@withContext
        }

        // Entries that are not strings are dropped; a missing or non-list field gives an empty
        // list.
        val openedRoutes = snapshot
            .get(FIELD_SHARED_ROUTES)
            ?.let { it as? List<*> }
            ?.filterIsInstance<String>()
            ?.toMutableList()
            ?: mutableListOf()

        // The quota window restarts when no reset time is stored or it is older than the interval
        val resetAtDate = snapshot.getTimestamp(FIELD_RESET_AT)?.toDate()
        // Example: a reset_at 10 days before now gives 10 days <= 30 days, so no reset; 31 days,
        // or no reset_at at all, gives a reset.
        val shouldReset =
            resetAtDate?.time
                ?.let { (now - it) <= resetIntervalMillis }?.not() ?: true

        if (shouldReset) {
            openedRoutes.clear()
        }

        // Reopening an id already in the list does not grow it or show a warning, though the
        // document is still rewritten.
        val alreadyOpened = routeId in openedRoutes
        if (!alreadyOpened) {
            openedRoutes.add(routeId)
        }

        // With five ids stored and a new one added, the size reaches 6, so the dialog is shown and
        // nothing is opened or written; the local list with the added id is discarded.
        if (!alreadyOpened && openedRoutes.size > MAXIMUM_UNIQUE_ROUTES_FOR_MOBILE_FREE) {
            showQuotaReachedDialog(url)
            return@withContext
        }

        // The route opens before the write, so a slow or failed write does not delay or block it.
        openRouteOnMain(url)

        // When shouldReset is true, reset_at is also stamped, which starts the new window at
        // server time.
        updateDeviceData(
            deviceRef = deviceRef,
            openedRoutes = openedRoutes,
            shouldReset = shouldReset
        )

        // Example: after the third distinct id, size 3 gives a toast saying 2 remain.
        if (!alreadyOpened) {
            showLimitWarning(openedRoutes.size, url)
        }
    }


    /**
     * Returns the current user's uid, or signs in anonymously within the timeout. Any failure
     * returns null, which checkAccess treats as permission to open.
     */
    private suspend fun ensureSignedIn(): String? {
        return try {

            auth.currentUser?.uid
                ?: withTimeout(firestoreTimeoutMillis) {
                    auth.signInAnonymously()
                        .await()
                        .user
                        ?.uid
                }

        } catch (e: Exception) {

            // Rethrows if the coroutine was cancelled, so cancellation is not logged as a sign-in
            // failure.
            coroutineContext.ensureActive()
            AppLogger.e(e, "Firebase anonymous sign-in failed")

            null
        }
    }


    private suspend fun openRouteOnMain(url: String) {

        withContext(Dispatchers.Main) {

            openRouteWithEvent(url)
        }
    }


    /**
     * Every successful open goes through here, so each one records an "Open Route" event.
     */
    private fun openRouteWithEvent(url: String) {

        openRoute(url)

        AppUsageStatisticsUtils.recordEvent(
            "Open Route",
            url,
            0
        )
    }

    /**
     * Shows the dialog at once with showNow, so it must be called on the main thread.
     */
    fun showLimitDialog(
        content: String,
        url: String
    ) {
        UpgradePromptDialog.newInstance(
            UpgradePromptMessage(content),
            object : UpgradePromptListener {
                override fun onUpgradeClicked() {
                    // Kept so the route can be opened once a purchase completes.
                    pendingSharedRouteUrl = url
                    showPlanComparisonPopup()
                }
                override fun onCancelClicked() {
                    pendingSharedRouteUrl = null
                }
            }
        ).showNow(activity.supportFragmentManager, UpgradePromptDialog::class.java.simpleName)
    }


    private suspend fun showLimitWarning(
        size: Int,
        url: String
    ) {

        withContext(Dispatchers.Main) {

            // Only sizes 1 to 5 reach here. Size 1 shows the plan dialog, 2 to 4 a toast, and 5
            // the quota-reached dialog after the route has already opened.
            when (size) {

                1 -> {
                    showLimitDialog(activity.getString(R.string.dp_shared_route_not_accessible_on_mobile_free_plan),url)
                }

                2, 3, 4 -> {

                    val remaining =
                        MAXIMUM_UNIQUE_ROUTES_FOR_MOBILE_FREE - size

                    showRemainingToast(remaining)
                }

                else -> {

                    showQuotaReachedDialog(url)
                }
            }
        }
    }


     /**
      * Switches to Main itself, so it can be called from the IO path in checkAccess.
      */
     suspend fun showQuotaReachedDialog(url: String) {

        withContext(Dispatchers.Main) {
            AppUsageStatisticsUtils.recordEvent(
                "Shared_Route_Quota_Reached",
                url,
                0
            )
            val dialogContent = activity.getString(R.string.dp_you_ve_already_opened_5_shared_routes_for_now_upgrade_to_access_more)
            showLimitDialog(dialogContent, url)
        }
    }


    fun showRemainingToast(remaining: Int) {

        Toast.makeText(
            activity,
            activity.getString(
                R.string.dp_you_can_open_m_more_shared_routes_in_the_same_period,
                remaining
            ),
            Toast.LENGTH_LONG
        ).show()
    }


    /**
     * Merges a server timestamp into now_probe so other fields survive, then reads the document
     * back to get the resolved time. Both steps share one timeout, and any failure yields null.
     */
    private suspend fun stampAndReadNow(
        deviceRef: com.google.firebase.firestore.DocumentReference
    ): DocumentSnapshot? {

        return try {

            withTimeout(firestoreTimeoutMillis) {

                deviceRef.set(
                    mapOf(
                        FIELD_NOW_PROBE to FieldValue.serverTimestamp()
                    ),
                    SetOptions.merge()
                ).await()

                deviceRef.get().await()
            }

        } catch (e: Exception) {

            coroutineContext.ensureActive()
            AppLogger.e(e, "Error reading device quota document")

            null
        }
    }


    /**
     * Merges the list and a fresh now_probe into the document, writing reset_at only when a new
     * window begins. Failures are logged and ignored, so the route stays open but is not counted.
     */
    private suspend fun updateDeviceData(
        deviceRef: com.google.firebase.firestore.DocumentReference,
        openedRoutes: List<String>,
        shouldReset: Boolean
    ) = withContext(Dispatchers.IO) {

        try {

            val updates = mutableMapOf<String, Any>(

                FIELD_SHARED_ROUTES to openedRoutes,

                FIELD_NOW_PROBE to FieldValue.serverTimestamp()
            )

            if (shouldReset) {

                updates[FIELD_RESET_AT] =
                    FieldValue.serverTimestamp()
            }

            withTimeout(firestoreTimeoutMillis) {

                deviceRef.set(
                    updates,
                    SetOptions.merge()
                ).await()
            }

        } catch (e: Exception) {

            coroutineContext.ensureActive()
            AppLogger.e(e, "Failed to update Firestore")
        }
    }


    /**
     * Entry point for callers. The launched work is tied to the activity lifecycle and is
     * cancelled when the activity is destroyed. Exceptions escaping checkAccess are logged and
     * nothing is opened.
     */
    fun checkAccessAsync(
        routeId: String,
        url: String
    ) {

        activity.lifecycleScope.launch {

            try {

                checkAccess(routeId, url)

            } catch (e: Exception) {

                AppLogger.e(e, "Error in checkAccess")
            }
        }
    }

    fun clearPendingSharedRouteUrl() {
        pendingSharedRouteUrl = null
    }

    /**
     * Does nothing unless an upgrade tap saved a URL. Otherwise it opens the URL, records the
     * open, records a tier event for the listed subscription terms, and clears the saved URL so it
     * opens only once.
     */
    fun onPurchaseFinished(currentSubscriptionTerm: String?) {

        val url = pendingSharedRouteUrl ?: return

        openRoute(url)

        AppUsageStatisticsUtils.recordEvent(
            "Open Route",
            url,
            0
        )

        // Record the quota event for the purchased subscription tier
        when (currentSubscriptionTerm) {
            "ANDROID_BASIC_YEARLY" -> AppUsageStatisticsUtils.recordEvent("Shared_Route_Quota_Reached_Basic_Subscription", url, 0)
            "ANDROID_ENHANCED_YEARLY",
            "ANDROID_ENHANCED_MONTHLY" -> AppUsageStatisticsUtils.recordEvent("Shared_Route_Quota_Reached_Enhanced_Subscription", url, 0)
            "ANDROID_BASIC_MONTHLY" -> AppUsageStatisticsUtils.recordEvent("Shared_Route_Quota_Reached_Basic_Subscription", url, 0)
        }
        pendingSharedRouteUrl = null
    }
}
