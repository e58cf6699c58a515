/*
 * Binds one direction_list_item row, whose root is a LinearLayout, to typed fields for two
 * RelativeLayout containers, an image view and three text views. Inflation runs through bind,
 * which looks up the six ids in order and throws a NullPointerException naming the first one
 * missing. A returned instance therefore has every field set.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class DirectionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout directionListItemBackground;

  /**
   * Its declared type is RelativeLayout; the view under this id must be a RelativeLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout distanceLinearLayout;

  @NonNull
  public final ImageView imageViewManeuver;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textDistanceUnit;

  @NonNull
  public final TextView textName;

  private DirectionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout directionListItemBackground,
      @NonNull RelativeLayout distanceLinearLayout, @NonNull ImageView imageViewManeuver,
      @NonNull TextView textDistance, @NonNull TextView textDistanceUnit,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.directionListItemBackground = directionListItemBackground;
    this.distanceLinearLayout = distanceLinearLayout;
    this.imageViewManeuver = imageViewManeuver;
    this.textDistance = textDistance;
    this.textDistanceUnit = textDistanceUnit;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself for bind; with true it would
    // return parent and the lookups would start there.
    View root = inflater.inflate(R.layout.direction_list_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectionListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      // Checked first, so if every id were absent the message would name
      // direction_list_item_background.
      id = R.id.direction_list_item_background;
      RelativeLayout directionListItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (directionListItemBackground == null) {
        break missingId;
      }

      id = R.id.distance_linear_layout;
      RelativeLayout distanceLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageViewManeuver;
      ImageView imageViewManeuver = ViewBindings.findChildViewById(rootView, id);
      if (imageViewManeuver == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textDistanceUnit;
      TextView textDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (textDistanceUnit == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type, or this cast throws.
      return new DirectionListItemBinding((LinearLayout) rootView, directionListItemBackground,
          distanceLinearLayout, imageViewManeuver, textDistance, textDistanceUnit, textName);
    }
    // Reached only by a break above; getResourceName converts the failing numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
