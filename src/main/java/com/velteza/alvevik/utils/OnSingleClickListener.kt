/*
 * Click listener that runs block at most once per waitTime: the first click clears the flag and
 * posts a delayed reset on the view, and clicks before the reset are ignored.
 */
package com.velteza.alvevik.utils

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class OnSingleClickListener(private val block: (View?) -> Unit, private val waitTime: Long = 500) : View.OnClickListener{
    private var canClick = AtomicBoolean(true)

    override fun onClick(v: View?) {
        if (canClick.getAndSet(false)) {
            v?.postDelayed({
                canClick.set(true)
            }, waitTime)

            block.invoke(v)
        }
    }
}
