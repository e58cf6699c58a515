package com.velteza.alvevik.feature.auth.impl.navigation

import javax.inject.Inject
import javax.inject.Singleton
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.velteza.alvevik.core.network.R4MEndpoints

import java.lang.ref.WeakReference

/** Executes auth navigation; [openTermsOfService] opens the terms-of-service URL in the system browser.
 *
 * The attached foreground activity is held through a weak reference and cleared on detach.
 */
@Singleton
class AuthNavigatorImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : AuthNavigator,
    AuthActivityProvider {
    /**
     * Weak so that holding the attached activity here never keeps a destroyed activity alive.
     */
    private var activityReference: WeakReference<FragmentActivity?> = WeakReference(null)

    override fun attach(activity: FragmentActivity) {
        activityReference = WeakReference(activity)
    }

    override fun detach(activity: FragmentActivity) {
        // Identity check, so a late detach from an old activity cannot clear a newer one attached
        // since.
        if (activityReference.get() === activity) activityReference.clear()
    }

    override val activity: FragmentActivity?
        get() = activityReference.get()

    override fun openTermsOfService() {
        // NEW_TASK is required because the context here need not be an activity.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(R4MEndpoints.termsOfServiceUrl))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
