package com.velteza.alvevik.ui.fragments.stopscreen

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.ui.fragments.MapFragment
import kotlinx.coroutines.CoroutineScope
import io.reactivex.schedulers.Schedulers

/**
 * The CoroutineScope scope is never read. Nothing runs when the fragment has no activity; otherwise the work
 * is posted to the UI thread.
 */
internal class StopScreenFragmentReloadOnReceive(private val fragment: StopScreenFragment, private val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.activity?.runOnUiThread {
        DBAdapter.getInstance(context).saveCurrentRoute(fragment.currentRoute, true)
        Observable.just(Unit)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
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
