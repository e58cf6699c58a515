/*
 * Turns an account response into string setting changes for the profile keys. Name, email and
 * phone produce a change only when non-null.
 */
package com.velteza.alvevik.feature.settings.data.mapper

import com.velteza.alvevik.feature.settings.data.local.datastore.SettingChange
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsPreferenceKeys
import com.velteza.alvevik.feature.settings.data.model.AccountSettingsDataResponse

fun AccountSettingsDataResponse.toSettingChanges(): List<SettingChange<String>> = buildList {
    memberFirstName?.let { add(SettingChange(SettingsPreferenceKeys.FIRST_NAME, it)) }
    memberLastName?.let { add(SettingChange(SettingsPreferenceKeys.LAST_NAME, it)) }
    memberEmail?.let { add(SettingChange(SettingsPreferenceKeys.EMAIL, it)) }
    memberPhone?.let { add(SettingChange(SettingsPreferenceKeys.PHONE_NUMBER, it)) }
    // The photo path is always included. A null picture becomes an empty string, so the stored
    // path is overwritten rather than left alone.
    add(SettingChange(SettingsPreferenceKeys.PROFILE_PHOTO_PATH, memberPicture.orEmpty()))
    // A null or blank alias produces no change for subscription info.
    accountTypeAlias
        ?.takeIf(String::isNotBlank)
        ?.let { add(SettingChange(SettingsPreferenceKeys.SUBSCRIPTION_INFO, it)) }
}
