/*
 * Keeps a local database cache of route member ids and team members in step with the server and
 * hands both out as Flows. Subscriptions read straight from the DAOs and map rows to domain
 * values, so observers see every cache write. Fetch and refresh calls run on the injected IO
 * dispatcher, turn the HTTP response into a Result, and touch the cache only on success. Add and
 * remove change the server first, then either reload the route's ids or edit the cache directly,
 * and emit on mutations. Team members are cached under a key built from the facility ids.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMemberIdEntity
import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDao
import com.velteza.alvevik.feature.routemembers.impl.data.db.TeamMemberEntity
import com.velteza.alvevik.feature.routemembers.impl.data.db.TeamMembersDao
import com.velteza.alvevik.feature.routemembers.impl.data.network.RouteMembersApi
import com.velteza.alvevik.feature.routemembers.impl.data.network.TeamUsersApi
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMemberDto
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.TeamUserDto
import com.velteza.alvevik.feature.routemembers.impl.di.RouteMembersIoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class RouteMembersRepositoryImpl @Inject constructor(
    private val routeMembersDao: RouteMembersDao,
    private val teamMembersDao: TeamMembersDao,
    internal val routeMembersApi: RouteMembersApi,
    internal val teamUsersApi: TeamUsersApi,
    @param:RouteMembersIoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : RouteMembersRepository {

    /**
     * There is no replay, so a collector sees only mutations emitted after it starts. The one
     * extra buffer slot lets emit return without waiting for a slow collector. With no collectors
     * at all, the signal is dropped.
     */
    internal val mutableMutations = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val mutations: Flow<Unit> = mutableMutations.asSharedFlow()

    override fun subscribeMemberIds(routeId: String): Flow<List<Long>> =
        routeMembersDao.subscribeMemberIds(routeId).map { ids -> ids.map { it.toDomain() } }

    override fun subscribeTeamMembers(): Flow<List<TeamMember>> =
        teamMembersDao.subscribeAll().map { members -> members.map { it.toDomain() } }

    /**
     * The key ignores order and blanks, so ["b","a"] and ["a","b"," "] both read the rows cached
     * under "a,b".
     */
    override fun subscribeTeamMembers(facilityIds: List<String>): Flow<List<TeamMember>> =
        teamMembersDao.subscribeForFacilityKey(facilityIds.toFacilityKey())
            .map { members -> members.map { it.toDomain() } }

    override suspend fun getCachedTeamMember(memberId: Long): TeamMember? =
        withContext(ioDispatcher) {
            // Any DAO error is turned into null, so a caller cannot tell a missing member from a
            // failed read.
            runCatching { teamMembersDao.getByIds(listOf(memberId)).firstOrNull() }
                .getOrNull()
                ?.toDomain()
        }

    override suspend fun fetchTeamMember(memberId: Long): Result<TeamMember> =
        withContext(ioDispatcher) {
            // Three outcomes are possible: the request fails, the server answers with a non-2xx
            // status, or it answers with a 2xx status and a body.
            val entityResult: Result<TeamMemberEntity> = apiRequest { fetchTeamMemberApiCall(memberId) }
                .fold(
                    onSuccess = { response ->
                        if (response.isSuccessful) {
                            val dto = response.body()
                            if (dto != null) {
                                Result.success(dto.toEntity())
                            } else {
                                // A 2xx answer with no body is treated as "not found" rather than
                                // as an empty member.
                                Result.failure(NoSuchElementException("Team member $memberId not found"))
                            }
                        } else {
                            Result.failure(
                                ApiError.Http(response.code(), response.message(), response.errorBody()?.string()),
                            )
                        }
                    },
                    onFailure = { Result.failure(it) },
                )
            // The member is written to the cache only after a successful answer. If the upsert
            // throws, the whole call fails even though the server answered.
            entityResult.mapCatching { entity ->
                teamMembersDao.upsertAll(listOf(entity))
                entity.toDomain()
            }
        }

    override suspend fun refreshMemberIds(routeId: String): Result<List<Long>> =
        withContext(ioDispatcher) {
            val dtosResult: Result<List<RouteMemberDto>> = apiRequest { refreshMemberIdsApiCall(routeId) }
                .fold(
                    onSuccess = { response ->
                        if (response.isSuccessful) {
                            // A null body or null data becomes an empty list, which then clears
                            // every cached id for this route in replaceForRoute.
                            Result.success(response.body()?.data.orEmpty())
                        } else {
                            Result.failure(
                                ApiError.Http(response.code(), response.message(), response.errorBody()?.string()),
                            )
                        }
                    },
                    onFailure = { Result.failure(it) },
                )
            dtosResult.mapCatching { allDtos ->
                // Members without name and type title are removed from the route instead of being cached.
                val (ghosts, real) = allDtos.partition { it.isGhostMember() }
                // The Result of this removal is not checked. If it fails, the ghosts are still
                // left out of the cache. If it succeeds, it also emits on mutations. Passing
                // refresh = false keeps it from calling back into this method.
                if (ghosts.isNotEmpty()) {
                    removeMembers(routeId, ghosts.map { it.memberId }, refresh = false)
                }
                val realIds = real.map { it.memberId }
                // replaceForRoute drops ids the server no longer lists. Each row takes its own
                // timestamp from the clock.
                routeMembersDao.replaceForRoute(
                    routeId,
                    realIds.map { RouteMemberIdEntity(routeId = routeId, memberId = it, fetchedAtMillis = System.currentTimeMillis()) },
                )
                realIds
            }
        }

    override suspend fun refreshTeamMembers(query: String?, facilityIds: List<String>?): Result<List<TeamMember>> =
        withContext(ioDispatcher) {
            val dtosResult: Result<List<TeamUserDto>> = apiRequest {
                // An empty facility list is sent as null, the same as passing no list.
                teamUsersApi.getUsers(query = query, facilityIds = facilityIds?.ifEmpty { null })
            }.fold(
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        Result.success(response.body().orEmpty())
                    } else {
                        Result.failure(
                            ApiError.Http(response.code(), response.message(), response.errorBody()?.string()),
                        )
                    }
                },
                onFailure = { Result.failure(it) },
            )
            dtosResult.mapCatching { dtos ->
                val facilityKey = facilityIds.toFacilityKey()
                val entities = dtos.map { it.toEntity(facilityKey) }
                // Search results are merged; a full list replaces the cached members of the facilities.
                if (!query.isNullOrBlank()) {
                    // A query of only spaces counts as blank and takes the replace path below.
                    teamMembersDao.upsertAll(entities)
                } else {
                    teamMembersDao.replaceForFacilityKey(facilityKey, entities)
                }
                entities.map { it.toDomain() }
            }
        }

    /**
     * The server call must succeed before any local change. After that, the cache is updated
     * either by a full reload or by inserting only the new ids.
     */
    override suspend fun addMembers(routeId: String, memberIds: List<Long>, refresh: Boolean): Result<Unit> =
        withContext(ioDispatcher) {
            runCatching {
                // getOrThrow and a refused answer turn a failed request into an exception for
                // runCatching. No local change or mutation signal follows it.
                apiRequest {
                    addMembersApiCall(routeId, memberIds)
                }.getOrThrow().let { response ->
                    if (!response.isSuccessful) throw ApiError.Http(response.code(), response.message(), response.errorBody()?.string())
                    // A 2xx answer whose status is false is still a rejection. A missing body or a
                    // null status passes.
                    if (response.body()?.status == false) throw IllegalStateException("Adding route members was rejected")
                }
                if (refresh) {
                    // The Result of the reload is ignored, so a failed reload still counts as a
                    // successful add and still emits a mutation.
                    refreshMemberIds(routeId)
                } else {
                    // insertAll only adds rows and keeps the route's other cached ids.
                    routeMembersDao.insertAll(
                        memberIds.map {
                            RouteMemberIdEntity(
                                routeId = routeId,
                                memberId = it,
                                fetchedAtMillis = System.currentTimeMillis(),
                            )
                        },
                    )
                }
                mutableMutations.emit(Unit)
                Unit
            }
        }

    override suspend fun removeMembers(routeId: String, memberIds: List<Long>, refresh: Boolean): Result<Unit> =
        withContext(ioDispatcher) {
            runCatching {
                apiRequest {
                    removeMembersApiCall(routeId, memberIds)
                }.getOrThrow().let { response ->
                    if (!response.isSuccessful) throw ApiError.Http(response.code(), response.message(), response.errorBody()?.string())
                    if (response.body()?.status == false) throw IllegalStateException("Removing route members was rejected")
                }
                if (refresh) {
                    refreshMemberIds(routeId)
                } else {
                    // This reads the cached rows and writes back only those not removed. For
                    // example, cached [1,2,3] with memberIds [2] becomes [1,3], and each kept row
                    // keeps its old fetchedAtMillis.
                    routeMembersDao.replaceForRoute(routeId, routeMembersDao.getMemberIds(routeId).filter { it.memberId !in memberIds })
                }
                mutableMutations.emit(Unit)
                Unit
            }
        }

    internal fun RouteMemberIdEntity.toDomain(): Long = memberId

    /**
     * A member counts as a ghost only when all three fields are null. An empty string in any of
     * them keeps the member.
     */
    private fun RouteMemberDto.isGhostMember(): Boolean =
        firstName == null && lastName == null && memberTypeTitle == null

    private fun TeamUserDto.toEntity(facilityKey: String = ""): TeamMemberEntity = TeamMemberEntity(
        memberId = memberId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        memberType = memberType,
        memberTypeTitle = memberTypeTitle,
        memberPicture = memberPicture,
        cachedAtMillis = System.currentTimeMillis(),
        facilityKey = facilityKey,
    )

    /**
     * For example, ["c", "", "a"] becomes "a,c", and null becomes the same key as an empty list.
     */
    private fun List<String>?.toFacilityKey(): String =
        orEmpty().filter { it.isNotBlank() }.sorted().joinToString(",")

    /**
     * The cache fields cachedAtMillis and facilityKey are dropped from the domain value.
     */
    internal fun TeamMemberEntity.toDomain(): TeamMember = TeamMember(
        memberId = memberId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        memberType = memberType,
        memberTypeTitle = memberTypeTitle,
        memberPicture = memberPicture,
    )
}
