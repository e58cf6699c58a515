package com.velteza.alvevik.feature.routemembers.impl.presentation

import com.velteza.alvevik.core.ui.UiEffect

/** One-shot outcomes the screen must react to. */
sealed interface RouteMembersEffect : UiEffect {
    /** The member changes were saved. */
    data object MembersSaved : RouteMembersEffect

    /** The screen should be closed. */
    data object CloseRequested : RouteMembersEffect
}
