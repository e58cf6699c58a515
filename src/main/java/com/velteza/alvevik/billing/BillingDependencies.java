/*
 * Static bridge that gives code holding only an Activity access to billing objects kept in Hilt's
 * SingletonComponent. EntryPoints looks up the BillingEntryPoint interface on the application. Its
 * objects are then either wired into a new PurchaseHelper or used to start a purchase flow.
 */
package com.velteza.alvevik.billing;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import android.app.Activity;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.billing.client.VeltezaBillingClientWrapper;
import com.velteza.alvevik.billing.flow.BillingFlowLauncher;
import com.velteza.alvevik.billing.purchase.NotificationListener;
import com.velteza.alvevik.billing.purchase.PurchaseNotificationRepository;
import com.velteza.alvevik.billing.purchase.PurchaseStatusListener;

public final class BillingDependencies {

    @EntryPoint
    @InstallIn({SingletonComponent.class})
    public interface BillingEntryPoint {
        VeltezaBillingClientWrapper billingClientWrapper();

        BillingFlowLauncher billingFlowLauncher();

        PurchaseNotificationRepository purchaseNotificationRepository();
    }

    private BillingDependencies() {
    }

    /**
     * Each call returns a new PurchaseHelper. The helper combines the component's client wrapper
     * and notification repository with the caller's two listeners and a new
     * AccountUtilsSubscriptionStateStore.
     */
    public static PurchaseHelper createPurchaseRepository(Activity activity, PurchaseStatusListener purchaseStatusListener, NotificationListener notificationListener) {
        BillingEntryPoint billingEntryPoint = EntryPoints.get(activity.getApplication(), BillingEntryPoint.class);
        return new PurchaseHelper(billingEntryPoint.billingClientWrapper(), purchaseStatusListener, billingEntryPoint.purchaseNotificationRepository(), notificationListener, new AccountUtilsSubscriptionStateStore());
    }

    public static void launchPurchaseFlow(Activity activity, String str, String... strArr) {
        // Unlike createPurchaseRepository, this resolves the entry point from
        // RouteForMeApplication.getInstance() instead of activity.getApplication(). The activity,
        // str and strArr pass through unchanged.
        EntryPoints.get(RouteForMeApplication.getInstance(), BillingEntryPoint.class).billingFlowLauncher().launchPurchaseFlow(activity, str, strArr);
    }
}
