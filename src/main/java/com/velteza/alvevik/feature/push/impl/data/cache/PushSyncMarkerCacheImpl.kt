/*
 * Stores the member id and a hash of the token from the last sync in the push preferences. The
 * delivery gate reads only the member id, while the syncer checks both halves before deciding
 * whether to queue another sync.
 */
package com.velteza.alvevik.feature.push.impl.data.cache

import android.content.SharedPreferences

import androidx.core.content.edit

import com.velteza.alvevik.feature.push.impl.di.PushPrefs

import java.security.MessageDigest
import javax.inject.Inject

class PushSyncMarkerCacheImpl @Inject constructor(
    @param:PushPrefs private val preferences: SharedPreferences
) : PushSyncMarkerCache {

    /**
     * -1 stands for no stored member, so a stored id of -1 reads back as null, the same as having
     * no sync recorded.
     */
    override fun getSyncedMemberId(): Long? =
        preferences.getLong(KEY_MEMBER_ID, -1L).takeIf { it != -1L }

    /**
     * Both keys must match, and a missing hash reads as null, which never equals a digest.
     */
    override fun matches(memberId: Long, token: String): Boolean =
        preferences.getLong(KEY_MEMBER_ID, -1L) == memberId &&
            preferences.getString(KEY_TOKEN_HASH, null) == digest(token)

    override fun markSynced(memberId: Long, token: String) {
        // Member and hash go in a single edit, so they are always written together.
        preferences.edit {
            putLong(KEY_MEMBER_ID, memberId)
            putString(KEY_TOKEN_HASH, digest(token))
        }
    }

    override fun clear() {
        preferences.edit {
            remove(KEY_MEMBER_ID)
            remove(KEY_TOKEN_HASH)
        }
    }

    // Only a SHA-256 hex digest of the token is stored.
    private fun digest(token: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(token.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    private companion object {
        const val KEY_MEMBER_ID = "push_synced_member_id"
        const val KEY_TOKEN_HASH = "push_synced_token_hash"
    }
}
