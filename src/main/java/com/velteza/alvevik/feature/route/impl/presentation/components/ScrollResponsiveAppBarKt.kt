package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.runtime.Composable

// Empty slot content that draws nothing.
internal val emptySlotContent: @Composable () -> Unit = { }

// Empty slot content that draws nothing.
internal val secondEmptySlotContent: @Composable () -> Unit = { }
