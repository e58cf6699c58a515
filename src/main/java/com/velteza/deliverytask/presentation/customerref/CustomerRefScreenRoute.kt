/*
 * A serializable singleton with no properties, so its serialized form carries no arguments.
 */
package com.velteza.deliverytask.presentation.customerref

import kotlinx.serialization.Serializable

@Serializable
object CustomerRefScreenRoute
