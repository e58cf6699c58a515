/*
 * Base activity that wires Hilt injection into RecognitionActivity. The constructor registers a
 * context-available listener, so inject() runs during onCreate and fills the fields through the
 * lazily built ActivityComponentManager. After super.onCreate, the saved-state holder is fetched
 * and given the default creation extras when it is invalid, and onDestroy clears it. View models
 * are created through Hilt's activity factory.
 */
package com.velteza.mladdress.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseRecognitionActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked read in componentManager() sees a fully built manager, even
     * one written by another thread.
     */
    private volatile ActivityComponentManager componentManagerCache;
    private final Object componentLock;
    /**
     * Guards inject() so that members are injected at most once on this instance.
     */
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    BaseRecognitionActivity() {
        componentLock = new Object();
        injected = false;
        // Registered in the constructor so the listener is in place when the context first becomes
        // available during onCreate.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // An invalid holder is given this activity's default view model creation extras, which
        // SavedStateHandle creation can then use.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating a manager.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * An overridable hook; componentManager() calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one: view models registered with Hilt get their
        // dependencies injected, and all others fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a second call does nothing. The cast requires
            // the component to implement RecognitionActivityInjector and this object to be a
            // RecognitionActivity.
            injected = true;
            ((RecognitionActivityInjector) this.generatedComponent()).injectRecognitionActivity(UnsafeCasts.<RecognitionActivity>unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, by which point the context-available listener has
        // already run inject().
        this.initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null if onCreate never reached initSavedStateHandleHolder; the check
        // avoids a NullPointerException.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
