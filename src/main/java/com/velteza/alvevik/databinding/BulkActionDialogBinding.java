/*
 * Binds R.layout.bulk_action_dialog to a holder with title, cancel and report text views and three
 * NotScannedItemActionView children under a ConstraintLayout root. inflate builds the tree and
 * passes it to bind, which resolves all six by id in a fixed order. Either all six are found and
 * stored in final fields, or bind throws NullPointerException naming the first absent one.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.NotScannedItemActionView;

public final class BulkActionDialogBinding implements ViewBinding {
    public final TextView bulkDialogTitle;
    public final TextView cancelBtn;
    /**
     * The three action views share a type and differ only by id. Swapping their ids in the layout
     * would therefore swap these fields without any error.
     */
    public final NotScannedItemActionView notScannedItemDamagedItem;
    public final NotScannedItemActionView notScannedItemLoadedItem;
    public final NotScannedItemActionView notScannedItemMissItem;
    public final TextView reportBtn;
    private final ConstraintLayout rootView;

    public static BulkActionDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BulkActionDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the returned View is the dialog layout root. addView
        // attaches it only when attachToParent is true, which then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.bulk_action_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private BulkActionDialogBinding(ConstraintLayout rootView, TextView bulkDialogTitle, TextView cancelBtn, NotScannedItemActionView notScannedItemDamagedItem, NotScannedItemActionView notScannedItemLoadedItem, NotScannedItemActionView notScannedItemMissItem, TextView reportBtn) {
        this.rootView = rootView;
        this.bulkDialogTitle = bulkDialogTitle;
        this.cancelBtn = cancelBtn;
        this.notScannedItemDamagedItem = notScannedItemDamagedItem;
        this.notScannedItemLoadedItem = notScannedItemLoadedItem;
        this.notScannedItemMissItem = notScannedItemMissItem;
        this.reportBtn = reportBtn;
    }

    public static BulkActionDialogBinding bind(View view) {
        // Lookup order is title, cancel, damaged, loaded, miss, report, and missingId is set just
        // before each one. With cancelBtn found but notScannedItemDamagedItem absent, the message
        // names notScannedItemDamagedItem even if later ids are also absent.
        int missingId = R.id.bulkDialogTitle;
        TextView bulkDialogTitle = (TextView) ViewBindings.findChildViewById(view, R.id.bulkDialogTitle);
        if (bulkDialogTitle != null) {
            missingId = R.id.cancelBtn;
            TextView cancelBtn = (TextView) ViewBindings.findChildViewById(view, R.id.cancelBtn);
            if (cancelBtn != null) {
                missingId = R.id.notScannedItemDamagedItem;
                // The cast assumes the view under this id is a NotScannedItemActionView. A view of
                // another type throws ClassCastException, not the missing-view error.
                NotScannedItemActionView notScannedItemDamagedItem = (NotScannedItemActionView) ViewBindings.findChildViewById(view, R.id.notScannedItemDamagedItem);
                if (notScannedItemDamagedItem != null) {
                    missingId = R.id.notScannedItemLoadedItem;
                    NotScannedItemActionView notScannedItemLoadedItem = (NotScannedItemActionView) ViewBindings.findChildViewById(view, R.id.notScannedItemLoadedItem);
                    if (notScannedItemLoadedItem != null) {
                        missingId = R.id.notScannedItemMissItem;
                        NotScannedItemActionView notScannedItemMissItem = (NotScannedItemActionView) ViewBindings.findChildViewById(view, R.id.notScannedItemMissItem);
                        if (notScannedItemMissItem != null) {
                            missingId = R.id.reportBtn;
                            TextView reportBtn = (TextView) ViewBindings.findChildViewById(view, R.id.reportBtn);
                            if (reportBtn != null) {
                                // The root is cast only once every child has been found.
                                return new BulkActionDialogBinding((ConstraintLayout) view, bulkDialogTitle, cancelBtn, notScannedItemDamagedItem, notScannedItemLoadedItem, notScannedItemMissItem, reportBtn);
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name of the last id tried, in package:type/entry form.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
