package com.velteza.alvevik.analytics

/** Stable, provider-agnostic user-property keys set from app identity. */
object AnalyticsIdentityProperties {
    /**
     * These strings are the property names the tracker receives, so renaming one reports under a
     * new name.
     */
    const val ACCOUNT_TYPE = "account_type"
    const val MEMBER_TYPE = "member_type"
    const val MEMBER_ID = "member_id"
    const val BRAND = "brand"
    const val IS_ANONYMOUS = "is_anonymous"
    const val IS_INTERNAL = "is_internal"
    const val AUTH_METHOD = "auth_method"
}
