/*
 * Registers PushModule in Hilt's singleton component so its bindings are available app-wide.
 */
package com.velteza.alvevik.feature.push.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PushModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = PushModule.class)
public final class HiltWrapper_PushModule {
}
