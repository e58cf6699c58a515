package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.material3.Surface

import androidx.navigation3.runtime.NavEntry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import androidx.navigationevent.compose.NavigationBackHandler
import androidx.navigationevent.compose.rememberNavigationEventState

import com.velteza.alvevik.core.compose.theme.VelteZaTheme

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween

import androidx.compose.foundation.background

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize

import androidx.compose.ui.Modifier

/**
 * Paints the card stack: the map owner entry, when present, stays mounted underneath and is
 * never animated; the top card slides in horizontally when the stack is first shown for [key]
 * and cross-fades between cards. [ClaimLiveMap] runs for [key] once the slide-in has settled
 * and a map owner is present.
 *
 * [onBack] runs when a back gesture completes.
 */
@Composable
fun <T : Any> CardStackContent(key: Any, entries: List<NavEntry<T>>, onBack: () -> Unit) {
    // Rebuilt when key or entries change, so the back handler always reports the scene being
    // shown.
    val sceneInfo = remember(key, entries) { CardStackSceneInfo(key, entries) }
    NavigationBackHandler(
        state = rememberNavigationEventState(currentInfo = sceneInfo),
        isBackEnabled = true,
        onBackCompleted = onBack,
    )
    val layers = remember(entries) { cardStackLayers(entries) }
    // Keyed on key, so a new key starts a fresh hidden state and replays the slide-in. New entries
    // under the same key keep the card shown.
    val slideState = remember(key) { MutableTransitionState(initialState = false) }
    // Setting the target on every composition is harmless; only the first flip from false starts
    // the slide.
    slideState.targetState = true
    if (layers.mapOwner != null && slideState.isIdle && slideState.currentState) {
        // Only ever claim once the card has settled on top (`isIdle && currentState`).
        ClaimLiveMap(token = key)
    }
    // Exit is None, so the scene leaves without an animation.
    AnimatedVisibility(
        visibleState = slideState,
        enter = slideInHorizontally(tween(CARD_TRANSITION_DURATION_MS)) { it },
        exit = ExitTransition.None,
    ) {
        val colors = VelteZaTheme.colors
        Surface(modifier = Modifier.fillMaxSize(), color = colors.background) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Painted outside AnimatedContent, so the map owner is not faded or recreated when
                // the top card changes.
                layers.mapOwner?.Content()
                // Null when no entry sits above the map owner; the previous card then fades out to
                // nothing.
                val animatedEntry = layers.animated.lastOrNull()
                AnimatedContent(
                    targetState = animatedEntry,
                    transitionSpec = {
                        fadeIn(tween(CARD_TRANSITION_DURATION_MS)) togetherWith fadeOut(
                            tween(CARD_TRANSITION_DURATION_MS)
                        )
                    },
                    label = "CardStack",
                    contentKey = { it?.contentKey },
                ) { entry ->
                    if (entry != null) {
                        // The card gets an opaque background only when a map owner sits underneath it.
                        val mapOwner = layers.mapOwner
                        Box(
                            modifier = if (mapOwner == null) {
                                Modifier.fillMaxSize()
                            } else {
                                Modifier.fillMaxSize().background(VelteZaTheme.colors.background)
                            }
                        ) {
                            entry.Content()
                        }
                    }
                }
            }
        }
    }
}

internal const val CARD_TRANSITION_DURATION_MS = 300
