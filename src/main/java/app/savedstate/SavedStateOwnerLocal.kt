/*
 * Provides a composition local for the saved state registry owner, resolved once when the
 * top-level property is initialised. Reflection looks for compose-ui's own local; if it is found
 * and not deprecated, that same instance is shared. Otherwise a new static local is created.
 */
package app.savedstate

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The fallback local has no default owner, so reading it without a provider throws.
 */
private val savedStateOwnerLocal: ProvidableCompositionLocal<SavedStateRegistryOwner> =
  findSavedStateOwnerLocal() ?: staticCompositionLocalOf {
    error("CompositionLocal LocalSavedStateRegistryOwner not present")
  }

// Reuses the owner local of compose-ui unless it is missing or marked deprecated.
private fun findSavedStateOwnerLocal(): ProvidableCompositionLocal<SavedStateRegistryOwner>? {
  // runCatching turns a missing class or method, or any other reflection failure, into null, which
  // selects the fallback.
  return runCatching {
      val localKt =
        SavedStateRegistryOwner::class.java.classLoader.loadClass(
          "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt",
        )
      val getter = localKt.getMethod("getLocalSavedStateRegistryOwner")
      val deprecated = getter.annotations.any { it is Deprecated }
      if (deprecated) null
      else getter.invoke(null) as? ProvidableCompositionLocal<SavedStateRegistryOwner>
    }
    .getOrNull()
}

internal val LocalSavedStateRegistryOwner: ProvidableCompositionLocal<SavedStateRegistryOwner>
  get() = savedStateOwnerLocal
