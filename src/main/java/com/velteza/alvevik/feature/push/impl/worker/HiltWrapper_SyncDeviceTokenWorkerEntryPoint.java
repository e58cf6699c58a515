/*
 * Installs SyncDeviceTokenWorkerEntryPoint into Hilt's singleton component, letting code outside
 * constructor injection reach its bindings through the application component.
 */
package com.velteza.alvevik.feature.push.impl.worker;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SyncDeviceTokenWorkerEntryPoint.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.EntryPoint
public interface HiltWrapper_SyncDeviceTokenWorkerEntryPoint extends SyncDeviceTokenWorkerEntryPoint {
}
