/*
 * Factory for the FindAddressUseCase binding; each get() calls the module method and fails if it
 * returns null.
 */
package address;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import usecases.FindAddressUseCase;

public final class AddressViewModelModule_ProvideFindAddressUseCaseFactory implements Factory<FindAddressUseCase> {
  @Override
  public FindAddressUseCase get() {
    return provideFindAddressUseCase();
  }

  /**
   * The factory holds no state, so create() always returns the one holder instance, built on first
   * use, instead of a new object.
   */
  public static AddressViewModelModule_ProvideFindAddressUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FindAddressUseCase provideFindAddressUseCase() {
    return Preconditions.checkNotNullFromProvides(AddressViewModelModule.provideFindAddressUseCase());
  }

  private static final class InstanceHolder {
    static final AddressViewModelModule_ProvideFindAddressUseCaseFactory INSTANCE = new AddressViewModelModule_ProvideFindAddressUseCaseFactory();
  }
}
