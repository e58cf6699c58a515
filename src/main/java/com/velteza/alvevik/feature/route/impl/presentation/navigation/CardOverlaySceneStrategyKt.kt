/*
 * Supplies the card marker and a composable factory for CardOverlaySceneStrategy. The strategy
 * treats an entry as a card only by checking for this key in its metadata.
 */
@file:OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
@file:JvmName("CardOverlaySceneStrategyKt")

package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.PaneScaffoldDirective
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal const val CardRoleKey = "com.velteza.alvevik.feature.route.impl.presentation.navigation.CardRole"

/**
 * The value is Unit because only the key's presence is checked.
 */
fun cardPane(): Map<String, Any> = mapOf(CardRoleKey to Unit)

/**
 * remember is keyed on directive, so a new strategy is created only when the window's pane
 * directive changes.
 */
@Composable
fun <T : Any> rememberCardOverlaySceneStrategy(
    directive: PaneScaffoldDirective = calculatePaneScaffoldDirective(currentWindowAdaptiveInfo()),
): CardOverlaySceneStrategy<T> = remember(directive) { CardOverlaySceneStrategy<T>(directive = directive) }
