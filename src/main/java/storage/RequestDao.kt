/*
 * Room generates these suspend queries; each keys on the id primary key.
 */
package storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Access to requests_table (implemented by RequestDaoImpl).
 */
@Dao
interface RequestDao {
    /**
     * REPLACE makes saving a stored id overwrite its row, attempt count included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveRequest(request: RequestEntity)

    /**
     * A row whose id is not stored stays absent; nothing is inserted.
     */
    @Update
    suspend fun updateRequest(request: RequestEntity)

    @Query("DELETE FROM requests_table WHERE id = :requestId")
    suspend fun deleteRequest(requestId: String)

    @Query("SELECT * FROM requests_table WHERE id=:requestId")
    suspend fun getRequestById(requestId: String): RequestEntity?
}
