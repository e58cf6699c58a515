/*
 * Includes BillingNetworkModule and installs it into Hilt's SingletonComponent, so its providers
 * are available application-wide.
 */
package com.velteza.alvevik.billing.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = BillingNetworkModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = BillingNetworkModule.class)
public final class HiltWrapper_BillingNetworkModule {
}
