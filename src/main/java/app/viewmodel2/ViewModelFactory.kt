/*
 * Passes a typed ViewModel initializer through CreationExtras under Hilt's creation-callback key.
 * Hilt's factory reads this key and calls the initializer with its assisted factory.
 */
package app.viewmodel2

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Suppress("UNCHECKED_CAST")
public fun <VMF> MutableCreationExtras.addViewModelInitializer(initializer: VMF.() -> ViewModel) : CreationExtras {
    // Store the callback in the extras so the factory can invoke it
    set(HiltViewModelFactory.CREATION_CALLBACK_KEY, { factory: Any? -> initializer(factory as VMF) })
    return this
}

public fun <VMF> CreationExtras.viewModelInitializer(callback: VMF.() -> ViewModel) : CreationExtras {
    // The extras are copied into a new mutable set first, so the receiver is left unchanged.
    return MutableCreationExtras(this).addViewModelInitializer(callback)
}
