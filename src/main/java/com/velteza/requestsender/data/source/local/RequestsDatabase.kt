/*
 * Room database type whose only member hands out the RequestDao.
 */
package com.velteza.requestsender.data.source.local

import androidx.room.RoomDatabase
import storage.RequestDao

abstract class RequestsDatabase : RoomDatabase() {
    abstract fun requestDao(): RequestDao
}
