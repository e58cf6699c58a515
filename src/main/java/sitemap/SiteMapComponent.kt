/*
 * Shows up to three media urls from a list as a preview grid, finds out whether each url is a PDF
 * in a coroutine before drawing it, and swaps in an error panel with a retry link when any item
 * fails. SiteMapComponent keeps remembered snapshot state: a reload toggle, an error flag, a
 * url-to-isPdf map and a count of items that have finished. The last three are rebuilt whenever
 * the list or the toggle's value changes. A LaunchedEffect fills the map through PairFetchLambda,
 * then each slot draws SiteMapMediaItem, whose load and failure callbacks raise the count and, on
 * failure, also set the error flag. While the map or the count is incomplete a shimmer shows and
 * the container click is disabled; SiteMapErrorState's retry flips the toggle, so all keyed state
 * resets and fetching starts again.
 */
package sitemap

import androidx.compose.ui.layout.ContentScale

import androidx.compose.ui.node.ComposeUiNode

import androidx.compose.material3.TextKt

import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.res.ColorResources_androidKt

import coil3.SingletonImageLoader

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import androidx.compose.runtime.Updater
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotIntStateKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.RecomposeScopeImplKt

import com.velteza.alvevik.core.compose.components.ImageComponentKt
import com.velteza.alvevik.core.compose.components.PdfPreviewKt
import com.velteza.alvevik.core.compose.components.ShimmerBoxKt
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.utils.ApplicationUtils

import java.io.File
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt

import sitemap.impl.R

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.InteractionSourceKt

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Arrangement

import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.BlurKt

/**
 * Failure callback of the second slot. It sets the shared error flag, so SiteMapComponent draws
 * SiteMapErrorState on the next recomposition. It still adds one to the finished count, so the
 * count can reach the number of visible urls.
 */
private fun selectAndAdvance(flagState: MutableState<Boolean>, countState: MutableIntState) {
    setFlag(flagState, true)
    setCount(countState, getCount(countState) + 1)
}

/**
 * Load callback of the third slot. It adds one to the finished count that showShimmer compares
 * with the number of visible urls. For example, three visible urls need three such calls (or
 * failure calls) before the shimmer goes away.
 */
private fun advanceCount(countState: MutableIntState) {
    setCount(countState, getCount(countState) + 1)
}

/**
 * Failure callback of the third slot. It has the same effect as the other failure callbacks: the
 * error flag goes on and the count goes up by one.
 */
private fun selectAndAdvanceOther(flagState: MutableState<Boolean>, countState: MutableIntState) {
    setFlag(flagState, true)
    setCount(countState, getCount(countState) + 1)
}

/**
 * Restart entry that SiteMapComponent registers through updateScope. It runs SiteMapComponent
 * again with the flags captured from the first call; the lowest bit is set to mark the call as
 * forced, and the result goes through updateChangedFlags.
 */
private fun updateSiteMapComponent(
    modifier: Modifier?,
    list: List<String>,
    onSelectionChanged: Function2<List<String>, List<Boolean>, Unit>,
    selectionLimit: Int,
    changed: Int,
    changed1: Int,
    composer: Composer,
    changed2: Int,
) {
    SiteMapComponent(modifier, list, onSelectionChanged, selectionLimit, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), changed1)
}

/**
 * Reading a snapshot state during composition subscribes the current scope, so the caller
 * recomposes when this flag is written.
 */
private fun getFlag(flagState: MutableState<Boolean>): Boolean = flagState.value

/**
 * Writes made here from click or image callbacks schedule recomposition of every scope that read
 * the flag.
 */
private fun setFlag(flagState: MutableState<Boolean>, value: Boolean) {
    flagState.value = value
}

private fun getSelections(selectionsState: MutableState<Map<String, Boolean>>): Map<String, Boolean> {
    return selectionsState.value
}

/**
 * The map is replaced, not changed in place. A state made by mutableStateOf with the default
 * policy only notifies readers when the new value is not equal to the old one.
 */
private fun setSelections(
    selectionsState: MutableState<Map<String, Boolean>>,
    selections: Map<String, Boolean>,
) {
    selectionsState.value = selections
}

/**
 * Draws a padded column with an error icon, a title, a message and a link-styled Retry text.
 * changed carries two-bit change slots per argument (modifier in bits 1-2, onRetry in bits 4-5).
 * changed1 marks defaulted arguments: bit 0 for modifier, bit 1 for onRetry.
 */
private fun SiteMapErrorState(
    modifier: Modifier,
    onRetry: Function0<Unit>,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    // The restart group lets the runtime run this function again on its own when state it read
    // changes.
    val restartComposer = composer.startRestartGroup(1952375096)
    // A defaulted modifier gets the value 6 in its slot, so it counts as unchanged. Otherwise the
    // composer compares it with the last value and adds 4 if it differs or 2 if it is the same.
    val modifierDefault = changed1 and 1
    var modifierLocal = modifier
    var dirty: Int
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = changed or (if (restartComposer.changed(modifier)) 4 else 2)
    } else {
        dirty = changed
    }
    // onRetry works the same way, but compares by instance: 32 means a different lambda, 16 the
    // same one.
    val onRetryDefault = changed1 and 2
    var onClickWrapper = onRetry
    if (onRetryDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onRetry)) 32 else 16)
    }
    // 0x13 keeps bit 0 (forced) and the low bit of each argument slot; 18 means both arguments
    // reported the same and the call was not forced. Example: dirty 0b10010 can skip, while
    // 0b10100 (modifier changed) masks to 16 and runs the body.
    if ((dirty and 0x13) == 18 && restartComposer.getSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        // Defaults are resolved only when the body runs, so a skipped call keeps the values
        // composed before.
        if (modifierDefault != 0) {
            modifierLocal = Modifier.Companion
        }
        if (onRetryDefault != 0) {
            // The default onRetry is a remembered no-op. The same instance is reused on every
            // recomposition, so the retry lambda further down does not see a new value each time.
            restartComposer.startReplaceGroup(294194821)
            var noOp = restartComposer.rememberedValue()
            // Composer.Empty marks a slot that has never been written, which happens only on the
            // first composition of this group.
            if (noOp === Composer.Companion.getEmpty()) {
                noOp = { onNoOp() }
                restartComposer.updateRememberedValue(noOp)
            }
            onClickWrapper = noOp as Function0<Unit>
            restartComposer.endReplaceGroup()
        }
        // The trace calls run only while a composition trace is recording, and they must be paired
        // with traceEventEnd before the restart group closes.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1952375096, dirty, -1,
                "com.velteza.sitemap.impl.presentation.components.SiteMapErrorState (SiteMapComponent.kt:234)",
            )
        }
        // The context is captured for the connectivity check that the Retry link runs.
        val context: Context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Context
        val appTheme = VelteZaTheme
        val themeStable = VelteZaTheme.`$stable`
        // The background is applied before the padding, so the theme colour also covers the 12 dp
        // horizontal and 16 dp vertical padding added next.
        val baseModifier =
            BackgroundKt.`background-bw27NRU$default`(modifierLocal, appTheme.getColors(restartComposer, themeStable).background, null, 2, null)
        val columnModifier = PaddingKt.`padding-VpY3zN4`(baseModifier, Dp.`constructor-impl`(12f), Dp.`constructor-impl`(16f))
        // The children stack from top to bottom with 8 dp between them and line up on the start
        // edge.
        val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.`spacedBy-0680j_4`(Dp.`constructor-impl`(8f)), Alignment.Companion.getStart(), restartComposer, 6)
        // The key hash, composition locals and materialized modifier are collected before the node
        // is opened, because the updater writes them into the node just below.
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0).hashCode()
        val localMap = restartComposer.getCurrentCompositionLocalMap()
        val finalModifier = ComposedModifierKt.materializeModifier(restartComposer, columnModifier)

        val nodeCompanion = ComposeUiNode.Companion
        val factory =
            nodeCompanion
                .getConstructor()

        // A missing applier stops composition at once. After that, a new layout node is created on
        // the first composition and the existing one is reused on later ones.
        if (restartComposer.getApplier() == null) {
            ComposablesKt.invalidApplier()
        }
        restartComposer.startReusableNode()

        if (restartComposer.getInserting()) {
            restartComposer.createNode(factory)
        } else {
            restartComposer.useNode()
        }

        // Each set-impl writes a property into the node only on insertion or when the value
        // differs from the remembered one.
        val updater = Updater.`constructor-impl`(restartComposer)
        Updater.`set-impl`(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy())
        Updater.`set-impl`(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals())
        val hashSetter =
            nodeCompanion
                .getSetCompositeKeyHash()

        // The key hash follows the same rule: it is written only when the node is new or the hash
        // changed.
        if (updater.getInserting() || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, hashSetter)
        }

        Updater.`set-impl`(updater, finalModifier, nodeCompanion.getSetModifier())
        // The content description is null, so the icon adds no accessibility label.
        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.errorIcon, restartComposer, 0), null, null, null, null, 0.0f, null, restartComposer, 48, 124)

        // Title and message both use textNormal and differ only in typography weight.
        val titleText = StringResources_androidKt.stringResource(R.string.errorTitle, restartComposer, 0)
        val titleStyle =
            appTheme
                .getTypography(restartComposer, themeStable)
                .text14SemiBold
        TextKt.`Text--4IGK_g`(
            titleText, null,
            appTheme.getColors(restartComposer, themeStable).textNormal,
            0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, titleStyle, restartComposer, 0, 0, 65530,
        )

        val bodyText = StringResources_androidKt.stringResource(R.string.errorMessage, restartComposer, 0)
        val bodyStyle =
            appTheme
                .getTypography(restartComposer, themeStable)
                .text14Regular
        TextKt.`Text--4IGK_g`(
            bodyText, null,
            appTheme.getColors(restartComposer, themeStable).textNormal,
            0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, bodyStyle, restartComposer, 0, 0, 65530,
        )

        // The retry lambda is rebuilt when the context instance changes or onRetry was reported as
        // changed ((dirty and 0x70) == 32). Otherwise the remembered lambda is reused, so
        // clickable receives a stable callback.
        restartComposer.startReplaceGroup(-609083806)
        val retryChanged = restartComposer.changedInstance(context) or ((dirty and 0x70) == 32)
        var retryAction = restartComposer.rememberedValue()
        if (retryChanged || retryAction === Composer.Companion.getEmpty()) {
            val retry = onClickWrapper
            retryAction = { retryIfOnline(context, retry) }
            restartComposer.updateRememberedValue(retryAction)
        }
        // The cast is sound because this slot only ever stores the Function0 written just above.
        val onRetryClick = retryAction as Function0<Unit>
        restartComposer.endReplaceGroup()
        // Only the Retry text is clickable, not the whole panel.
        val retryClickable =
            ClickableKt.`clickable-oSLSa3U$default`(Modifier.Companion, true, null, null, null, onRetryClick, 6, null)
        val retryText = StringResources_androidKt.stringResource(R.string.retry, restartComposer, 0)
        val retryStyle =
            appTheme
                .getTypography(restartComposer, themeStable)
                .text14SemiBold
        // The link colour, textLink, sets Retry apart from the two text lines above.
        TextKt.`Text--4IGK_g`(
            retryText, retryClickable,
            appTheme.getColors(restartComposer, themeStable).textLink,
            0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, retryStyle, restartComposer, 0, 0, 65528,
        )

        // This closes the column node. Each startReusableNode must be matched before the restart
        // group ends.
        restartComposer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    // endRestartGroup returns null when nothing in the body needs a restart. Otherwise the
    // modifier and retry values, with defaults already resolved, are captured for the restart
    // lambda.
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        val scopeModifier = modifierLocal
        val scopeRetry = onClickWrapper
        scope.updateScope { nextComposer, force ->
            updateSiteMapErrorState(scopeModifier, scopeRetry, changed, changed1, nextComposer, force)
        }
    }
}

/**
 * Empty body remembered as the default onRetry.
 */
private fun onNoOp() {
}

// Retrying only makes sense while a connection is available.
private fun retryIfOnline(
    context: Context,
    retry: Function0<Unit>,
) {
    // When offline the click does nothing and shows no message; the panel stays until a later
    // click while online.
    if (ApplicationUtils.isOnline(context)) {
        retry()
    }
}

/**
 * Restart entry for SiteMapErrorState. It replays the first call's flags with the lowest bit set
 * to force the run.
 */
private fun updateSiteMapErrorState(
    modifier: Modifier,
    onRetry: Function0<Unit>,
    changed: Int,
    changed1: Int,
    composer: Composer,
    changed2: Int,
) {
    SiteMapErrorState(modifier, onRetry, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), changed1)
}

/**
 * Draws one url as a PDF preview or as an image, and first checks the cache when the device is
 * offline. The change slots are url in bits 1-2, isPdf in bits 4-5, modifier in bits 7-8, onClick
 * in bits 10-11 and onError in bits 13-14. Bits 0-4 of changed1 mark defaults. SiteMapComponent
 * passes 4, so only modifier is defaulted.
 */
private fun SiteMapMediaItem(
    url: String,
    isPdf: Boolean,
    modifier: Modifier?,
    onClick: Function0<Unit>,
    onError: Function0<Unit>,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    var dirty = changed
    val restartComposer = composer.startRestartGroup(185363603)
    if ((changed1 and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.changed(url)) 4 else 2) or changed
    }
    if ((changed1 and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(isPdf)) 32 else 16)
    }
    val modifierDefault = changed1 and 4
    var modifierLocal = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
    }
    if ((changed1 and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onClick)) 2048 else 1024)
    }
    if ((changed1 and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onError)) 16384 else 8192)
    }
    // 0x2493 keeps the forced bit and the low bit of all five slots, and 9362 means every argument
    // reported the same. Any single changed argument, or the forced bit, stops the skip.
    if ((dirty and 0x2493) == 9362 && restartComposer.getSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            modifierLocal = Modifier.Companion
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                185363603, dirty, -1,
                "com.velteza.sitemap.impl.presentation.components.SiteMapMediaItem (SiteMapComponent.kt:198)",
            )
        }
        val context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Context
        val isOnline = ApplicationUtils.isOnline(context)
        // Connectivity is checked each time the body runs, and only the offline path looks at the
        // caches.
        if (!isOnline) {
            // Offline: only show media that is already cached.
            val isCached =
                if (isPdf) {
                    // The PDF cache entry is a file in the app cache directory named from
                    // url.hashCode(). For example, a url whose hashCode is 42 is looked up as
                    // pdf_42.pdf.
                    File(context.cacheDir, "pdf_${url.hashCode()}.pdf").exists()
                } else {
                    // getDiskCache may return null, and openSnapshot gives null when the url has
                    // no entry. use closes an opened snapshot at once, because only its existence
                    // matters, and either null leads to false.
                    val cache = SingletonImageLoader.get(context).getDiskCache()
                    cache?.openSnapshot(url)?.use { true } ?: false
                }

            // An offline item with no cache entry reports failure straight from composition and
            // draws nothing. In SiteMapComponent this sets the error flag and counts the item as
            // finished.
            if (!isCached) {
                onError()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The early exit still closes the restart group and registers a restart, so the
                // item is composed again when state it read changes.
                val earlyScope = restartComposer.endRestartGroup()
                if (earlyScope != null) {
                    val scopeModifier = modifierLocal
                    earlyScope.updateScope { nextComposer, force ->
                        updateSiteMapMediaItem(
                            url, isPdf, scopeModifier, onClick, onError, changed, changed1, nextComposer, force,
                        )
                    }
                    // Both returns skip the normal restart registration at the end of the
                    // function, so only one restart lambda is ever registered per run.
                    return
                }
                return
            }
        }

        // PDF and image branches use replace groups with different keys. When isPdf flips, the
        // remembered values of one branch are not read by the other.
        if (isPdf) {
            restartComposer.startReplaceGroup(-207931242)
            val pdfModifier =
                BackgroundKt.`background-bw27NRU$default`(
                    modifierLocal,
                    VelteZaTheme.getColors(restartComposer, VelteZaTheme.`$stable`).bgOverlay,
                    null, 2, null,
                )
            // The flags are moved into PdfPreview's slots. Shifting left by 3 moves url's bits
            // from slot 0 to slot 1, while onClick (0x1c00) and onError (0xe000) already sit in
            // slots 3 and 4. The default mask 4 marks PdfPreview's third argument as defaulted, so
            // the 0 passed there is not used.
            PdfPreviewKt.PdfPreview(
                pdfModifier, url, 0, onClick, onError, restartComposer,
                ((dirty shl 3) and 0x70) or (dirty and 0x1c00) or (0xe000 and dirty), 4,
            )
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(-207746606)
            // Both branches paint the bgOverlay colour behind the content, so empty space around a
            // scaled image or page shows that colour.
            val imageModifier =
                BackgroundKt.`background-bw27NRU$default`(
                    modifierLocal,
                    VelteZaTheme.getColors(restartComposer, VelteZaTheme.`$stable`).bgOverlay,
                    null, 2, null,
                )
            // FillHeight scales the image so its height matches the bounds and keeps its aspect
            // ratio. The width may then crop or leave a gap.
            val contentScale = ContentScale.Companion.getFillHeight()
            val contentDesc = StringResources_androidKt.stringResource(R.string.imageDescription, restartComposer, 0)

            restartComposer.startReplaceGroup(-560882485)
            // The click wrapper is rebuilt only on first composition or when onClick's slot reads
            // 2048, which means it was reported as a different instance.
            val clickChanged = (dirty and 0x1c00) == 2048
            var clickValue = restartComposer.rememberedValue()
            if (clickChanged || clickValue === Composer.Companion.getEmpty()) {
                val wrappedClick: Function0<Unit> = { invokeFunction(onClick) }
                clickValue = wrappedClick
                restartComposer.updateRememberedValue(wrappedClick)
            }
            val finalClick = clickValue as Function0<Unit>
            restartComposer.endReplaceGroup()

            restartComposer.startReplaceGroup(-560881270)
            // The error wrapper turns ImageComponent's Throwable callback into the no-argument
            // onError. It is rebuilt only when onError's slot reads 16384.
            val errorChanged = (0xe000 and dirty) == 16384
            var errorValue = restartComposer.rememberedValue()
            if (errorChanged || errorValue === Composer.Companion.getEmpty()) {
                val wrappedError: Function1<Throwable, Unit> = { error -> invokeOnError(onError, error) }
                errorValue = wrappedError
                restartComposer.updateRememberedValue(wrappedError)
            }
            val finalError = errorValue as Function1<Throwable, Unit>
            restartComposer.endReplaceGroup()

            // dirty and 0xe passes url's change bits on as ImageComponent's first slot; the other
            // arguments are compared again inside.
            ImageComponentKt.ImageComponent_x1rPTaM(
                url,
                contentDesc,
                imageModifier,
                null,
                null,
                null,
                null,
                finalClick,
                finalError,
                null,
                contentScale,
                0.0f,
                null,
                0,
                false,
                restartComposer,
                dirty and 0xe,
                6,
                31352,
            )
            restartComposer.endReplaceGroup()
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    // On the normal path the restart lambda captures the resolved modifier, so a defaulted call
    // restarts with Modifier rather than null.
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        val scopeModifier = modifierLocal
        scope.updateScope { nextComposer, force ->
            updateSiteMapMediaItemAlt(
                url, isPdf, scopeModifier, onClick, onError, changed, changed1, nextComposer, force,
            )
        }
    }
}

/**
 * Restart entry used by the offline early-return path. It has the same body as
 * updateSiteMapMediaItemAlt.
 */
private fun updateSiteMapMediaItem(
    url: String,
    isPdf: Boolean,
    modifier: Modifier?,
    onClick: Function0<Unit>,
    onError: Function0<Unit>,
    changed: Int,
    changed1: Int,
    composer: Composer,
    changed2: Int,
) {
    SiteMapMediaItem(
        url,
        isPdf,
        modifier,
        onClick,
        onError,
        composer,
        RecomposeScopeImplKt.updateChangedFlags(changed or 1),
        changed1,
    )
}

/**
 * Runs the onClick captured by the remembered click wrapper.
 */
private fun invokeFunction(function: Function0<Unit>) {
    function()
}

/**
 * Receives the image load error, but onError takes no arguments, so only the fact of failure is
 * passed on.
 */
private fun invokeOnError(
    function: Function0<Unit>,
    e: Throwable,
) {
    function()
}

/**
 * Restart entry used when the item body ran to its end.
 */
private fun updateSiteMapMediaItemAlt(
    url: String,
    isPdf: Boolean,
    modifier: Modifier?,
    onClick: Function0<Unit>,
    onError: Function0<Unit>,
    changed: Int,
    changed1: Int,
    composer: Composer,
    changed2: Int,
) {
    SiteMapMediaItem(
        url,
        isPdf,
        modifier,
        onClick,
        onError,
        composer,
        RecomposeScopeImplKt.updateChangedFlags(changed or 1),
        changed1,
    )
}

/**
 * Called from the fetch coroutine once every check has finished. The state write recomposes
 * SiteMapComponent, where allLoaded then compares the map size with the number of visible urls.
 */
fun storeSelections(
    selectionsState: MutableState<Map<String, Boolean>>,
    selections: Map<String, Boolean>,
) {
    setSelections(selectionsState, selections)
}

/**
 * Shows the first urls of list as a grid and reports the list with the found PDF flags on click.
 * Bits 0 and 3 of changed1 mark modifier and selectionLimit as defaulted; they resolve to Modifier
 * and 3. Slots: modifier bits 1-2, list bits 4-5, onSelectionChanged bits 7-8, selectionLimit bits
 * 10-11.
 */
fun SiteMapComponent(
    modifier: Modifier?,
    list: List<String>,
    onSelectionChanged: Function2<List<String>, List<Boolean>, Unit>,
    selectionLimit: Int,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    var dirty = changed
    val restartComposer = composer.startRestartGroup(-79539985)
    val modifierDefault = changed1 and 1
    var modifierLocal = modifier
    var selectionLimitLocal = selectionLimit
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    }
    if ((changed1 and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        // The list is compared by instance here, so a new list with equal contents still counts as
        // changed for the skip test.
        dirty = dirty or (if (restartComposer.changedInstance(list)) 32 else 16)
    }
    if ((changed1 and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onSelectionChanged)) 256 else 128)
    }
    val limitDefault = changed1 and 8
    if (limitDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changed(selectionLimit)) 2048 else 1024)
    }
    // 0x493 keeps the forced bit and the low bit of the four slots, and 1170 means all four
    // reported the same; only then may the whole body be skipped.
    if ((dirty and 0x493) == 1170 && restartComposer.getSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            modifierLocal = Modifier.Companion
        }
        if (limitDefault != 0) {
            // The default limit is 3. Together with minOf below, no more than three urls are ever
            // shown, whatever limit is passed.
            selectionLimitLocal = 3
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -79539985, dirty, -1,
                "com.velteza.sitemap.impl.presentation.components.SiteMapComponent (SiteMapComponent.kt:52)",
            )
        }
        // printMode is remembered without keys, so it survives every recomposition. Its boolean
        // value is used as a key for the error flag, the map, the count and the LaunchedEffect
        // below.
        restartComposer.startReplaceGroup(-923193179)
        var openDialog = restartComposer.rememberedValue()
        val empty = Composer.Companion
        if (openDialog === empty.getEmpty()) {
            openDialog = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
            restartComposer.updateRememberedValue(openDialog)
        }
        val printMode = openDialog as MutableState<Boolean>
        restartComposer.endReplaceGroup()
        val isChecked = getChecked(printMode)
        restartComposer.startReplaceGroup(-923191427)
        // The error flag is rebuilt as false whenever the list or printMode's value changes. A new
        // list or a retry therefore starts without an error.
        val listChanged = restartComposer.changed(list)
        val clickedRowChanged = restartComposer.changed(isChecked) or listChanged
        var rememberedClickedRow = restartComposer.rememberedValue()
        if (clickedRowChanged || rememberedClickedRow === empty.getEmpty()) {
            rememberedClickedRow = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
            restartComposer.updateRememberedValue(rememberedClickedRow)
        }
        val clickedRow = rememberedClickedRow as MutableState<Boolean>
        restartComposer.endReplaceGroup()
        // The urls that are actually shown. For example, five urls with limit 3 give the first
        // three, limit 2 gives two, and limit 10 still gives three. A limit of 0 gives none, and a
        // negative limit makes take throw IllegalArgumentException.
        val buttonLabel = list.take(minOf(selectionLimitLocal, 3))
        val dialogState = getChecked(printMode)
        restartComposer.startReplaceGroup(-923186952)
        // The url-to-isPdf map starts empty under the same keys. A retry or a new list drops the
        // old flags and shows the shimmer until the fetch fills the map again.
        val listChangedForSelections = restartComposer.changed(list)
        val selectionsChanged = restartComposer.changed(dialogState) or listChangedForSelections
        var rememberedSelections = restartComposer.rememberedValue()
        if (selectionsChanged || rememberedSelections === empty.getEmpty()) {
            rememberedSelections = SnapshotStateKt.`mutableStateOf$default`(emptyMap<String, Boolean>(), null, 2, null)
            restartComposer.updateRememberedValue(rememberedSelections)
        }
        val selections = rememberedSelections as MutableState<Map<String, Boolean>>
        restartComposer.endReplaceGroup()
        val selectionSize = getChecked(printMode)
        restartComposer.startReplaceGroup(-923183396)
        // The finished-item count starts again at 0 under the same keys, so every item must report
        // load or failure once more.
        val countChanged = restartComposer.changed(list) or restartComposer.changed(selectionSize)
        var rememberedCount = restartComposer.rememberedValue()
        if (countChanged || rememberedCount === empty.getEmpty()) {
            rememberedCount = SnapshotIntStateKt.mutableIntStateOf(0)
            restartComposer.updateRememberedValue(rememberedCount)
        }
        val checkboxState = rememberedCount as MutableIntState
        restartComposer.endReplaceGroup()
        val limit = getChecked(printMode)
        restartComposer.startReplaceGroup(-923180061)
        // The fetch lambda is rebuilt when buttonLabel is a different instance or the map state
        // object changed. A rebuilt lambda does not start a new fetch; it is used the next time
        // the LaunchedEffect keys change.
        val effectChanged = restartComposer.changedInstance(buttonLabel) or restartComposer.changed(selections)
        var effect = restartComposer.rememberedValue()
        if (effectChanged || effect === empty.getEmpty()) {
            // Resolves every visible url concurrently and stores the results keyed by url.
            val fetch: suspend CoroutineScope.() -> Unit = {
                val deferreds = buttonLabel.map { item ->
                    BuildersKt.`async$default`(this, null, null, PairFetchLambda(item), 3, null)
                }
                val results = deferreds.associate { deferred -> deferred.await() as Pair<String, Boolean> }
                storeSelections(selections, results)
            }
            effect = fetch
            restartComposer.updateRememberedValue(effect)
        }
        restartComposer.endReplaceGroup()
        // Keys are the list and printMode's value. A new list, or a retry that flips the value,
        // cancels a running fetch and starts a new one. (dirty shr 3) and 0xe moves list's change
        // bits into the first key's slot.
        EffectsKt.LaunchedEffect(list, limit, effect as suspend CoroutineScope.() -> Unit, restartComposer, (dirty shr 3) and 0xe)
        // An empty list gives 0 == 0, so allLoaded is true at once. Duplicate urls share one map
        // key: for example, [a, a, b] gives a two-entry map against three visible urls, so
        // allLoaded stays false.
        val allLoaded = getSelections(selections).size == buttonLabel.size
        // The shimmer stays until the map is full and every visible item has reported. For
        // example, three urls with a full map and two reports give 2 < 3, so it still shows.
        val showShimmer = !allLoaded || getCount(checkboxState) < buttonLabel.size
        val background = VelteZaTheme.getColors(restartComposer, VelteZaTheme.`$stable`).background
        val backgroundModifier = BackgroundKt.`background-bw27NRU$default`(modifierLocal, background, null, 2, null)
        // The interaction source is remembered without keys, so press state survives
        // recompositions and list changes.
        restartComposer.startReplaceGroup(-923164118)
        var rememberedSource = restartComposer.rememberedValue()
        if (rememberedSource === empty.getEmpty()) {
            rememberedSource = InteractionSourceKt.MutableInteractionSource()
            restartComposer.updateRememberedValue(rememberedSource)
        }
        val interactionSource = rememberedSource as MutableInteractionSource
        restartComposer.endReplaceGroup()
        // The container can be clicked only when there is no error and loading is done.
        val clickEnabled = !getFlag(clickedRow) && !showShimmer
        restartComposer.startReplaceGroup(-923161930)
        // The click lambda is rebuilt when onSelectionChanged was reported as changed ((dirty and
        // 0x380) == 256), the list is a different instance, or the map state object was replaced.
        val containerClickChanged =
            ((dirty and 0x380) == 256) or restartComposer.changedInstance(list) or restartComposer.changed(selections)
        var rememberedContainerClick = restartComposer.rememberedValue()
        if (containerClickChanged || rememberedContainerClick === empty.getEmpty()) {
            rememberedContainerClick = { notifySelectionChanged(onSelectionChanged, list, selections) }
            restartComposer.updateRememberedValue(rememberedContainerClick)
        }
        val onContainerClick = rememberedContainerClick as Function0<Unit>
        restartComposer.endReplaceGroup()
        val containerModifier =
            ClickableKt.`clickable-O2vRcR0$default`(backgroundModifier, interactionSource, null, clickEnabled, null, null, onContainerClick, 24, null)
        val alignment = Alignment.Companion
        // The outer box aligns to the top start and draws its children in order, so later children
        // cover earlier ones.
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
        val boxHash = ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0).hashCode()
        val boxLocalMap = restartComposer.getCurrentCompositionLocalMap()
        val boxModifier = ComposedModifierKt.materializeModifier(restartComposer, containerModifier)
        val nodeCompanion = ComposeUiNode.Companion
        val boxFactory = nodeCompanion.getConstructor()
        if (restartComposer.getApplier() == null) {
            ComposablesKt.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.getInserting()) {
            restartComposer.createNode(boxFactory)
        } else {
            restartComposer.useNode()
        }
        val boxUpdater = Updater.`constructor-impl`(restartComposer)
        Updater.`set-impl`(boxUpdater, boxPolicy, nodeCompanion.getSetMeasurePolicy())
        Updater.`set-impl`(boxUpdater, boxLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
        val boxHashSetter = nodeCompanion.getSetCompositeKeyHash()
        if (boxUpdater.getInserting() || boxUpdater.rememberedValue() != boxHash) {
            boxUpdater.updateRememberedValue(boxHash)
            boxUpdater.apply(boxHash, boxHashSetter)
        }
        Updater.`set-impl`(boxUpdater, boxModifier, nodeCompanion.getSetModifier())
        val boxScope = BoxScopeInstance.INSTANCE
        restartComposer.startReplaceGroup(-902077129)
        // The shimmer has the row's size (205 dp high, full width) and is drawn first, so the row
        // or error panel drawn after it lies on top.
        if (showShimmer) {
            ShimmerBoxKt.ShimmerBox(SizeKt.`fillMaxWidth$default`(SizeKt.`height-3ABfNKs`(Modifier.Companion, Dp.`constructor-impl`(205f)), 0.0f, 1, null), restartComposer, 6, 0)
        }
        restartComposer.endReplaceGroup()
        // When any item has failed, the error panel takes the place of the whole row.
        if (getFlag(clickedRow)) {
            restartComposer.startReplaceGroup(2100552621)
            val errorModifier = Modifier.Companion
            restartComposer.startReplaceGroup(-902068598)
            val retryChanged = restartComposer.changed(clickedRow)
            var rememberedRetry = restartComposer.rememberedValue()
            if (retryChanged || rememberedRetry === empty.getEmpty()) {
                // Retry flips printMode and clears the error flag. Flipping the value changes the
                // keys of the flag, map and count state and of the LaunchedEffect, so all of them
                // reset and fetching starts over.
                rememberedRetry = { toggleSelection(printMode, clickedRow) }
                restartComposer.updateRememberedValue(rememberedRetry)
            }
            val onRetry = rememberedRetry as Function0<Unit>
            restartComposer.endReplaceGroup()
            // 6 marks the modifier as unchanged and 0 defaults nothing, because a real retry
            // lambda is always passed.
            SiteMapErrorState(errorModifier, onRetry, restartComposer, 6, 0)
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(2100894086)
            val companion = Modifier.Companion
            // The row is 205 dp high and full width; its children are centred vertically and start
            // at the left.
            val rowModifier = SizeKt.`fillMaxWidth$default`(SizeKt.`height-3ABfNKs`(companion, Dp.`constructor-impl`(205f)), 0.0f, 1, null)
            val verticalAlignment = alignment.getCenterVertically()
            val arrangement = Arrangement.INSTANCE
            val rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalAlignment, restartComposer, 48)
            val rowHash = ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0).hashCode()
            val rowLocalMap = restartComposer.getCurrentCompositionLocalMap()
            val rowMaterialized = ComposedModifierKt.materializeModifier(restartComposer, rowModifier)
            val rowFactory = nodeCompanion.getConstructor()
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            restartComposer.startReusableNode()
            if (restartComposer.getInserting()) {
                restartComposer.createNode(rowFactory)
            } else {
                restartComposer.useNode()
            }
            val rowUpdater = Updater.`constructor-impl`(restartComposer)
            Updater.`set-impl`(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy())
            Updater.`set-impl`(rowUpdater, rowLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
            val rowHashSetter = nodeCompanion.getSetCompositeKeyHash()
            if (rowUpdater.getInserting() || rowUpdater.rememberedValue() != rowHash) {
                rowUpdater.updateRememberedValue(rowHash)
                rowUpdater.apply(rowHash, rowHashSetter)
            }
            Updater.`set-impl`(rowUpdater, rowMaterialized, nodeCompanion.getSetModifier())
            val rowScope = RowScopeInstance.INSTANCE
            // The first column has weight 1. With a second column the two share the width equally;
            // alone it fills the row.
            val firstColumnModifier = RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null)
            val firstHorizontalAlignment = alignment.getCenterHorizontally()
            val firstColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), firstHorizontalAlignment, restartComposer, 48)
            val firstColumnHash = ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0).hashCode()
            val firstColumnLocalMap = restartComposer.getCurrentCompositionLocalMap()
            val firstColumnMaterialized = ComposedModifierKt.materializeModifier(restartComposer, firstColumnModifier)
            val firstColumnFactory = nodeCompanion.getConstructor()
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            restartComposer.startReusableNode()
            if (restartComposer.getInserting()) {
                restartComposer.createNode(firstColumnFactory)
            } else {
                restartComposer.useNode()
            }
            val firstColumnUpdater = Updater.`constructor-impl`(restartComposer)
            Updater.`set-impl`(firstColumnUpdater, firstColumnPolicy, nodeCompanion.getSetMeasurePolicy())
            Updater.`set-impl`(firstColumnUpdater, firstColumnLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
            val firstColumnHashSetter = nodeCompanion.getSetCompositeKeyHash()
            if (firstColumnUpdater.getInserting() || firstColumnUpdater.rememberedValue() != firstColumnHash) {
                firstColumnUpdater.updateRememberedValue(firstColumnHash)
                firstColumnUpdater.apply(firstColumnHash, firstColumnHashSetter)
            }
            Updater.`set-impl`(firstColumnUpdater, firstColumnMaterialized, nodeCompanion.getSetModifier())
            val columnScope: ColumnScope = ColumnScopeInstance.INSTANCE
            restartComposer.startReplaceGroup(-66650090)
            // The first item is drawn only after the map is full. A url missing from the map is
            // treated as not a PDF.
            if (allLoaded && buttonLabel.isNotEmpty()) {
                val firstUrl = buttonLabel[0]
                val firstIsPdf = getSelections(selections)[buttonLabel[0]] ?: false
                restartComposer.startReplaceGroup(-66642928)
                // The load callback is rebuilt only when the count state object changes, which
                // happens when the list or printMode's value changes.
                val firstLoadChanged = restartComposer.changed(checkboxState)
                var rememberedFirstLoad = restartComposer.rememberedValue()
                if (firstLoadChanged || rememberedFirstLoad === empty.getEmpty()) {
                    rememberedFirstLoad = { incrementCount(checkboxState) }
                    restartComposer.updateRememberedValue(rememberedFirstLoad)
                }
                val onFirstLoaded = rememberedFirstLoad as Function0<Unit>
                restartComposer.endReplaceGroup()
                restartComposer.startReplaceGroup(-66639041)
                // The failure callback depends on both the error flag and the count state, so it
                // is rebuilt when either is recreated.
                val firstFailChanged = restartComposer.changed(clickedRow) or restartComposer.changed(checkboxState)
                var rememberedFirstFail = restartComposer.rememberedValue()
                if (firstFailChanged || rememberedFirstFail === empty.getEmpty()) {
                    rememberedFirstFail = { selectAndIncrementCount(clickedRow, checkboxState) }
                    restartComposer.updateRememberedValue(rememberedFirstFail)
                }
                val onFirstFailed = rememberedFirstFail as Function0<Unit>
                restartComposer.endReplaceGroup()
                // changed1 4 marks the modifier as defaulted (null is passed). Flags 0 make the
                // item compare every argument itself.
                SiteMapMediaItem(firstUrl, firstIsPdf, null, onFirstLoaded, onFirstFailed, restartComposer, 0, 4)
            }
            restartComposer.endReplaceGroup()
            restartComposer.endNode()
            restartComposer.startReplaceGroup(-1204913792)
            // The second column exists only when at least two urls are visible. The second item
            // and the third slot stack in it, so the right half holds up to two items.
            if (buttonLabel.size > 1) {
                val secondColumnModifier = RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null)
                val secondHorizontalAlignment = alignment.getCenterHorizontally()
                val secondColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), secondHorizontalAlignment, restartComposer, 48)
                val secondColumnHash = ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0).hashCode()
                val secondColumnLocalMap = restartComposer.getCurrentCompositionLocalMap()
                val secondColumnMaterialized = ComposedModifierKt.materializeModifier(restartComposer, secondColumnModifier)
                val secondColumnFactory = nodeCompanion.getConstructor()
                if (restartComposer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                restartComposer.startReusableNode()
                if (restartComposer.getInserting()) {
                    restartComposer.createNode(secondColumnFactory)
                } else {
                    restartComposer.useNode()
                }
                val secondColumnUpdater = Updater.`constructor-impl`(restartComposer)
                Updater.`set-impl`(secondColumnUpdater, secondColumnPolicy, nodeCompanion.getSetMeasurePolicy())
                Updater.`set-impl`(secondColumnUpdater, secondColumnLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
                val secondColumnHashSetter = nodeCompanion.getSetCompositeKeyHash()
                if (secondColumnUpdater.getInserting() || secondColumnUpdater.rememberedValue() != secondColumnHash) {
                    secondColumnUpdater.updateRememberedValue(secondColumnHash)
                    secondColumnUpdater.apply(secondColumnHash, secondColumnHashSetter)
                }
                Updater.`set-impl`(secondColumnUpdater, secondColumnMaterialized, nodeCompanion.getSetModifier())
                restartComposer.startReplaceGroup(-66624158)
                // The size > 1 check above already makes index 1 valid, so only the loaded state
                // is tested here.
                if (allLoaded) {
                    val secondUrl = buttonLabel[1]
                    val secondIsPdf = getSelections(selections)[buttonLabel[1]] ?: false
                    restartComposer.startReplaceGroup(-66616524)
                    val secondLoadChanged = restartComposer.changed(checkboxState)
                    var rememberedSecondLoad = restartComposer.rememberedValue()
                    if (secondLoadChanged || rememberedSecondLoad === empty.getEmpty()) {
                        rememberedSecondLoad = { incrementCounter(checkboxState) }
                        restartComposer.updateRememberedValue(rememberedSecondLoad)
                    }
                    val onSecondLoaded = rememberedSecondLoad as Function0<Unit>
                    restartComposer.endReplaceGroup()
                    restartComposer.startReplaceGroup(-66614357)
                    val secondFailChanged = restartComposer.changed(clickedRow) or restartComposer.changed(checkboxState)
                    var rememberedSecondFail = restartComposer.rememberedValue()
                    if (secondFailChanged || rememberedSecondFail === empty.getEmpty()) {
                        rememberedSecondFail = { selectAndAdvance(clickedRow, checkboxState) }
                        restartComposer.updateRememberedValue(rememberedSecondFail)
                    }
                    val onSecondFailed = rememberedSecondFail as Function0<Unit>
                    restartComposer.endReplaceGroup()
                    SiteMapMediaItem(secondUrl, secondIsPdf, null, onSecondLoaded, onSecondFailed, restartComposer, 0, 4)
                }
                restartComposer.endReplaceGroup()
                restartComposer.startReplaceGroup(-66604919)
                // The third slot takes the leftover height of the right column through weight 1
                // and sits centred across it.
                if (buttonLabel.size > 2) {
                    val thirdBoxModifier = columnScope.align(ColumnScope.`weight$default`(columnScope, companion, 1.0f, false, 2, null), alignment.getCenterHorizontally())
                    val thirdBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                    val thirdBoxHash = ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0).hashCode()
                    val thirdBoxLocalMap = restartComposer.getCurrentCompositionLocalMap()
                    val thirdBoxMaterialized = ComposedModifierKt.materializeModifier(restartComposer, thirdBoxModifier)
                    val thirdBoxFactory = nodeCompanion.getConstructor()
                    if (restartComposer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    restartComposer.startReusableNode()
                    if (restartComposer.getInserting()) {
                        restartComposer.createNode(thirdBoxFactory)
                    } else {
                        restartComposer.useNode()
                    }
                    val thirdBoxUpdater = Updater.`constructor-impl`(restartComposer)
                    Updater.`set-impl`(thirdBoxUpdater, thirdBoxPolicy, nodeCompanion.getSetMeasurePolicy())
                    Updater.`set-impl`(thirdBoxUpdater, thirdBoxLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
                    val thirdBoxHashSetter = nodeCompanion.getSetCompositeKeyHash()
                    if (thirdBoxUpdater.getInserting() || thirdBoxUpdater.rememberedValue() != thirdBoxHash) {
                        thirdBoxUpdater.updateRememberedValue(thirdBoxHash)
                        thirdBoxUpdater.apply(thirdBoxHash, thirdBoxHashSetter)
                    }
                    Updater.`set-impl`(thirdBoxUpdater, thirdBoxMaterialized, nodeCompanion.getSetModifier())
                    // More items than slots: blur the last one and show the remaining count on top.
                    val hasMore = list.size > 3
                    // When the list holds more than three urls, an 8 dp blur covers the inner box,
                    // so the third item shows only faintly under the count.
                    val thirdItemModifier =
                        companion.then(if (hasMore) BlurKt.`blur-F8QBwvs$default`(companion, Dp.`constructor-impl`(8f), null, 2, null) else companion)
                    val thirdItemPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                    val thirdItemHash = ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0).hashCode()
                    val thirdItemLocalMap = restartComposer.getCurrentCompositionLocalMap()
                    val thirdItemMaterialized = ComposedModifierKt.materializeModifier(restartComposer, thirdItemModifier)
                    val thirdItemFactory = nodeCompanion.getConstructor()
                    if (restartComposer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    restartComposer.startReusableNode()
                    if (restartComposer.getInserting()) {
                        restartComposer.createNode(thirdItemFactory)
                    } else {
                        restartComposer.useNode()
                    }
                    val thirdItemUpdater = Updater.`constructor-impl`(restartComposer)
                    Updater.`set-impl`(thirdItemUpdater, thirdItemPolicy, nodeCompanion.getSetMeasurePolicy())
                    Updater.`set-impl`(thirdItemUpdater, thirdItemLocalMap, nodeCompanion.getSetResolvedCompositionLocals())
                    val thirdItemHashSetter = nodeCompanion.getSetCompositeKeyHash()
                    if (thirdItemUpdater.getInserting() || thirdItemUpdater.rememberedValue() != thirdItemHash) {
                        thirdItemUpdater.updateRememberedValue(thirdItemHash)
                        thirdItemUpdater.apply(thirdItemHash, thirdItemHashSetter)
                    }
                    Updater.`set-impl`(thirdItemUpdater, thirdItemMaterialized, nodeCompanion.getSetModifier())
                    restartComposer.startReplaceGroup(-1390140328)
                    // The third item is drawn only once the map is full, like the other two.
                    if (allLoaded) {
                        val thirdUrl = buttonLabel[2]
                        val thirdIsPdf = getSelections(selections)[buttonLabel[2]] ?: false
                        restartComposer.startReplaceGroup(-1390131278)
                        val thirdLoadChanged = restartComposer.changed(checkboxState)
                        var rememberedThirdLoad = restartComposer.rememberedValue()
                        if (thirdLoadChanged || rememberedThirdLoad === empty.getEmpty()) {
                            rememberedThirdLoad = { advanceCount(checkboxState) }
                            restartComposer.updateRememberedValue(rememberedThirdLoad)
                        }
                        val onThirdLoaded = rememberedThirdLoad as Function0<Unit>
                        restartComposer.endReplaceGroup()
                        restartComposer.startReplaceGroup(-1390128691)
                        val thirdFailChanged = restartComposer.changed(clickedRow) or restartComposer.changed(checkboxState)
                        var rememberedThirdFail = restartComposer.rememberedValue()
                        if (thirdFailChanged || rememberedThirdFail === empty.getEmpty()) {
                            rememberedThirdFail = { selectAndAdvanceOther(clickedRow, checkboxState) }
                            restartComposer.updateRememberedValue(rememberedThirdFail)
                        }
                        val onThirdFailed = rememberedThirdFail as Function0<Unit>
                        restartComposer.endReplaceGroup()
                        SiteMapMediaItem(thirdUrl, thirdIsPdf, null, onThirdLoaded, onThirdFailed, restartComposer, 0, 4)
                    }
                    restartComposer.endReplaceGroup()
                    restartComposer.startReplaceGroup(-1390119038)
                    // The overlay fills the inner box above the third item, with zIndex 1, using
                    // the moreItemsOverlay colour resource.
                    if (hasMore) {
                        BoxKt.Box(
                            ZIndexModifierKt.zIndex(
                                BackgroundKt.`background-bw27NRU$default`(
                                    SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null),
                                    ColorResources_androidKt.colorResource(R.color.moreItemsOverlay, restartComposer, 0),
                                    null, 2, null,
                                ),
                                1.0f,
                            ),
                            restartComposer, 0,
                        )
                    }
                    restartComposer.endReplaceGroup()
                    restartComposer.endNode()
                    restartComposer.startReplaceGroup(475900252)
                    // The count text sits in the outer third box, centred and above the blurred
                    // inner box. It counts hidden urls from the full list: for example, seven urls
                    // give "+4". It uses list.size, so with limit 2 this slot never appears at
                    // all.
                    if (hasMore) {
                        val moreModifier = ZIndexModifierKt.zIndex(boxScope.align(companion, alignment.getCenter()), 1.0f)
                        val moreText = "+" + (list.size - 3)
                        val moreTextSize = TextUnitKt.getSp(28)
                        TextKt.`Text--4IGK_g`(
                            moreText, moreModifier, Color.Companion.`getWhite-0d7_KjU`(), moreTextSize, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, restartComposer, 3456, 0, 131056,
                        )
                    }
                    restartComposer.endReplaceGroup()
                    // The nodes close in reverse order of opening: the third outer box, then the
                    // second column, then the row, and finally the outer box below.
                    restartComposer.endNode()
                }
                restartComposer.endReplaceGroup()
                restartComposer.endNode()
            }
            restartComposer.endReplaceGroup()
            restartComposer.endNode()
            restartComposer.endReplaceGroup()
        }
        restartComposer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    // The restart lambda captures the resolved modifier and limit. A defaulted call therefore
    // restarts with Modifier and 3 instead of reading its defaults again.
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        val scopeModifier = modifierLocal
        val scopeLimit = selectionLimitLocal
        scope.updateScope { nextComposer, force ->
            updateSiteMapComponent(
                scopeModifier, list, onSelectionChanged, scopeLimit, changed, changed1, nextComposer, force,
            )
        }
    }
}

/**
 * Reads printMode's value. In SiteMapComponent this is used as a remember key and a LaunchedEffect
 * key, not as content.
 */
private fun getChecked(flagState: MutableState<Boolean>): Boolean = flagState.value

/**
 * Reading the int state subscribes the caller, so every count change recomposes SiteMapComponent
 * and can hide the shimmer.
 */
private fun getCount(countState: MutableIntState): Int = countState.getIntValue()

private fun setCount(countState: MutableIntState, value: Int) {
    countState.setIntValue(value)
}

/**
 * Passes the full list and the map's values in map order. associate keeps the order of the visible
 * urls, so five urls with three shown give the whole five-url list and three booleans, one for
 * each of the first three urls.
 */
private fun notifySelectionChanged(
    onSelectionChanged: Function2<List<String>, List<Boolean>, Unit>,
    list: List<String>,
    selectionsState: MutableState<Map<String, Boolean>>,
) {
    onSelectionChanged(list, getSelections(selectionsState).values.toList())
}

private fun setCheckedValue(flagState: MutableState<Boolean>, value: Boolean) {
    flagState.value = value
}

/**
 * Retry action: it flips printMode and clears the error flag. The flip is what rebuilds the keyed
 * state and restarts the fetch.
 */
private fun toggleSelection(
    flagState: MutableState<Boolean>,
    selectedFlagState: MutableState<Boolean>,
) {
    setCheckedValue(flagState, !getChecked(flagState))
    setFlag(selectedFlagState, false)
}

/**
 * Load callback of the first slot; it adds one to the finished count.
 */
private fun incrementCount(countState: MutableIntState) {
    setCount(countState, getCount(countState) + 1)
}

/**
 * Failure callback of the first slot; it sets the error flag and adds one to the finished count.
 */
private fun selectAndIncrementCount(
    flagState: MutableState<Boolean>,
    countState: MutableIntState,
) {
    setFlag(flagState, true)
    setCount(countState, getCount(countState) + 1)
}

/**
 * Load callback of the second slot; it adds one to the finished count.
 */
private fun incrementCounter(countState: MutableIntState) {
    setCount(countState, getCount(countState) + 1)
}
