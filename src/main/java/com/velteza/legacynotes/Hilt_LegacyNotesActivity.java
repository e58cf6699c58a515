package com.velteza.legacynotes;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for LegacyNotesActivity; the int constructor passes a content layout id through to
 * AppCompatActivity.
 */
public abstract class Hilt_LegacyNotesActivity extends AppCompatActivity implements fi.b_2 {
  /**
   * Volatile so the double-checked locking in activityComponentManager() never publishes a
   * half-built manager.
   */
  private volatile ci.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ci.g_2 savedStateHandleHolder;

  /**
   * Guards inject() so injection runs at most once per instance.
   */
  private boolean injected = false;

  Hilt_LegacyNotesActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_LegacyNotesActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in each constructor so injection happens inside super.onCreate.
    addOnContextAvailableListener(new g.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Same instance as activityComponentManager(), returned under the wider interface type.
   */
  public fi.b_2 componentManager() {
    return activityComponentManager();
  }

  public final ci.a_2 activityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked under the lock so racing callers still create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = activityComponentManager().b();
    if (savedStateHandleHolder.b()) {
      savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
    }
  }

  protected ci.a_2 createComponentManager() {
    return new ci.a_2(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return bi.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a failed or re-entrant injection is never retried.
      injected = true;
      ((LegacyNotesActivity_GeneratedInjector) generatedComponent()).injectLegacyNotesActivity((LegacyNotesActivity) fi.d_2.a(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if destroyed before onCreate assigned the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
