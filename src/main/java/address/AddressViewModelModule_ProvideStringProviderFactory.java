/*
 * Factory for the StringProvider binding: it keeps the Context provider it was created with and,
 * on each get(), takes a Context from it and passes it to the module method, failing on a null
 * result.
 */
package address;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import providers.StringProvider;

public final class AddressViewModelModule_ProvideStringProviderFactory implements Factory<StringProvider> {
  private final Provider<Context> contextProvider;

  private AddressViewModelModule_ProvideStringProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched at call time rather than at creation, and the module builds a new
   * StringProvider on every call.
   */
  @Override
  public StringProvider get() {
    return provideStringProvider(contextProvider.get());
  }

  public static AddressViewModelModule_ProvideStringProviderFactory create(Provider<Context> contextProvider) {
    return new AddressViewModelModule_ProvideStringProviderFactory(contextProvider);
  }

  public static StringProvider provideStringProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(AddressViewModelModule.provideStringProvider(context));
  }
}
