/*
 * Binds three views of the activity_voice_skins layout, a download button, a header RelativeLayout
 * and a RecyclerView, under a RelativeLayout root. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks the views up by id in the order button, header, list, and
 * throws a NullPointerException at the first one missing.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

public final class ActivityVoiceSkinsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final RelativeLayout voiceSkinsHeader;

  @NonNull
  public final RecyclerView voicesList;

  /**
   * Called only from bind, once all three lookups have returned views.
   */
  private ActivityVoiceSkinsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button downloadButton, @NonNull RelativeLayout voiceSkinsHeader,
      @NonNull RecyclerView voicesList) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.voiceSkinsHeader = voiceSkinsHeader;
    this.voicesList = voicesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceSkinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceSkinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, so bind receives the RelativeLayout itself;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_voice_skins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing, so it can be called on a tree that already exists, and it returns a new
   * binding each time.
   */
  @NonNull
  public static ActivityVoiceSkinsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.voice_skins_header;
      RelativeLayout voiceSkinsHeader = ViewBindings.findChildViewById(rootView, id);
      if (voiceSkinsHeader == null) {
        break missingId;
      }

      id = R.id.voices_list;
      RecyclerView voicesList = ViewBindings.findChildViewById(rootView, id);
      if (voicesList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException here.
      return new ActivityVoiceSkinsBinding((RelativeLayout) rootView, downloadButton,
          voiceSkinsHeader, voicesList);
    }
    // For example, a tree with the button and header but no voices_list reaches here with id equal
    // to R.id.voices_list, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
