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

    private val flowFragmentExecutor by lazy { FlowFragmentExecutor() }

    /**
     * The module holds one executor, so each resolution returns the same instance. A binder and
     * contract from separate resolutions exchange commands.
     */
    @Provides
    fun provideFlowFragmentExecutor(): FlowFragmentExecutor = flowFragmentExecutor
}
