/*
 * Makes the bindings of AuthNetworkModule available in Hilt's SingletonComponent by including that
 * module.
 */
package com.velteza.alvevik.feature.auth.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AuthNetworkModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = AuthNetworkModule.class)
public final class HiltWrapper_AuthNetworkModule {
}
