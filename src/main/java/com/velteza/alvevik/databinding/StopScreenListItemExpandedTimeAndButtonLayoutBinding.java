/*
 * Binds the views of the stop_screen_list_item_expanded_time_and_button_layout resource to typed
 * fields. inflate builds the tree and calls bind, which casts the root to LinearLayout, looks up
 * thirteen required children by id and passes them to the private constructor. The root is stored
 * twice, as rootView for getRoot and as the public field expandedListItemLinearLayout, so both
 * refer to one object. No child is optional: any missing id throws NullPointerException and no
 * binding is made.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.velteza.alvevik.R;

/**
 * Instances come only from bind, because the constructor is private. All fields are final and
 * assigned once in that constructor.
 */
public final class StopScreenListItemExpandedTimeAndButtonLayoutBinding implements ViewBinding {

    /**
     * Not looked up by id: it is the root view itself, the same object getRoot returns. Changing
     * its children or visibility changes the whole bound tree.
     */
    @NonNull
    public final LinearLayout expandedListItemLinearLayout;

    @NonNull
    public final LinearLayout stopScreenListItemBundleExpandedVisitedDepartedContainer;

    @NonNull
    public final TextView stopScreenListItemExpandedActualStopArrivalTimeTextView;

    @NonNull
    public final TextView stopScreenListItemExpandedDistance;

    /**
     * The CheckBox and TextView fields are typed by casts in bind. A view of another class under
     * one of these ids throws ClassCastException there instead of the missing-view message.
     */
    @NonNull
    public final CheckBox stopScreenListItemExpandedDoneCheckBox;

    @NonNull
    public final CheckBox stopScreenListItemExpandedNavigateCheckBox;

    @NonNull
    public final LinearLayout stopScreenListItemExpandedNavigateCheckBoxLayout;

    @NonNull
    public final TextView stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate;

    @NonNull
    public final TextView stopScreenListItemExpandedTime;

    @NonNull
    public final LinearLayout stopScreenListItemExpandedTimeAndButtonContainer;

    /**
     * FlexboxLayout comes from the flexbox library. The cast in bind requires that class or a
     * subclass under this id, so a plain layout there fails.
     */
    @NonNull
    public final FlexboxLayout stopScreenListItemExpandedTimeContainer;

    @NonNull
    public final CheckBox stopScreenListItemExpandedVisitedCheckBox;

    @NonNull
    public final LinearLayout stopScreenListItemExpandedVisitedCheckBoxLayout;

    @NonNull
    public final TextView timeLateTextView;

    /**
     * Holds the same LinearLayout as expandedListItemLinearLayout. It is private so that
     * ViewBinding callers reach it through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Uses a null parent and false, so the tree comes back detached and with no parent-generated
     * LayoutParams. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static StopScreenListItemExpandedTimeAndButtonLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the object passed to bind, identical to expandedListItemLinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StopScreenListItemExpandedTimeAndButtonLayoutBinding bind(@NonNull View view) {
        // The root is cast before any lookup, unlike StopScreenLayoutBinding.bind, which casts at
        // construction. A root that is not a LinearLayout therefore fails with ClassCastException
        // here, before any missing child could be reported.
        LinearLayout expandedListItemLinearLayout = (LinearLayout) view;
        // id tracks the id being looked up so the exception below names the first missing view.
        // When several are absent, the lookup order decides which one is reported.
        int id = R.id.stopScreenListItemBundleExpandedVisitedDepartedContainer;
        // First lookup. Example: if this container and timeLateTextView are both missing, the
        // chain stops here and the message names
        // stopScreenListItemBundleExpandedVisitedDepartedContainer; timeLateTextView is never
        // searched for.
        LinearLayout stopScreenListItemBundleExpandedVisitedDepartedContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stopScreenListItemBundleExpandedVisitedDepartedContainer);
        // Each if opens only when its lookup succeeded. Falling out of any level skips the rest
        // and reaches the throw.
        if (stopScreenListItemBundleExpandedVisitedDepartedContainer != null) {
            id = R.id.stopScreenListItemExpandedActualStopArrivalTimeTextView;
            TextView stopScreenListItemExpandedActualStopArrivalTimeTextView = (TextView) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedActualStopArrivalTimeTextView);
            if (stopScreenListItemExpandedActualStopArrivalTimeTextView != null) {
                id = R.id.stopScreenListItemExpandedDistance;
                TextView stopScreenListItemExpandedDistance = (TextView) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedDistance);
                if (stopScreenListItemExpandedDistance != null) {
                    id = R.id.stopScreenListItemExpandedDoneCheckBox;
                    CheckBox stopScreenListItemExpandedDoneCheckBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedDoneCheckBox);
                    if (stopScreenListItemExpandedDoneCheckBox != null) {
                        id = R.id.stopScreenListItemExpandedNavigateCheckBox;
                        CheckBox stopScreenListItemExpandedNavigateCheckBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedNavigateCheckBox);
                        if (stopScreenListItemExpandedNavigateCheckBox != null) {
                            id = R.id.stopScreenListItemExpandedNavigateCheckBoxLayout;
                            LinearLayout stopScreenListItemExpandedNavigateCheckBoxLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedNavigateCheckBoxLayout);
                            if (stopScreenListItemExpandedNavigateCheckBoxLayout != null) {
                                id = R.id.stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate;
                                TextView stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate = (TextView) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate);
                                if (stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate != null) {
                                    id = R.id.stopScreenListItemExpandedTime;
                                    TextView stopScreenListItemExpandedTime = (TextView) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedTime);
                                    if (stopScreenListItemExpandedTime != null) {
                                        id = R.id.stopScreenListItemExpandedTimeAndButtonContainer;
                                        LinearLayout stopScreenListItemExpandedTimeAndButtonContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedTimeAndButtonContainer);
                                        if (stopScreenListItemExpandedTimeAndButtonContainer != null) {
                                            id = R.id.stopScreenListItemExpandedTimeContainer;
                                            FlexboxLayout stopScreenListItemExpandedTimeContainer = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedTimeContainer);
                                            if (stopScreenListItemExpandedTimeContainer != null) {
                                                id = R.id.stopScreenListItemExpandedVisitedCheckBox;
                                                CheckBox stopScreenListItemExpandedVisitedCheckBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedVisitedCheckBox);
                                                if (stopScreenListItemExpandedVisitedCheckBox != null) {
                                                    id = R.id.stopScreenListItemExpandedVisitedCheckBoxLayout;
                                                    LinearLayout stopScreenListItemExpandedVisitedCheckBoxLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stopScreenListItemExpandedVisitedCheckBoxLayout);
                                                    if (stopScreenListItemExpandedVisitedCheckBoxLayout != null) {
                                                        // Last lookup. Reaching its block means all thirteen
                                                        // children were found and cast.
                                                        id = R.id.timeLateTextView;
                                                        TextView timeLateTextView = (TextView) ViewBindings.findChildViewById(view, R.id.timeLateTextView);
                                                        if (timeLateTextView != null) {
                                                            // expandedListItemLinearLayout is passed twice, first as rootView
                                                            // and then as expandedListItemLinearLayout.
                                                            // Arguments are positional, and neighbouring
                                                            // parameters share types, so a swap compiles and
                                                            // binds the wrong view.
                                                            return new StopScreenListItemExpandedTimeAndButtonLayoutBinding(expandedListItemLinearLayout, expandedListItemLinearLayout, stopScreenListItemBundleExpandedVisitedDepartedContainer, stopScreenListItemExpandedActualStopArrivalTimeTextView, stopScreenListItemExpandedDistance, stopScreenListItemExpandedDoneCheckBox, stopScreenListItemExpandedNavigateCheckBox, stopScreenListItemExpandedNavigateCheckBoxLayout, stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate, stopScreenListItemExpandedTime, stopScreenListItemExpandedTimeAndButtonContainer, stopScreenListItemExpandedTimeContainer, stopScreenListItemExpandedVisitedCheckBox, stopScreenListItemExpandedVisitedCheckBoxLayout, timeLateTextView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the view whose ID id holds.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * attachToRoot stays false so that the inflated root, not viewGroup, is bound. Attaching is
     * done by addView when attachToParent is true, which needs a non-null viewGroup.
     */
    @NonNull
    public static StopScreenListItemExpandedTimeAndButtonLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // A non-null viewGroup lets the inflater build LayoutParams from the root's layout_
        // attributes even when attachToParent is false.
        View inflate = layoutInflater.inflate(R.layout.stop_screen_list_item_expanded_time_and_button_layout, viewGroup, false);
        if (attachToParent) {
            // addView(View) keeps those LayoutParams. It runs before bind, so the view stays
            // attached if bind then throws.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The first two parameters are both LinearLayout, and bind passes the same object to both. The
     * rest must arrive in the order bind lists them.
     */
    private StopScreenListItemExpandedTimeAndButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout expandedListItemLinearLayout, @NonNull LinearLayout stopScreenListItemBundleExpandedVisitedDepartedContainer, @NonNull TextView stopScreenListItemExpandedActualStopArrivalTimeTextView, @NonNull TextView stopScreenListItemExpandedDistance, @NonNull CheckBox stopScreenListItemExpandedDoneCheckBox, @NonNull CheckBox stopScreenListItemExpandedNavigateCheckBox, @NonNull LinearLayout stopScreenListItemExpandedNavigateCheckBoxLayout, @NonNull TextView stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate, @NonNull TextView stopScreenListItemExpandedTime, @NonNull LinearLayout stopScreenListItemExpandedTimeAndButtonContainer, @NonNull FlexboxLayout stopScreenListItemExpandedTimeContainer, @NonNull CheckBox stopScreenListItemExpandedVisitedCheckBox, @NonNull LinearLayout stopScreenListItemExpandedVisitedCheckBoxLayout, @NonNull TextView timeLateTextView) {
        this.rootView = rootView;
        this.expandedListItemLinearLayout = expandedListItemLinearLayout;
        this.stopScreenListItemBundleExpandedVisitedDepartedContainer = stopScreenListItemBundleExpandedVisitedDepartedContainer;
        this.stopScreenListItemExpandedActualStopArrivalTimeTextView = stopScreenListItemExpandedActualStopArrivalTimeTextView;
        this.stopScreenListItemExpandedDistance = stopScreenListItemExpandedDistance;
        this.stopScreenListItemExpandedDoneCheckBox = stopScreenListItemExpandedDoneCheckBox;
        this.stopScreenListItemExpandedNavigateCheckBox = stopScreenListItemExpandedNavigateCheckBox;
        this.stopScreenListItemExpandedNavigateCheckBoxLayout = stopScreenListItemExpandedNavigateCheckBoxLayout;
        this.stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate = stopScreenListItemExpandedPredictedStopArrivalTimeTextViewUnderNavigate;
        this.stopScreenListItemExpandedTime = stopScreenListItemExpandedTime;
        this.stopScreenListItemExpandedTimeAndButtonContainer = stopScreenListItemExpandedTimeAndButtonContainer;
        this.stopScreenListItemExpandedTimeContainer = stopScreenListItemExpandedTimeContainer;
        this.stopScreenListItemExpandedVisitedCheckBox = stopScreenListItemExpandedVisitedCheckBox;
        this.stopScreenListItemExpandedVisitedCheckBoxLayout = stopScreenListItemExpandedVisitedCheckBoxLayout;
        this.timeLateTextView = timeLateTextView;
    }
}
