/*
 * Installs AuthModule's bindings into Hilt's app-wide SingletonComponent by including that module.
 */
package com.velteza.alvevik.feature.auth.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AuthModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = AuthModule.class)
public final class HiltWrapper_AuthModule {
}
