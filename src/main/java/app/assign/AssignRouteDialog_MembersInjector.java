package app.assign;

import app.viewmodel.ItemViewModel;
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
public final class AssignRouteDialog_MembersInjector implements MembersInjector<AssignRouteDialog> {
  private final Provider<ItemViewModel> viewModelProvider;

  private AssignRouteDialog_MembersInjector(Provider<ItemViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(AssignRouteDialog instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<AssignRouteDialog> create(
      Provider<ItemViewModel> viewModelProvider) {
    return new AssignRouteDialog_MembersInjector(viewModelProvider);
  }

  @InjectedFieldSignature("app.assign.AssignRouteDialog.viewModel")
  public static void injectViewModel(AssignRouteDialog instance, ItemViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
