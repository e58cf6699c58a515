/*
 * Passes a list of lane information to the view model as a lane assistant update action.
 */
package app.navigation.routing

import app.route.stop.LaneInfo
import app.navigation.ui.NavigationAction

class RouteListHandler(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke(lane: List<LaneInfo>) {
        viewModel.onAction(
            NavigationAction.UpdateLaneAssistantInfo(
                lanes = lane
            )
        )
    }
}
