// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

/** Finds the location service the app declares in its manifest. */
public final class ServiceUtil {
    private static final String SERVICE_PACKAGE = "com.here.services";

    /** The service found: an intent that binds to it. */
    public static final class Info {
        private final ComponentName component;

        Info(ComponentName component) {
            this.component = component;
        }

        public Intent getIntent() {
            return new Intent().setComponent(component);
        }
    }

    private ServiceUtil() {
    }

    /** The app's own service under com.here.services; ServiceNotFoundException when it declares none. */
    public static Info getServiceInfo(Context context) throws ServiceNotFoundException {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo s : info.services) {
                    if (s.name.startsWith(SERVICE_PACKAGE + ".")) return new Info(new ComponentName(s.packageName, s.name));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new ServiceNotFoundException(e.getMessage());
        }
        throw new ServiceNotFoundException("no " + SERVICE_PACKAGE + " service declared by " + context.getPackageName());
    }

    /** A binder that is missing or dead stands for a service that is not available. */
    public static boolean isServiceNotAvailableBinder(IBinder binder) {
        return binder == null || !binder.isBinderAlive();
    }
}
