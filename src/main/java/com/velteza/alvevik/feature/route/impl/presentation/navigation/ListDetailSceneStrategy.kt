/*
 * Supports the adaptive list-detail layout for navigation. A composition local tells content
 * whether the detail view is visible. Predictive back gesture progress is eased and then scaled
 * into scaffold progress by how many panes are expanded, and two extensions count panes by their
 * adapted state. A remembered factory keeps one ListDetailSceneStrategy across recompositions
 * until one of its inputs changes.
 */
@file:OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldDefaults
import androidx.compose.material3.adaptive.layout.PaneAdaptedValue
import androidx.compose.material3.adaptive.layout.PaneScaffoldDirective
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldAdaptStrategies
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldValue
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.material3.adaptive.navigation.BackNavigationBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember

/**
 * Reads false wherever no provider sets it.
 */
public val LocalDetailViewVisible: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

internal val ThreePaneScaffoldPredictiveBackEasing: Easing = CubicBezierEasing(0.1f, 0.1f, 0.0f, 1.0f)
/**
 * These ratios cap state progress, so a full back gesture moves the scaffold only a tenth to a
 * fifth of the way, and further when more panes are expanded.
 */
internal const val SinglePaneProgressRatio = 0.1f
internal const val DualPaneProgressRatio = 0.15f
internal const val TriplePaneProgressRatio = 0.2f

/**
 * Maps predictive back gesture progress to scaffold state progress, scaled by the number of
 * expanded panes.
 */
internal fun backProgressToStateProgress(progress: Float, scaffoldValue: ThreePaneScaffoldValue): Float =
    ThreePaneScaffoldPredictiveBackEasing.transform(progress) *
        when (scaffoldValue.expandedCount) {
            // Example: progress 1.0 eases to 1.0, so two expanded panes give 0.15. A count of 0 or
            // 3 falls to the else branch and gives 0.2.
            1 -> SinglePaneProgressRatio
            2 -> DualPaneProgressRatio
            else -> TriplePaneProgressRatio
        }

internal val ThreePaneScaffoldValue.expandedCount: Int
    get() {
        var count = 0
        if (primary == PaneAdaptedValue.Expanded) count++
        if (secondary == PaneAdaptedValue.Expanded) count++
        if (tertiary == PaneAdaptedValue.Expanded) count++
        return count
    }

/**
 * Counts every pane that is not Hidden, so it is never below expandedCount, and both range from 0
 * to 3.
 */
public val ThreePaneScaffoldValue.paneCount: Int
    get() {
        var count = 0
        if (primary != PaneAdaptedValue.Hidden) count++
        if (secondary != PaneAdaptedValue.Hidden) count++
        if (tertiary != PaneAdaptedValue.Hidden) count++
        return count
    }

/**
 * The remember call is keyed on all three arguments, so a new strategy is built whenever any of
 * them compares unequal, for example a directive recomputed after the window changes.
 */
@Composable
public fun <T : Any> rememberListDetailSceneStrategy(
    listPaneTitle: BackNavigationBehavior = BackNavigationBehavior.PopUntilScaffoldValueChange,
    directive: PaneScaffoldDirective = calculatePaneScaffoldDirective(currentWindowAdaptiveInfo()),
    navigator: ThreePaneScaffoldAdaptStrategies = ListDetailPaneScaffoldDefaults.adaptStrategies(),
): ListDetailSceneStrategy<T> =
    remember(listPaneTitle, directive, navigator) {
        ListDetailSceneStrategy<T>(
            listPaneTitle,
            directive,
            navigator,
        )
    }
