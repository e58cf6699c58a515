/*
 * Inverts account hide flags into single and bulk visibility checks for not-scanned action
 * options.
 */
package com.velteza.alvevik.loading

import com.velteza.alvevik.utils.AccountUtils

object NotScannedActionOptionsFeature {

    fun isMissingVisibleSingle(): Boolean = !AccountUtils.hideMarkAsMissingOptionSingle()

    fun isDamagedVisibleSingle(): Boolean = !AccountUtils.hideMarkAsDamagedOptionSingle()

    fun isMissingVisibleBulk(): Boolean = !AccountUtils.hideMarkAsMissingOptionBulk()

    fun isDamagedVisibleBulk(): Boolean = !AccountUtils.hideMarkAsDamagedOptionBulk()

    /**
     * A flow is available when either option shows or its loaded setting is on; both hidden with
     * loaded off gives false.
     */
    fun isSingleFlowAvailable(): Boolean =
        isMissingVisibleSingle() ||
            isDamagedVisibleSingle() ||
            AccountUtils.isSingleLoadedEnabled()

    fun isBulkFlowAvailable(): Boolean =
        isMissingVisibleBulk() ||
            isDamagedVisibleBulk() ||
            AccountUtils.isBulkLoadedEnabled()
}
