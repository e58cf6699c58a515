package app.routelist.di

import android.app.Application
import app.routes.export.RouteExportViewModel
import app.util.provideViewModel
import dagger.Module
import dagger.Provides
import network.api2.RouteApi
import routelist.RouteListFragment

/**
 * Provides the page's view model, kept in the fragment's ViewModelStore so it outlives a
 * configuration change.
 */
@Module
class RouteListModule(private val fragment: RouteListFragment) {

    @Provides
    fun provideViewModel(repository: RouteApi, application: Application): RouteExportViewModel =
        fragment.provideViewModel { RouteExportViewModel(repository, application) }
}
