/*
 * Declares the tree of Dagger components that Hilt injects this app through. A singleton root sits
 * at the top. Under it are a service component and an activity-retained component. Under the
 * retained component are the activity and ViewModel components, under the activity are fragment
 * and view components, and under the fragment is a view component for views inside fragments. Each
 * child is attached by a small builder module listed in its parent's modules, so every binding in
 * a parent is visible to all components below it. Hilt's manager classes cast a component to the
 * implemented entry point and injector interfaces to fetch builders or inject Android classes.
 */
package com.velteza.alvevik.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.velteza.deliverytask.data.usecase.notes.HiltWrapper_NotesFilterSyncWorkerEntryPoint;
import com.velteza.deliverytask.data.usecase.notes.HiltWrapper_SendNotesWorkerEntryPoint;
import com.velteza.deliverytask.data.usecase.scan.HiltWrapper_SendPickupBarcodesWorkerEntryPoint;
import com.velteza.deliverytask.data.usecase.scan.HiltWrapper_SendScanLabelCodesWorkerEntryPoint;
import com.velteza.feature.navigation.impl.presentation.view.NavigationActivity;
import com.velteza.feature.navigation.impl.presentation.view.NavigationActivity_GeneratedInjector;
import com.velteza.feature.navigation.impl.presentation.voice.VoiceActivity;
import com.velteza.feature.navigation.impl.presentation.voice.VoiceActivity_GeneratedInjector;
import com.velteza.legacynotes.LegacyNotesActivity_GeneratedInjector;
import com.velteza.legacynotes.data.usecase.notes.HiltWrapper_LegacyNotesFilterSyncWorkerEntryPoint;
import com.velteza.legacynotes.data.usecase.notes.HiltWrapper_SendAllPendingLegacyNotesWorkerEntryPoint;
import com.velteza.mladdress.presentation.RecognitionActivity;
import com.velteza.mladdress.presentation.RecognitionActivityInjector;
import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment_GeneratedInjector;
import com.velteza.alvevik.billing.BillingDependencies;
import com.velteza.alvevik.di.AnalyticsEntryPoint;
import com.velteza.alvevik.di.AuthTokenEntryPoint;
import com.velteza.alvevik.di.GsonEntryPoint;
import com.velteza.alvevik.di.LegacyNotesApiEntryPoint;
import com.velteza.alvevik.di.MicrosoftSessionEntryPoint;
import com.velteza.alvevik.di.PushEntryPoint;
import com.velteza.alvevik.feature.push.impl.worker.HiltWrapper_SyncDeviceTokenWorkerEntryPoint;
import com.velteza.alvevik.feature.route.impl.di.RouteAddressUiActionEntryPoint;
import com.velteza.alvevik.feature.route.impl.di.RouteModuleEntryPoint;
import com.velteza.alvevik.feature.route.impl.di.RouteModuleSingletonEntryPoint;
import com.velteza.alvevik.geofence.di.GeofenceEntryPoint;
import com.velteza.alvevik.navigation.AppNav3HostFragment_GeneratedInjector;
import com.velteza.alvevik.pushnotifications.service.MyFirebaseMessagingService_GeneratedInjector;
import com.velteza.alvevik.ui.activities.AuthActivity_GeneratedInjector;
import com.velteza.alvevik.ui.activities.MainTabActivity_GeneratedInjector;
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;
import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.migration.DisableInstallInCheck;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Namespace for the nested modules and components; it holds no state and cannot be instantiated,
 * since its sole constructor is private.
 */
public final class RouteForMeApplication_HiltComponents {
  private RouteForMeApplication_HiltComponents() {
  }

  @Module(subcomponents = ServiceC.class)
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    /**
     * Makes a request for the library type ServiceComponentBuilder resolve to ServiceC.Builder;
     * SingletonC hands it out through serviceComponentBuilder().
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Module(subcomponents = ActivityC.class)
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC exposes this builder through activityComponentBuilder(), which is how
     * ActivityComponentManager reaches it.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also listed only in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather
   * than its child: a ViewModel can receive retained and singleton bindings but no activity,
   * fragment or view bindings.
   */
  @Module(subcomponents = ViewModelC.class)
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
    /**
     * ActivityC re-exposes this binding through getViewModelComponentBuilder(); it can see it
     * because ActivityRetainedC is its parent.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed only in ActivityC, so ViewC serves views attached straight to an activity; views inside
   * a fragment go through ViewWithFragmentC instead.
   */
  @Module(subcomponents = ViewC.class)
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Listed only in SingletonC; Hilt keeps the ActivityRetainedC it builds across configuration
   * changes of the activity, so state that must survive rotation belongs at that scope.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    /**
     * Reached through retainedComponentBuilder() on SingletonC; the builder needs a
     * SavedStateHandleHolder before build().
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(subcomponents = FragmentC.class)
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    /**
     * Handed out by fragmentComponentBuilder() on ActivityC, the entry point
     * FragmentComponentManager uses.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed only in FragmentC, which is what lets a view built inside a fragment receive
   * fragment-scoped bindings.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements MyFirebaseMessagingService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
      /**
       * Dagger's builder throws IllegalStateException here if service(...) was not called first,
       * because the bound Service is required.
       */
      @Override
      ServiceComponent build();

      @Override
      @BindsInstance
      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Activity-level component. Its modules add Hilt's activity bindings and default ViewModel
   * factories, the route and route-members NavEntryProvider modules, the multipackagedelivery
   * ActivityModule, and the builder modules that hang FragmentC and ViewC below it. The injector
   * interfaces it implements declare the inject methods, such as injectNavigationActivity, so one
   * component serves every activity type named here.
   */
  @Subcomponent(
      modules = {
          dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
          dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          com.velteza.alvevik.feature.routemembers.impl.di.HiltWrapper_RouteMembersNavEntryProviderModule.class,
          com.velteza.alvevik.feature.route.impl.di.HiltWrapper_RouteNavEntryProviderModule.class,
          com.velteza.multipackagedelivery.di.ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements NavigationActivity_GeneratedInjector,
      VoiceActivity_GeneratedInjector, LegacyNotesActivity_GeneratedInjector,
      RecognitionActivityInjector, RouteAddressUiActionEntryPoint,
      AuthActivity_GeneratedInjector, MainTabActivity_GeneratedInjector,
      MandatoryActionsActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Served by FragmentCBuilderModule; the returned builder needs fragment(...) before build().
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    // DefaultViewModelFactories uses this to wrap the activity's default
    // ViewModelProvider.Factory: a ViewModel whose class is in getViewModelKeys() is created
    // through ViewModelC, any other goes to the default factory.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Bound by ViewModelCBuilderModule in the parent ActivityRetainedC; HiltViewModelFactory uses
    // it to build one ViewModelC for each ViewModel it creates.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // Filled from each ViewModel's KeyModule, all installed in ActivityRetainedC; a class absent
    // here is not treated as a Hilt ViewModel even when ViewModelC binds it, so every BindsModule
    // in ViewModelC needs its KeyModule there. Example: a request for RouteScreenViewModel finds
    // its key, so the factory builds a ViewModelC and takes the Provider from
    // getHiltViewModelMap().
    @Override
    @HiltViewModelMap.KeySet
    public abstract Map<Class<?>, Boolean> getViewModelKeys();

    // Sets the @Inject members of a NavigationActivity from this component; until it runs, those
    // members are unset.
    @Override
    public abstract void injectNavigationActivity(NavigationActivity navigationActivity);

    // Declared by RecognitionActivityInjector, the one injector here not named
    // *_GeneratedInjector; it injects a RecognitionActivity the same way.
    @Override
    public abstract void injectRecognitionActivity(RecognitionActivity recognitionActivity);

    @Override
    public abstract void injectVoiceActivity(VoiceActivity voiceActivity);

    /**
     * Entry point override; ViewC is reached only from an activity component.
     */
    public abstract ViewComponentBuilder viewComponentBuilder();

    // Obtained from ActivityRetainedC.activityComponentBuilder(), so each ActivityC is tied to the
    // retained component that produced its builder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
      /**
       * Required before build(); every activity binding that needs the Activity receives this
       * instance, and null is rejected.
       */
      @Override
      @BindsInstance
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  /**
   * Puts each ViewModel's BindsModule into one component, and each BindsModule adds a Provider for
   * its ViewModel to the map returned by getHiltViewModelMap. AddressViewModelModule sits beside
   * them with no KeyModule counterpart in ActivityRetainedC. As a child of ActivityRetainedC, this
   * component sees retained and singleton bindings only.
   */
  @Subcomponent(
      modules = {
          dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          com.velteza.alvevik.feature.auth.impl.presentation.splash.SplashViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.auth.impl.presentation.viewmodel.AuthViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.changepassword.presentation.viewmodel.ChangePasswordViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.duplicateroute.impl.presentation.DuplicateRouteScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations.BundledDestinationListScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails.RouteDestinationDetailsViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail.RouteDetailViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist.RouteListScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.routelist.impl.presentation.screens.search.RouteSearchScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.routemembers.impl.presentation.RouteMembersViewModel_HiltModules.BindsModule.class,
          app.navigation.routing.NavigationViewModel_HiltModules.BindsModule.class,
          address.AddressViewModel_HiltModules.BindsModule.class,
          address.AddressViewModelModule.class,
          com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.routesettings.presentation.viewmodel.RouteSettingsViewModel_HiltModules.BindsModule.class,
          com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel_HiltModules.BindsModule.class,
          com.velteza.deliverytask.presentation.cash.vm.CashViewModel_HiltModules.BindsModule.class,
          com.velteza.deliverytask.presentation.customerref.vm.CustomerRefViewModel_HiltModules.BindsModule.class,
          com.velteza.deliverytask.presentation.message.MessageViewModel_HiltModules.BindsModule.class,
          com.velteza.deliverytask.presentation.notelist.ExamineNotesViewModel_HiltModules.BindsModule.class,
          com.velteza.deliverytask.presentation.pdf.PdfScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.deliverytask.presentation.scanner.ScannerScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.deliverytask.presentation.signature.vm.DeliveryTaskSignatureViewModel_HiltModules.BindsModule.class,
          com.velteza.deliverytask.vm.DeliveryTaskViewModel_HiltModules.BindsModule.class,
          com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel_HiltModules.BindsModule.class,
          com.velteza.legacynotes.presentation.notes.LegacyNotesViewModel_HiltModules.BindsModule.class,
          com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.legacynotes.presentation.preview.LegacyNotePreviewViewModel_HiltModules.BindsModule.class,
          com.velteza.legacynotes.presentation.signature.vm.LegacyNotesSignatureViewModel_HiltModules.BindsModule.class,
          com.velteza.legacynotes.presentation.video.VideoScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.legacynotes.presentation.voice.VoiceScreenViewModel_HiltModules.BindsModule.class,
          com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel_HiltModules.BindsModule.class,
          com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingViewModel_HiltModules.BindsModule.class,
          com.velteza.multipackagedelivery.presentation.screens.signature.vm.SignatureViewExtensionModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Assisted and plain ViewModel factories are kept in separate maps.
     */
    @Override
    @HiltViewModelAssistedMap
    public abstract Map<Class<?>, Object> getHiltViewModelAssistedMap();

    // HiltViewModelFactory looks up the requested class and calls get() on its Provider;
    // @ViewModelScoped bindings are then shared only among objects built for that single
    // ViewModel.
    @Override
    @HiltViewModelMap
    public abstract Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap();

    // HiltViewModelFactory sets both instances below before build(); both are required, so leaving
    // either out makes build() throw.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      /**
       * The SavedStateHandle of the ViewModel being created, so its dependencies read and write
       * that ViewModel's saved state.
       */
      @Override
      @BindsInstance
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      @Override
      @BindsInstance
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
      ViewComponent build();

      /**
       * Required before build(); Dagger rejects a null View.
       */
      @BindsInstance
      ViewComponentBuilder view(View view);
    }
  }

  /**
   * Fragment-level component under ActivityC; its only module attaches ViewWithFragmentC. The two
   * *_GeneratedInjector interfaces add the inject methods for MultiPackageDeliveryHostFragment and
   * AppNav3HostFragment.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements MultiPackageDeliveryHostFragment_GeneratedInjector,
      AppNav3HostFragment_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Same role as in ActivityC, but it wraps the fragment's default factory; the ViewModels it
    // creates still come from ViewModelC under the retained parent, not from this fragment
    // component.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // ViewComponentManager uses this when a view's context wraps a fragment;
    // ViewWithFragmentCBuilderModule serves it.
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      /**
       * Required before build(); fragment bindings that need the Fragment receive this instance.
       */
      @Override
      @BindsInstance
      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponent build();

      @BindsInstance
      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Lives for an activity across configuration changes. Its modules add Hilt's retained lifecycle
   * and saved-state bindings, the core UI and route retained-scope modules, the builders for
   * ActivityC and ViewModelC, and every ViewModel's KeyModule. The keys sit here, not in
   * ViewModelC, so that ActivityC, a child, can read them through getViewModelKeys before any
   * ViewModelC exists.
   */
  @Subcomponent(
      modules = {
          dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          com.velteza.alvevik.core.ui.di.HiltWrapper_CoreUiModuleActivityRetained.class,
          com.velteza.alvevik.feature.route.impl.di.RouteActivityRetainedModule.class,
          com.velteza.alvevik.feature.route.impl.di.RouteModuleActivityRetainedScope.class,
          com.velteza.alvevik.feature.auth.impl.presentation.splash.SplashViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.auth.impl.presentation.viewmodel.AuthViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.changepassword.presentation.viewmodel.ChangePasswordViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.duplicateroute.impl.presentation.DuplicateRouteScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations.BundledDestinationListScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails.RouteDestinationDetailsViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail.RouteDetailViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist.RouteListScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.routelist.impl.presentation.screens.search.RouteSearchScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.routemembers.impl.presentation.RouteMembersViewModel_HiltModules.KeyModule.class,
          app.navigation.routing.NavigationViewModel_HiltModules.KeyModule.class,
          address.AddressViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.routesettings.presentation.viewmodel.RouteSettingsViewModel_HiltModules.KeyModule.class,
          com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel_HiltModules.KeyModule.class,
          com.velteza.deliverytask.presentation.cash.vm.CashViewModel_HiltModules.KeyModule.class,
          com.velteza.deliverytask.presentation.customerref.vm.CustomerRefViewModel_HiltModules.KeyModule.class,
          com.velteza.deliverytask.presentation.message.MessageViewModel_HiltModules.KeyModule.class,
          com.velteza.deliverytask.presentation.notelist.ExamineNotesViewModel_HiltModules.KeyModule.class,
          com.velteza.deliverytask.presentation.pdf.PdfScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.deliverytask.presentation.scanner.ScannerScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.deliverytask.presentation.signature.vm.DeliveryTaskSignatureViewModel_HiltModules.KeyModule.class,
          com.velteza.deliverytask.vm.DeliveryTaskViewModel_HiltModules.KeyModule.class,
          com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel_HiltModules.KeyModule.class,
          com.velteza.legacynotes.presentation.notes.LegacyNotesViewModel_HiltModules.KeyModule.class,
          com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.legacynotes.presentation.preview.LegacyNotePreviewViewModel_HiltModules.KeyModule.class,
          com.velteza.legacynotes.presentation.signature.vm.LegacyNotesSignatureViewModel_HiltModules.KeyModule.class,
          com.velteza.legacynotes.presentation.video.VideoScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.legacynotes.presentation.voice.VoiceScreenViewModel_HiltModules.KeyModule.class,
          com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel_HiltModules.KeyModule.class,
          com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingViewModel_HiltModules.KeyModule.class,
          com.velteza.multipackagedelivery.presentation.screens.signature.vm.SignatureViewExtensionModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Lets retained-scope code register to be told when this component is discarded, which happens
    // when the activity finishes rather than on rotation.
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    // ActivityComponentManager uses this to create the ActivityC for each activity instance,
    // including one recreated after rotation, all under this same retained component.
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();

      /**
       * Required before build(); the listed HiltWrapper_ActivitySavedStateHandleModule uses this
       * holder to provide a SavedStateHandle at retained scope.
       */
      @Override
      @BindsInstance
      ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);
    }
  }

  @Component(
      modules = {
          dagger.hilt.android.internal.modules.ApplicationContextModule.class,
          dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          androidx.hilt.work.HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          com.velteza.alvevik.billing.di.AppBillingModule.class,
          com.velteza.alvevik.billing.di.BillingModule.class,
          com.velteza.alvevik.billing.di.HiltWrapper_BillingNetworkModule.class,
          com.velteza.alvevik.core.analytics.impl.di.HiltWrapper_AnalyticsBindingModule.class,
          com.velteza.alvevik.core.analytics.impl.di.HiltWrapper_AnalyticsModule.class,
          com.velteza.alvevik.core.network.auth.analytics.di.HiltWrapper_AuthAnalyticsBindingModule.class,
          com.velteza.alvevik.core.network.auth.analytics.di.HiltWrapper_AuthAnalyticsBucketsModule.class,
          com.velteza.alvevik.core.network.auth.di.HiltWrapper_AuthTokenModule.class,
          com.velteza.alvevik.core.network.auth.di.HiltWrapper_OAuthTokenApiModule.class,
          com.velteza.alvevik.core.network.di.BindingNetworkModule.class,
          com.velteza.alvevik.core.network.di.NetworkModule.class,
          com.velteza.alvevik.di.HiltWrapper_AnalyticsIdentityBindingsModule.class,
          com.velteza.alvevik.di.ApplicationModule.class,
          com.velteza.alvevik.di.AnalyticsAppModule.class,
          com.velteza.multipackagedelivery.di.MultiPackageDeliveryModule.class,
          com.velteza.alvevik.di.AuthBindingsModule.class,
          com.velteza.alvevik.di.DeviceContextModule.class,
          com.velteza.alvevik.di.LegacyNotesBindingsModule.class,
          com.velteza.alvevik.feature.auth.impl.di.HiltWrapper_AuthModule.class,
          com.velteza.alvevik.feature.auth.impl.di.HiltWrapper_AuthNetworkModule.class,
          com.velteza.alvevik.feature.auth.impl.di.HiltWrapper_AuthSsoModule.class,
          com.velteza.alvevik.feature.changepassword.di.HiltWrapper_ChangePasswordModule.class,
          com.velteza.alvevik.feature.changepassword.di.HiltWrapper_ChangePasswordNavEntryProviderModule.class,
          com.velteza.alvevik.feature.changepassword.di.HiltWrapper_ChangePasswordNetworkModule.class,
          com.velteza.alvevik.feature.deliverytask.impl.di.DeliveryTaskFeatureModule.class,
          com.velteza.alvevik.feature.duplicateroute.impl.di.HiltWrapper_DuplicateRouteModule.class,
          com.velteza.alvevik.feature.duplicateroute.impl.di.HiltWrapper_DuplicateRouteNavEntryProviderModule.class,
          com.velteza.alvevik.feature.navigation.di.NavigationFeatureModule.class,
          com.velteza.alvevik.feature.push.impl.di.HiltWrapper_PushModule.class,
          com.velteza.alvevik.feature.push.impl.di.PushNetworkModule.class,
          com.velteza.alvevik.feature.push.impl.di.PushPlatformModule.class,
          com.velteza.alvevik.feature.route.impl.di.RouteModule.class,
          com.velteza.alvevik.feature.routelist.impl.di.HiltWrapper_RouteListNavEntryProviderModule.class,
          com.velteza.alvevik.feature.routelist.impl.di.HiltWrapper_StaticMapUrlModule.class,
          com.velteza.alvevik.feature.routemembers.impl.di.HiltWrapper_RouteCrewModule.class,
          com.velteza.alvevik.feature.routemembers.impl.di.HiltWrapper_RouteMembersDataModule.class,
          com.velteza.alvevik.feature.routemembers.impl.di.HiltWrapper_RouteMembersDispatcherModule.class,
          com.velteza.alvevik.feature.routemembers.impl.di.HiltWrapper_RouteMembersNetworkModule.class,
          com.velteza.alvevik.feature.routemembers.impl.di.HiltWrapper_RouteMembersRepositoryModule.class,
          com.velteza.alvevik.feature.routesettings.di.HiltWrapper_RouteSettingsNavEntryProviderModule.class,
          com.velteza.alvevik.feature.routesettings.impl.di.HiltWrapper_RouteSettingsModule.class,
          com.velteza.alvevik.feature.settings.di.HiltWrapper_SettingsModule.class,
          com.velteza.alvevik.feature.settings.di.HiltWrapper_SettingsNavEntryProviderModule.class,
          com.velteza.alvevik.feature.settings.di.HiltWrapper_SettingsNetworkModule.class,
          com.velteza.alvevik.feature.settings.di.SettingsFeatureModule.class,
          com.velteza.alvevik.geofence.di.GeofenceBindingsModule.class,
          com.velteza.alvevik.geofence.di.GeofencePrefsModule.class,
          com.velteza.deliverytask.di.DeliveryTaskModule.class,
          com.velteza.deliverytask.di.NetworkModule.class,
          com.velteza.deliverytask.di.NotesModule.class,
          com.velteza.legacynotes.di.LegacyNotesModule.class,
          com.velteza.multipackagedelivery.di.ErpDeliveryModule.class,
          com.velteza.multipackagedelivery.di.NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HiltWrapper_NotesFilterSyncWorkerEntryPoint,
      HiltWrapper_SendNotesWorkerEntryPoint, HiltWrapper_SendPickupBarcodesWorkerEntryPoint,
      HiltWrapper_SendScanLabelCodesWorkerEntryPoint,
      HiltWrapper_LegacyNotesFilterSyncWorkerEntryPoint,
      HiltWrapper_SendAllPendingLegacyNotesWorkerEntryPoint,
      RouteForMeApplication_GeneratedInjector, BillingDependencies.BillingEntryPoint,
      AnalyticsEntryPoint, AuthTokenEntryPoint, GsonEntryPoint, LegacyNotesApiEntryPoint,
      MicrosoftSessionEntryPoint, PushEntryPoint, HiltWrapper_SyncDeviceTokenWorkerEntryPoint,
      RouteModuleEntryPoint, RouteModuleSingletonEntryPoint, GeofenceEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    // Hilt reads this multibound set to decide whether its fragment getContext fix stays on;
    // values come from modules that contribute to the set.
    @Override
    @FragmentGetContextFix.DisableFragmentGetContextFix
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    // ActivityRetainedComponentManager gets ActivityRetainedC.Builder through this.
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    // ServiceComponentManager gets ServiceC.Builder through this and builds one ServiceC per
    // service instance.
    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }
}
