/*
 * Exposes the current Activity as a Context binding. Calling get() takes the activity from its
 * provider and routes it through provideActivityContext on the shared ActivityModule.INSTANCE
 * object.
 */
package com.velteza.multipackagedelivery.di;

import android.app.Activity;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityModule_ProvideActivityContextFactory implements Factory<Context> {
  private final Provider<Activity> activityProvider;

  @Override
  public Context get() {
    return provideActivityContext(activityProvider.get());
  }

  private ActivityModule_ProvideActivityContextFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityModule_ProvideActivityContextFactory create(
      Provider<Activity> activityProvider) {
    return new ActivityModule_ProvideActivityContextFactory(activityProvider);
  }

  public static Context provideActivityContext(Activity activity) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // consumers of this binding never receive a null Context.
    return Preconditions.checkNotNullFromProvides(ActivityModule.INSTANCE.provideActivityContext(activity));
  }
}
