package com.google.android.libraries.places.widget

/** Forwards place load failures to the [PlaceDetailsFragment]. */
internal class zzaf(
  private val receiver: PlaceDetailsFragment
) : (Exception) -> Unit {
  /**
   * Each exception is handed on unchanged, together with the fragment given at construction.
   */
  override fun invoke(exception: Exception) {
    PlaceDetailsFragment.zzb(receiver, exception)
  }
}
