/*
 * Builds a typed holder for the customer tracking layout: eighteen required child views under a
 * ConstraintLayout root. The inflate overloads inflate the layout and hand its root to bind, and
 * bind also serves roots inflated elsewhere. bind resolves each id in a fixed order and constructs
 * the object only if every lookup finds a view. The first absent id makes bind throw a
 * NullPointerException carrying that resource's name. Every reference is final and set once.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.velteza.alvevik.R;

public final class ActivityCustomerTrackingBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressText;

  /**
   * A Barrier is still a View with an id, so it is looked up and null-checked like the other
   * children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button centralMarkersButton;

  @NonNull
  public final FloatingActionButton closeButton;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final MaterialCardView detailsContainer;

  @NonNull
  public final ShapeableImageView driverImg;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView estimatedTime;

  @NonNull
  public final TextView failReason;

  /**
   * Typed as plain View, so any view class tagged horizontalLine satisfies the lookup; it can fail
   * only when the id is absent.
   */
  @NonNull
  public final View horizontalLine;

  /**
   * Holds only the container view; this class adds nothing to it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final ImageButton phoneButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusTimeTitle;

  /**
   * Private, so instances come only from bind, which passes every view after its null check.
   */
  private ActivityCustomerTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressText, @NonNull Barrier barrier,
      @NonNull Button centralMarkersButton, @NonNull FloatingActionButton closeButton,
      @NonNull TextView companyName, @NonNull MaterialCardView detailsContainer,
      @NonNull ShapeableImageView driverImg, @NonNull TextView driverName,
      @NonNull TextView estimatedTime, @NonNull TextView failReason,
      @NonNull View horizontalLine, @NonNull FragmentContainerView mapContainer,
      @NonNull ImageView noteImage, @NonNull ImageButton optionsButton,
      @NonNull ImageButton phoneButton, @NonNull ProgressBar progressBar, @NonNull TextView status,
      @NonNull TextView statusTimeTitle) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.barrier = barrier;
    this.centralMarkersButton = centralMarkersButton;
    this.closeButton = closeButton;
    this.companyName = companyName;
    this.detailsContainer = detailsContainer;
    this.driverImg = driverImg;
    this.driverName = driverName;
    this.estimatedTime = estimatedTime;
    this.failReason = failReason;
    this.horizontalLine = horizontalLine;
    this.mapContainer = mapContainer;
    this.noteImage = noteImage;
    this.optionsButton = optionsButton;
    this.phoneButton = phoneButton;
    this.progressBar = progressBar;
    this.status = status;
    this.statusTimeTitle = statusTimeTitle;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers need no cast to reach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
   */
  @NonNull
  public static ActivityCustomerTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent, which bind must receive
    // for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.activity_customer_tracking, parent, false);
    // attachToParent true requires a non-null parent; the add happens before bind, so a missing
    // view is reported with root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: children are looked up beneath it, and it is cast to
   * ConstraintLayout on success.
   */
  @NonNull
  public static ActivityCustomerTrackingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this block skips construction and leaves id holding the lookup that failed,
    // for the message built below.
    missingId: {
      // Order decides which id is reported; if both addressText and status_time_title are missing,
      // id is R.id.addressText when the block exits.
      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.central_markers_button;
      Button centralMarkersButton = ViewBindings.findChildViewById(rootView, id);
      if (centralMarkersButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      FloatingActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.details_container;
      MaterialCardView detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.driver_img;
      ShapeableImageView driverImg = ViewBindings.findChildViewById(rootView, id);
      if (driverImg == null) {
        break missingId;
      }

      id = R.id.driver_name;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      TextView estimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.fail_reason;
      TextView failReason = ViewBindings.findChildViewById(rootView, id);
      if (failReason == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.note_image;
      ImageView noteImage = ViewBindings.findChildViewById(rootView, id);
      if (noteImage == null) {
        break missingId;
      }

      id = R.id.options_button;
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.phoneButton;
      ImageButton phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_time_title;
      TextView statusTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTimeTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; a root of another class throws
      // ClassCastException here instead.
      return new ActivityCustomerTrackingBinding((ConstraintLayout) rootView, addressText, barrier,
          centralMarkersButton, closeButton, companyName, detailsContainer, driverImg, driverName,
          estimatedTime, failReason, horizontalLine, mapContainer, noteImage, optionsButton,
          phoneButton, progressBar, status, statusTimeTitle);
    }
    // Resolves id to its package:type/entry name so the message ends with something like
    // id/phoneButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
