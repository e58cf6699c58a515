/*
 * Builds the device details sent with purchase notifications. The getter runs again on each read
 * and caches nothing.
 */
package com.velteza.alvevik.billing

import com.velteza.alvevik.billing.purchase.PurchaseNotificationDeviceInfoProvider
import com.velteza.alvevik.billing.purchase.data.PurchaseNotificationDeviceInfo
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUtils
import javax.inject.Inject

class AppPurchaseNotificationDeviceInfoProvider @Inject constructor() : PurchaseNotificationDeviceInfoProvider {
    override val deviceInfo get() =
        PurchaseNotificationDeviceInfo(
            (if (AccountUtils.isAnonymousAuthentication()) {
                // Anonymous users are identified by device email and others by user account; a
                // null from either becomes "".
                AppUtils.getDeviceEmail()
            } else {
                AccountUtils.getUserAccount()
            }) ?: "",
            AccountUtils.getDeviceId().takeUnless { it.isNullOrEmpty() }
                ?: "NO_DEVICE_ID",
            AppGeneralDataUtil.getDeviceType(),
        )
}
