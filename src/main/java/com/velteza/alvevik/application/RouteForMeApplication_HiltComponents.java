package com.velteza.alvevik.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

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
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

/**
 * Holds the component types of the app's dependency graph and is never instantiated, since the
 * constructor is private. SingletonC is the root; ActivityRetainedC, ActivityC, FragmentC and
 * ViewWithFragmentC nest below it, and ServiceC, ViewModelC and ViewC branch off.
 */
public final class RouteForMeApplication_HiltComponents {
  private RouteForMeApplication_HiltComponents() {
  }

  /**
   * Each builder module binds a nested Builder to the library builder type, so the component
   * managers can ask for a builder by that type without naming these classes.
   */
  interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * One component per service instance. Only the push messaging service is member-injected here,
   * so any other service that needs injection must add its injector interface to this list.
   */
  public abstract static class ServiceC implements MyFirebaseMessagingService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceComponent build();

      @Override
      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Built per activity through ActivityRetainedC.activityComponentBuilder(). Besides the
   * per-activity injectors, it implements the entry points that the default ViewModel factory and
   * the fragment component manager cast to. Dropping one breaks ViewModel lookup or fragment
   * injection for every injected activity.
   */
  public abstract static class ActivityC implements NavigationActivity_GeneratedInjector,
      VoiceActivity_GeneratedInjector, LegacyNotesActivity_GeneratedInjector,
      RecognitionActivityInjector, RouteAddressUiActionEntryPoint,
      AuthActivity_GeneratedInjector, MainTabActivity_GeneratedInjector,
      MandatoryActionsActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * Raw Map, so callers cast entries themselves.
     */
    @Override
    public abstract Map getViewModelKeys();

    @Override
    public abstract void injectNavigationActivity(NavigationActivity navigationActivity);

    @Override
    public abstract void injectRecognitionActivity(RecognitionActivity recognitionActivity);

    @Override
    public abstract void injectVoiceActivity(VoiceActivity voiceActivity);

    /**
     * Not an entry point override; ViewC is reached only from an activity component.
     */
    public abstract ViewComponentBuilder viewComponentBuilder();

    interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  /**
   * One component per ViewModel. Its builder binds the SavedStateHandle and ViewModelLifecycle of
   * that ViewModel before build().
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Assisted and plain ViewModel factories are kept in separate maps, both raw.
     */
    @Override
    public abstract Map getHiltViewModelAssistedMap();

    @Override
    public abstract Map getHiltViewModelMap();

    interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      @Override
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }
  }

  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
      ViewComponent build();

      ViewComponentBuilder view(View view);
    }
  }

  /**
   * Child of ActivityC, built per fragment. Only the two host fragments listed get member
   * injection from it.
   */
  public abstract static class FragmentC implements MultiPackageDeliveryHostFragment_GeneratedInjector,
      AppNav3HostFragment_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Views created inside a fragment get their component from here, not from ActivityC.
     */
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponent build();

      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Outlives a single activity instance across configuration changes and is the parent of
   * ActivityC. Its builder takes the SavedStateHandleHolder that backs retained state.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();

      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);
    }
  }

  /**
   * Root component for the whole process. Every worker and entry point interface listed here is
   * reached by casting this component, so removing one makes those lookups fail at runtime rather
   * than at build time.
   */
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
      ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Multibound flag. An empty set keeps the library default, and binding the flag more than once
     * is rejected by the library.
     */
    @Override
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }
}
