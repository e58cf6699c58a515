/*
 * Adapts the request store to Room by copying fields between Request and RequestEntity in the same
 * order both ways and passing each call to RequestDao.
 */
package repository

import model.Request
import storage.RequestDao
import storage.RequestEntity

class RequestRepositoryImpl(private val requestDao: RequestDao) : RequestRepository {

    override suspend fun saveRequest(request: Request) = requestDao.saveRequest(request.toEntity())

    override suspend fun updateRequest(request: Request) = requestDao.updateRequest(request.toEntity())

    override suspend fun deleteRequest(requestId: String) = requestDao.deleteRequest(requestId)

    /**
     * Null when no row has this id, as after a delete.
     */
    override suspend fun getRequest(requestId: String): Request? =
        requestDao.getRequestById(requestId)?.let {
            Request(it.requestUrl, it.requestType, it.requestContent, it.id, it.nbAttemptCount, it.requestHeaders)
        }

    private fun Request.toEntity() = RequestEntity(url, type, content, id, nbAttemptCount, headers)
}
