/*
 * Handles a click on one row of the voice package list by asking for confirmation, then either
 * deleting the package or downloading it through VoiceCatalog. After either action, the adapter's
 * package list is fetched again from the catalog and only the clicked row, found by the position
 * captured at construction, is redrawn. The row's holder supplies the progress bar shown while a
 * download runs.
 */
package com.velteza.alvevik.ui.activities;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoicePackage;
import com.velteza.alvevik.R;

class VoicePackageRowClickListener implements View.OnClickListener {
   final VoicePackagesActivity.VoicePackagesAdapter adapter;
   final VoicePackage voicePackage;
   final int position;
   final VoicePackagesActivity.VoicePackagesAdapter.VoiceViewHolder holder;

   VoicePackageRowClickListener(final VoicePackagesActivity.VoicePackagesAdapter adapter, final VoicePackage voicePackage, final int position, final VoicePackagesActivity.VoicePackagesAdapter.VoiceViewHolder holder) {
      this.adapter = adapter;
      this.voicePackage = voicePackage;
      this.position = position;
      this.holder = holder;
   }

   // Asks whether to remove an installed voice package or to download a new one
   @Override
   public void onClick(final View view) {
      final VoiceCatalog instance = VoiceCatalog.getInstance();
      // While the catalog reports a download in progress, the click does nothing and no dialog
      // appears.
      if (instance.isDownloading()) {
         return;
      }
      AlertDialog.Builder builder;
      DialogInterface.OnClickListener onClickListener;
      // A package already on the device gets the remove prompt; any other package gets the install
      // prompt.
      if (this.voicePackage.isLocal()) {
         builder = new AlertDialog.Builder(this.adapter.m_context).setMessage(R.string.remove_package);
         onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
               instance.deleteVoiceSkin(voicePackage.getId());
               // The list is fetched again so the row shows the catalog's state after the
               // deletion.
               adapter.m_packages = VoiceCatalog.getInstance().getCatalogList();
               adapter.notifyItemChanged(position);
            }
         };
      }
      else {
         builder = new AlertDialog.Builder(this.adapter.m_context).setMessage(R.string.install_package);
         onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
               // The bar is shown before the download starts and hidden in the completion
               // callback, whatever the error value is.
               holder.m_progressBar.setVisibility(View.VISIBLE);
               instance.downloadVoice(voicePackage.getId(), new VoiceCatalog.OnDownloadDoneListener() {
                  @Override
                  public void onDownloadDone(final VoiceCatalog.Error error) {
                     holder.m_progressBar.setVisibility(View.GONE);
                     adapter.m_packages = VoiceCatalog.getInstance().getCatalogList();
                     adapter.notifyItemChanged(position);
                  }
               });
               instance.setOnProgressEventListener(new VoiceCatalog.OnProgressListener() {
                  @Override
                  public void onProgress(final int progress) {
                  }
               });
            }
         };
      }
      // Both branches build the same dialog: OK runs the chosen listener, and Cancel has a null
      // listener, so it only dismisses the dialog.
      builder.setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, null).create().show();
   }
}
