/*
 * Binds the agenda layout's DragDropListView and a TextView carrying the framework empty id to a
 * typed holder. inflate builds R.layout.agenda_fragment. bind looks up the list by an app id and
 * the text by a framework id, then wraps both with the RelativeLayout root.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DragDropListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgendaFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragDropListView agendaFragmentListDirections;

  @NonNull
  public final TextView empty;

  private AgendaFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DragDropListView agendaFragmentListDirections, @NonNull TextView empty) {
    this.rootView = rootView;
    this.agendaFragmentListDirections = agendaFragmentListDirections;
    this.empty = empty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind sees the layout root. Attaching happens afterwards only if
    // requested, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.agenda_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.agendaFragmentListDirections;
      DragDropListView agendaFragmentListDirections = (DragDropListView) ViewBindings.findChildViewById(rootView, id);
      if (agendaFragmentListDirections == null) {
        break missingId;
      }

      // This id comes from android.R rather than the app's R, so a missing view here yields a
      // message naming the framework resource, android:id/empty.
      id = android.R.id.empty;
      TextView empty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // Cast to RelativeLayout; a different top-level type throws ClassCastException.
      return new AgendaFragmentBinding((RelativeLayout) rootView, agendaFragmentListDirections,
          empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
