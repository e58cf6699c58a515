/*
 * Shows the navigation voice catalog in a RecyclerView. onCreate binds an empty adapter, and
 * downloadCatalog then swaps in the catalog's package list, either when the catalog answers or at
 * once when no download was started. Each bound row gets a VoicePackageRowClickListener that holds
 * the adapter, package, position and holder. After a removal or download, that listener replaces
 * m_packages and refreshes its row. The adapter's list is therefore written both from this
 * activity and from the row listeners.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoicePackage;
import com.velteza.alvevik.R;
import com.velteza.alvevik.databinding.ActivityVoicePackagesBinding;
import com.velteza.alvevik.databinding.VoicePackageItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the voice packages of the navigation voice catalog. The catalog is downloaded when the
 * screen opens; tapping a package offers to remove it when installed and to download it
 * otherwise.
 */
public class VoicePackagesActivity extends AppCompatActivity {

    private ActivityVoicePackagesBinding binding;
    private VoicePackagesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVoicePackagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Starts with an empty list so the RecyclerView has an adapter before the catalog answers.
        adapter = new VoicePackagesAdapter(this, new ArrayList<>());
        binding.voicePackagesView.setLayoutManager(new LinearLayoutManager(this));
        binding.voicePackagesView.setAdapter(adapter);

        downloadCatalog();
    }

    /**
     * The progress bar stays visible until the catalog answers. On failure the (possibly empty)
     * list from an earlier download is still shown.
     */
    private void downloadCatalog() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // downloadCatalog returns whether a download was started. The callback runs later, hides
        // the bar, and shows the error's name in a toast for anything other than NONE.
        boolean started = VoiceCatalog.getInstance().downloadCatalog(error -> {
            binding.progressBar.setVisibility(View.GONE);
            if (error != VoiceCatalog.Error.NONE) {
                Toast.makeText(this, String.valueOf(error), Toast.LENGTH_LONG).show();
            }
            // The list is read back from the catalog after every answer, error or not. The whole
            // list is redrawn because its size may have changed.
            adapter.m_packages = VoiceCatalog.getInstance().getCatalogList();
            adapter.notifyDataSetChanged();
        });
        // Another download is already running; its listener refreshes nothing here.
        if (!started) {
            binding.progressBar.setVisibility(View.GONE);
            adapter.m_packages = VoiceCatalog.getInstance().getCatalogList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One row per catalog package: id, name, whether it is a text-to-speech voice and whether it
     * is installed.
     */
    static class VoicePackagesAdapter extends RecyclerView.Adapter<VoicePackagesAdapter.VoiceViewHolder> {
        final Context m_context;
        /**
         * Not final, because both the activity and the row listener replace it with a fresh
         * catalog list.
         */
        List<VoicePackage> m_packages;

        VoicePackagesAdapter(Context context, List<VoicePackage> packages) {
            m_context = context;
            m_packages = packages;
        }

        @NonNull
        @Override
        public VoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VoicePackageItemBinding itemBinding = VoicePackageItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new VoiceViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull VoiceViewHolder holder, int position) {
            // The position and holder captured here go to the click listener, which later
            // refreshes only this position.
            VoicePackage voicePackage = m_packages.get(position);
            holder.binding.voiceId.setText(String.valueOf(voicePackage.getId()));
            holder.binding.voiceName.setText(voicePackage.getName());
            holder.binding.voiceTts.setText(voicePackage.isTts() ? "TTS" : "");
            holder.binding.voiceDownloaded.setChecked(voicePackage.isLocal());
            // The checkbox only mirrors the install state. It is disabled so it cannot be toggled;
            // the install state changes only through the row's dialog.
            holder.binding.voiceDownloaded.setEnabled(false);
            // Reset on every bind so a recycled holder does not keep showing another row's
            // download bar.
            holder.m_progressBar.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new VoicePackageRowClickListener(this, voicePackage, position, holder));
        }

        @Override
        public int getItemCount() {
            // A null catalog list shows as zero rows.
            return m_packages == null ? 0 : m_packages.size();
        }

        static class VoiceViewHolder extends RecyclerView.ViewHolder {
            final VoicePackageItemBinding binding;
            /**
             * Kept as its own field so the row listener can show the bar when a download starts
             * and hide it in the download callback.
             */
            final View m_progressBar;

            VoiceViewHolder(VoicePackageItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                this.m_progressBar = binding.progressBar;
            }
        }
    }
}
