package com.velteza.alvevik.core.navigation

/**
 * Commands act on whichever T is bound when they run, not the one that was current when they were
 * issued.
 */
interface TransitionExecutorContract<T> {

	/**
	 * Идентификатор [android.view.ViewGroup]-контейнера, в котором отображается
	 * текущий фрагмент.
	 */
	val containerId: Int

	/**
	 * Выполняем переданную команду сразу, если фрагмент привязан. В случае, когда
	 * фрагмент отвязан, команда будет поставлена в очередь и выполнена сразу при
	 * привязке фрагмента
	 */
	fun execute(command: (T) -> Unit)

}
