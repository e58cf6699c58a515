/*
 * Wraps the views of the activity_stream_fragment layout in one object, so callers reach each
 * widget through a typed final field instead of repeated lookups. Callers get an instance from
 * inflate, which inflates the layout and can attach it to a parent, or from bind on a view tree
 * that already exists; both paths end in bind. bind finds all thirteen child views by id and calls
 * the private constructor only when every one is found, so a returned binding never holds a null
 * field. The root is a RelativeLayout, returned by getRoot.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velteza.alvevik.R;

/**
 * Holds strong references to all of its views, so an instance keeps its whole view tree reachable
 * for as long as the instance itself is referenced.
 */
public final class ActivityStreamFragmentBinding implements ViewBinding {
  /**
   * The layout's outermost view is kept private and exposed only through getRoot, whose return
   * type narrows the interface's View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityCreatorTextView;

  @NonNull
  public final ImageView activityStreamAddCustomActivityImageView;

  @NonNull
  public final RelativeLayout activityStreamAddCustomActivityRelativeLayout;

  @NonNull
  public final EditText activityStreamCustomActivityEditText;

  @NonNull
  public final ImageView activityStreamCustomActivityIconImageView;

  @NonNull
  public final TextView activityStreamCustomActivityTimeTextView;

  @NonNull
  public final TextView activityStreamEmptyTextView;

  @NonNull
  public final ListView activityStreamListView;

  @NonNull
  public final ProgressBar activityStreamPaginationProgressBar;

  @NonNull
  public final SearchView activityStreamSearchView;

  @NonNull
  public final SwipeRefreshLayout activityStreamSwipeRefreshLayout;

  @NonNull
  public final LinearLayout addCustomActivityLinearLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View addCustomActivitySeparatorLine;

  /**
   * Private so that instances come only from bind, after every view has been checked for null; it
   * stores the references as passed and checks nothing further.
   */
  private ActivityStreamFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityCreatorTextView,
      @NonNull ImageView activityStreamAddCustomActivityImageView,
      @NonNull RelativeLayout activityStreamAddCustomActivityRelativeLayout,
      @NonNull EditText activityStreamCustomActivityEditText,
      @NonNull ImageView activityStreamCustomActivityIconImageView,
      @NonNull TextView activityStreamCustomActivityTimeTextView,
      @NonNull TextView activityStreamEmptyTextView, @NonNull ListView activityStreamListView,
      @NonNull ProgressBar activityStreamPaginationProgressBar,
      @NonNull SearchView activityStreamSearchView,
      @NonNull SwipeRefreshLayout activityStreamSwipeRefreshLayout,
      @NonNull LinearLayout addCustomActivityLinearLayout,
      @NonNull View addCustomActivitySeparatorLine) {
    this.rootView = rootView;
    this.activityCreatorTextView = activityCreatorTextView;
    this.activityStreamAddCustomActivityImageView = activityStreamAddCustomActivityImageView;
    this.activityStreamAddCustomActivityRelativeLayout = activityStreamAddCustomActivityRelativeLayout;
    this.activityStreamCustomActivityEditText = activityStreamCustomActivityEditText;
    this.activityStreamCustomActivityIconImageView = activityStreamCustomActivityIconImageView;
    this.activityStreamCustomActivityTimeTextView = activityStreamCustomActivityTimeTextView;
    this.activityStreamEmptyTextView = activityStreamEmptyTextView;
    this.activityStreamListView = activityStreamListView;
    this.activityStreamPaginationProgressBar = activityStreamPaginationProgressBar;
    this.activityStreamSearchView = activityStreamSearchView;
    this.activityStreamSwipeRefreshLayout = activityStreamSwipeRefreshLayout;
    this.addCustomActivityLinearLayout = addCustomActivityLinearLayout;
    this.addCustomActivitySeparatorLine = addCustomActivitySeparatorLine;
  }

  /**
   * Returns the same RelativeLayout instance that was passed to the constructor, on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so layout parameters declared on the
   * layout's root are not applied.
   */
  @NonNull
  public static ActivityStreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it;
   * with a null parent and false, the result matches the one-argument overload.
   */
  @NonNull
  public static ActivityStreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself; a given parent only
    // supplies layout params for the root, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_stream_fragment, parent, false);
    // Attaching after inflating means bind always receives the layout's own root rather than the
    // parent, which matters because bind casts that root to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout containing views with all thirteen ids,
   * and inflates nothing, so it can be used on a view that already exists. A missing id ends in a
   * NullPointerException naming that id, and a root of another type fails the cast with
   * ClassCastException.
   */
  @NonNull
  public static ActivityStreamFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it, while
    // success returns from inside the block; id is assigned before every lookup, so at the jump it
    // still holds the id of the view that was not found.
    missingId: {
      // Lookups run in declaration order and stop at the first missing view, so only that one is
      // reported even when several are absent; if the list view and the search view are both
      // missing, the error names activity_stream_list_view.
      id = R.id.activity_creator_text_view;
      TextView activityCreatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityCreatorTextView == null) {
        break missingId;
      }

      id = R.id.activity_stream_add_custom_activity_image_view;
      ImageView activityStreamAddCustomActivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamAddCustomActivityImageView == null) {
        break missingId;
      }

      id = R.id.activity_stream_add_custom_activity_relative_layout;
      RelativeLayout activityStreamAddCustomActivityRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamAddCustomActivityRelativeLayout == null) {
        break missingId;
      }

      id = R.id.activity_stream_custom_activity_edit_text;
      EditText activityStreamCustomActivityEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamCustomActivityEditText == null) {
        break missingId;
      }

      id = R.id.activity_stream_custom_activity_icon_image_view;
      ImageView activityStreamCustomActivityIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamCustomActivityIconImageView == null) {
        break missingId;
      }

      id = R.id.activity_stream_custom_activity_time_text_view;
      TextView activityStreamCustomActivityTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamCustomActivityTimeTextView == null) {
        break missingId;
      }

      id = R.id.activity_stream_empty_text_view;
      TextView activityStreamEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamEmptyTextView == null) {
        break missingId;
      }

      id = R.id.activity_stream_list_view;
      ListView activityStreamListView = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamListView == null) {
        break missingId;
      }

      id = R.id.activity_stream_pagination_progress_bar;
      ProgressBar activityStreamPaginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamPaginationProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_stream_search_view;
      SearchView activityStreamSearchView = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamSearchView == null) {
        break missingId;
      }

      id = R.id.activity_stream_swipe_refresh_layout;
      SwipeRefreshLayout activityStreamSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.add_custom_activity_linear_layout;
      LinearLayout addCustomActivityLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCustomActivityLinearLayout == null) {
        break missingId;
      }

      id = R.id.add_custom_activity_separator_line;
      View addCustomActivitySeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (addCustomActivitySeparatorLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityStreamFragmentBinding((RelativeLayout) rootView, activityCreatorTextView,
          activityStreamAddCustomActivityImageView, activityStreamAddCustomActivityRelativeLayout,
          activityStreamCustomActivityEditText, activityStreamCustomActivityIconImageView,
          activityStreamCustomActivityTimeTextView, activityStreamEmptyTextView,
          activityStreamListView, activityStreamPaginationProgressBar, activityStreamSearchView,
          activityStreamSwipeRefreshLayout, addCustomActivityLinearLayout,
          addCustomActivitySeparatorLine);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking activity_stream_empty_text_view yields "Missing required view
    // with ID: " followed by a name ending in id/activity_stream_empty_text_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
