package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StopScreenViewModelStoreProducer(
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Each call takes the store from the owner ownerDelegate resolves.
        return ownerDelegate.value.viewModelStore
    }
}
