package sitemap

import P1.l_2

import R1.g_2

import T0.Y0_2

import W1.d_2

import W4.C_2

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import b1.C2_2
import b1.D_2
import b1.K0_2
import b1.M0_2
import b1.Y1_2
import b1.i0_2
import b1.j2_2
import b1.r_2
import b1.u1_2

import com.velteza.alvevik.core.compose.components.ImageComponentKt
import com.velteza.alvevik.core.compose.components.PdfPreviewKt
import com.velteza.alvevik.core.compose.components.ShimmerBoxKt
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.utils.ApplicationUtils

import java.io.File

import l0.j_2
import l0.q0_2

import sitemap.impl.R

import p0.n_2

import p2.i_2

import r0.F_2
import r0.I_2
import r0.J_2
import r0.L0_2
import r0.X0_2
import r0.a1_2
import r0.b1_2
import r0.e1_2
import r0.s_2
import r0.y_2

import r1.e_2
import r1.k_2
import r1.m_2
import r1.u

import y1.L_2

/**
 * Called when the second slot fails. It raises the error flag and still counts the slot as
 * settled, so the settled count can reach the number of visible urls.
 */
private fun selectAndAdvance(flagState: M0_2<Boolean>, countState: K0_2) {
    setFlag(flagState, true)
    setCount(countState, getCount(countState) + 1)
}

private fun advanceCount(countState: K0_2) {
    setCount(countState, getCount(countState) + 1)
}

private fun selectAndAdvanceOther(flagState: M0_2<Boolean>, countState: K0_2) {
    setFlag(flagState, true)
    setCount(countState, getCount(countState) + 1)
}

/**
 * Restart entry. It calls the component again with bit 0 of changed set, and passes the defaults
 * mask changed1 through unchanged so defaults resolve the same way.
 */
private fun updateSiteMapComponent(
    modifier: m_2?,
    list: List<String>,
    onSelectionChanged: Function2<List<String>, List<Boolean>, Unit>,
    selectionLimit: Int,
    changed: Int,
    changed1: Int,
    composer: r_2,
    changed2: Int,
) {
    SiteMapComponent(modifier, list, onSelectionChanged, selectionLimit, composer, u1_2.a(changed or 1), changed1)
}

private fun getFlag(flagState: M0_2<Boolean>): Boolean = flagState.value

private fun setFlag(flagState: M0_2<Boolean>, value: Boolean) {
    flagState.value = value
}

private fun getSelections(selectionsState: M0_2<Map<String, Boolean>>): Map<String, Boolean> {
    return selectionsState.value
}

private fun setSelections(
    selectionsState: M0_2<Map<String, Boolean>>,
    selections: Map<String, Boolean>,
) {
    selectionsState.value = selections
}

/**
 * Shows an error icon, a title, a message and a tappable retry label. A default onRetry is a no-op
 * that is created once and remembered.
 */
private fun SiteMapErrorState(
    modifier: m_2,
    onRetry: Function0<Unit>,
    composer: r_2,
    changed: Int,
    changed1: Int,
) {
    val restartComposer = composer.i(1952375096)
    val modifierDefault = changed1 and 1
    var modifierLocal = modifier
    var dirty: Int
    // Each parameter has a 3-bit slot in changed: the modifier uses mask 6 and onRetry uses 0x30.
    // A slot value of 2 means equal and 4 means different. Bit 1 of changed1 means the argument
    // was left at its default.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = changed or (if (restartComposer.X(modifier)) 4 else 2)
    } else {
        dirty = changed
    }
    val onRetryDefault = changed1 and 2
    var onClickWrapper = onRetry
    if (onRetryDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.J(onRetry)) 32 else 16)
    }
    // 0x13 == 18 holds only when both slots read as equal (bits 1 and 4) and bit 0 is clear. The
    // restart helpers set bit 0, so a restart always redraws.
    if ((dirty and 0x13) == 18 && restartComposer.j()) {
        restartComposer.P()
    } else {
        if (modifierDefault != 0) {
            modifierLocal = m_2.c
        }
        // The no-op lambda is stored on the first pass and reused afterwards, so the default never
        // gives a new instance on each recomposition.
        if (onRetryDefault != 0) {
            restartComposer.Y(294194821)
            var noOp = restartComposer.H()
            if (noOp === r_2.a.a()) {
                noOp = { onNoOp() }
                restartComposer.x(noOp)
            }
            onClickWrapper = noOp as Function0<Unit>
            restartComposer.S()
        }
        if (D_2.m()) {
            D_2.q(
                1952375096, dirty, -1,
                "com.velteza.sitemap.impl.presentation.components.SiteMapErrorState (SiteMapComponent.kt:234)",
            )
        }
        val context: Context = restartComposer.A(AndroidCompositionLocals_androidKt.getLocalContext()) as Context
        val appTheme = VelteZaTheme
        val themeStable = VelteZaTheme.`$stable`
        val baseModifier =
            j_2.d(modifierLocal, appTheme.getColors(restartComposer, themeStable).background, null, 2, null)
        val columnModifier = L0_2.o(baseModifier, i_2.k(12f), i_2.k(16f))
        val measurePolicy = F_2.a(r0.j_2.a.q(i_2.k(8f)), e_2.a.k(), restartComposer, 6)
        val compositeKeyHash = b1.m_2.b(restartComposer, 0).hashCode()
        val localMap = restartComposer.u()
        val finalModifier = k_2.e(restartComposer, columnModifier)

        val nodeCompanion = g_2.h_4
        val factory =
            nodeCompanion
                .b()

        if (restartComposer.k() == null) {
            b1.m_2.d()
        }
        restartComposer.M()

        if (restartComposer.g()) {
            restartComposer.O(factory)
        } else {
            restartComposer.w()
        }

        val updater = C2_2.c(restartComposer)
        C2_2.i(updater, measurePolicy, nodeCompanion.d())
        C2_2.i(updater, localMap, nodeCompanion.f())
        val hashSetter =
            nodeCompanion
                .c()

        if (updater.g() || updater.H() != compositeKeyHash) {
            updater.x(compositeKeyHash)
            updater.o(compositeKeyHash, hashSetter)
        }

        C2_2.i(updater, finalModifier, nodeCompanion.e())
        q0_2.c(d_2.c(R.drawable.errorIcon, restartComposer, 0), null, null, null, null, 0.0f, null, restartComposer, 48, 124)

        val titleText = W1.g_2.c(R.string.errorTitle, restartComposer, 0)
        val titleStyle =
            appTheme
                .getTypography(restartComposer, themeStable)
                .text14SemiBold
        Y0_2.b(
            titleText, null,
            appTheme.getColors(restartComposer, themeStable).textNormal,
            0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, titleStyle, restartComposer, 0, 0, 65530,
        )

        val bodyText = W1.g_2.c(R.string.errorMessage, restartComposer, 0)
        val bodyStyle =
            appTheme
                .getTypography(restartComposer, themeStable)
                .text14Regular
        Y0_2.b(
            bodyText, null,
            appTheme.getColors(restartComposer, themeStable).textNormal,
            0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, bodyStyle, restartComposer, 0, 0, 65530,
        )

        restartComposer.Y(-609083806)
        // The click lambda is rebuilt when the context changes or when the onRetry slot reads 32,
        // which means different. Otherwise the remembered one is kept.
        val retryChanged = restartComposer.J(context) or ((dirty and 0x70) == 32)
        var retryAction = restartComposer.H()
        if (retryChanged || retryAction === r_2.a.a()) {
            val retry = onClickWrapper
            // When there is no connection, the tap is ignored and the error state stays on screen.
            retryAction = { retryIfOnline(context, retry) }
            restartComposer.x(retryAction)
        }
        val onRetryClick = retryAction as Function0<Unit>
        restartComposer.S()
        val retryClickable =
            l0.F_2.m(m_2.c, true, null, null, null, onRetryClick, 6, null)
        val retryText = W1.g_2.c(R.string.retry, restartComposer, 0)
        val retryStyle =
            appTheme
                .getTypography(restartComposer, themeStable)
                .text14SemiBold
        Y0_2.b(
            retryText, retryClickable,
            appTheme.getColors(restartComposer, themeStable).textLink,
            0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, retryStyle, restartComposer, 0, 0, 65528,
        )

        restartComposer.z()
        if (D_2.m()) {
            D_2.p()
        }
    }
    // The restart lambda captures the resolved modifier and retry, not the raw arguments, so
    // defaults already applied stay applied.
    val scope = restartComposer.l()
    if (scope != null) {
        val scopeModifier = modifierLocal
        val scopeRetry = onClickWrapper
        scope.a { nextComposer, force ->
            updateSiteMapErrorState(scopeModifier, scopeRetry, changed, changed1, nextComposer, force)
        }
    }
}

private fun onNoOp() {
}

// Retrying only makes sense while a connection is available.
private fun retryIfOnline(
    context: Context,
    retry: Function0<Unit>,
) {
    if (ApplicationUtils.isOnline(context)) {
        retry()
    }
}

private fun updateSiteMapErrorState(
    modifier: m_2,
    onRetry: Function0<Unit>,
    changed: Int,
    changed1: Int,
    composer: r_2,
    changed2: Int,
) {
    SiteMapErrorState(modifier, onRetry, composer, u1_2.a(changed or 1), changed1)
}

/**
 * Draws one url as a PDF preview or an image on the overlay background. It reports a finished load
 * through onClick's sibling onError or through the item's own callbacks.
 */
private fun SiteMapMediaItem(
    url: String,
    isPdf: Boolean,
    modifier: m_2?,
    onClick: Function0<Unit>,
    onError: Function0<Unit>,
    composer: r_2,
    changed: Int,
    changed1: Int,
) {
    var dirty = changed
    val restartComposer = composer.i(185363603)
    if ((changed1 and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.X(url)) 4 else 2) or changed
    }
    if ((changed1 and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.a(isPdf)) 32 else 16)
    }
    val modifierDefault = changed1 and 4
    var modifierLocal = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.X(modifier)) 256 else 128)
    }
    if ((changed1 and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.J(onClick)) 2048 else 1024)
    }
    if ((changed1 and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.J(onError)) 16384 else 8192)
    }
    // There are five 3-bit slots at bits 1, 4, 7, 10 and 13, which gives 0x2492 = 9362. Drawing is
    // skipped only when every slot reads equal and bit 0 is clear.
    if ((dirty and 0x2493) == 9362 && restartComposer.j()) {
        restartComposer.P()
    } else {
        if (modifierDefault != 0) {
            modifierLocal = m_2.c
        }
        if (D_2.m()) {
            D_2.q(
                185363603, dirty, -1,
                "com.velteza.sitemap.impl.presentation.components.SiteMapMediaItem (SiteMapComponent.kt:198)",
            )
        }
        val context = restartComposer.A(AndroidCompositionLocals_androidKt.getLocalContext()) as Context
        // Connectivity is read on every composition, so going offline affects the next
        // recomposition.
        val isOnline = ApplicationUtils.isOnline(context)
        if (!isOnline) {
            // Offline: only show media that is already cached.
            val isCached =
                if (isPdf) {
                    // A PDF counts as cached only if a file named after the url's hashCode exists
                    // in cacheDir. The same url always maps to the same file name.
                    File(context.cacheDir, "pdf_${url.hashCode()}.pdf").exists()
                } else {
                    val cache = C_2.a(context).a()
                    // use closes the looked-up entry. A missing cache or a miss counts as not
                    // cached.
                    cache?.b(url)?.use { true } ?: false
                }

            if (!isCached) {
                // onError runs during composition, so it runs again on each recomposition while
                // the item stays offline and uncached.
                onError()
                // Every path that passes the start call with the marker string also reaches the
                // matching end call, including this early exit.
                if (D_2.m()) {
                    D_2.p()
                }
                // The early exit still registers a restart lambda, so the item is composed again
                // later. Both branches return before anything is drawn.
                val earlyScope = restartComposer.l()
                if (earlyScope != null) {
                    val scopeModifier = modifierLocal
                    earlyScope.a { nextComposer, force ->
                        updateSiteMapMediaItem(
                            url, isPdf, scopeModifier, onClick, onError, changed, changed1, nextComposer, force,
                        )
                    }
                    return
                }
                return
            }
        }

        if (isPdf) {
            restartComposer.Y(-207931242)
            val pdfModifier =
                j_2.d(
                    modifierLocal,
                    VelteZaTheme.getColors(restartComposer, VelteZaTheme.`$stable`).bgOverlay,
                    null, 2, null,
                )
            // url sits in slot 0 here and in slot 1 of PdfPreview, so its bits shift left by 3
            // (0xe becomes 0x70). onClick (0x1c00) and onError (0xe000) sit in the same slots in
            // both functions and pass through as they are.
            PdfPreviewKt.PdfPreview(
                pdfModifier, url, 0, onClick, onError, restartComposer,
                ((dirty shl 3) and 0x70) or (dirty and 0x1c00) or (0xe000 and dirty), 4,
            )
            restartComposer.S()
        } else {
            restartComposer.Y(-207746606)
            val imageModifier =
                j_2.d(
                    modifierLocal,
                    VelteZaTheme.getColors(restartComposer, VelteZaTheme.`$stable`).bgOverlay,
                    null, 2, null,
                )
            val contentScale = l_2.a.c()
            val contentDesc = W1.g_2.c(R.string.imageDescription, restartComposer, 0)

            restartComposer.Y(-560882485)
            // The slot value 2048 is 4 shifted into the onClick slot (bits 10–12), which means a
            // new onClick. Only then is the wrapper rebuilt.
            val clickChanged = (dirty and 0x1c00) == 2048
            var clickValue = restartComposer.H()
            if (clickChanged || clickValue === r_2.a.a()) {
                val wrappedClick: Function0<Unit> = { invokeFunction(onClick) }
                clickValue = wrappedClick
                restartComposer.x(wrappedClick)
            }
            val finalClick = clickValue as Function0<Unit>
            restartComposer.S()

            restartComposer.Y(-560881270)
            // The slot value 16384 is 4 shifted into the onError slot (bits 13–15).
            val errorChanged = (0xe000 and dirty) == 16384
            var errorValue = restartComposer.H()
            if (errorChanged || errorValue === r_2.a.a()) {
                val wrappedError: Function1<Throwable, Unit> = { error -> invokeOnError(onError, error) }
                errorValue = wrappedError
                restartComposer.x(wrappedError)
            }
            val finalError = errorValue as Function1<Throwable, Unit>
            restartComposer.S()

            // url is slot 0 in both functions, so its bits pass straight through.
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
            restartComposer.S()
        }
        if (D_2.m()) {
            D_2.p()
        }
    }
    val scope = restartComposer.l()
    if (scope != null) {
        val scopeModifier = modifierLocal
        scope.a { nextComposer, force ->
            updateSiteMapMediaItemAlt(
                url, isPdf, scopeModifier, onClick, onError, changed, changed1, nextComposer, force,
            )
        }
    }
}

private fun updateSiteMapMediaItem(
    url: String,
    isPdf: Boolean,
    modifier: m_2?,
    onClick: Function0<Unit>,
    onError: Function0<Unit>,
    changed: Int,
    changed1: Int,
    composer: r_2,
    changed2: Int,
) {
    SiteMapMediaItem(
        url,
        isPdf,
        modifier,
        onClick,
        onError,
        composer,
        u1_2.a(changed or 1),
        changed1,
    )
}

private fun invokeFunction(function: Function0<Unit>) {
    function()
}

/**
 * The throwable is dropped. Callers only learn that the load failed, not why.
 */
private fun invokeOnError(
    function: Function0<Unit>,
    e: Throwable,
) {
    function()
}

private fun updateSiteMapMediaItemAlt(
    url: String,
    isPdf: Boolean,
    modifier: m_2?,
    onClick: Function0<Unit>,
    onError: Function0<Unit>,
    changed: Int,
    changed1: Int,
    composer: r_2,
    changed2: Int,
) {
    SiteMapMediaItem(
        url,
        isPdf,
        modifier,
        onClick,
        onError,
        composer,
        u1_2.a(changed or 1),
        changed1,
    )
}

fun storeSelections(
    selectionsState: M0_2<Map<String, Boolean>>,
    selections: Map<String, Boolean>,
) {
    setSelections(selectionsState, selections)
}

/**
 * Shows up to three urls from list as a grid. It resolves which of them are PDFs, then reports the
 * list and those flags to onSelectionChanged on a tap. selectionLimit defaults to 3.
 */
fun SiteMapComponent(
    modifier: m_2?,
    list: List<String>,
    onSelectionChanged: Function2<List<String>, List<Boolean>, Unit>,
    selectionLimit: Int,
    composer: r_2,
    changed: Int,
    changed1: Int,
) {
    var dirty = changed
    val restartComposer = composer.i(-79539985)
    val modifierDefault = changed1 and 1
    var modifierLocal = modifier
    var selectionLimitLocal = selectionLimit
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.X(modifier)) 4 else 2) or changed
    }
    if ((changed1 and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.J(list)) 32 else 16)
    }
    if ((changed1 and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.J(onSelectionChanged)) 256 else 128)
    }
    val limitDefault = changed1 and 8
    if (limitDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.c(selectionLimit)) 2048 else 1024)
    }
    // There are four slots at bits 1, 4, 7 and 10, which gives 0x492 = 1170. The rule is the same
    // as in the other functions: skip only when all slots read equal and bit 0 is clear.
    if ((dirty and 0x493) == 1170 && restartComposer.j()) {
        restartComposer.P()
    } else {
        if (modifierDefault != 0) {
            modifierLocal = m_2.c
        }
        if (limitDefault != 0) {
            // The default limit is 3, which matches the three fixed slots drawn below.
            selectionLimitLocal = 3
        }
        if (D_2.m()) {
            D_2.q(
                -79539985, dirty, -1,
                "com.velteza.sitemap.impl.presentation.components.SiteMapComponent (SiteMapComponent.kt:52)",
            )
        }
        restartComposer.Y(-923193179)
        // This flag is remembered with no keys and lives as long as the component. Retry flips it,
        // and every keyed state below is rebuilt when it changes.
        var openDialog = restartComposer.H()
        val empty = r_2.a
        if (openDialog === empty.a()) {
            openDialog = j2_2.j(false, null, 2, null)
            restartComposer.x(openDialog)
        }
        val printMode = openDialog as M0_2<Boolean>
        restartComposer.S()
        val isChecked = getChecked(printMode)
        restartComposer.Y(-923191427)
        // The error flag is recreated when the list or the retry flag changes, so a retry clears
        // it.
        val listChanged = restartComposer.X(list)
        val clickedRowChanged = restartComposer.a(isChecked) or listChanged
        var rememberedClickedRow = restartComposer.H()
        if (clickedRowChanged || rememberedClickedRow === empty.a()) {
            rememberedClickedRow = j2_2.j(false, null, 2, null)
            restartComposer.x(rememberedClickedRow)
        }
        val clickedRow = rememberedClickedRow as M0_2<Boolean>
        restartComposer.S()
        // These are the visible urls. For example, a list of 5 with limit 3 gives 3 urls. Only
        // these are fetched and drawn.
        val buttonLabel = list.take(selectionLimitLocal)
        val dialogState = getChecked(printMode)
        restartComposer.Y(-923186952)
        val listChangedForSelections = restartComposer.X(list)
        val selectionsChanged = restartComposer.a(dialogState) or listChangedForSelections
        var rememberedSelections = restartComposer.H()
        // The resolved map starts empty again on a new list or a retry, so the shimmer returns
        // until the fetch finishes.
        if (selectionsChanged || rememberedSelections === empty.a()) {
            rememberedSelections = j2_2.j(emptyMap<String, Boolean>(), null, 2, null)
            restartComposer.x(rememberedSelections)
        }
        val selections = rememberedSelections as M0_2<Map<String, Boolean>>
        restartComposer.S()
        val selectionSize = getChecked(printMode)
        restartComposer.Y(-923183396)
        val countChanged = restartComposer.X(list) or restartComposer.a(selectionSize)
        var rememberedCount = restartComposer.H()
        // This counts slots that have finished, whether loaded or failed. It resets with the list
        // and the retry flag.
        if (countChanged || rememberedCount === empty.a()) {
            rememberedCount = Y1_2.a(0)
            restartComposer.x(rememberedCount)
        }
        val checkboxState = rememberedCount as K0_2
        restartComposer.S()
        val limit = getChecked(printMode)
        restartComposer.Y(-923180061)
        // The fetch block is rebuilt when the visible urls or the selections holder change.
        val effectChanged = restartComposer.J(buttonLabel) or restartComposer.X(selections)
        var effect = restartComposer.H()
        if (effectChanged || effect === empty.a()) {
            // Resolves every visible url concurrently and stores the results keyed by url.
            val fetch: suspend uj.P_2.() -> Unit = {
                val deferreds = buttonLabel.map { item ->
                    uj.i_2.b(this, null, null, PairFetchLambda(item), 3, null)
                }
                val results = deferreds.associate { deferred -> deferred.await() as Pair<String, Boolean> }
                storeSelections(selections, results)
            }
            effect = fetch
            restartComposer.x(effect)
        }
        restartComposer.S()
        // list is slot 1 here and slot 0 in the callee, so its bits shift right by 3 (0x70 becomes
        // 0xe). The list and the retry flag are passed with the block, so flipping the flag runs
        // the fetch again.
        i0_2.f(list, limit, effect as suspend uj.P_2.() -> Unit, restartComposer, (dirty shr 3) and 0xe)
        // Every visible url has a resolved entry. For example, 3 visible urls need 3 map entries.
        val allLoaded = getSelections(selections).size == buttonLabel.size
        // The shimmer stays until the map is complete and every slot has reported. For 3 urls, the
        // count must reach 3 even if some of them failed.
        val showShimmer = !allLoaded || getCount(checkboxState) < buttonLabel.size
        val background = VelteZaTheme.getColors(restartComposer, VelteZaTheme.`$stable`).background
        val backgroundModifier = j_2.d(modifierLocal, background, null, 2, null)
        restartComposer.Y(-923164118)
        var rememberedSource = restartComposer.H()
        if (rememberedSource === empty.a()) {
            rememberedSource = p0.m_2.a()
            restartComposer.x(rememberedSource)
        }
        val interactionSource = rememberedSource as n_2
        restartComposer.S()
        // Taps do nothing while loading or while the error state is shown.
        val clickEnabled = !getFlag(clickedRow) && !showShimmer
        restartComposer.Y(-923161930)
        val containerClickChanged =
            ((dirty and 0x380) == 256) or restartComposer.J(list) or restartComposer.X(selections)
        var rememberedContainerClick = restartComposer.H()
        if (containerClickChanged || rememberedContainerClick === empty.a()) {
            // This is rebuilt when the onSelectionChanged slot reads 256 (changed), or when the
            // list or selections change.
            rememberedContainerClick = { notifySelectionChanged(onSelectionChanged, list, selections) }
            restartComposer.x(rememberedContainerClick)
        }
        val onContainerClick = rememberedContainerClick as Function0<Unit>
        restartComposer.S()
        val containerModifier =
            l0.F_2.k(backgroundModifier, interactionSource, null, clickEnabled, null, null, onContainerClick, 24, null)
        val alignment = e_2.a
        val boxPolicy = s_2.i(alignment.o(), false)
        val boxHash = b1.m_2.b(restartComposer, 0).hashCode()
        val boxLocalMap = restartComposer.u()
        val boxModifier = k_2.e(restartComposer, containerModifier)
        val nodeCompanion = g_2.h_4
        val boxFactory = nodeCompanion.b()
        if (restartComposer.k() == null) {
            b1.m_2.d()
        }
        restartComposer.M()
        if (restartComposer.g()) {
            restartComposer.O(boxFactory)
        } else {
            restartComposer.w()
        }
        val boxUpdater = C2_2.c(restartComposer)
        C2_2.i(boxUpdater, boxPolicy, nodeCompanion.d())
        C2_2.i(boxUpdater, boxLocalMap, nodeCompanion.f())
        val boxHashSetter = nodeCompanion.c()
        if (boxUpdater.g() || boxUpdater.H() != boxHash) {
            boxUpdater.x(boxHash)
            boxUpdater.o(boxHash, boxHashSetter)
        }
        C2_2.i(boxUpdater, boxModifier, nodeCompanion.e())
        val boxScope = y_2.a
        restartComposer.Y(-902077129)
        if (showShimmer) {
            // The shimmer uses the same fixed height of 205 as the row below, so the layout does
            // not jump when loading ends.
            ShimmerBoxKt.ShimmerBox(e1_2.h(e1_2.i(m_2.c, i_2.k(205f)), 0.0f, 1, null), restartComposer, 6, 0)
        }
        restartComposer.S()
        // A failure in any slot replaces the whole grid with the error state.
        if (getFlag(clickedRow)) {
            restartComposer.Y(2100552621)
            val errorModifier = m_2.c
            restartComposer.Y(-902068598)
            val retryChanged = restartComposer.X(clickedRow)
            var rememberedRetry = restartComposer.H()
            if (retryChanged || rememberedRetry === empty.a()) {
                // Retry flips the flag and clears the error. That rebuilds the map and the count,
                // and starts a new fetch.
                rememberedRetry = { toggleSelection(printMode, clickedRow) }
                restartComposer.x(rememberedRetry)
            }
            val onRetry = rememberedRetry as Function0<Unit>
            restartComposer.S()
            SiteMapErrorState(errorModifier, onRetry, restartComposer, 6, 0)
            restartComposer.S()
        } else {
            restartComposer.Y(2100894086)
            val companion = m_2.c
            val rowModifier = e1_2.h(e1_2.i(companion, i_2.k(205f)), 0.0f, 1, null)
            val verticalAlignment = alignment.i()
            val arrangement = r0.j_2.a
            val rowPolicy = X0_2.b(arrangement.i(), verticalAlignment, restartComposer, 48)
            val rowHash = b1.m_2.b(restartComposer, 0).hashCode()
            val rowLocalMap = restartComposer.u()
            val rowMaterialized = k_2.e(restartComposer, rowModifier)
            val rowFactory = nodeCompanion.b()
            if (restartComposer.k() == null) {
                b1.m_2.d()
            }
            restartComposer.M()
            if (restartComposer.g()) {
                restartComposer.O(rowFactory)
            } else {
                restartComposer.w()
            }
            val rowUpdater = C2_2.c(restartComposer)
            C2_2.i(rowUpdater, rowPolicy, nodeCompanion.d())
            C2_2.i(rowUpdater, rowLocalMap, nodeCompanion.f())
            val rowHashSetter = nodeCompanion.c()
            if (rowUpdater.g() || rowUpdater.H() != rowHash) {
                rowUpdater.x(rowHash)
                rowUpdater.o(rowHash, rowHashSetter)
            }
            C2_2.i(rowUpdater, rowMaterialized, nodeCompanion.e())
            val rowScope = b1_2.a
            // The first column takes weight 1 in the row and holds the first url. The second
            // column takes the other weight 1.
            val firstColumnModifier = a1_2.c(rowScope, companion, 1.0f, false, 2, null)
            val firstHorizontalAlignment = alignment.g()
            val firstColumnPolicy = F_2.a(arrangement.j(), firstHorizontalAlignment, restartComposer, 48)
            val firstColumnHash = b1.m_2.b(restartComposer, 0).hashCode()
            val firstColumnLocalMap = restartComposer.u()
            val firstColumnMaterialized = k_2.e(restartComposer, firstColumnModifier)
            val firstColumnFactory = nodeCompanion.b()
            if (restartComposer.k() == null) {
                b1.m_2.d()
            }
            restartComposer.M()
            if (restartComposer.g()) {
                restartComposer.O(firstColumnFactory)
            } else {
                restartComposer.w()
            }
            val firstColumnUpdater = C2_2.c(restartComposer)
            C2_2.i(firstColumnUpdater, firstColumnPolicy, nodeCompanion.d())
            C2_2.i(firstColumnUpdater, firstColumnLocalMap, nodeCompanion.f())
            val firstColumnHashSetter = nodeCompanion.c()
            if (firstColumnUpdater.g() || firstColumnUpdater.H() != firstColumnHash) {
                firstColumnUpdater.x(firstColumnHash)
                firstColumnUpdater.o(firstColumnHash, firstColumnHashSetter)
            }
            C2_2.i(firstColumnUpdater, firstColumnMaterialized, nodeCompanion.e())
            val columnScope: I_2 = J_2.a
            restartComposer.Y(-66650090)
            // Items are drawn only once every visible url is resolved, because the PDF flag is not
            // known before that. A missing entry reads as false.
            if (allLoaded) {
                val firstUrl = buttonLabel[0]
                val firstIsPdf = getSelections(selections)[buttonLabel[0]] ?: false
                restartComposer.Y(-66642928)
                val firstLoadChanged = restartComposer.X(checkboxState)
                var rememberedFirstLoad = restartComposer.H()
                if (firstLoadChanged || rememberedFirstLoad === empty.a()) {
                    // Counts the first slot as settled after a successful load.
                    rememberedFirstLoad = { incrementCount(checkboxState) }
                    restartComposer.x(rememberedFirstLoad)
                }
                val onFirstLoaded = rememberedFirstLoad as Function0<Unit>
                restartComposer.S()
                restartComposer.Y(-66639041)
                val firstFailChanged = restartComposer.X(clickedRow) or restartComposer.X(checkboxState)
                var rememberedFirstFail = restartComposer.H()
                if (firstFailChanged || rememberedFirstFail === empty.a()) {
                    // Called when the first slot fails. It raises the error flag and counts the
                    // slot as settled.
                    rememberedFirstFail = { selectAndIncrementCount(clickedRow, checkboxState) }
                    restartComposer.x(rememberedFirstFail)
                }
                val onFirstFailed = rememberedFirstFail as Function0<Unit>
                restartComposer.S()
                SiteMapMediaItem(firstUrl, firstIsPdf, null, onFirstLoaded, onFirstFailed, restartComposer, 0, 4)
            }
            restartComposer.S()
            restartComposer.z()
            restartComposer.Y(-1204913792)
            // The second column exists only when at least two urls are visible. It stacks the
            // second item and, below it, the third.
            if (buttonLabel.size > 1) {
                val secondColumnModifier = a1_2.c(rowScope, companion, 1.0f, false, 2, null)
                val secondHorizontalAlignment = alignment.g()
                val secondColumnPolicy = F_2.a(arrangement.j(), secondHorizontalAlignment, restartComposer, 48)
                val secondColumnHash = b1.m_2.b(restartComposer, 0).hashCode()
                val secondColumnLocalMap = restartComposer.u()
                val secondColumnMaterialized = k_2.e(restartComposer, secondColumnModifier)
                val secondColumnFactory = nodeCompanion.b()
                if (restartComposer.k() == null) {
                    b1.m_2.d()
                }
                restartComposer.M()
                if (restartComposer.g()) {
                    restartComposer.O(secondColumnFactory)
                } else {
                    restartComposer.w()
                }
                val secondColumnUpdater = C2_2.c(restartComposer)
                C2_2.i(secondColumnUpdater, secondColumnPolicy, nodeCompanion.d())
                C2_2.i(secondColumnUpdater, secondColumnLocalMap, nodeCompanion.f())
                val secondColumnHashSetter = nodeCompanion.c()
                if (secondColumnUpdater.g() || secondColumnUpdater.H() != secondColumnHash) {
                    secondColumnUpdater.x(secondColumnHash)
                    secondColumnUpdater.o(secondColumnHash, secondColumnHashSetter)
                }
                C2_2.i(secondColumnUpdater, secondColumnMaterialized, nodeCompanion.e())
                restartComposer.Y(-66624158)
                if (allLoaded) {
                    val secondUrl = buttonLabel[1]
                    val secondIsPdf = getSelections(selections)[buttonLabel[1]] ?: false
                    restartComposer.Y(-66616524)
                    val secondLoadChanged = restartComposer.X(checkboxState)
                    var rememberedSecondLoad = restartComposer.H()
                    if (secondLoadChanged || rememberedSecondLoad === empty.a()) {
                        rememberedSecondLoad = { incrementCounter(checkboxState) }
                        restartComposer.x(rememberedSecondLoad)
                    }
                    val onSecondLoaded = rememberedSecondLoad as Function0<Unit>
                    restartComposer.S()
                    restartComposer.Y(-66614357)
                    val secondFailChanged = restartComposer.X(clickedRow) or restartComposer.X(checkboxState)
                    var rememberedSecondFail = restartComposer.H()
                    if (secondFailChanged || rememberedSecondFail === empty.a()) {
                        rememberedSecondFail = { selectAndAdvance(clickedRow, checkboxState) }
                        restartComposer.x(rememberedSecondFail)
                    }
                    val onSecondFailed = rememberedSecondFail as Function0<Unit>
                    restartComposer.S()
                    SiteMapMediaItem(secondUrl, secondIsPdf, null, onSecondLoaded, onSecondFailed, restartComposer, 0, 4)
                }
                restartComposer.S()
                restartComposer.Y(-66604919)
                // The third slot sits below the second, inside a box weighted 1 in the same
                // column.
                if (buttonLabel.size > 2) {
                    val thirdBoxModifier = columnScope.b(I_2.c(columnScope, companion, 1.0f, false, 2, null), alignment.g())
                    val thirdBoxPolicy = s_2.i(alignment.e(), false)
                    val thirdBoxHash = b1.m_2.b(restartComposer, 0).hashCode()
                    val thirdBoxLocalMap = restartComposer.u()
                    val thirdBoxMaterialized = k_2.e(restartComposer, thirdBoxModifier)
                    val thirdBoxFactory = nodeCompanion.b()
                    if (restartComposer.k() == null) {
                        b1.m_2.d()
                    }
                    restartComposer.M()
                    if (restartComposer.g()) {
                        restartComposer.O(thirdBoxFactory)
                    } else {
                        restartComposer.w()
                    }
                    val thirdBoxUpdater = C2_2.c(restartComposer)
                    C2_2.i(thirdBoxUpdater, thirdBoxPolicy, nodeCompanion.d())
                    C2_2.i(thirdBoxUpdater, thirdBoxLocalMap, nodeCompanion.f())
                    val thirdBoxHashSetter = nodeCompanion.c()
                    if (thirdBoxUpdater.g() || thirdBoxUpdater.H() != thirdBoxHash) {
                        thirdBoxUpdater.x(thirdBoxHash)
                        thirdBoxUpdater.o(thirdBoxHash, thirdBoxHashSetter)
                    }
                    C2_2.i(thirdBoxUpdater, thirdBoxMaterialized, nodeCompanion.e())
                    // More items than slots: blur the last one and show the remaining count on top.
                    val hasMore = list.size > 3
                    // When the list is longer than 3, the third item is blurred by 8 so the count
                    // drawn over it stays readable. The check uses list size, not the limit.
                    val thirdItemModifier =
                        companion.l(if (hasMore) v1.b_2.c(companion, i_2.k(8f), null, 2, null) else companion)
                    val thirdItemPolicy = s_2.i(alignment.e(), false)
                    val thirdItemHash = b1.m_2.b(restartComposer, 0).hashCode()
                    val thirdItemLocalMap = restartComposer.u()
                    val thirdItemMaterialized = k_2.e(restartComposer, thirdItemModifier)
                    val thirdItemFactory = nodeCompanion.b()
                    if (restartComposer.k() == null) {
                        b1.m_2.d()
                    }
                    restartComposer.M()
                    if (restartComposer.g()) {
                        restartComposer.O(thirdItemFactory)
                    } else {
                        restartComposer.w()
                    }
                    val thirdItemUpdater = C2_2.c(restartComposer)
                    C2_2.i(thirdItemUpdater, thirdItemPolicy, nodeCompanion.d())
                    C2_2.i(thirdItemUpdater, thirdItemLocalMap, nodeCompanion.f())
                    val thirdItemHashSetter = nodeCompanion.c()
                    if (thirdItemUpdater.g() || thirdItemUpdater.H() != thirdItemHash) {
                        thirdItemUpdater.x(thirdItemHash)
                        thirdItemUpdater.o(thirdItemHash, thirdItemHashSetter)
                    }
                    C2_2.i(thirdItemUpdater, thirdItemMaterialized, nodeCompanion.e())
                    restartComposer.Y(-1390140328)
                    if (allLoaded) {
                        val thirdUrl = buttonLabel[2]
                        val thirdIsPdf = getSelections(selections)[buttonLabel[2]] ?: false
                        restartComposer.Y(-1390131278)
                        val thirdLoadChanged = restartComposer.X(checkboxState)
                        var rememberedThirdLoad = restartComposer.H()
                        if (thirdLoadChanged || rememberedThirdLoad === empty.a()) {
                            rememberedThirdLoad = { advanceCount(checkboxState) }
                            restartComposer.x(rememberedThirdLoad)
                        }
                        val onThirdLoaded = rememberedThirdLoad as Function0<Unit>
                        restartComposer.S()
                        restartComposer.Y(-1390128691)
                        val thirdFailChanged = restartComposer.X(clickedRow) or restartComposer.X(checkboxState)
                        var rememberedThirdFail = restartComposer.H()
                        if (thirdFailChanged || rememberedThirdFail === empty.a()) {
                            rememberedThirdFail = { selectAndAdvanceOther(clickedRow, checkboxState) }
                            restartComposer.x(rememberedThirdFail)
                        }
                        val onThirdFailed = rememberedThirdFail as Function0<Unit>
                        restartComposer.S()
                        SiteMapMediaItem(thirdUrl, thirdIsPdf, null, onThirdLoaded, onThirdFailed, restartComposer, 0, 4)
                    }
                    restartComposer.S()
                    restartComposer.Y(-1390119038)
                    // A filled overlay in the "more items" color covers the blurred third item.
                    if (hasMore) {
                        s_2.b(
                            u.a(
                                j_2.d(
                                    e1_2.f(modifierLocal, 0.0f, 1, null),
                                    W1.a_2.a(R.color.moreItemsOverlay, restartComposer, 0),
                                    null, 2, null,
                                ),
                                1.0f,
                            ),
                            restartComposer, 0,
                        )
                    }
                    restartComposer.S()
                    restartComposer.z()
                    restartComposer.Y(475900252)
                    if (hasMore) {
                        val moreModifier = u.a(boxScope.b(companion, alignment.e()), 1.0f)
                        // This shows the number of urls not drawn. For example, a list of 7 shows
                        // "+4".
                        val moreText = "+" + (list.size - 3)
                        val moreTextSize = p2.x_2.h(28)
                        Y0_2.b(
                            moreText, moreModifier, L_2.b.j(), moreTextSize, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, restartComposer, 3456, 0, 131056,
                        )
                    }
                    restartComposer.S()
                    restartComposer.z()
                }
                restartComposer.S()
                restartComposer.z()
            }
            restartComposer.S()
            restartComposer.z()
            restartComposer.S()
        }
        restartComposer.z()
        if (D_2.m()) {
            D_2.p()
        }
    }
    // The restart lambda captures the resolved modifier and limit, so a default limit of 3 stays
    // in effect on restart.
    val scope = restartComposer.l()
    if (scope != null) {
        val scopeModifier = modifierLocal
        val scopeLimit = selectionLimitLocal
        scope.a { nextComposer, force ->
            updateSiteMapComponent(
                scopeModifier, list, onSelectionChanged, scopeLimit, changed, changed1, nextComposer, force,
            )
        }
    }
}

private fun getChecked(flagState: M0_2<Boolean>): Boolean = flagState.value

private fun getCount(countState: K0_2): Int = countState.d()

private fun setCount(countState: K0_2, value: Int) {
    countState.f(value)
}

/**
 * The booleans come in the map's order, which is the fetch order of the visible urls. A list of 5
 * with limit 3 therefore reports 5 urls but only 3 flags.
 */
private fun notifySelectionChanged(
    onSelectionChanged: Function2<List<String>, List<Boolean>, Unit>,
    list: List<String>,
    selectionsState: M0_2<Map<String, Boolean>>,
) {
    onSelectionChanged(list, getSelections(selectionsState).values.toList())
}

private fun setCheckedValue(flagState: M0_2<Boolean>, value: Boolean) {
    flagState.value = value
}

/**
 * Flipping the first flag rebuilds the keyed states. The second flag is also cleared directly, so
 * the error view closes on this recomposition.
 */
private fun toggleSelection(
    flagState: M0_2<Boolean>,
    selectedFlagState: M0_2<Boolean>,
) {
    setCheckedValue(flagState, !getChecked(flagState))
    setFlag(selectedFlagState, false)
}

private fun incrementCount(countState: K0_2) {
    setCount(countState, getCount(countState) + 1)
}

/**
 * Failure handler for the first slot. It counts the slot as settled so the shimmer condition can
 * clear, and it raises the error flag.
 */
private fun selectAndIncrementCount(
    flagState: M0_2<Boolean>,
    countState: K0_2,
) {
    setFlag(flagState, true)
    setCount(countState, getCount(countState) + 1)
}

private fun incrementCounter(countState: K0_2) {
    setCount(countState, getCount(countState) + 1)
}
