/*
 * Callable that reports, per the view model, whether only the finish point remains to visit.
 */
package app.navigation.routing

class RemainFinishPointCheckRef(
    private val viewModel: NavigationViewModel
) : () -> Boolean {

    override fun invoke(): Boolean {
        return viewModel.remainOnlyFinishPointToVisit()
    }
}
