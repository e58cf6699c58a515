/*
 * Binds R.layout.barcode_status_view, whose LinearLayout root holds three included containers.
 * Rather than storing plain views, bind finds each container by id and at once wraps it with that
 * container's own binding class, so the result exposes nested typed handles. The root is stored
 * twice, as rootView and as barcodeStatusView.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velteza.alvevik.R;

public final class BarcodeStatusViewBinding implements ViewBinding {
    public final LinearLayout barcodeStatusView;
    /**
     * These nested bindings are built by their own bind methods, and this object is only
     * constructed once all three succeed.
     */
    public final NotFromCurrentRouteStopStatusContainerBinding notFromCurrentRouteStopStatusContainer;
    public final ReadyToScanStopStatusContainerBinding readyToScanStopStatusContainer;
    private final LinearLayout rootView;
    public final ScannedStopStatusContainerBinding scannedStopStatusContainer;

    public static BarcodeStatusViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BarcodeStatusViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.barcode_status_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private BarcodeStatusViewBinding(LinearLayout rootView, LinearLayout barcodeStatusView, NotFromCurrentRouteStopStatusContainerBinding notFromCurrentRouteStopStatusContainer, ReadyToScanStopStatusContainerBinding readyToScanStopStatusContainer, ScannedStopStatusContainerBinding scannedStopStatusContainer) {
        this.rootView = rootView;
        this.barcodeStatusView = barcodeStatusView;
        this.notFromCurrentRouteStopStatusContainer = notFromCurrentRouteStopStatusContainer;
        this.readyToScanStopStatusContainer = readyToScanStopStatusContainer;
        this.scannedStopStatusContainer = scannedStopStatusContainer;
    }

    public static BarcodeStatusViewBinding bind(View view) {
        // The root is cast up front, before any lookup, so a root of another type throws
        // ClassCastException with no missing-id message.
        LinearLayout barcodeStatusView = (LinearLayout) view;
        int missingId = R.id.notFromCurrentRouteStopStatusContainer;
        View notFromCurrentRouteView = ViewBindings.findChildViewById(view, R.id.notFromCurrentRouteStopStatusContainer);
        if (notFromCurrentRouteView != null) {
            // The nested bind runs before the next sibling is looked up. An error inside this
            // container is therefore thrown, with its own missing id, before a later absent
            // container could be reported.
            NotFromCurrentRouteStopStatusContainerBinding notFromCurrentRouteStopStatusContainer = NotFromCurrentRouteStopStatusContainerBinding.bind(notFromCurrentRouteView);
            missingId = R.id.readyToScanStopStatusContainer;
            View readyToScanView = ViewBindings.findChildViewById(view, R.id.readyToScanStopStatusContainer);
            if (readyToScanView != null) {
                ReadyToScanStopStatusContainerBinding readyToScanStopStatusContainer = ReadyToScanStopStatusContainerBinding.bind(readyToScanView);
                missingId = R.id.scannedStopStatusContainer;
                View scannedView = ViewBindings.findChildViewById(view, R.id.scannedStopStatusContainer);
                if (scannedView != null) {
                    ScannedStopStatusContainerBinding scannedStopStatusContainer = ScannedStopStatusContainerBinding.bind(scannedView);
                    // The same root object fills both the rootView and the barcodeStatusView
                    // parameters.
                    return new BarcodeStatusViewBinding(barcodeStatusView, barcodeStatusView, notFromCurrentRouteStopStatusContainer, readyToScanStopStatusContainer, scannedStopStatusContainer);
                }
            }
        }
        // missingId only covers the three container ids. Ids missing inside a container are
        // reported by that container's bind instead.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
