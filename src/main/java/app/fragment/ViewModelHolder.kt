/*
 * Dagger module that provides an ItemViewModel built from the injected RouteApi, obtained through
 * the dialog's provideViewModel helper.
 */
package app.fragment

import app.assign.AssignRouteDialog
import app.util.provideViewModel
import app.viewmodel.ItemViewModel
import dagger.Module
import dagger.Provides
import network.api2.RouteApi

@Module
class ViewModelHolder(private val fragment: AssignRouteDialog) {

    @Provides
    fun provideViewModel(repository: RouteApi): ItemViewModel {
        return fragment.provideViewModel {
            ItemViewModel(repository)
        }
    }
}
