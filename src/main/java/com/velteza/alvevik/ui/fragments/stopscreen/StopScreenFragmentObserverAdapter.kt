/*
 * Wraps a one-argument function as a lifecycle Observer, and each onChanged hands the value
 * straight to that function.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Intrinsics

internal class StopScreenFragmentObserverAdapter<T>(private val function: Function1<T, Unit>): Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both follow the wrapped function, so two adapters over one
        // function are equal, and anything that is not both an Observer and a FunctionAdapter
        // never is.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return Intrinsics.areEqual(getFunctionDelegate(), other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
