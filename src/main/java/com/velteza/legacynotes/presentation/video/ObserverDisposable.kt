package com.velteza.legacynotes.presentation.video

import androidx.lifecycle.o_2
import androidx.lifecycle.r_2
import b1.e0

class ObserverDisposable(
    private val lifecycleOwner: r_2,
    private val observer: o_2
) : e0 {
    /**
     * Works on the exact observer instance given at construction.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.g(observer)
    }
}
