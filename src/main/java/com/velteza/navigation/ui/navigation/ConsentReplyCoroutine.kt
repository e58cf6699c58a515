/*
 * Starts location, map display and navigation once the user has answered the consent prompt.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.consent.Consent
import kotlinx.coroutines.delay

internal suspend inline fun consentReplyCoroutine(cl: NavigationActivity, it: Consent.UserReply) {
    // Any other reply leaves everything untouched.
    if (it == Consent.UserReply.GRANTED || it == Consent.UserReply.DENIED) {
        cl.callStartLocationEngine(cl.getLocationEngine())
        delay(1000)
        cl.showMapView()
        cl.startNavigation()
    }
}
