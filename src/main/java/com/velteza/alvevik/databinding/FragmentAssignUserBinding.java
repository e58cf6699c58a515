/*
 * Binds the assign sheet layout to typed fields: close and clear buttons, a title, the route name,
 * info and description texts, a search field, and a result list with its empty view and progress
 * bar. Each inflate method inflates the layout and hands the root to bind, which looks up each
 * required child in turn and only then builds the binding. contentLayout is not looked up but
 * taken from the root itself, so it and getRoot return the same view. A missing child makes bind
 * throw a NullPointerException that names that child.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;
import com.velteza.routelist.presentation.custom.TouchyRecyclerView;

/**
 * Holds the fragment_assign_user views: the assign user or vehicle sheet with its route summary,
 * search field and result list.
 */
public final class FragmentAssignUserBinding implements ViewBinding {
  /**
   * Same object as contentLayout; both come from casting the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Not found by id, so no missing-view error can ever point at it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TouchyRecyclerView recyclerView;

  @NonNull
  public final TextView routeInfoText;

  @NonNull
  public final TextView routeNameText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView titleText;

  private FragmentAssignUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearButton,
      @NonNull ImageView closeButton,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView descriptionText,
      @NonNull TextView descriptionTitle,
      @NonNull TextView emptyView,
      @NonNull ProgressBar progressBar,
      @NonNull TouchyRecyclerView recyclerView,
      @NonNull TextView routeInfoText,
      @NonNull TextView routeNameText,
      @NonNull EditText searchInput,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.routeInfoText = routeInfoText;
    this.routeNameText = routeNameText;
    this.searchInput = searchInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params with attach false; attaching is done by addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_assign_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is the content layout itself.
   */
  @NonNull
  public static FragmentAssignUserBinding bind(@NonNull View rootView) {
    // Holds the id being checked; when a lookup fails, the break leaves this value behind for the
    // error message.
    int id;
    missingId: {
      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The cast runs after the two button lookups, so a root that is not a LinearLayout fails
      // with ClassCastException only when both buttons were found.
      LinearLayout contentLayout = (LinearLayout) rootView;
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      TouchyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.route_info_text;
      TextView routeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoText == null) {
        break missingId;
      }
      id = R.id.route_name_text;
      TextView routeNameText = ViewBindings.findChildViewById(rootView, id);
      if (routeNameText == null) {
        break missingId;
      }
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The root is cast a second time here for the rootView field; the cast at the contentLayout
      // step already proved it succeeds.
      return new FragmentAssignUserBinding((LinearLayout) rootView, clearButton, closeButton, contentLayout, descriptionText, descriptionTitle, emptyView, progressBar, recyclerView, routeInfoText, routeNameText, searchInput, titleText);
    }
    // getResourceName gives the readable name of the first id that failed, in the order checked
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
