package com.velteza.alvevik.core.navigation.di

import com.velteza.alvevik.core.navigation.BaseFlowFragment
import com.velteza.alvevik.core.navigation.FlowFragmentExecutor
import com.velteza.alvevik.core.navigation.FlowNavigationBinder
import com.velteza.alvevik.core.navigation.TransitionExecutorContract
import dagger.Module
import dagger.Provides

/**
 * Предоставляет сущности навигации для flow-фрагментов.
 */
@Module
class FlowNavigationModule {

    /* Executor */

    @Provides
    fun provideFlowNavigationBinder(
        flowFragmentExecutorProvider: FlowFragmentExecutor
    ): FlowNavigationBinder = flowFragmentExecutorProvider

    /**
     * Both interfaces resolve to the same executor type, so bind and execute share one queue only
     * when they share one instance.
     */
    @Provides
    fun provideFlowFragmentTransitionExecutor(
        flowFragmentExecutorProvider: FlowFragmentExecutor
    ): TransitionExecutorContract<BaseFlowFragment> = flowFragmentExecutorProvider

    /**
     * This is unscoped, so each resolution creates a new executor. A binder and contract from
     * separate resolutions never exchange commands.
     */
    @Provides
    fun provideFlowFragmentExecutor(): FlowFragmentExecutor = FlowFragmentExecutor()
}
