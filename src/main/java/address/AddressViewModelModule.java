/*
 * Supplies, in each ViewModel's scope, two of the values AddressViewModel is built from: an
 * address search backed by the server and a string source tied to the application context.
 */
package address;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.qualifiers.ApplicationContext;
import providers.StringProvider;
import usecases.FindAddressOnServerUseCase;
import usecases.FindAddressUseCase;

/** What AddressViewModel is built from: the server's address search and the app's strings. */
@Module
@InstallIn(ViewModelComponent.class)
public final class AddressViewModelModule {
  /**
   * The module has only static provider methods, so it is never instantiated.
   */
  private AddressViewModelModule() {
  }

  @Provides
  public static FindAddressUseCase provideFindAddressUseCase() {
    return new FindAddressOnServerUseCase();
  }

  @Provides
  public static StringProvider provideStringProvider(@ApplicationContext Context context) {
    return new StringProvider(context);
  }
}
