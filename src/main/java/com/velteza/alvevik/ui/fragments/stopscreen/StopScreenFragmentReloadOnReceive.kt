package com.velteza.alvevik.ui.fragments.stopscreen

import Bi.o_2
import Di.a_2
import android.content.Context
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.ui.fragments.MapFragment
import uj.P_2

/**
 * The P_2 scope is never read. Nothing runs when the fragment has no activity; otherwise the work
 * is posted to the UI thread.
 */
internal class StopScreenFragmentReloadOnReceive(private val fragment: StopScreenFragment, private val context: Context) : suspend (P_2) -> Unit {

    override suspend fun invoke(scope: P_2) {
        fragment.activity?.runOnUiThread {
        DBAdapter.getInstance(context).saveCurrentRoute(fragment.currentRoute, true)
        o_2.A(Unit)
            .P(Yi.a_2.b())
                .F(a_2.a())
                .M({
                    fragment.reloadRoute()
                    MapFragment.isPanNeeded = true
                    fragment.mapFragment.showDestinations(false)
                    // Only the success callback dismisses progress; errors leave it shown.
                    fragment.mainActivity.dismissProgress()
                }, {
                    // errors are ignored
                })
    }
    }

}
