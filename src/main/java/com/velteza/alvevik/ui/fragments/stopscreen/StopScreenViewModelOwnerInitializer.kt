/*
 * Forwards to ownerProducer, so each call returns whatever owner that producer gives at that
 * moment.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.lifecycle.ViewModelStoreOwner

class StopScreenViewModelOwnerInitializer(val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
