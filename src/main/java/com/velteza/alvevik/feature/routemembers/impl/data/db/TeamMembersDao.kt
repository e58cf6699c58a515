/*
 * Declares the Room queries for the team_members cache: observable reads of every row or of one
 * facility key, a one-shot lookup by member ids, and a write path in which replaceForFacilityKey
 * clears one key's rows before upserting the new list.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface TeamMembersDao {
    @Query("SELECT * FROM team_members")
    fun subscribeAll(): Flow<List<TeamMemberEntity>>

    @Query("SELECT * FROM team_members WHERE facility_key = :facilityKey")
    fun subscribeForFacilityKey(facilityKey: String): Flow<List<TeamMemberEntity>>

    @Query("SELECT * FROM team_members WHERE member_id IN (:memberIds)")
    suspend fun getByIds(memberIds: List<Long>): List<TeamMemberEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(entities: List<TeamMemberEntity>)

    @Query("DELETE FROM team_members WHERE facility_key = :facilityKey")
    suspend fun clearForFacilityKey(facilityKey: String)

    /**
     * The order matters, because clearing after the upsert would delete the rows just written.
     * Entities whose facilityKey differs from the argument are stored under their own key, and
     * their old rows are not cleared.
     */
    @Transaction
    suspend fun replaceForFacilityKey(facilityKey: String, entities: List<TeamMemberEntity>) {
        clearForFacilityKey(facilityKey)
        upsertAll(entities)
    }
}
