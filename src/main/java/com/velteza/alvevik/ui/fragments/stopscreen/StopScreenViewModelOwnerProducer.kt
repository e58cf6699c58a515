/*
 * Every call returns the same fragment that was passed in at construction.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import androidx.fragment.app.Fragment

class StopScreenViewModelOwnerProducer(val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
