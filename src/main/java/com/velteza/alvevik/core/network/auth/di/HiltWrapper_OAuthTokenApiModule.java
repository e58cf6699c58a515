package com.velteza.alvevik.core.network.auth.di;

/**
 * The wrapper on the hilt module.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = OAuthTokenApiModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = OAuthTokenApiModule.class)
public final class HiltWrapper_OAuthTokenApiModule {
}
