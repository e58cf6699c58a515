package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.fragment.app.b0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StopScreenFragmentViewModelsDefault3(
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Each call takes the store from the owner b0_2.a resolves from ownerDelegate.
        return b0_2.a(ownerDelegate).viewModelStore
    }
}
