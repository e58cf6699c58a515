/*
 * A suspend callback that asks the fragment's zzd(...).zze() for a view model and, if one is
 * present, passes zzc's value and a zzpk built from the image view and a zzai of the fragment to
 * its zze().zza.
 */
package com.google.android.libraries.places.widget

import android.widget.ImageView
import com.google.android.libraries.places.internal.zzpk
import com.google.android.libraries.places.widget.internal.placedetails.zzbm
import com.google.android.libraries.places.widget.internal.placedetails.zzbq
import kotlinx.coroutines.CoroutineScope

internal class zzaj(
  private val zzb: PlaceDetailsFragment,
  private val zzc: zzbq,
  private val zzd: ImageView
) : suspend (CoroutineScope) -> Unit {
  /** Load the given photo into the image view. */
  override suspend fun invoke(scope: CoroutineScope) {
    // Nothing happens when zze() returns null, and the cast throws ClassCastException if zzc is
    // not a zzbm.
    PlaceDetailsFragment.zzd(zzb).zze()?.let { viewModel ->
      viewModel.zze().zza(
        (zzc as zzbm).zza(),
        zzpk(zzd, zzai(zzb))
      )
    }
  }
}
