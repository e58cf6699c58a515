// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core.engine;

import android.content.Context;

import com.here.sdk.core.errors.InstantiationErrorException;

/**
 * The engine the other SDK objects need: it holds the application context and the options. Engines
 * such as LocationEngine or RoutingEngine fail to instantiate while no shared instance is set.
 */
public final class SDKNativeEngine {
    private static SDKNativeEngine sharedInstance;

    private final Context context;
    private final SDKOptions options;
    private boolean disposed;

    public SDKNativeEngine(Context context, SDKOptions options) throws InstantiationErrorException {
        if (context == null || options == null || options.authenticationMode == null) {
            throw new InstantiationErrorException(InstantiationErrorException.InstantiationErrorCode.ILLEGAL_ARGUMENTS);
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    public static synchronized void makeSharedInstance(Context context, SDKOptions options)
            throws InstantiationErrorException {
        setSharedInstance(new SDKNativeEngine(context, options));
    }

    public static synchronized SDKNativeEngine getSharedInstance() {
        return sharedInstance;
    }

    public static synchronized void setSharedInstance(SDKNativeEngine engine) {
        if (sharedInstance != null && sharedInstance != engine) sharedInstance.dispose();
        sharedInstance = engine;
    }

    /** The shared engine, or the exception the SDK objects throw when there is none. */
    public static SDKNativeEngine requireSharedInstance() throws InstantiationErrorException {
        SDKNativeEngine engine = getSharedInstance();
        if (engine == null || engine.disposed) {
            throw new InstantiationErrorException(InstantiationErrorException.InstantiationErrorCode.MISSING_ENGINE);
        }
        return engine;
    }

    public Context getContext() {
        return context;
    }

    public SDKOptions getOptions() {
        return options;
    }

    public void dispose() {
        disposed = true;
    }
}
