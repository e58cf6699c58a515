/*
 * Attaches a flow fragment and its container to an executor, or detaches it.
 */
package com.velteza.alvevik.core.navigation

interface FlowNavigationBinder{
	fun bind(fragment: BaseFlowFragment, containerId: Int)
	fun unbind()
}
