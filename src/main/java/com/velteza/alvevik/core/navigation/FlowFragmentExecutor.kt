/*
 * Runs navigation commands against a flow fragment. While no fragment is bound, commands wait in a
 * FIFO queue, and bind runs them in order. The extension functions wrap a command so it gets
 * either the child fragment manager or the nav controller of the last child fragment.
 */
package com.velteza.alvevik.core.navigation

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velteza.alvevik.core.navigation.extensions.lastFragment
import java.util.LinkedList
import java.util.Queue

class FlowFragmentExecutor : FlowNavigationBinder,
    TransitionExecutorContract<BaseFlowFragment> {

    // Команды, ожидающие привязки фрагмента
    private val navigationQueue: Queue<(BaseFlowFragment) -> Unit> = LinkedList()
    private var fragment: BaseFlowFragment? = null
    /**
     * Defaults to the activity content view until bind supplies a container.
     */
    private var _containerId: Int = android.R.id.content

    override val containerId: Int
        get() = _containerId

    override fun execute(command: (BaseFlowFragment) -> Unit) {
        // A command that arrives after unbind waits for the next bind.
        fragment?.let { command(it) } ?: run { navigationQueue.add(command) }
    }

    override fun bind(fragment: BaseFlowFragment, containerId: Int) {
        this.fragment = fragment
        this._containerId = containerId
        while (navigationQueue.isNotEmpty()) {
            navigationQueue.poll()?.invoke(fragment)
        }
    }

    override fun unbind() {
        fragment = null
    }
}

fun TransitionExecutorContract<BaseFlowFragment>.executeOnFragmentManager(
    command: (FragmentManager) -> Unit
) {
    execute { fragment -> command(fragment.childFragmentManager) }
}

fun TransitionExecutorContract<BaseFlowFragment>.executeOnNavController(
    command: (NavController) -> Unit
) {
    // lastFragment throws when the child manager has no fragments.
    execute { fragment ->
        command(fragment.childFragmentManager.lastFragment().findNavController())
    }
}
