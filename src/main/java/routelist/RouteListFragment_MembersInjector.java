package routelist;

import app.routes.export.RouteExportViewModel;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import javax.annotation.processing.Generated;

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
public final class RouteListFragment_MembersInjector implements MembersInjector<RouteListFragment> {
  private final Provider<RouteExportViewModel> viewModelProvider;

  private RouteListFragment_MembersInjector(Provider<RouteExportViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(RouteListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<RouteListFragment> create(
      Provider<RouteExportViewModel> viewModelProvider) {
    return new RouteListFragment_MembersInjector(viewModelProvider);
  }

  @InjectedFieldSignature("routelist.RouteListFragment.viewModel")
  public static void injectViewModel(RouteListFragment instance, RouteExportViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
