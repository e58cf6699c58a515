/*
 * Filters the address list of a preview response through GoogleDriveImportValidatorImpl, testing
 * each item's address field; a null response yields an empty result.
 */
package com.velteza.alvevik.ui.activities.importdrive.validator

import com.velteza.alvevik.data.AddressItem
import com.velteza.alvevik.ws.response.PreviewUploadedAddressesResponseData

object GoogleDriveImportAddressValidation {

    @JvmStatic
    fun validateAddresses(
        googleDriveImportAddressResponseData: PreviewUploadedAddressesResponseData?
    ): Result<AddressItem> {
        return GoogleDriveImportValidatorImpl().validate(
            googleDriveImportAddressResponseData?.addressList
        ) { it.address }
    }
}
