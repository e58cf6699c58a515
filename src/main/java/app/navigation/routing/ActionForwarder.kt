/*
 * Acts as a suspending callback that turns each received SearchSource into a camera-focus update
 * action and passes it to the view model's onAction.
 */
package app.navigation.routing

import app.navigation.SearchSource
import app.navigation.ui.NavigationAction

class ActionForwarder(
    private val viewModel: NavigationViewModel
) : suspend (SearchSource) -> Unit {

    override suspend fun invoke(value: SearchSource) {
        emitAction(value)
    }

    private suspend fun emitAction(value: SearchSource) {
        viewModel.onAction(
            NavigationAction.UpdateUICameraFocusOn(
                value
            )
        )
    }
}
