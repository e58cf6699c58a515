package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Intrinsics

internal class StopScreenFragmentObserverAdapter<T>(private val function: Function1<T, Unit>): Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping an equal function.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return Intrinsics.areEqual(functionDelegate, (other as FunctionAdapter).functionDelegate)
    }

    /**
     * Uses only the wrapped function, matching equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
