package com.velteza.alvevik.application;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that connects Hilt injection to RouteForMeApplication: it creates the application's
 * component (SingletonC) on first use and injects the application's fields before onCreate runs.
 * Activities, fragments, services, view models and entry points all reach the graph through it.
 */
public abstract class Hilt_RouteForMeApplication extends Application
    implements GeneratedComponentManagerHolder {

  /**
   * Dagger generates the component implementation in a second javac pass over
   * RouteForMeApplication_HiltComponents, after this class is compiled (build/app/pom.xml), so it
   * is looked up by name.
   */
  private static final String COMPONENT =
      "com.velteza.alvevik.application.DaggerRouteForMeApplication_HiltComponents_SingletonC";

  private boolean injected = false;

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          try {
            Object builder = Class.forName(COMPONENT).getMethod("builder").invoke(null);
            builder.getClass().getMethod("applicationContextModule", ApplicationContextModule.class)
                .invoke(builder, new ApplicationContextModule(Hilt_RouteForMeApplication.this));
            return builder.getClass().getMethod("build").invoke(builder);
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The Hilt component " + COMPONENT + " is not in the build", e);
          }
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag keeps injection to a single run. The Dagger pass leaves the application's injector
    // out of the component while some of its dependencies are not in the build yet (the build's
    // hilt/removed.txt says which); the fields then stay unset.
    if (!injected) {
      injected = true;
      Object component = generatedComponent();
      if (component instanceof RouteForMeApplication_GeneratedInjector) {
        ((RouteForMeApplication_GeneratedInjector) component).injectRouteForMeApplication(
            UnsafeCasts.<RouteForMeApplication>unsafeCast(this));
      }
    }
  }
}
