package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class StopScreenViewModelExtrasProducer(
    val extrasProducer: Function0<CreationExtras?>?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Non-null extras from extrasProducer win. Otherwise the owner's default extras are used,
        // or CreationExtras.Empty for owners without defaults.
        val extras = extrasProducer?.invoke()
        if (extras != null)
            return extras
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
