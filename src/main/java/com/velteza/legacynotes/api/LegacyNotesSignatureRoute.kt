/*
 * Serializable signature route keyed by address id, with an optional related entity id.
 */
package com.velteza.legacynotes.api

import kotlinx.serialization.Serializable

@Serializable
data class LegacyNotesSignatureRoute(
  val addressId: Long,
  val relatedEntityId: String = "",
)
