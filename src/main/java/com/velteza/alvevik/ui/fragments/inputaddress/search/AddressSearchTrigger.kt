/*
 * Turns typed and submitted address queries into a stream of search commands. Both entry points
 * push trimmed queries into one subject, and switchMap maps each one to a command. A newer intent
 * cancels any debounce still waiting from an earlier one. A typed query long enough for automatic
 * search emits a Search after the debounce delay, a shorter one emits Reset at once, and a manual
 * query emits immediately. Subscribe to commands before calling the entry points, because a
 * PublishSubject does not replay intents sent while it has no subscriber.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.velteza.alvevik.ui.fragments.inputaddress.search.AddressSearchCommand.Reset
import com.velteza.alvevik.ui.fragments.inputaddress.search.AddressSearchCommand.Search
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

class AddressSearchTrigger(
    private val debounceMillis: Long = AddressSearchQueryPolicy.AUTOMATIC_SEARCH_DEBOUNCE_MS,
    private val debounceScheduler: Scheduler = Schedulers.computation(),
) {
    private val intents = PublishSubject.create<SearchIntent>()

    /**
     * Each subscriber gets its own switchMap chain and timers. Manual searches are never dropped
     * here, so submitting the same query again runs it again. An automatic search equal to the
     * previous Search is dropped: typing "Main St" right after a manual "Main St" search yields no
     * second Search.
     */
    val commands: Observable<AddressSearchCommand> =
        intents
            .switchMap(::toCommand)
            // Drops repeated resets and automatic searches for an unchanged query
            .distinctUntilChanged { previous, next ->
                when (next) {
                    is Reset -> previous is Reset
                    is Search -> !next.isManual && previous is Search && previous.query == next.query
                }
            }

    /**
     * Returns false and emits nothing when the trimmed query is under 3 characters, e.g. "  ab "
     * trims to "ab". Otherwise the search is sent at once and any pending automatic search is
     * cancelled.
     */
    fun onManualSearch(query: String): Boolean {
        val normalizedQuery = AddressSearchQueryPolicy.normalize(query)
        if (!AddressSearchQueryPolicy.allowsManualSearch(normalizedQuery)) return false

        intents.onNext(SearchIntent.Manual(normalizedQuery))
        return true
    }

    fun onQueryTyped(query: String) {
        intents.onNext(SearchIntent.Typed(AddressSearchQueryPolicy.normalize(query)))
    }

    private fun toCommand(intent: SearchIntent): Observable<AddressSearchCommand> =
        when (intent) {
            is SearchIntent.Manual -> Observable.just(intent.query.toSearch(isManual = true))
            is SearchIntent.Typed ->
                if (AddressSearchQueryPolicy.allowsAutomaticSearch(intent.query)) {
                    // The timer, and so the automatic Search, fires on debounceScheduler. Reset
                    // and manual searches are emitted on the thread that called the entry point.
                    Observable
                        .timer(debounceMillis, TimeUnit.MILLISECONDS, debounceScheduler)
                        .map { intent.query.toSearch(isManual = false) }
                } else {
                    Observable.just(Reset)
                }
        }

    private fun String.toSearch(isManual: Boolean): AddressSearchCommand = Search(this, isManual)

    private sealed interface SearchIntent {
        val query: String

        data class Typed(override val query: String) : SearchIntent

        data class Manual(override val query: String) : SearchIntent
    }
}
