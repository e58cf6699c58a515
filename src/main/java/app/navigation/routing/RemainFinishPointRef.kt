/*
 * Callable asking the view model whether only the finish point is left.
 */
package app.navigation.routing

class RemainFinishPointRef(
    private val viewModel: NavigationViewModel
) : () -> Boolean {

    override fun invoke(): Boolean {
        return viewModel.remainOnlyFinishPointToVisit()
    }
}
