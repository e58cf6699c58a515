/*
 * Lists the four dot style values that callers can choose between.
 */
package com.velteza.alvevik.core.compose.components

enum class DotStyle { AccentPositive, AccentDanger, AccentPrimary, Success }
