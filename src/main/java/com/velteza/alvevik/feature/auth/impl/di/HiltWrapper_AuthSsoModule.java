/*
 * Includes AuthSsoModule so Hilt installs its bindings in the SingletonComponent.
 */
package com.velteza.alvevik.feature.auth.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AuthSsoModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = AuthSsoModule.class)
public final class HiltWrapper_AuthSsoModule {
}
