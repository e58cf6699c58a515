/*
 * Opens VoicePackagesActivity when a view in VoiceSkinsActivity is clicked, with the stored
 * activity serving as both the Intent context and the launcher.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.view.View;

class OpenVoicePackagesClickListener implements View.OnClickListener {
   final VoiceSkinsActivity activity;

   OpenVoicePackagesClickListener(final VoiceSkinsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(final View view) {
      this.activity.startActivity(new Intent(this.activity, VoicePackagesActivity.class));
   }
}
