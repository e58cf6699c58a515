/*
 * Serializable route object identifying the cash screen, carrying no arguments.
 */
package com.velteza.deliverytask.presentation.cash

import kotlinx.serialization.Serializable

@Serializable
data object CashScreenRoute
