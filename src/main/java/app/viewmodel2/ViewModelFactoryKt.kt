package app.viewmodel2

import K3.a_2
import K3.d_2
import androidx.lifecycle.ViewModel
import bi.c_2

/**
 * The cast to VMF is unchecked, so a factory of another type fails only when the initializer runs.
 */
@Suppress("UNCHECKED_CAST")
public fun <VMF> d_2.addViewModelInitializer(initializer: VMF.() -> ViewModel) : a_2 {
    // Store the callback in the extras so the factory can invoke it
    c(c_2.e, { factory: Any? -> initializer(factory as VMF) })
    return this
}

public fun <VMF> a_2.viewModelInitializer(callback: VMF.() -> ViewModel) : a_2 {
    return d_2(this).addViewModelInitializer(callback)
}
