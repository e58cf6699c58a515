package app.fragment

import app.assign.AssignRouteDialog
import app.util.provideViewModel
import app.viewmodel.ItemViewModel
import network.api2.RouteApi

class ViewModelHolder(private val fragment: AssignRouteDialog) {

    /**
     * The repository reaches ItemViewModel only through this factory lambda.
     */
    fun provideViewModel(repository: RouteApi): ItemViewModel {
        return fragment.provideViewModel {
            ItemViewModel(repository)
        }
    }
}
