/*
 * Lists the user actions that can lead to skipping route destinations.
 */
package com.velteza.alvevik.feature.route.api.address

enum class SkipDestinationsUserAction {
    MARK_AS_DONE, MARK_AS_FAILED, MOVE_TO_END_OF_ROUTE, SET_AS_NEXT
}
