package app.routelist.di;

import app.di2.AppComponent;
import app.routes.export.RouteExportViewModel;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import javax.annotation.processing.Generated;
import routelist.RouteListFragment;
import routelist.RouteListFragment_MembersInjector;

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
public final class DaggerRouteListComponent {
  private DaggerRouteListComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private RouteListModule routeListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder routeListModule(RouteListModule routeListModule) {
      this.routeListModule = Preconditions.checkNotNull(routeListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RouteListComponent build() {
      Preconditions.checkBuilderRequirement(routeListModule, RouteListModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RouteListComponentImpl(routeListModule, appComponent);
    }
  }

  private static final class RouteListComponentImpl implements RouteListComponent {
    private final RouteListModule routeListModule;

    private final AppComponent appComponent;

    private final RouteListComponentImpl routeListComponentImpl = this;

    RouteListComponentImpl(RouteListModule routeListModuleParam, AppComponent appComponentParam) {
      this.routeListModule = routeListModuleParam;
      this.appComponent = appComponentParam;

    }

    RouteExportViewModel routeExportViewModel() {
      return RouteListModule_ProvideViewModelFactory.provideViewModel(routeListModule, Preconditions.checkNotNullFromComponent(appComponent.getRepository()), Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
    }

    @Override
    public void inject(RouteListFragment fragment) {
      injectRouteListFragment(fragment);
    }

    @CanIgnoreReturnValue
    private RouteListFragment injectRouteListFragment(RouteListFragment instance) {
      RouteListFragment_MembersInjector.injectViewModel(instance, routeExportViewModel());
      return instance;
    }
  }
}
