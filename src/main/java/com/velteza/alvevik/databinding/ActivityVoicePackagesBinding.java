/*
 * Holds typed references to the progress bar and the RecyclerView of the activity_voice_packages
 * layout, whose root is a LinearLayout. Both inflate overloads end in bind. bind finds the two
 * views by id and returns a binding only when both exist; otherwise it throws with the name of the
 * missing id.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class ActivityVoicePackagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView voicePackagesView;

  /**
   * Reached only from bind, so neither view argument is null.
   */
  private ActivityVoicePackagesBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView voicePackagesView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.voicePackagesView = voicePackagesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicePackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicePackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attaching happens below only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_voice_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if either view is absent, and ClassCastException if the root is
   * not a LinearLayout.
   */
  @NonNull
  public static ActivityVoicePackagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // progressBar is checked before voice_packages_view, so when both are absent the message
      // names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.voice_packages_view;
      RecyclerView voicePackagesView = ViewBindings.findChildViewById(rootView, id);
      if (voicePackagesView == null) {
        break missingId;
      }

      return new ActivityVoicePackagesBinding((LinearLayout) rootView, progressBar,
          voicePackagesView);
    }
    // Runs only after a break, when id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
