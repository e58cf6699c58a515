package com.velteza.alvevik.feature.changepassword.di;

/**
 * Hilt module wrapper for {@code ChangePasswordModule}.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ChangePasswordModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = ChangePasswordModule.class)
public final class HiltWrapper_ChangePasswordModule {
}
