package com.velteza.alvevik.ui.fragments.stopscreen

import K3.a_2
import androidx.fragment.app.b0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class StopScreenFragmentViewModelsDefault4(
    val extrasProducer: Function0<a_2?>?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<a_2> {
    override fun invoke(): a_2 {
        // Non-null extras from extrasProducer win. Otherwise the owner's default extras are used,
        // or a_2.b_2.c for owners without defaults.
        val _initializer = extrasProducer?.invoke()
        if (_initializer != null)
            return _initializer
        val owner = b0_2.a(ownerDelegate)
        return if (owner is HasDefaultViewModelProviderFactory)
            (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        else
            a_2.b_2.c
    }
}
