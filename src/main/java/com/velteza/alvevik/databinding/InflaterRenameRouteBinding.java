/*
 * Wraps the rename route layout, a LinearLayout root holding one EditText for the new name.
 * inflate builds the layout and hands the root to bind. bind finds the EditText by ID and throws a
 * NullPointerException naming that ID when it is absent.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velteza.alvevik.R;

public final class InflaterRenameRouteBinding implements ViewBinding {
    /**
     * Returned by getRoot; a container distinct from inflaterRenameRouteEdit, so callers use the
     * field to reach the text.
     */
    private final LinearLayout rootView;

    public final EditText inflaterRenameRouteEdit;

    public static InflaterRenameRouteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflaterRenameRouteBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.inflater_rename_route, parent, false);
        if(attachToParent) parent.addView(view);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private InflaterRenameRouteBinding(LinearLayout rootView, EditText inflaterRenameRouteEdit) {
        this.rootView = rootView;
        this.inflaterRenameRouteEdit = inflaterRenameRouteEdit;
    }

    public static InflaterRenameRouteBinding bind(View view) {
        // The only lookup, so missingId keeps this value and the error branch always names
        // inflater_rename_route_edit.
        int missingId = R.id.inflater_rename_route_edit;
        EditText renameEdit = (EditText) ViewBindings.findChildViewById(view, R.id.inflater_rename_route_edit);
        if(renameEdit != null) {
            // The cast requires a LinearLayout root; any other root type raises ClassCastException
            // even though the EditText was found.
            return new InflaterRenameRouteBinding(((LinearLayout)view), renameEdit);
        }
        else {
            // getResourceName turns the numeric ID into its full resource name for the exception
            // message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
