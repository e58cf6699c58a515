/*
 * Declares the Room database stored in addresses.db and the getter through which callers reach its
 * address DAO.
 */
package com.velteza.mladdress.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.AddressDao
import singleton.SingletonHolder

abstract class AddressesDatabase : RoomDatabase() {

    companion object : SingletonHolder<AddressesDatabase, Context>({
        /**
         * Builds from the application context, so the database keeps no reference to the activity
         * or fragment context passed in.
         */
        Room.databaseBuilder(
                it.applicationContext,
                AddressesDatabase::class.java,
                "addresses.db").build()
    })

    abstract fun getAddressDao(): AddressDao

}
