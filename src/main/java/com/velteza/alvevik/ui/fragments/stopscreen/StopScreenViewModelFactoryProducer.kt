/*
 * Supplies a ViewModel factory, taken from the owner that ownerDelegate resolves when that owner
 * has defaults, and otherwise from the fragment's own default factory.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class StopScreenViewModelFactoryProducer(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner from ownerDelegate is checked first. fragment only supplies the fallback
     * factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on the first call, and later calls reuse that same
        // owner.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory.takeIf { it is ViewModelProvider.Factory }
                ?: fragment.defaultViewModelProviderFactory
        else
            fragment.defaultViewModelProviderFactory
    }
}
