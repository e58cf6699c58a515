/*
 * Function object that passes each exception, together with its held fragment, to
 * PlaceDetailsCompactFragment.zzb.
 */
package com.google.android.libraries.places.widget

internal class zzo(
  private val receiver: PlaceDetailsCompactFragment
) : (Exception) -> Unit {
  override fun invoke(exception: Exception) {
    PlaceDetailsCompactFragment.zzb(receiver, exception)
  }
}
