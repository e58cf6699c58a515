/*
 * Builds AddressViewModel from three providers: the address search, a UI effect handler and a
 * string provider. create() only stores them; each get() asks every provider for a value and
 * passes all three to newInstance, which calls the constructor directly.
 */
package address;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import dagger.internal.Factory;
import dagger.internal.Provider;
import providers.StringProvider;
import usecases.FindAddressUseCase;

public final class AddressViewModel_Factory implements Factory<AddressViewModel> {
  /**
   * Providers are stored instead of values so dependencies are resolved each time a ViewModel is
   * built, not when the factory is created.
   */
  private final Provider<FindAddressUseCase> findAddressUseCaseProvider;

  private final Provider<UiEffectHandler> effectHandlerProvider;

  private final Provider<StringProvider> stringProviderProvider;

  private AddressViewModel_Factory(Provider<FindAddressUseCase> findAddressUseCaseProvider,
      Provider<UiEffectHandler> effectHandlerProvider, Provider<StringProvider> stringProviderProvider) {
    this.findAddressUseCaseProvider = findAddressUseCaseProvider;
    this.effectHandlerProvider = effectHandlerProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public AddressViewModel get() {
    return newInstance(findAddressUseCaseProvider.get(), effectHandlerProvider.get(), stringProviderProvider.get());
  }

  public static AddressViewModel_Factory create(Provider<FindAddressUseCase> findAddressUseCaseProvider,
      Provider<UiEffectHandler> effectHandlerProvider, Provider<StringProvider> stringProviderProvider) {
    return new AddressViewModel_Factory(findAddressUseCaseProvider, effectHandlerProvider, stringProviderProvider);
  }

  /**
   * Lets code that already holds the three values build the ViewModel without providers; the
   * arguments go to the constructor in this order.
   */
  public static AddressViewModel newInstance(FindAddressUseCase findAddressUseCase,
      UiEffectHandler effectHandler, StringProvider stringProvider) {
    return new AddressViewModel(findAddressUseCase, effectHandler, stringProvider);
  }
}
