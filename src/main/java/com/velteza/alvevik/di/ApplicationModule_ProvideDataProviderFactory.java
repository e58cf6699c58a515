/*
 * Supplies the DataProvider from ApplicationModule.INSTANCE, which takes no inputs, so one factory
 * object serves every caller and each get() calls the module method again.
 */
package com.velteza.alvevik.di;

import com.velteza.alvevik.data.DataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class ApplicationModule_ProvideDataProviderFactory implements Factory<DataProvider> {
  @Override
  public DataProvider get() {
    return provideDataProvider();
  }

  public static ApplicationModule_ProvideDataProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataProvider provideDataProvider() {
    // Fails with NullPointerException rather than handing out a null DataProvider.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDataProvider());
  }

  private static final class InstanceHolder {
    static final ApplicationModule_ProvideDataProviderFactory INSTANCE = new ApplicationModule_ProvideDataProviderFactory();
  }
}
