/*
 * Hosts Compose screens in a fragment and shows or adds that fragment when asked. The fragment
 * picks a first key, keeps it in a saveable back stack, lends that stack to the shared
 * AppNavigator while the composition lives, and renders it with NavDisplay using injected entry
 * installers and two chained scene strategies. It also themes the window background and reports
 * its visibility to MainActivity. The extension functions below collect the navigator's
 * hostVisibilityRequests while the activity is started, then show the hidden host or add a new one
 * under the same tag the fragment later pops by.
 */
package com.velteza.alvevik.navigation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import com.velteza.alvevik.core.compose.theme.ApplySolidNavigationBar
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.theme.rememberSystemDarkMode
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import com.velteza.alvevik.feature.route.impl.presentation.navigation.LiveMapOwnership
import com.velteza.alvevik.feature.route.impl.presentation.navigation.LocalLiveMapOwnership
import com.velteza.alvevik.feature.route.impl.presentation.navigation.rememberCardOverlaySceneStrategy
import com.velteza.alvevik.feature.route.impl.presentation.navigation.rememberListDetailSceneStrategy
import com.velteza.alvevik.feature.routelist.api.RouteListNavKeys
import com.velteza.alvevik.feature.settings.SettingsApi
import com.velteza.alvevik.ui.activities.MainActivity
import com.velteza.alvevik.utils.AppGeneralDataUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velteza.alvevik.R
import kotlinx.coroutines.launch

/**
 * Hosts the Nav3 [NavDisplay] for feature screens, starting at `RouteList` or `RouteView`.
 */
@AndroidEntryPoint
class AppNav3HostFragment : Hilt_AppNav3HostFragment() {

    /**
     * Shared with the rest of the app: the composition attaches its back stack here and detaches
     * it on dispose, and the back and root queries above read through it.
     */
    @Inject
    lateinit var navigator: AppNavigator

    @Inject
    lateinit var settingsApi: SettingsApi

    /**
     * Each installer adds its own entries to the entryProvider scope; together they decide which
     * keys NavDisplay can render.
     */
    @Inject
    lateinit var installers: Set<@JvmSuppressWildcards Function1<EntryProviderScope<NavKey>, Unit>>

    /** True when the back stack's root key is RouteList. */
    val isRootedAtRouteList: Boolean
        get() = navigator.currentRootKey() is RouteListNavKeys.RouteList

    /**
     * Delegates to [AppNavigator.tryPop].
     */
    fun onBackPressed(): Boolean = navigator.tryPop()

    /**
     * Builds a ComposeView whose content owns the back stack, the navigator binding and the theme.
     */
    @OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3AdaptiveApi::class, ExperimentalSharedTransitionApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so DisposableEffects, including
        // the navigator detach, run in onDestroyView rather than on window detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val navigator = this@AppNav3HostFragment.navigator
            // Worked out once per navigator: a pending destination is consumed so it is used only
            // once; otherwise the user flag picks RouteList or RouteView.
            val initialKey: NavKey = remember(navigator) {
                navigator.consumePendingInitialDestination() ?: if (AppGeneralDataUtil.isNewRouteListAvailableForUser()) {
                    RouteListNavKeys.RouteList()
                } else {
                    RouteFeatureNavKeys.RouteView
                }
            }
            // The stack is saveable, so after restore the saved keys are used and initialKey only
            // seeds a fresh stack.
            val backStack = rememberNavBackStack(*listOf(initialKey).toTypedArray())
            if (backStack.isEmpty()) {
                // Backstop: nothing to show, so remove the host fragment.
                SideEffect {
                    val fm = parentFragmentManager
                    // Committing after state save would throw, so the removal is skipped in that
                    // case.
                    if (!fm.isStateSaved) {
                        fm.beginTransaction().remove(this@AppNav3HostFragment).commit()
                    }
                }
                // Returning here means the navigator is never attached and nothing is drawn for an
                // empty stack.
                return@setContent
            }
            // Keyed on the stack instance, so a new stack detaches the old one before attaching
            // itself.
            DisposableEffect(backStack) {
                this@AppNav3HostFragment.navigator.attach(
                    backStack,
                    {
                        // Back past the first key is handed to the activity.
                        activity?.onBackPressed()
                    },
                    {
                        // Pop the host fragment off the fragment back stack.
                        val fm = parentFragmentManager
                        if (!fm.isStateSaved) {
                            // Pops, inclusively, the back stack entry that
                            // ensureAppNav3HostVisible recorded under this name, along with
                            // anything above it.
                            fm.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                        (activity as? MainActivity)?.restoreStatusBarAfterNav3Overlay()
                    },
                )
                // Detaching keeps the navigator from pushing to or popping a stack that no longer
                // belongs to a live composition.
                onDispose { this@AppNav3HostFragment.navigator.detach(backStack) }
            }

            // Computed from the current window size on each recomposition and shared by both scene
            // strategies, with no spacer between panes and a 500dp preferred pane width.
            val directive = calculatePaneScaffoldDirective(currentWindowAdaptiveInfo())
                .copy(horizontalPartitionSpacerSize = 0.dp, defaultPanePreferredWidth = 500.dp)

            // A null setting means no override, and the system dark mode is used instead.
            val forcedDarkMode by settingsApi.getForcedDarkMode().collectAsState()
            val resolvedDarkMode = forcedDarkMode ?: rememberSystemDarkMode()
            // Match the activity window background to the resolved theme.
            DisposableEffect(resolvedDarkMode) {
                val window = activity?.window
                if (window != null) {
                    window.setBackgroundDrawable(
                        ColorDrawable(
                            if (resolvedDarkMode) DARK_WINDOW_BACKGROUND else Color.WHITE
                        )
                    )
                    // Posted so insets are applied again on a later frame, once the background
                    // change has been made.
                    window.decorView.post { ViewCompat.requestApplyInsets(window.decorView) }
                }
                // Nothing is undone on dispose; the last background set stays on the window.
                onDispose { }
            }

            // One ownership registry per host composition, provided to screens via LocalLiveMapOwnership.
            val liveMapOwnership = remember { LiveMapOwnership() }
            VelteZaTheme(resolvedDarkMode) {
                val fullScreenMod = Modifier.fillMaxSize()
                Box(modifier = fullScreenMod.semantics { testTagsAsResourceId = true }) {
                    CompositionLocalProvider(LocalLiveMapOwnership provides liveMapOwnership) {
                        // The card overlay strategy is tried first, and list-detail handles
                        // whatever it declines.
                        val overlayStrategy = rememberCardOverlaySceneStrategy<NavKey>(directive)
                        val sceneStrategy = overlayStrategy
                            .then(rememberListDetailSceneStrategy<NavKey>(directive = directive))
                        NavDisplay(
                            backStack = backStack,
                            onBack = navigator::goBack,
                            sceneStrategies = listOf(sceneStrategy),
                            entryDecorators = listOf(
                                rememberSaveableStateHolderNavEntryDecorator(),
                                rememberViewModelStoreNavEntryDecorator()
                            ),
                            entryProvider = entryProvider {
                                // Runs every installer inside this scope, so entries from all
                                // features share one provider.
                                installers.forEach { installer -> installer(this) }
                            },
                        )
                    }
                }
                // A solid navigation bar is applied only in dark mode; in light mode this call is
                // not made at all.
                if (resolvedDarkMode) {
                    val nearBlack = VelteZaLiteralColorValues.nearBlack
                    ApplySolidNavigationBar(
                        nearBlack.toArgb(),
                        VelteZaLiteralColorValues.semiBlack.toArgb(),
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.takeUnless { it.isChangingConfigurations }?.onNav3HostVisibilityChanged(false)
    }

    /**
     * Called by show and hide transactions, such as the show in ensureAppNav3HostVisible, so
     * MainActivity follows the host's visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (activity as? MainActivity)?.onNav3HostVisibilityChanged(!hidden)
    }

    /**
     * Reports the host as visible unless it was created hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A host added while hidden waits for onHiddenChanged to report it.
        if (!isHidden) {
            (activity as? MainActivity)?.onNav3HostVisibilityChanged(true)
        }
    }

    companion object {
        /**
         * Also used as the back stack entry name, which ties the inclusive pop above to the
         * transactions below.
         */
        const val TAG = "AppNav3HostFragment"

        /**
         * Used as the window background whenever the resolved theme is dark.
         */
        private val DARK_WINDOW_BACKGROUND = 0xFF2E2E2E.toInt()
    }
}

/**
 * Re-show the existing Nav3 host fragment so its FrameLayout becomes visible,
 * OR add a fresh one.
 *
 * Adds the transaction to the back stack under the host fragment's tag.
 */
internal fun FragmentActivity.ensureAppNav3HostVisible(contentFrameId: Int) {
    // A commit after the FragmentManager has saved its state would throw —
    // bail early instead of crashing.
    if (supportFragmentManager.isStateSaved) return

    // Drain anything a sibling fragment transaction may have queued, so
    // findFragmentByTag below sees the host's latest state.
    supportFragmentManager.executePendingTransactions()

    // This literal must match TAG, or an existing host would not be found and a second one would
    // be added.
    val existing = supportFragmentManager.findFragmentByTag("AppNav3HostFragment")
    if (existing != null && !existing.isHidden) {
        // Already visible — nothing to do.
        return
    }

    val ft = supportFragmentManager.beginTransaction()
    // Showing an existing host keeps its composition and back stack; only a missing host gets a
    // new instance.
    if (existing != null) {
        ft.show(existing)
    } else {
        // No host yet: add a fresh one into the content frame.
        ft.add(contentFrameId, AppNav3HostFragment(), "AppNav3HostFragment")
    }
    // Each show or add records a new entry named after the host, which the navigator's pop
    // callback removes again with the inclusive pop by TAG.
    ft.addToBackStack("AppNav3HostFragment")
    ft.commit()
}

/**
 * Subscribe to [com.velteza.alvevik.core.navigation.AppNavigator.hostVisibilityRequests]
 * and attach the Nav3 host on each event while the activity is at least started.
 */
fun FragmentActivity.observeAppNav3HostRequests(
    appNavigator: AppNavigator,
    contentFrameId: Int = R.id.content_frame,
) {
    // repeatOnLifecycle cancels the collection below STARTED and starts it again on return, so
    // requests are not handled while stopped.
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            appNavigator.hostVisibilityRequests.collect {
                // Falls back to the decor view when the content frame is missing, so the post
                // still runs.
                val target = findViewById<View>(contentFrameId) ?: window.decorView
                target.post {
                    // The posted block may run after the activity has stopped, so the state is
                    // checked again before any transaction.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        ensureAppNav3HostVisible(contentFrameId)
                    }
                }
            }
        }
    }
}
