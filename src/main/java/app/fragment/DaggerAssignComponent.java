package app.fragment;

import app.assign.AssignRouteDialog;
import app.assign.AssignRouteDialog_MembersInjector;
import app.di2.AppComponent;
import app.viewmodel.ItemViewModel;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import javax.annotation.processing.Generated;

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
public final class DaggerAssignComponent {
  private DaggerAssignComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ViewModelHolder viewModelHolder;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder viewModelHolder(ViewModelHolder viewModelHolder) {
      this.viewModelHolder = Preconditions.checkNotNull(viewModelHolder);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AssignComponent build() {
      Preconditions.checkBuilderRequirement(viewModelHolder, ViewModelHolder.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AssignComponentImpl(viewModelHolder, appComponent);
    }
  }

  private static final class AssignComponentImpl implements AssignComponent {
    private final ViewModelHolder viewModelHolder;

    private final AppComponent appComponent;

    private final AssignComponentImpl assignComponentImpl = this;

    AssignComponentImpl(ViewModelHolder viewModelHolderParam, AppComponent appComponentParam) {
      this.viewModelHolder = viewModelHolderParam;
      this.appComponent = appComponentParam;

    }

    ItemViewModel itemViewModel() {
      return ViewModelHolder_ProvideViewModelFactory.provideViewModel(viewModelHolder, Preconditions.checkNotNullFromComponent(appComponent.getRepository()));
    }

    @Override
    public void inject(AssignRouteDialog fragment) {
      injectAssignRouteDialog(fragment);
    }

    @CanIgnoreReturnValue
    private AssignRouteDialog injectAssignRouteDialog(AssignRouteDialog instance) {
      AssignRouteDialog_MembersInjector.injectViewModel(instance, itemViewModel());
      return instance;
    }
  }
}
