/*
 * Binds the views of the stop_screen_layout resource to typed fields, so callers reach them
 * without their own findViewById calls. inflate builds the view tree from the layout, optionally
 * adds it to a parent, and hands the root to bind. bind looks up the children by id, wraps the
 * bottom sheet child in its own StopScreenBottomSheetLayoutBinding, and passes everything to the
 * private constructor, which stores it in final fields. Every view lookup except
 * routeFinishedPlaceholder's is null-checked before construction, so a missing child ends in an
 * exception and no instance. getRoot returns the root view that bind received.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.BlurredCircularProgressView;
import com.velteza.alvevik.views.RouteInfoPanelView;
import com.velteza.alvevik.views.currentroute.CurrentRouteToolbarView;

/**
 * The constructor is private, so instances come from bind, called directly or through an inflate
 * overload. Fields are final and set once, so a binding keeps pointing at the same views while it
 * lives. Binding a new tree means calling bind again.
 */
public final class StopScreenLayoutBinding implements ViewBinding {

    /**
     * Each view field's declared type is enforced by a cast in bind. If the layout puts a view of
     * another class under that id, bind fails with ClassCastException at that lookup, not with the
     * missing-view message.
     */
    @NonNull
    public final BlurredCircularProgressView blurredCircularProgressView;

    @NonNull
    public final Button centrateMapButton;

    @NonNull
    public final LinearLayout collapseButton;

    @NonNull
    public final Button currentLocationButton;

    @NonNull
    public final FrameLayout destinationsMapContainer;

    /**
     * Fields typed TextView accept any TextView subclass, such as a Button, under their id. Fields
     * typed Button or MaterialButton reject a plain TextView at bind's cast.
     */
    @NonNull
    public final TextView doneRouteButton;

    /**
     * The cast in bind requires the Material component class here, so a plain
     * android.widget.Button under this id fails with ClassCastException.
     */
    @NonNull
    public final MaterialButton mapEditRouteButton;

    @NonNull
    public final Button mapInfoButton;

    @NonNull
    public final Button pendingDataButton;

    @NonNull
    public final TextView planRouteButton;

    @NonNull
    public final TextView predictedRouteEndTimeLeftBracket;

    @NonNull
    public final TextView predictedRouteEndTimeLeftTimeTextView;

    @NonNull
    public final TextView predictedRouteEndTimeRightBracket;

    @NonNull
    public final TextView predictedRouteEndTimeTextView;

    @NonNull
    public final FrameLayout progressViewBackground;

    @NonNull
    public final TextView reoptimizeRouteButton;

    @Nullable
    public final RelativeLayout routeFinishedPlaceholder;

    /**
     * Typed with the app's own view class, so the layout must instantiate RouteInfoPanelView or a
     * subclass under this id for bind's cast to pass. The same holds for
     * blurredCircularProgressView and travelToolbarView.
     */
    @NonNull
    public final RouteInfoPanelView routeInfoPanelView;

    @NonNull
    public final TextView routeSettingsButton;

    @NonNull
    public final TextView startLoadingButton;

    @NonNull
    public final TextView startRouteButton;

    @NonNull
    public final LinearLayout stopScreenBottomButtonContainer;

    /**
     * Holds a nested binding, not a View. It is built by calling
     * StopScreenBottomSheetLayoutBinding.bind on the child found under R.id.stopScreenBottomSheet,
     * and its views are reached through that binding's own fields.
     */
    @NonNull
    public final StopScreenBottomSheetLayoutBinding stopScreenBottomSheet;

    @NonNull
    public final LinearLayout stopScreenButtonsContainer;

    @NonNull
    public final LinearLayout stopScreenMapButtonsContainer;

    @NonNull
    public final ConstraintLayout stopScreenMapViewContainer;

    @NonNull
    public final ConstraintLayout stopScreenPredictedRouteEndTimeContainer;

    /**
     * Found below the root by a lookup like the other children, so it is a separate view from
     * rootView, which is a LinearLayout.
     */
    @NonNull
    public final CoordinatorLayout travelRootContainer;

    @NonNull
    public final Button travelSingleMenuButton;

    @NonNull
    public final Button travelSingleRouteMenuButton;

    @NonNull
    public final CurrentRouteToolbarView travelToolbarView;

    /**
     * The view bind was called with, cast to LinearLayout. It is private and exposed through
     * getRoot, which ViewBinding callers use to attach or inspect the whole tree.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Passes a null parent and false, so the returned tree has no parent and gets no LayoutParams
     * generated from one. The caller must add getRoot() to a hierarchy, where addView then
     * supplies default params.
     */
    @NonNull
    public static StopScreenLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same object on every call. For a binding made by inflate it is the freshly
     * inflated view; for one made by bind it is the view passed in.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Finds each required child by id, in the order listed, and builds the binding only when all
     * are present. id is set to the id about to be looked up, so when the chain stops, the
     * exception names the first missing view. Views after it are never checked. The root is cast
     * to LinearLayout only after every lookup succeeds, so a root of another type fails with
     * ClassCastException only when all children exist.
     */
    @NonNull
    public static StopScreenLayoutBinding bind(@NonNull View view) {
        int id = R.id.blurredCircularProgressView;
        // findChildViewById returns null when no matching child exists. For example, a missing
        // doneRouteButton ends with the message "Missing required view with ID: " followed by the
        // resource name of R.id.doneRouteButton.
        BlurredCircularProgressView blurredCircularProgressView = (BlurredCircularProgressView) ViewBindings.findChildViewById(view, R.id.blurredCircularProgressView);
        // Each if opens only when its own lookup succeeded. Falling out at any level skips all
        // remaining lookups and lands on the throw after the last closing brace.
        if (blurredCircularProgressView != null) {
            id = R.id.centrateMapButton;
            Button centrateMapButton = (Button) ViewBindings.findChildViewById(view, R.id.centrateMapButton);
            if (centrateMapButton != null) {
                id = R.id.collapseButton;
                LinearLayout collapseButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.collapseButton);
                if (collapseButton != null) {
                    id = R.id.currentLocationButton;
                    Button currentLocationButton = (Button) ViewBindings.findChildViewById(view, R.id.currentLocationButton);
                    if (currentLocationButton != null) {
                        id = R.id.destinationsMapContainer;
                        FrameLayout destinationsMapContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.destinationsMapContainer);
                        // Example of the reporting order: if both destinationsMapContainer and
                        // planRouteButton are absent, the chain stops here with id equal to
                        // R.id.destinationsMapContainer. The message names
                        // destinationsMapContainer, and planRouteButton is never searched for.
                        if (destinationsMapContainer != null) {
                            id = R.id.doneRouteButton;
                            TextView doneRouteButton = (TextView) ViewBindings.findChildViewById(view, R.id.doneRouteButton);
                            if (doneRouteButton != null) {
                                id = R.id.mapEditRouteButton;
                                MaterialButton mapEditRouteButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mapEditRouteButton);
                                if (mapEditRouteButton != null) {
                                    id = R.id.mapInfoButton;
                                    Button mapInfoButton = (Button) ViewBindings.findChildViewById(view, R.id.mapInfoButton);
                                    if (mapInfoButton != null) {
                                        id = R.id.pendingDataButton;
                                        Button pendingDataButton = (Button) ViewBindings.findChildViewById(view, R.id.pendingDataButton);
                                        if (pendingDataButton != null) {
                                            id = R.id.planRouteButton;
                                            TextView planRouteButton = (TextView) ViewBindings.findChildViewById(view, R.id.planRouteButton);
                                            if (planRouteButton != null) {
                                                id = R.id.predictedRouteEndTimeLeftBracket;
                                                TextView predictedRouteEndTimeLeftBracket = (TextView) ViewBindings.findChildViewById(view, R.id.predictedRouteEndTimeLeftBracket);
                                                if (predictedRouteEndTimeLeftBracket != null) {
                                                    id = R.id.predictedRouteEndTimeLeftTimeTextView;
                                                    TextView predictedRouteEndTimeLeftTimeTextView = (TextView) ViewBindings.findChildViewById(view, R.id.predictedRouteEndTimeLeftTimeTextView);
                                                    if (predictedRouteEndTimeLeftTimeTextView != null) {
                                                        id = R.id.predictedRouteEndTimeRightBracket;
                                                        TextView predictedRouteEndTimeRightBracket = (TextView) ViewBindings.findChildViewById(view, R.id.predictedRouteEndTimeRightBracket);
                                                        if (predictedRouteEndTimeRightBracket != null) {
                                                            id = R.id.predictedRouteEndTimeTextView;
                                                            TextView predictedRouteEndTimeTextView = (TextView) ViewBindings.findChildViewById(view, R.id.predictedRouteEndTimeTextView);
                                                            if (predictedRouteEndTimeTextView != null) {
                                                                id = R.id.progressViewBackground;
                                                                FrameLayout progressViewBackground = (FrameLayout) ViewBindings.findChildViewById(view, R.id.progressViewBackground);
                                                                if (progressViewBackground != null) {
                                                                    id = R.id.reoptimizeRouteButton;
                                                                    TextView reoptimizeRouteButton = (TextView) ViewBindings.findChildViewById(view, R.id.reoptimizeRouteButton);
                                                                    // Reaching the inside of this block means the first
                                                                    // sixteen required views were found. Only then is
                                                                    // the placeholder looked up, so a missing earlier
                                                                    // view means it is never searched for.
                                                                    if (reoptimizeRouteButton != null) {
                                                                        // not required; may be null
                                                                        RelativeLayout routeFinishedPlaceholder = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.routeFinishedPlaceholder);
                                                                        // id is never set to routeFinishedPlaceholder's id,
                                                                        // so no exception can name it. id moves straight on
                                                                        // to the next required view.
                                                                        id = R.id.routeInfoPanelView;
                                                                        RouteInfoPanelView routeInfoPanelView = (RouteInfoPanelView) ViewBindings.findChildViewById(view, R.id.routeInfoPanelView);
                                                                        if (routeInfoPanelView != null) {
                                                                            id = R.id.routeSettingsButton;
                                                                            TextView routeSettingsButton = (TextView) ViewBindings.findChildViewById(view, R.id.routeSettingsButton);
                                                                            if (routeSettingsButton != null) {
                                                                                id = R.id.startLoadingButton;
                                                                                TextView startLoadingButton = (TextView) ViewBindings.findChildViewById(view, R.id.startLoadingButton);
                                                                                if (startLoadingButton != null) {
                                                                                    id = R.id.startRouteButton;
                                                                                    TextView startRouteButton = (TextView) ViewBindings.findChildViewById(view, R.id.startRouteButton);
                                                                                    if (startRouteButton != null) {
                                                                                        id = R.id.stopScreenBottomButtonContainer;
                                                                                        LinearLayout stopScreenBottomButtonContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stopScreenBottomButtonContainer);
                                                                                        if (stopScreenBottomButtonContainer != null) {
                                                                                            id = R.id.stopScreenBottomSheet;
                                                                                            // Kept as a plain View instead of being cast,
                                                                                            // because it is not stored directly. It is handed to
                                                                                            // StopScreenBottomSheetLayoutBinding.bind below, and
                                                                                            // only the resulting binding is stored.
                                                                                            View findChildViewById = ViewBindings.findChildViewById(view, R.id.stopScreenBottomSheet);
                                                                                            if (findChildViewById != null) {
                                                                                                // The wrapping happens before the remaining lookups.
                                                                                                // If this nested bind throws, the views after it are
                                                                                                // never looked up and id still holds
                                                                                                // stopScreenBottomSheet.
                                                                                                StopScreenBottomSheetLayoutBinding bind = StopScreenBottomSheetLayoutBinding.bind(findChildViewById);
                                                                                                id = R.id.stopScreenButtonsContainer;
                                                                                                LinearLayout stopScreenButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stopScreenButtonsContainer);
                                                                                                if (stopScreenButtonsContainer != null) {
                                                                                                    id = R.id.stopScreenMapButtonsContainer;
                                                                                                    LinearLayout stopScreenMapButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.stopScreenMapButtonsContainer);
                                                                                                    if (stopScreenMapButtonsContainer != null) {
                                                                                                        id = R.id.stopScreenMapViewContainer;
                                                                                                        ConstraintLayout stopScreenMapViewContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.stopScreenMapViewContainer);
                                                                                                        if (stopScreenMapViewContainer != null) {
                                                                                                            id = R.id.stopScreenPredictedRouteEndTimeContainer;
                                                                                                            ConstraintLayout stopScreenPredictedRouteEndTimeContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.stopScreenPredictedRouteEndTimeContainer);
                                                                                                            if (stopScreenPredictedRouteEndTimeContainer != null) {
                                                                                                                id = R.id.travelRootContainer;
                                                                                                                CoordinatorLayout travelRootContainer = (CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.travelRootContainer);
                                                                                                                if (travelRootContainer != null) {
                                                                                                                    id = R.id.travelSingleMenuButton;
                                                                                                                    Button travelSingleMenuButton = (Button) ViewBindings.findChildViewById(view, R.id.travelSingleMenuButton);
                                                                                                                    if (travelSingleMenuButton != null) {
                                                                                                                        id = R.id.travelSingleRouteMenuButton;
                                                                                                                        Button travelSingleRouteMenuButton = (Button) ViewBindings.findChildViewById(view, R.id.travelSingleRouteMenuButton);
                                                                                                                        if (travelSingleRouteMenuButton != null) {
                                                                                                                            id = R.id.travelToolbarView;
                                                                                                                            // Last lookup. When it succeeds, all thirty-one
                                                                                                                            // values for the child fields are in hand: thirty
                                                                                                                            // views, one of them possibly null, plus the nested
                                                                                                                            // binding.
                                                                                                                            CurrentRouteToolbarView travelToolbarView = (CurrentRouteToolbarView) ViewBindings.findChildViewById(view, R.id.travelToolbarView);
                                                                                                                            if (travelToolbarView != null) {
                                                                                                                                // Arguments follow the constructor's parameter
                                                                                                                                // order, with the nested binding passed as the local
                                                                                                                                // named bind in the stopScreenBottomSheet position.
                                                                                                                                // Many neighbouring parameters share a type, such as
                                                                                                                                // TextView, Button or LinearLayout, so a reordering
                                                                                                                                // would still compile and store the wrong view in a
                                                                                                                                // field.
                                                                                                                                return new StopScreenLayoutBinding((LinearLayout) view, blurredCircularProgressView, centrateMapButton, collapseButton, currentLocationButton, destinationsMapContainer, doneRouteButton, mapEditRouteButton, mapInfoButton, pendingDataButton, planRouteButton, predictedRouteEndTimeLeftBracket, predictedRouteEndTimeLeftTimeTextView, predictedRouteEndTimeRightBracket, predictedRouteEndTimeTextView, progressViewBackground, reoptimizeRouteButton, routeFinishedPlaceholder, routeInfoPanelView, routeSettingsButton, startLoadingButton, startRouteButton, stopScreenBottomButtonContainer, bind, stopScreenButtonsContainer, stopScreenMapButtonsContainer, stopScreenMapViewContainer, stopScreenPredictedRouteEndTimeContainer, travelRootContainer, travelSingleMenuButton, travelSingleRouteMenuButton, travelToolbarView);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id holds the id of that view, and
        // getResourceName turns it into a readable package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates stop_screen_layout and optionally attaches it to viewGroup. attachToRoot is always
     * false for the inflater, so the inflated root is returned instead of the parent and can be
     * bound. A non-null viewGroup still supplies its layout params. When attachToParent is true, attaching is
     * done here by addView, which needs a non-null viewGroup.
     */
    @NonNull
    public static StopScreenLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // If viewGroup is null, the root's layout_ attributes produce no LayoutParams. Passing a
        // parent here, even when attachToParent is false, is how those attributes take effect.
        View inflate = layoutInflater.inflate(R.layout.stop_screen_layout, viewGroup, false);
        // With attachToParent false and a non-null viewGroup, the view gets that parent's params
        // but no parent, and the caller adds it later.
        if (attachToParent) {
            // addView(View) keeps the LayoutParams the inflater already set from viewGroup, so the
            // root's layout_ attributes apply once attached.
            viewGroup.addView(inflate);
        }
        // addView has already run, so if bind throws for a missing view, the inflated tree stays
        // in viewGroup with no binding referring to it.
        return bind(inflate);
    }

    /**
     * Performs no checks and copies nothing: it stores the references it receives. It relies on
     * bind having null-checked all of them except routeFinishedPlaceholder.
     */
    private StopScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull BlurredCircularProgressView blurredCircularProgressView, @NonNull Button centrateMapButton, @NonNull LinearLayout collapseButton, @NonNull Button currentLocationButton, @NonNull FrameLayout destinationsMapContainer, @NonNull TextView doneRouteButton, @NonNull MaterialButton mapEditRouteButton, @NonNull Button mapInfoButton, @NonNull Button pendingDataButton, @NonNull TextView planRouteButton, @NonNull TextView predictedRouteEndTimeLeftBracket, @NonNull TextView predictedRouteEndTimeLeftTimeTextView, @NonNull TextView predictedRouteEndTimeRightBracket, @NonNull TextView predictedRouteEndTimeTextView, @NonNull FrameLayout progressViewBackground, @NonNull TextView reoptimizeRouteButton, @Nullable RelativeLayout routeFinishedPlaceholder, @NonNull RouteInfoPanelView routeInfoPanelView, @NonNull TextView routeSettingsButton, @NonNull TextView startLoadingButton, @NonNull TextView startRouteButton, @NonNull LinearLayout stopScreenBottomButtonContainer, @NonNull StopScreenBottomSheetLayoutBinding stopScreenBottomSheet, @NonNull LinearLayout stopScreenButtonsContainer, @NonNull LinearLayout stopScreenMapButtonsContainer, @NonNull ConstraintLayout stopScreenMapViewContainer, @NonNull ConstraintLayout stopScreenPredictedRouteEndTimeContainer, @NonNull CoordinatorLayout travelRootContainer, @NonNull Button travelSingleMenuButton, @NonNull Button travelSingleRouteMenuButton, @NonNull CurrentRouteToolbarView travelToolbarView) {
        this.rootView = rootView;
        this.blurredCircularProgressView = blurredCircularProgressView;
        this.centrateMapButton = centrateMapButton;
        this.collapseButton = collapseButton;
        this.currentLocationButton = currentLocationButton;
        this.destinationsMapContainer = destinationsMapContainer;
        this.doneRouteButton = doneRouteButton;
        this.mapEditRouteButton = mapEditRouteButton;
        this.mapInfoButton = mapInfoButton;
        this.pendingDataButton = pendingDataButton;
        this.planRouteButton = planRouteButton;
        this.predictedRouteEndTimeLeftBracket = predictedRouteEndTimeLeftBracket;
        this.predictedRouteEndTimeLeftTimeTextView = predictedRouteEndTimeLeftTimeTextView;
        this.predictedRouteEndTimeRightBracket = predictedRouteEndTimeRightBracket;
        this.predictedRouteEndTimeTextView = predictedRouteEndTimeTextView;
        this.progressViewBackground = progressViewBackground;
        this.reoptimizeRouteButton = reoptimizeRouteButton;
        // The one assignment that can store null, which happens when the layout lacks the
        // placeholder.
        this.routeFinishedPlaceholder = routeFinishedPlaceholder;
        this.routeInfoPanelView = routeInfoPanelView;
        this.routeSettingsButton = routeSettingsButton;
        this.startLoadingButton = startLoadingButton;
        this.startRouteButton = startRouteButton;
        this.stopScreenBottomButtonContainer = stopScreenBottomButtonContainer;
        this.stopScreenBottomSheet = stopScreenBottomSheet;
        this.stopScreenButtonsContainer = stopScreenButtonsContainer;
        this.stopScreenMapButtonsContainer = stopScreenMapButtonsContainer;
        this.stopScreenMapViewContainer = stopScreenMapViewContainer;
        this.stopScreenPredictedRouteEndTimeContainer = stopScreenPredictedRouteEndTimeContainer;
        this.travelRootContainer = travelRootContainer;
        this.travelSingleMenuButton = travelSingleMenuButton;
        this.travelSingleRouteMenuButton = travelSingleRouteMenuButton;
        this.travelToolbarView = travelToolbarView;
    }
}
