/*
 * Routes UI effects to navigation callbacks: a members-saved effect calls onSaved, and a close
 * request calls onClickBack.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import com.velteza.alvevik.core.ui.UiEffect

class RouteMembersEffectHandler(
    private val onSaved: () -> Unit,
    private val onClickBack: () -> Unit,
) {
    suspend fun handle(effect: UiEffect) {
        when (effect) {
            RouteMembersEffect.MembersSaved -> onSaved()
            RouteMembersEffect.CloseRequested -> onClickBack()
        }
    }
}
