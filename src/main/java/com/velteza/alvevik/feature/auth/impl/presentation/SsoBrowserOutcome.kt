/*
 * Lists the four ways an SSO browser leg can end.
 */
package com.velteza.alvevik.feature.auth.impl.presentation

enum class SsoBrowserOutcome {
    Redirected,
    Dismissed,
    NotVerified,
    Unusable,
}
