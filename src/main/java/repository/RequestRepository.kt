package repository

import model.Request

/**
 * The stored requests that wait to be sent.
 */
interface RequestRepository {
    suspend fun saveRequest(request: Request)

    suspend fun updateRequest(request: Request)

    suspend fun deleteRequest(requestId: String)

    suspend fun getRequest(requestId: String): Request?
}
