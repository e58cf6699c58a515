/*
 * Rebuilds the list of installed voice skins from the voice catalog on every resume. It lets the
 * user set one of them as the skin of the navigation manager's voice guidance options. The inner
 * adapter reads the activity's voiceSkins list directly, so loadLocalVoiceSkins must refill that
 * list before it notifies the adapter. A selection writes straight to the guidance options, and
 * each row compares its skin id with the skin currently set to draw its check mark.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoiceGuidanceOptions;
import com.here.android.mpa.guidance.VoicePackage;
import com.here.android.mpa.guidance.VoiceSkin;
import com.velteza.alvevik.databinding.ActivityVoiceSkinsBinding;
import com.velteza.alvevik.databinding.VoiceSkinItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed navigation voices and lets the user pick the one guidance speaks with. The
 * download button opens the voice package list; the list is rebuilt each time this screen comes
 * back, so newly installed voices appear.
 */
public class VoiceSkinsActivity extends AppCompatActivity {

    private ActivityVoiceSkinsBinding binding;
    /**
     * Never replaced, only cleared and refilled, so the adapter always reads the current contents.
     */
    private final List<VoiceSkin> voiceSkins = new ArrayList<>();
    private VoiceSkinsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVoiceSkinsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Opens the voice package list.
        binding.downloadButton.setOnClickListener(new OpenVoicePackagesClickListener(this));

        adapter = new VoiceSkinsAdapter();
        binding.voicesList.setLayoutManager(new LinearLayoutManager(this));
        binding.voicesList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up packages installed or removed on the
        // package screen.
        loadLocalVoiceSkins();
    }

    /** The installed voices are the catalog packages marked local that have a local skin. */
    private void loadLocalVoiceSkins() {
        // Cleared first so repeated resumes do not duplicate entries. With a null catalog list the
        // screen shows no rows.
        voiceSkins.clear();
        VoiceCatalog catalog = VoiceCatalog.getInstance();
        List<VoicePackage> packages = catalog.getCatalogList();
        if (packages != null) {
            for (VoicePackage voicePackage : packages) {
                if (!voicePackage.isLocal()) {
                    continue;
                }
                // A package marked local may still return no local skin. Such packages are
                // skipped.
                VoiceSkin skin = catalog.getLocalVoiceSkin(voicePackage.getId());
                if (skin != null) {
                    voiceSkins.add(skin);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetched on every call instead of cached. When it returns null, rows show nothing checked and
     * taps change nothing.
     */
    private static VoiceGuidanceOptions voiceGuidanceOptions() {
        return NavigationManager.getInstance().getVoiceGuidanceOptions();
    }

    private class VoiceSkinsAdapter extends RecyclerView.Adapter<VoiceSkinsAdapter.SkinViewHolder> {

        @NonNull
        @Override
        public SkinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SkinViewHolder(VoiceSkinItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SkinViewHolder holder, int position) {
            VoiceSkin skin = voiceSkins.get(position);
            holder.binding.voiceId.setText(String.valueOf(skin.getId()));
            holder.binding.voiceLanguage.setText(skin.getLanguage());
            VoiceGuidanceOptions options = voiceGuidanceOptions();
            VoiceSkin selected = options != null ? options.getVoiceSkin() : null;
            // Compared by id, not by object. For example, if the set skin has id 5, only the row
            // with id 5 is checked.
            holder.binding.voiceSelected.setChecked(selected != null && selected.getId() == skin.getId());
            // Both the check view and the whole row select the skin.
            holder.binding.voiceSelected.setOnClickListener(view -> selectSkin(skin));
            holder.itemView.setOnClickListener(view -> selectSkin(skin));
        }

        @Override
        public int getItemCount() {
            return voiceSkins.size();
        }

        private void selectSkin(VoiceSkin skin) {
            VoiceGuidanceOptions options = voiceGuidanceOptions();
            if (options != null) {
                options.setVoiceSkin(skin);
            }
            // The whole list is redrawn because the previously selected row must lose its check as
            // well as the new one gaining it.
            notifyDataSetChanged();
        }

        class SkinViewHolder extends RecyclerView.ViewHolder {
            final VoiceSkinItemBinding binding;

            SkinViewHolder(VoiceSkinItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
