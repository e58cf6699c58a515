package app.fragment;

import app.viewmodel.ItemViewModel;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import network.api2.RouteApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ViewModelHolder_ProvideViewModelFactory implements Factory<ItemViewModel> {
  private final ViewModelHolder module;

  private final Provider<RouteApi> repositoryProvider;

  private ViewModelHolder_ProvideViewModelFactory(ViewModelHolder module,
      Provider<RouteApi> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ItemViewModel get() {
    return provideViewModel(module, repositoryProvider.get());
  }

  public static ViewModelHolder_ProvideViewModelFactory create(ViewModelHolder module,
      Provider<RouteApi> repositoryProvider) {
    return new ViewModelHolder_ProvideViewModelFactory(module, repositoryProvider);
  }

  public static ItemViewModel provideViewModel(ViewModelHolder instance, RouteApi repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(repository));
  }
}
