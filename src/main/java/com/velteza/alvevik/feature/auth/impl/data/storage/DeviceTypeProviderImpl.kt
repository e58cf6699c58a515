/*
 * Classifies the device as tablet or phone through a shared helper and returns the matching
 * constant.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import com.velteza.alvevik.core.utils.ApplicationUtils

class DeviceTypeProviderImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : DeviceTypeProvider {
    /**
     * Any device that isTablet does not report as a tablet falls to android_phone, so only two
     * values exist.
     */
    override fun deviceType(): String =
        if (ApplicationUtils.isTablet(context)) DeviceTypeProvider.ANDROID_TABLET
        else DeviceTypeProvider.ANDROID_PHONE
}
