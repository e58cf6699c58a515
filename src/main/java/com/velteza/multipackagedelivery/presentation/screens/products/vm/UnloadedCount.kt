/*
 * Pairs two separate tallies, one named positive and one named negative.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

data class UnloadedCount(val positive: Int, val negative: Int)
