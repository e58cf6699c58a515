/*
 * Wraps a function as a LiveData Observer whose equals and hashCode come from that function, so
 * two wrappers of the same function count as one observer.
 */
package com.google.android.libraries.places.widget

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards each value to [zza]. */
internal class zzp(private val zza: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

  /**
   * The other object must also be a FunctionAdapter.
   */
  override fun equals(other: Any?) =
    other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  override fun getFunctionDelegate(): Function<*> = zza

  override fun hashCode(): Int = getFunctionDelegate().hashCode()

  override fun onChanged(argument: Any?) = zza(argument)
}
