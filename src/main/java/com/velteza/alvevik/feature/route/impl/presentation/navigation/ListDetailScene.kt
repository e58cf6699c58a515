@file:OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.MutableThreePaneScaffoldState
import androidx.compose.material3.adaptive.layout.PaneAdaptedValue
import androidx.compose.material3.adaptive.layout.PaneScaffoldDirective
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldAdaptStrategies
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldDestinationItem
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldRole
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldValue
import androidx.compose.material3.adaptive.layout.calculateThreePaneScaffoldValue
import androidx.compose.material3.adaptive.navigation.BackNavigationBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.Scene
import androidx.navigation3.scene.SceneStrategy
import androidx.navigation3.scene.SceneStrategyScope
import androidx.navigationevent.NavigationEventTransitionState
import androidx.navigationevent.compose.NavigationBackHandler
import androidx.navigationevent.compose.rememberNavigationEventState
import kotlinx.coroutines.launch

/**
 * A [SceneStrategy] that lays out the trailing entries marked with [listPane], [detailPane] or
 * [extraPane] (and sharing one scene key) in a list-detail three-pane scaffold. The window's
 * [directive] decides how many panes show side by side; [adaptStrategies] how hidden panes adapt;
 * [backNavigationBehavior] how many entries one back gesture removes.
 */
class ListDetailSceneStrategy<T : Any>(
    val backNavigationBehavior: BackNavigationBehavior,
    val directive: PaneScaffoldDirective,
    val adaptStrategies: ThreePaneScaffoldAdaptStrategies,
) : SceneStrategy<T> {

    override fun SceneStrategyScope<T>.calculateScene(entries: List<NavEntry<T>>): Scene<T>? {
        // Only a stack that ends in a pane entry becomes a list-detail scene.
        val lastMetadata = entries.lastOrNull()?.paneMetadata() ?: return null
        val sceneKey = lastMetadata.sceneKey

        // The scene covers the unbroken run of trailing pane entries of the same scene key.
        val scaffoldEntries = entries.takeLastWhile { it.paneMetadata()?.sceneKey == sceneKey }
        val scaffoldValue = scaffoldValueOf(scaffoldEntries)

        val entriesToPop = entriesToPop(scaffoldEntries, scaffoldValue)
        val onBack = onBack

        return ListDetailScene(
            key = sceneKey,
            entries = scaffoldEntries,
            previousEntries = entries.dropLast(entriesToPop),
            directive = directive,
            scaffoldValue = scaffoldValue,
            previousScaffoldValue = scaffoldEntries.dropLast(entriesToPop)
                .takeIf { it.isNotEmpty() }
                ?.let(::scaffoldValueOf),
            listEntry = scaffoldEntries.lastOrNull { it.paneMetadata() is PaneMetadata.List },
            detailEntry = scaffoldEntries.lastOrNull { it.paneMetadata() is PaneMetadata.Detail },
            extraEntry = scaffoldEntries.lastOrNull { it.paneMetadata() is PaneMetadata.Extra },
            onBack = { repeat(entriesToPop) { onBack() } },
        )
    }

    private fun scaffoldValueOf(scaffoldEntries: List<NavEntry<T>>): ThreePaneScaffoldValue =
        calculateThreePaneScaffoldValue(
            maxHorizontalPartitions = directive.maxHorizontalPartitions,
            adaptStrategies = adaptStrategies,
            destinationHistory = scaffoldEntries.map { entry ->
                ThreePaneScaffoldDestinationItem(entry.paneMetadata()!!.role, entry.contentKey)
            },
        )

    /**
     * How many trailing entries one back removes, following [backNavigationBehavior]; at least
     * one, and only entries of this scene.
     */
    private fun entriesToPop(scaffoldEntries: List<NavEntry<T>>, scaffoldValue: ThreePaneScaffoldValue): Int {
        if (scaffoldEntries.size <= 1) return 1
        val currentRole = scaffoldEntries.last().paneMetadata()!!.role
        var count = 1
        while (count < scaffoldEntries.size) {
            val remaining = scaffoldEntries.dropLast(count)
            val keepPopping = when (backNavigationBehavior) {
                BackNavigationBehavior.PopUntilScaffoldValueChange ->
                    scaffoldValueOf(remaining) == scaffoldValue
                BackNavigationBehavior.PopUntilCurrentDestinationChange ->
                    remaining.last().paneMetadata()!!.role == currentRole
                BackNavigationBehavior.PopUntilContentChange ->
                    scaffoldValueOf(remaining) == scaffoldValue &&
                        remaining.last().contentKey == scaffoldEntries.last().contentKey
                else -> false
            }
            if (!keepPopping) break
            count++
        }
        return count
    }

    companion object {
        internal const val ListDetailRoleKey =
            "com.velteza.alvevik.feature.route.impl.presentation.navigation.ListDetailRole"

        /**
         * Marks an entry as the list pane; [detailPlaceholder] fills the detail pane while no
         * detail entry is shown next to it.
         */
        fun listPane(
            sceneKey: Any = Unit,
            detailPlaceholder: @Composable ThreePaneScaffoldPaneScope.() -> Unit = {},
        ): Map<String, Any> = mapOf(ListDetailRoleKey to PaneMetadata.List(sceneKey, detailPlaceholder))

        /** Marks an entry as the detail pane. */
        fun detailPane(sceneKey: Any = Unit): Map<String, Any> =
            mapOf(ListDetailRoleKey to PaneMetadata.Detail(sceneKey))

        /** Marks an entry as the extra pane. */
        fun extraPane(sceneKey: Any = Unit): Map<String, Any> =
            mapOf(ListDetailRoleKey to PaneMetadata.Extra(sceneKey))
    }
}

internal fun NavEntry<*>.paneMetadata(): PaneMetadata? =
    metadata[ListDetailSceneStrategy.ListDetailRoleKey] as? PaneMetadata

/**
 * What a pane entry carries in its metadata: the scene it belongs to and its scaffold role.
 */
sealed class PaneMetadata(val sceneKey: Any, val role: ThreePaneScaffoldRole) {
    class List(
        sceneKey: Any,
        val detailPlaceholder: @Composable ThreePaneScaffoldPaneScope.() -> Unit,
    ) : PaneMetadata(sceneKey, ListDetailPaneScaffoldRole.List)

    class Detail(sceneKey: Any) : PaneMetadata(sceneKey, ListDetailPaneScaffoldRole.Detail)

    class Extra(sceneKey: Any) : PaneMetadata(sceneKey, ListDetailPaneScaffoldRole.Extra)
}

/**
 * The list-detail scene: the latest list, detail and extra entries in their panes. A back gesture
 * seeks the scaffold towards the value it will have after [onBack].
 */
class ListDetailScene<T : Any>(
    override val key: Any,
    override val entries: List<NavEntry<T>>,
    override val previousEntries: List<NavEntry<T>>,
    private val directive: PaneScaffoldDirective,
    private val scaffoldValue: ThreePaneScaffoldValue,
    private val previousScaffoldValue: ThreePaneScaffoldValue?,
    private val listEntry: NavEntry<T>?,
    private val detailEntry: NavEntry<T>?,
    private val extraEntry: NavEntry<T>?,
    private val onBack: () -> Unit,
) : Scene<T> {

    private val type: ThreePaneScaffoldType = ThreePaneScaffoldType.ListDetail(
        detailPlaceholder = (listEntry?.paneMetadata() as? PaneMetadata.List)?.detailPlaceholder ?: {},
    )

    override val content: @Composable () -> Unit = {
        val scaffoldState = remember(key) { MutableThreePaneScaffoldState(scaffoldValue) }
        val scope = rememberCoroutineScope()
        LaunchedEffect(scaffoldValue) { scaffoldState.animateTo(scaffoldValue) }

        val sceneInfo = remember(key, entries) { ThreePaneScaffoldSceneInfo(key, entries) }
        val navigationEventState = rememberNavigationEventState(currentInfo = sceneInfo)
        val backTarget = previousScaffoldValue
        // Only back gestures that stay inside this scene are handled here; leaving the scene is
        // NavDisplay's.
        NavigationBackHandler(
            state = navigationEventState,
            isBackEnabled = backTarget != null,
            onBackCancelled = { scope.launch { scaffoldState.animateTo(scaffoldValue) } },
            onBackCompleted = onBack,
        )
        val transitionState = navigationEventState.transitionState
        LaunchedEffect(transitionState) {
            if (backTarget != null && transitionState is NavigationEventTransitionState.InProgress) {
                scaffoldState.seekTo(
                    backProgressToStateProgress(transitionState.latestEvent.progress, scaffoldValue),
                    backTarget,
                )
            }
        }

        // The detail view counts as visible while the list and the detail pane share the window.
        val isDetailViewVisible = scaffoldValue.primary == PaneAdaptedValue.Expanded &&
            scaffoldValue.secondary == PaneAdaptedValue.Expanded
        CompositionLocalProvider(LocalDetailViewVisible provides isDetailViewVisible) {
            ListDetailPaneScaffold(
                directive = directive,
                scaffoldState = scaffoldState,
                listPane = { AnimatedPane { listEntry?.Content() } },
                detailPane = {
                    val paneScope = this
                    AnimatedPane {
                        if (detailEntry != null) {
                            detailEntry.Content()
                        } else if (type is ThreePaneScaffoldType.ListDetail) {
                            type.detailPlaceholder(paneScope)
                        }
                    }
                },
                extraPane = extraEntry?.let { entry -> { AnimatedPane { entry.Content() } } },
            )
        }
    }
}
