/*
 * Binds the four views of one activity_stream_list_item row, namely the creator, description and
 * time text views and an icon, to typed fields of a single object. inflate creates the row from
 * the layout and hands its root to bind, and bind can also be called directly on an existing row
 * view. Each path either returns a binding with all four views set or throws.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivityStreamListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityCreatorTextView;

  @NonNull
  public final TextView activityDescriptionTextView;

  @NonNull
  public final ImageView activityIconImageView;

  @NonNull
  public final TextView activityTimeTextView;

  /**
   * Only bind calls this, after confirming that none of the four views is null.
   */
  private ActivityStreamListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityCreatorTextView, @NonNull TextView activityDescriptionTextView,
      @NonNull ImageView activityIconImageView, @NonNull TextView activityTimeTextView) {
    this.rootView = rootView;
    this.activityCreatorTextView = activityCreatorTextView;
    this.activityDescriptionTextView = activityDescriptionTextView;
    this.activityIconImageView = activityIconImageView;
    this.activityTimeTextView = activityTimeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is always the row's own
    // RelativeLayout; a non-null parent still provides its layout params.
    View root = inflater.inflate(R.layout.activity_stream_list_item, parent, false);
    // With attachToParent true, the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the four ids up under rootView in the order creator, description, icon, time, and stops
   * at the first one that is absent.
   */
  @NonNull
  public static ActivityStreamListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup means that, at the break, id holds the id of the view that
      // failed, which the code after the block reports.
      id = R.id.activity_creator_text_view;
      TextView activityCreatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityCreatorTextView == null) {
        break missingId;
      }

      id = R.id.activity_description_text_view;
      TextView activityDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.activity_icon_image_view;
      ImageView activityIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityIconImageView == null) {
        break missingId;
      }

      id = R.id.activity_time_text_view;
      TextView activityTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTimeTextView == null) {
        break missingId;
      }

      // The cast assumes the row's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityStreamListItemBinding((RelativeLayout) rootView, activityCreatorTextView,
          activityDescriptionTextView, activityIconImageView, activityTimeTextView);
    }
    // For a row lacking activity_icon_image_view, the message ends with the full resource name of
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
