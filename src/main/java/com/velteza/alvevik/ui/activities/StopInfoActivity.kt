/*
 * Screen that hides the action bar and shows the stop-info layout.
 */
package com.velteza.alvevik.ui.activities

import android.os.Bundle
import com.velteza.alvevik.R

class StopInfoActivity: BaseActivity() {

    /**
     * Keys naming the position, address and count extras in this screen's intent.
     */
    companion object {
        const val INTENT_KEY_POSITION = "INTENT_KEY_POSITION"
        const val INTENT_KEY_ADDRESS = "INTENT_KEY_ADDRESS"
        const val INTENT_KEY_COUNT = "INTENT_KEY_COUNT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appBar = supportActionBar
        // Skipped when the theme provides no action bar, so hiding is optional rather than
        // required.
        appBar?.let {
            it.hide()
        }

        setContentView(R.layout.activity_stop_info)
    }
}
