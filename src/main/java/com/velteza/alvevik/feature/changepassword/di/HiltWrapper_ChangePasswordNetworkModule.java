package com.velteza.alvevik.feature.changepassword.di;

/**
 * Hilt module wrapper for {@link ChangePasswordNetworkModule}.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ChangePasswordNetworkModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = ChangePasswordNetworkModule.class)
public final class HiltWrapper_ChangePasswordNetworkModule {
}
