/*
 * Builds one Room database for the app and hands out its two DAOs from it, so every DAO injected
 * through this module reads and writes the same database instance.
 */
package com.velteza.alvevik.feature.routemembers.impl.di

import android.content.Context
import androidx.room.Room
import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDao
import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDatabase
import com.velteza.alvevik.feature.routemembers.impl.data.db.TeamMembersDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RouteMembersDataModule {
    /**
     * Singleton scope keeps one database per process. With destructive fallback, a schema version
     * change without a matching migration drops and recreates the tables, and the stored rows are
     * lost.
     */
    @Provides
    @Singleton
    fun provideRouteMembersDatabase(
        @ApplicationContext context: Context,
    ): RouteMembersDatabase = Room
        .databaseBuilder(context, RouteMembersDatabase::class.java, "route_members_database")
        .fallbackToDestructiveMigration()
        .build()

    @Provides
    fun provideRouteMembersDao(database: RouteMembersDatabase): RouteMembersDao = database.routeMembersDao()

    @Provides
    fun provideTeamMembersDao(database: RouteMembersDatabase): TeamMembersDao = database.teamMembersDao()
}
