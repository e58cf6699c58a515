/*
 * Binds the settings_fragment layout: a LinearLayout root with view ids for two tabs, general and
 * default route, plus three content areas and a container. Each tab is made of a RelativeLayout, a
 * TextView and an indicator View. Two content areas are wrapped in SettingsRouteNewDesignBinding
 * and one in SettingsGeneralBinding, so callers reach widgets inside them through those nested
 * bindings rather than as direct fields. bind looks up each id in order and builds a nested
 * binding as soon as its container is found. It throws NullPointerException naming the first
 * missing id.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This nested binding wraps the view with id current_route_settings_tab_content_scroll_view. It
   * shares the SettingsRouteNewDesignBinding type with the next field but is bound to a different
   * view.
   */
  @NonNull
  public final SettingsRouteNewDesignBinding currentRouteSettingsTabContentScrollView;

  @NonNull
  public final SettingsRouteNewDesignBinding defaultRouteSettingsTabContentScrollView;

  @NonNull
  public final View defaultRouteSettingsTabIndicatorView;

  @NonNull
  public final RelativeLayout defaultRouteSettingsTabRelativeLayout;

  @NonNull
  public final TextView defaultRouteSettingsTabTextView;

  /**
   * Unlike the two content fields above, this one wraps its container in a SettingsGeneralBinding.
   */
  @NonNull
  public final SettingsGeneralBinding generalSettingsTabContentLinearLayout;

  @NonNull
  public final View generalSettingsTabIndicatorView;

  @NonNull
  public final RelativeLayout generalSettingsTabRelativeLayout;

  @NonNull
  public final TextView generalSettingsTabTextView;

  @NonNull
  public final LinearLayout settingsTabLinearLayout;

  private SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsRouteNewDesignBinding currentRouteSettingsTabContentScrollView,
      @NonNull SettingsRouteNewDesignBinding defaultRouteSettingsTabContentScrollView,
      @NonNull View defaultRouteSettingsTabIndicatorView,
      @NonNull RelativeLayout defaultRouteSettingsTabRelativeLayout,
      @NonNull TextView defaultRouteSettingsTabTextView,
      @NonNull SettingsGeneralBinding generalSettingsTabContentLinearLayout,
      @NonNull View generalSettingsTabIndicatorView,
      @NonNull RelativeLayout generalSettingsTabRelativeLayout,
      @NonNull TextView generalSettingsTabTextView,
      @NonNull LinearLayout settingsTabLinearLayout) {
    this.rootView = rootView;
    this.currentRouteSettingsTabContentScrollView = currentRouteSettingsTabContentScrollView;
    this.defaultRouteSettingsTabContentScrollView = defaultRouteSettingsTabContentScrollView;
    this.defaultRouteSettingsTabIndicatorView = defaultRouteSettingsTabIndicatorView;
    this.defaultRouteSettingsTabRelativeLayout = defaultRouteSettingsTabRelativeLayout;
    this.defaultRouteSettingsTabTextView = defaultRouteSettingsTabTextView;
    this.generalSettingsTabContentLinearLayout = generalSettingsTabContentLinearLayout;
    this.generalSettingsTabIndicatorView = generalSettingsTabIndicatorView;
    this.generalSettingsTabRelativeLayout = generalSettingsTabRelativeLayout;
    this.generalSettingsTabTextView = generalSettingsTabTextView;
    this.settingsTabLinearLayout = settingsTabLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the fragment's LinearLayout, which bind
    // casts, rather than the parent.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it identifies the first container or
    // widget that was not found.
    int id;
    missingId: {
      id = R.id.current_route_settings_tab_content_scroll_view;
      // The container is looked up as a plain View, because only the nested binding built from it
      // is stored, not the view itself.
      View currentRouteSettingsTabContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (currentRouteSettingsTabContentScrollView == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found and before the remaining lookups.
      // Any exception it throws therefore propagates from here, before the checks below run.
      SettingsRouteNewDesignBinding currentRouteSettingsTabContentScrollViewBinding = SettingsRouteNewDesignBinding.bind(currentRouteSettingsTabContentScrollView);

      id = R.id.default_route_settings_tab_content_scroll_view;
      View defaultRouteSettingsTabContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (defaultRouteSettingsTabContentScrollView == null) {
        break missingId;
      }
      // This is built from a different container than the one above, even though both use
      // SettingsRouteNewDesignBinding.
      SettingsRouteNewDesignBinding defaultRouteSettingsTabContentScrollViewBinding = SettingsRouteNewDesignBinding.bind(defaultRouteSettingsTabContentScrollView);

      id = R.id.default_route_settings_tab_indicator_view;
      View defaultRouteSettingsTabIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (defaultRouteSettingsTabIndicatorView == null) {
        break missingId;
      }

      id = R.id.default_route_settings_tab_relative_layout;
      RelativeLayout defaultRouteSettingsTabRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultRouteSettingsTabRelativeLayout == null) {
        break missingId;
      }

      id = R.id.default_route_settings_tab_text_view;
      TextView defaultRouteSettingsTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultRouteSettingsTabTextView == null) {
        break missingId;
      }

      id = R.id.general_settings_tab_content_linear_layout;
      View generalSettingsTabContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsTabContentLinearLayout == null) {
        break missingId;
      }
      // This is the third and last nested binding, built the same way but of type
      // SettingsGeneralBinding.
      SettingsGeneralBinding generalSettingsTabContentLinearLayoutBinding = SettingsGeneralBinding.bind(generalSettingsTabContentLinearLayout);

      id = R.id.general_settings_tab_indicator_view;
      View generalSettingsTabIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsTabIndicatorView == null) {
        break missingId;
      }

      id = R.id.general_settings_tab_relative_layout;
      RelativeLayout generalSettingsTabRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsTabRelativeLayout == null) {
        break missingId;
      }

      id = R.id.general_settings_tab_text_view;
      TextView generalSettingsTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsTabTextView == null) {
        break missingId;
      }

      // This is the tenth and final lookup. For example, if only this view is missing, three
      // nested bindings have already been built and become unreachable when the exception is
      // thrown.
      id = R.id.settings_tab_linear_layout;
      LinearLayout settingsTabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsTabLinearLayout == null) {
        break missingId;
      }

      // The nested bindings, not the raw container views, fill the content positions. The cast
      // requires rootView to be a LinearLayout.
      return new SettingsFragmentBinding((LinearLayout) rootView,
          currentRouteSettingsTabContentScrollViewBinding,
          defaultRouteSettingsTabContentScrollViewBinding, defaultRouteSettingsTabIndicatorView,
          defaultRouteSettingsTabRelativeLayout, defaultRouteSettingsTabTextView,
          generalSettingsTabContentLinearLayoutBinding, generalSettingsTabIndicatorView,
          generalSettingsTabRelativeLayout, generalSettingsTabTextView, settingsTabLinearLayout);
    }
    // This is reached only through a break, so id holds the failing lookup. A miss on
    // default_route_settings_tab_indicator_view, for instance, reports that entry even though both
    // route-content bindings were already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
