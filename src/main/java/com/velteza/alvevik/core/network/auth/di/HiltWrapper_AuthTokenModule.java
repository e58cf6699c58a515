package com.velteza.alvevik.core.network.auth.di;

/**
 * The wrapper on the hilt module.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AuthTokenModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = AuthTokenModule.class)
public final class HiltWrapper_AuthTokenModule {
}
