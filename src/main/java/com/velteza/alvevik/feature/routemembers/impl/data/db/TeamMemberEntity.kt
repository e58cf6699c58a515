/*
 * Defines the Room row for one team member cached under a facility key, with optional name, email,
 * type and picture text and the time of caching in milliseconds.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows one row per member id per facility key, and the facility_key index
 * backs the select and delete queries that filter by that key.
 */
@Entity(
    tableName = "team_members",
    primaryKeys = ["member_id", "facility_key"],
    indices = [Index("facility_key")],
)
data class TeamMemberEntity(
    @ColumnInfo(name = "member_id")
    val memberId: Long,
    @ColumnInfo(name = "first_name")
    val firstName: String?,
    @ColumnInfo(name = "last_name")
    val lastName: String?,
    @ColumnInfo(name = "email")
    val email: String?,
    @ColumnInfo(name = "member_type")
    val memberType: String? = null,
    @ColumnInfo(name = "member_type_title")
    val memberTypeTitle: String? = null,
    @ColumnInfo(name = "member_picture")
    val memberPicture: String? = null,
    @ColumnInfo(name = "cached_at_millis")
    val cachedAtMillis: Long,
    @ColumnInfo(name = "facility_key")
    val facilityKey: String = "",
)
