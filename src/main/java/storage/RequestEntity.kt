package storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import http.HttpMethod

/**
 * A request waiting to be sent, as stored in requests_table; nbAttemptCount counts the sends
 * tried so far.
 */
@Entity(tableName = "requests_table")
data class RequestEntity(
    val requestUrl: String,
    val requestType: HttpMethod,
    val requestContent: String?,
    @PrimaryKey val id: String,
    val nbAttemptCount: Int,
    val requestHeaders: Map<String, String>,
)
