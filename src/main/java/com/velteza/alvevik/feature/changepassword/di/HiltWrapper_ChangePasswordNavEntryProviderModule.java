package com.velteza.alvevik.feature.changepassword.di;

/**
 * Hilt module wrapper for {@link ChangePasswordNavEntryProviderModule}.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ChangePasswordNavEntryProviderModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = ChangePasswordNavEntryProviderModule.class)
public final class HiltWrapper_ChangePasswordNavEntryProviderModule {
}
