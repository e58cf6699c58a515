package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.view.View;

class VoiceSkinsActivity$1 implements View.OnClickListener {
   final VoiceSkinsActivity activity;

   VoiceSkinsActivity$1(final VoiceSkinsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(final View view) {
      // Opens the voice package list.
      this.activity.startActivity(new Intent(this.activity, VoicePackagesActivity.class));
   }
}
