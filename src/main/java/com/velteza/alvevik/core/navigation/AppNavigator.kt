package com.velteza.alvevik.core.navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import androidx.navigation3.runtime.NavKey
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Даёт приложению API для навигации по backStack'у host'а (`goTo`, `goBack`,
 * `dismissOverlay`, `resetTo`) и буферизует намерение открыть конкретный
 * экран, когда host в этот момент ещё не attached к backStack'у.
 */
@Singleton
class AppNavigator @Inject constructor() {

	/**
	 * With no replay and a buffer of 8, tryEmit from goTo never suspends. With no collector the
	 * pulse is dropped, and once the buffer is full further pulses are lost.
	 */
	private val _hostVisibilityRequests = MutableSharedFlow<Unit>(
		replay = 0,
		extraBufferCapacity = 8,
	)

	/**
	 * Сигнал "вывести host на передний план". Пульсит после каждого [goTo].
	 */
	val hostVisibilityRequests: SharedFlow<Unit> =
		_hostVisibilityRequests.asSharedFlow()

	private var attached: MutableList<NavKey>? = null
	private var pending: NavKey? = null
	private var onLastEntryBack: (() -> Unit)? = null
	private var onDismissOverlay: (() -> Unit)? = null

	/**
	 * Прицепляется к backStack'у host'а. При attach:
	 * - pending начальный destination вставляется в stack,
	 * - [onLastEntryBack] вызывается, когда back нажат на последнем entry,
	 * - [onDismissOverlay] вызывается из [dismissOverlay].
	 */
	fun attach(
		backStack: MutableList<NavKey>,
		onLastEntryBack: () -> Unit = {},
		onDismissOverlay: () -> Unit = {},
	) {
		// A later attach replaces the earlier host and its callbacks without detaching it.
		attached = backStack
		this.onLastEntryBack = onLastEntryBack
		this.onDismissOverlay = onDismissOverlay
		// Pending is cleared before the push, so a buffered destination is applied at most once.
		pending?.let { dest ->
			pending = null
			backStack.pushOrReuse(dest)
		}
	}

	/**
	 * Отцепить host. Передавайте ровно тот backStack, который был
	 * передан в [attach].
	 */
	fun detach(backStack: MutableList<NavKey>) {
		// The identity check keeps a stale host's late detach from clearing a host that attached
		// after it.
		if (attached === backStack) {
			attached = null
			onLastEntryBack = null
			onDismissOverlay = null
		}
	}

	/**
	 * Consume'ит и забирает pending initial destination. `null`,
	 * если pending не задан.
	 */
	fun consumePendingInitialDestination(): NavKey? {
		val dest = pending
		pending = null
		return dest
	}

	/** Корневой (первый) destination backStack'а. */
	fun currentRootKey(): NavKey? = attached?.firstOrNull()

	/** Top-most (последний) destination backStack'а. */
	fun currentTopKey(): NavKey? = attached?.lastOrNull()

	/** Попытка pop'нуть из локального backStack'а. `true` — получилось. */
	fun tryPop(): Boolean {
		val backStack = attached ?: return false
		// The root entry is never popped. A stack with one entry or none returns false, so goBack
		// falls through to onLastEntryBack.
		if (backStack.size <= 1) return false
		backStack.removeLast()
		return true
	}

	/** Pop'ает backStack; на последнем entry вызывает [onLastEntryBack]. */
	fun goBack() {
		if (!tryPop()) onLastEntryBack?.invoke()
	}

	/** Оставляет в backStack'е только корневой entry и вызывает [onDismissOverlay]. */
	fun dismissOverlay() {
		attached?.let { stack ->
			val root = stack.firstOrNull()
			// On an empty stack nothing is changed, but onDismissOverlay still runs.
			if (root != null) {
				stack.clear()
				stack.add(root)
			}
		}
		onDismissOverlay?.invoke()
	}

	/**
	 * Push'у destination в текущий backStack. Если backStack ещё не
	 * прицеплен, destination запоминается и drain'ится при `attach`.
	 *
	 * После push'а всегда пульсит [hostVisibilityRequests].
	 */
	fun goTo(destination: NavKey) {
		val stack = attached
		// While detached, only the latest destination is kept, and each call overwrites the
		// previous one.
		if (stack == null) pending = destination else stack.pushOrReuse(destination)
		_hostVisibilityRequests.tryEmit(Unit)
	}

	/**
	 * Сбросить backStack к одному destination'у.
	 *
	 * Destination также запоминается в [pending] и применяется при
	 * следующем [attach].
	 */
	fun resetTo(destination: NavKey) {
		// Pending is set even when attached, so the next attach pushes this destination again
		// through pushOrReuse.
		pending = destination
		attached?.let { stack ->
			stack.clear()
			stack.add(destination)
		}
	}

	/**
	 * Добавляет destination на вершину stack'а; если он уже есть в stack'е,
	 * снимает все entry над ним.
	 */
	private fun MutableList<NavKey>.pushOrReuse(destination: NavKey) {
		if (!contains(destination)) {
			add(destination)
			return
		}
		// This ends because contains was true and matches use equals. Example: [A, B, C] with B
		// gives [A, B].
		while (lastOrNull() != destination) {
			removeLast()
		}
	}
}
