package app.routelist.di;

import android.app.Application;
import app.routes.export.RouteExportViewModel;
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
public final class RouteListModule_ProvideViewModelFactory implements Factory<RouteExportViewModel> {
  private final RouteListModule module;

  private final Provider<RouteApi> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private RouteListModule_ProvideViewModelFactory(RouteListModule module,
      Provider<RouteApi> repositoryProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RouteExportViewModel get() {
    return provideViewModel(module, repositoryProvider.get(), applicationProvider.get());
  }

  public static RouteListModule_ProvideViewModelFactory create(RouteListModule module,
      Provider<RouteApi> repositoryProvider, Provider<Application> applicationProvider) {
    return new RouteListModule_ProvideViewModelFactory(module, repositoryProvider, applicationProvider);
  }

  public static RouteExportViewModel provideViewModel(RouteListModule instance, RouteApi repository,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(repository, application));
  }
}
