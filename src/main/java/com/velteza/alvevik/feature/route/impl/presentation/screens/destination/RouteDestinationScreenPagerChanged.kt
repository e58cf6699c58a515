package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

// Reports a page change made by the user to the screen's event handler.
internal fun pagerChangedHandler(onUiEvent: (RouteDestinationScreenUiEvent) -> Unit): suspend (Int) -> Unit =
    pagerChanged@{ newIndex ->
        onUiEvent(RouteDestinationScreenUiEvent.OnPagerChangedManually(newIndex))
    }
