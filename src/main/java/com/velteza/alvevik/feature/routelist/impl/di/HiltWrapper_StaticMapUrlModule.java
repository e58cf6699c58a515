package com.velteza.alvevik.feature.routelist.impl.di;

/**
 * Empty Hilt wrapper for StaticMapUrlModule.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = StaticMapUrlModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = StaticMapUrlModule.class)
public final class HiltWrapper_StaticMapUrlModule {
}
