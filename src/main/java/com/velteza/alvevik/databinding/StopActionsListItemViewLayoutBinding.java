/*
 * Gives typed, final references to the views of the stop_actions_list_item_view_layout resource,
 * so callers reach each child without looking it up again. Inflation goes through inflate, which
 * builds the view tree, may add it to a parent, and then hands the root to bind. bind looks up
 * each of the 45 required children by id under that root and casts each one to its declared widget
 * type. It then passes all of them, with the root, to the private constructor. If any lookup finds
 * nothing, bind stops at that id and throws a NullPointerException naming it, so an instance
 * exists only when every child was found.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.StopStatusIconView;
import com.velteza.alvevik.views.StopStatusView;
import com.velteza.alvevik.views.button.StopInfoButton;
import com.velteza.alvevik.views.button.StopNotesButton;
import com.velteza.alvevik.views.button.StopShareButton;

/**
 * The only way to get an instance is bind, directly or through inflate, because the constructor is
 * private. Every field is final and set once, so an instance never changes which views it points
 * to.
 */
@SuppressLint({"NonConstantResourceId", "ResourceType"})
public final class StopActionsListItemViewLayoutBinding implements ViewBinding {
  // The top view of the inflated layout, returned by getRoot. bind casts whatever view it receives
  // to LinearLayout, so a layout with a different root type fails there with ClassCastException.
  @NonNull
  private final LinearLayout rootView;

  // Like every public view field below, this is found by id under the root in bind. It is non-null
  // in any constructed instance, because bind throws before the constructor if a lookup returns
  // null.
  @NonNull
  public final FlexboxLayout actionsListItemTimeDistanceContainer;

  @NonNull
  public final TextView actualStopArrivalTimeTextView;

  @NonNull
  public final StopStatusView additionalStatusView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ConstraintLayout aliasAddressLayout;

  @NonNull
  public final LinearLayout aliasContainer;

  @NonNull
  public final TextView aliasTextView;

  @NonNull
  public final ProgressBar barcodeReconciliationProgressBar;

  @NonNull
  public final RelativeLayout barcodeReconciliationProgressBarContainer;

  @NonNull
  public final TextView barcodeReconciliationProgressView;

  // A ConstraintLayout helper view. It is still a required child: bind aborts if no view with this
  // id is found.
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RelativeLayout bottomTimeWindowRelativeLayout;

  @NonNull
  public final RelativeLayout coreRelativeLayout;

  @NonNull
  public final ImageView destinationListItemBarcodeIndicatorView;

  @NonNull
  public final LinearLayout destinationListItemFooterLayout;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final CheckBox doneCheckBox;

  @NonNull
  public final LinearLayout expandedListItemLinearLayout;

  // Typed as the app's own button class, so bind's cast needs the layout to declare this class, or
  // a subclass of it, under this id. The same holds for noteMenuBtn and shareMenuBtn.
  @NonNull
  public final StopInfoButton infoMenuBtn;

  @NonNull
  public final CheckBox navigateCheckBox;

  @NonNull
  public final LinearLayout navigateCheckBoxLayout;

  @NonNull
  public final StopNotesButton noteMenuBtn;

  @NonNull
  public final Barrier notesEndBarrier;

  @NonNull
  public final ImageView notesIconView;

  @NonNull
  public final TextView predictedStopArrivalLeftTimeTextView;

  @NonNull
  public final FrameLayout predictedStopArrivalTimeContainer;

  @NonNull
  public final LinearLayout predictedStopArrivalTimeLayout;

  @NonNull
  public final TextView predictedStopArrivalTimeTextView;

  @NonNull
  public final TextView predictedStopArrivalTimeTextViewUnderNavigate;

  @NonNull
  public final TextView predictedStopStartAt;

  @NonNull
  public final Button sendToNavigationButton;

  @NonNull
  public final StopShareButton shareMenuBtn;

  @NonNull
  public final TextView stopItemTimeLateTextView;

  @NonNull
  public final LinearLayout stopListItemButtonBarLinearLayout;

  @NonNull
  public final FrameLayout stopMenuIconContainer;

  @NonNull
  public final ImageView stopMenuIconView;

  // Declared as a plain View, so bind does no cast for it. Any view type carrying this id is
  // accepted, and only its absence fails.
  @NonNull
  public final View stopMenuIconViewClickableAreaView;

  @NonNull
  public final StopStatusIconView stopStatusIconView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final RelativeLayout topTimeWindowRelativeLayout;

  @NonNull
  public final TableLayout visibleFieldsContainer;

  @NonNull
  public final CheckBox visitedCheckBox;

  @NonNull
  public final LinearLayout visitedCheckBoxLayout;

  @NonNull
  public final LinearLayout visitedDepartedContainer;

  // Performs no checks and only stores references. The non-null guarantee comes entirely from
  // bind, which returns before reaching this constructor whenever a lookup returns null.
  private StopActionsListItemViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout actionsListItemTimeDistanceContainer,
      @NonNull TextView actualStopArrivalTimeTextView,
      @NonNull StopStatusView additionalStatusView, @NonNull LinearLayout addressContainer,
      @NonNull TextView addressTextView, @NonNull ConstraintLayout aliasAddressLayout,
      @NonNull LinearLayout aliasContainer, @NonNull TextView aliasTextView,
      @NonNull ProgressBar barcodeReconciliationProgressBar,
      @NonNull RelativeLayout barcodeReconciliationProgressBarContainer,
      @NonNull TextView barcodeReconciliationProgressView, @NonNull Barrier barrier,
      @NonNull RelativeLayout bottomTimeWindowRelativeLayout,
      @NonNull RelativeLayout coreRelativeLayout,
      @NonNull ImageView destinationListItemBarcodeIndicatorView,
      @NonNull LinearLayout destinationListItemFooterLayout, @NonNull TextView distanceTextView,
      @NonNull CheckBox doneCheckBox, @NonNull LinearLayout expandedListItemLinearLayout,
      @NonNull StopInfoButton infoMenuBtn, @NonNull CheckBox navigateCheckBox,
      @NonNull LinearLayout navigateCheckBoxLayout, @NonNull StopNotesButton noteMenuBtn,
      @NonNull Barrier notesEndBarrier, @NonNull ImageView notesIconView,
      @NonNull TextView predictedStopArrivalLeftTimeTextView,
      @NonNull FrameLayout predictedStopArrivalTimeContainer,
      @NonNull LinearLayout predictedStopArrivalTimeLayout,
      @NonNull TextView predictedStopArrivalTimeTextView,
      @NonNull TextView predictedStopArrivalTimeTextViewUnderNavigate,
      @NonNull TextView predictedStopStartAt, @NonNull Button sendToNavigationButton,
      @NonNull StopShareButton shareMenuBtn, @NonNull TextView stopItemTimeLateTextView,
      @NonNull LinearLayout stopListItemButtonBarLinearLayout,
      @NonNull FrameLayout stopMenuIconContainer, @NonNull ImageView stopMenuIconView,
      @NonNull View stopMenuIconViewClickableAreaView,
      @NonNull StopStatusIconView stopStatusIconView, @NonNull TextView timeTextView,
      @NonNull RelativeLayout topTimeWindowRelativeLayout,
      @NonNull TableLayout visibleFieldsContainer, @NonNull CheckBox visitedCheckBox,
      @NonNull LinearLayout visitedCheckBoxLayout,
      @NonNull LinearLayout visitedDepartedContainer) {
    // Assignments only. No view is inspected or changed here, so building the binding has no side
    // effects on the view tree.
    this.rootView = rootView;
    this.actionsListItemTimeDistanceContainer = actionsListItemTimeDistanceContainer;
    this.actualStopArrivalTimeTextView = actualStopArrivalTimeTextView;
    this.additionalStatusView = additionalStatusView;
    this.addressContainer = addressContainer;
    this.addressTextView = addressTextView;
    this.aliasAddressLayout = aliasAddressLayout;
    this.aliasContainer = aliasContainer;
    this.aliasTextView = aliasTextView;
    this.barcodeReconciliationProgressBar = barcodeReconciliationProgressBar;
    this.barcodeReconciliationProgressBarContainer = barcodeReconciliationProgressBarContainer;
    this.barcodeReconciliationProgressView = barcodeReconciliationProgressView;
    this.barrier = barrier;
    this.bottomTimeWindowRelativeLayout = bottomTimeWindowRelativeLayout;
    this.coreRelativeLayout = coreRelativeLayout;
    this.destinationListItemBarcodeIndicatorView = destinationListItemBarcodeIndicatorView;
    this.destinationListItemFooterLayout = destinationListItemFooterLayout;
    this.distanceTextView = distanceTextView;
    this.doneCheckBox = doneCheckBox;
    this.expandedListItemLinearLayout = expandedListItemLinearLayout;
    this.infoMenuBtn = infoMenuBtn;
    this.navigateCheckBox = navigateCheckBox;
    this.navigateCheckBoxLayout = navigateCheckBoxLayout;
    this.noteMenuBtn = noteMenuBtn;
    this.notesEndBarrier = notesEndBarrier;
    this.notesIconView = notesIconView;
    this.predictedStopArrivalLeftTimeTextView = predictedStopArrivalLeftTimeTextView;
    this.predictedStopArrivalTimeContainer = predictedStopArrivalTimeContainer;
    this.predictedStopArrivalTimeLayout = predictedStopArrivalTimeLayout;
    this.predictedStopArrivalTimeTextView = predictedStopArrivalTimeTextView;
    this.predictedStopArrivalTimeTextViewUnderNavigate = predictedStopArrivalTimeTextViewUnderNavigate;
    this.predictedStopStartAt = predictedStopStartAt;
    this.sendToNavigationButton = sendToNavigationButton;
    this.shareMenuBtn = shareMenuBtn;
    this.stopItemTimeLateTextView = stopItemTimeLateTextView;
    this.stopListItemButtonBarLinearLayout = stopListItemButtonBarLinearLayout;
    this.stopMenuIconContainer = stopMenuIconContainer;
    this.stopMenuIconView = stopMenuIconView;
    this.stopMenuIconViewClickableAreaView = stopMenuIconViewClickableAreaView;
    this.stopStatusIconView = stopStatusIconView;
    this.timeTextView = timeTextView;
    this.topTimeWindowRelativeLayout = topTimeWindowRelativeLayout;
    this.visibleFieldsContainer = visibleFieldsContainer;
    this.visitedCheckBox = visitedCheckBox;
    this.visitedCheckBoxLayout = visitedCheckBoxLayout;
    this.visitedDepartedContainer = visitedDepartedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed narrower than ViewBinding's View so
    // callers need no cast. This is the view a caller adds to a container or shows.
    return rootView;
  }

  @NonNull
  public static StopActionsListItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. LayoutInflater therefore has no parent to build
    // layout params for the root, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopActionsListItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than the parent. A non-null parent still supplies layout params generated for that root.
    View root = inflater.inflate(R.layout.stop_actions_list_item_view_layout, parent, false);
    // Attaching by hand keeps root pointing at the new view. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView. If a required child is missing, the exception is
    // thrown after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static StopActionsListItemViewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A labeled block used as a forward jump. Each failed lookup breaks out, skipping the return,
    // and falls through to the throw with id still naming the view that was just tried. A full
    // pass returns inside the block, so the code after it runs only on failure.
    missingId: {
      // id is written before each lookup so that, on a break, it holds the failing id. For
      // example, if actualStopArrivalTimeTextView is absent, this first lookup succeeds, the
      // second fails, and id equals R.id.actualStopArrivalTimeTextView when the block is left.
      id = R.id.actionsListItemTimeDistanceContainer;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. It returns null when rootView is not a ViewGroup, which makes this first check
      // fail. If two children's subtrees hold the same id, the match under the earliest child
      // wins. A found view of the wrong class throws ClassCastException at this cast instead of
      // reaching the null check.
      FlexboxLayout actionsListItemTimeDistanceContainer = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsListItemTimeDistanceContainer == null) {
        break missingId;
      }

      id = R.id.actualStopArrivalTimeTextView;
      TextView actualStopArrivalTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actualStopArrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.additionalStatusView;
      StopStatusView additionalStatusView = (StopStatusView) ViewBindings.findChildViewById(rootView, id);
      if (additionalStatusView == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      LinearLayout addressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.aliasAddressLayout;
      ConstraintLayout aliasAddressLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (aliasAddressLayout == null) {
        break missingId;
      }

      id = R.id.aliasContainer;
      LinearLayout aliasContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aliasContainer == null) {
        break missingId;
      }

      id = R.id.aliasTextView;
      TextView aliasTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aliasTextView == null) {
        break missingId;
      }

      id = R.id.barcodeReconciliationProgressBar;
      ProgressBar barcodeReconciliationProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (barcodeReconciliationProgressBar == null) {
        break missingId;
      }

      id = R.id.barcodeReconciliationProgressBarContainer;
      RelativeLayout barcodeReconciliationProgressBarContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (barcodeReconciliationProgressBarContainer == null) {
        break missingId;
      }

      id = R.id.barcodeReconciliationProgressView;
      TextView barcodeReconciliationProgressView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeReconciliationProgressView == null) {
        break missingId;
      }

      // Lookups go in the field order declared above, so when several ids are missing, the one
      // reported is the earliest in this sequence.
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomTimeWindowRelativeLayout;
      RelativeLayout bottomTimeWindowRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomTimeWindowRelativeLayout == null) {
        break missingId;
      }

      id = R.id.coreRelativeLayout;
      RelativeLayout coreRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (coreRelativeLayout == null) {
        break missingId;
      }

      id = R.id.destinationListItemBarcodeIndicatorView;
      ImageView destinationListItemBarcodeIndicatorView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (destinationListItemBarcodeIndicatorView == null) {
        break missingId;
      }

      id = R.id.destinationListItemFooterLayout;
      LinearLayout destinationListItemFooterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (destinationListItemFooterLayout == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.doneCheckBox;
      CheckBox doneCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (doneCheckBox == null) {
        break missingId;
      }

      id = R.id.expandedListItemLinearLayout;
      LinearLayout expandedListItemLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandedListItemLinearLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException, not the missing-view message, if the view under infoMenuBtn
      // is not a StopInfoButton.
      id = R.id.infoMenuBtn;
      StopInfoButton infoMenuBtn = (StopInfoButton) ViewBindings.findChildViewById(rootView, id);
      if (infoMenuBtn == null) {
        break missingId;
      }

      id = R.id.navigateCheckBox;
      CheckBox navigateCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (navigateCheckBox == null) {
        break missingId;
      }

      id = R.id.navigateCheckBoxLayout;
      LinearLayout navigateCheckBoxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigateCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.noteMenuBtn;
      StopNotesButton noteMenuBtn = (StopNotesButton) ViewBindings.findChildViewById(rootView, id);
      if (noteMenuBtn == null) {
        break missingId;
      }

      id = R.id.notesEndBarrier;
      Barrier notesEndBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (notesEndBarrier == null) {
        break missingId;
      }

      id = R.id.notesIconView;
      ImageView notesIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notesIconView == null) {
        break missingId;
      }

      id = R.id.predictedStopArrivalLeftTimeTextView;
      TextView predictedStopArrivalLeftTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (predictedStopArrivalLeftTimeTextView == null) {
        break missingId;
      }

      id = R.id.predictedStopArrivalTimeContainer;
      FrameLayout predictedStopArrivalTimeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (predictedStopArrivalTimeContainer == null) {
        break missingId;
      }

      id = R.id.predictedStopArrivalTimeLayout;
      LinearLayout predictedStopArrivalTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (predictedStopArrivalTimeLayout == null) {
        break missingId;
      }

      id = R.id.predictedStopArrivalTimeTextView;
      TextView predictedStopArrivalTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (predictedStopArrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.predictedStopArrivalTimeTextViewUnderNavigate;
      TextView predictedStopArrivalTimeTextViewUnderNavigate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (predictedStopArrivalTimeTextViewUnderNavigate == null) {
        break missingId;
      }

      id = R.id.predictedStopStartAt;
      TextView predictedStopStartAt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (predictedStopStartAt == null) {
        break missingId;
      }

      id = R.id.sendToNavigationButton;
      Button sendToNavigationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendToNavigationButton == null) {
        break missingId;
      }

      id = R.id.shareMenuBtn;
      StopShareButton shareMenuBtn = (StopShareButton) ViewBindings.findChildViewById(rootView, id);
      if (shareMenuBtn == null) {
        break missingId;
      }

      id = R.id.stopItemTimeLateTextView;
      TextView stopItemTimeLateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopItemTimeLateTextView == null) {
        break missingId;
      }

      id = R.id.stopListItemButtonBarLinearLayout;
      LinearLayout stopListItemButtonBarLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopListItemButtonBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.stopMenuIconContainer;
      FrameLayout stopMenuIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopMenuIconContainer == null) {
        break missingId;
      }

      id = R.id.stopMenuIconView;
      ImageView stopMenuIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopMenuIconView == null) {
        break missingId;
      }

      id = R.id.stopMenuIconViewClickableAreaView;
      // The only lookup without a cast, matching the plain View field type.
      View stopMenuIconViewClickableAreaView = ViewBindings.findChildViewById(rootView, id);
      if (stopMenuIconViewClickableAreaView == null) {
        break missingId;
      }

      id = R.id.stopStatusIconView;
      StopStatusIconView stopStatusIconView = (StopStatusIconView) ViewBindings.findChildViewById(rootView, id);
      if (stopStatusIconView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.topTimeWindowRelativeLayout;
      RelativeLayout topTimeWindowRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topTimeWindowRelativeLayout == null) {
        break missingId;
      }

      id = R.id.visibleFieldsContainer;
      TableLayout visibleFieldsContainer = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (visibleFieldsContainer == null) {
        break missingId;
      }

      id = R.id.visitedCheckBox;
      CheckBox visitedCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (visitedCheckBox == null) {
        break missingId;
      }

      id = R.id.visitedCheckBoxLayout;
      LinearLayout visitedCheckBoxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (visitedCheckBoxLayout == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 45 children were found and
      // cast.
      id = R.id.visitedDepartedContainer;
      LinearLayout visitedDepartedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (visitedDepartedContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup. A root of another
      // type passes all the lookups and then fails with ClassCastException at this point, not with
      // the missing-view message.
      return new StopActionsListItemViewLayoutBinding((LinearLayout) rootView,
          actionsListItemTimeDistanceContainer, actualStopArrivalTimeTextView, additionalStatusView,
          addressContainer, addressTextView, aliasAddressLayout, aliasContainer, aliasTextView,
          barcodeReconciliationProgressBar, barcodeReconciliationProgressBarContainer,
          barcodeReconciliationProgressView, barrier, bottomTimeWindowRelativeLayout,
          coreRelativeLayout, destinationListItemBarcodeIndicatorView,
          destinationListItemFooterLayout, distanceTextView, doneCheckBox,
          expandedListItemLinearLayout, infoMenuBtn, navigateCheckBox, navigateCheckBoxLayout,
          noteMenuBtn, notesEndBarrier, notesIconView, predictedStopArrivalLeftTimeTextView,
          predictedStopArrivalTimeContainer, predictedStopArrivalTimeLayout,
          predictedStopArrivalTimeTextView, predictedStopArrivalTimeTextViewUnderNavigate,
          predictedStopStartAt, sendToNavigationButton, shareMenuBtn, stopItemTimeLateTextView,
          stopListItemButtonBarLinearLayout, stopMenuIconContainer, stopMenuIconView,
          stopMenuIconViewClickableAreaView, stopStatusIconView, timeTextView,
          topTimeWindowRelativeLayout, visibleFieldsContainer, visitedCheckBox,
          visitedCheckBoxLayout, visitedDepartedContainer);
    }
    // Reached only through a break. getResourceName turns the int id into its full name in
    // package:type/entry form, such as a name ending in id/barrier when the barrier lookup failed.
    // It throws Resources.NotFoundException if the id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. The ids after it were never tried, so restoring one
    // view in the layout may reveal the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
