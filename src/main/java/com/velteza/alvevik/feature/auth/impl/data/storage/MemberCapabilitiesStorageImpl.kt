package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import android.content.SharedPreferences
import androidx.core.content.edit
import com.velteza.alvevik.feature.auth.impl.data.model.MobileInfoResponse
import com.velteza.alvevik.feature.settings.SettingsApi

class MemberCapabilitiesStorageImpl @Inject constructor(
    private val preferences: UserAccountPreferences,
    private val settingsApi: SettingsApi,
) : MemberCapabilitiesStorage {

    /**
     * The profile goes to the settings first. Account type and member id are then written together
     * in one preferences edit.
     */
    override suspend fun saveMemberInfo(response: MobileInfoResponse) {
        saveProfile(response)

        preferences.sharedPreferences.edit {
            applyAccountType(response)
            applyMemberId(response)
        }
    }

    // Profile mirrored into the settings; skipped when every field is blank so the settings
    // fields are not overwritten with empty values.
    private fun saveProfile(response: MobileInfoResponse) {
        val firstName = response.memberFirstName ?: settingsApi.getMemberFirstName()
        val lastName = response.memberLastName ?: settingsApi.getMemberLastName()
        val email = response.memberEmail ?: settingsApi.getMemberEmail()
        // A field missing from the response is passed as its stored value, so it stays unchanged.
        if (firstName.isNotBlank() || lastName.isNotBlank() || email.isNotBlank()) {
            settingsApi.updateMemberProfile(firstName, lastName, email)
        }

        // A blank alias is skipped, so the previously set alias stays.
        val alias = response.accountTypeAlias?.takeIf { it.isNotBlank() }
        if (alias != null) {
            settingsApi.setAccountTypeAlias(alias)
        }
    }

    // Only the fields the response carries are written.
    private fun SharedPreferences.Editor.applyAccountType(response: MobileInfoResponse) {
        val any = response.accountTypeId != null ||
            response.memberType != null ||
            response.readonlyUser != null
        // Returns before any write when none of the three fields is present.
        if (!any) return
        response.accountTypeId?.let { putInt(UserAccountPreferences.KEY_ACCOUNT_TYPE_ID, it.toInt()) }
        // A blank member type is not written, so the stored one is kept.
        response.memberType?.takeIf { it.isNotBlank() }
            ?.let { putString(UserAccountPreferences.KEY_MEMBER_TYPE, it) }
        response.readonlyUser?.let { putBoolean(UserAccountPreferences.KEY_READONLY, it) }
    }

    private fun SharedPreferences.Editor.applyMemberId(response: MobileInfoResponse) {
        // Zero or negative ids are never written, which matches the greater-than-zero check when
        // AuthCredentialsProviderImpl reads this key.
        response.memberId?.takeIf { it > 0 }?.let { putLong(UserAccountPreferences.KEY_MEMBER_ID, it) }
    }
}
