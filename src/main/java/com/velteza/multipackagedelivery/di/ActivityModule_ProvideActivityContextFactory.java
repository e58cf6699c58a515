package com.velteza.multipackagedelivery.di;

import android.app.Activity;
import android.content.Context;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Exposes the Activity as a Context. The module is the shared ActivityModule.INSTANCE, so create()
 * takes no module.
 */
public final class ActivityModule_ProvideActivityContextFactory implements b_2<Context> {
  private final f_2<Activity> activityProvider;

  @Override
  public Context get() {
    return provideActivityContext(activityProvider.get());
  }

  private ActivityModule_ProvideActivityContextFactory(f_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityModule_ProvideActivityContextFactory create(
      f_2<Activity> activityProvider) {
    return new ActivityModule_ProvideActivityContextFactory(activityProvider);
  }

  /**
   * Static entry point that takes the Activity directly. get() feeds it from the provider on every
   * call.
   */
  public static Context provideActivityContext(Activity activity) {
    return e_2.e(ActivityModule.INSTANCE.provideActivityContext(activity));
  }
}
