/*
 * Binds one voice package row, with a LinearLayout root holding a progress bar, a downloaded check
 * box and seven text views. Both inflate overloads inflate the row detached, add it to the parent
 * only when asked, and pass it to bind. bind checks the nine children in a fixed order, from
 * progressBar through voiceType. It returns the binding when all are present and otherwise throws
 * NullPointerException naming the first missing ID.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class VoicePackageItemBinding implements ViewBinding {
    /**
     * The row root, already typed as LinearLayout so getRoot can return it without callers
     * casting.
     */
    private final LinearLayout rootView;

    public final ProgressBar progressBar;

    /**
     * A CheckBox, so callers get its checked state directly without a cast.
     */
    public final CheckBox voiceDownloaded;

    public final TextView voiceId;

    public final TextView voiceLanguage;

    public final TextView voiceMarc;

    public final TextView voiceName;

    public final TextView voiceSize;

    public final TextView voiceTts;

    public final TextView voiceType;

    /**
     * Delegates with a null parent and false, so the row is never attached and no layout params
     * come from a parent.
     */
    public static VoicePackageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VoicePackageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is only consulted for layout params because attachToRoot is false; the row is
        // attached, if at all, by the next step.
        View root = inflater.inflate(R.layout.voice_package_item, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private; bind constructs it only after all nine children were found, so none of the fields
     * are null.
     */
    private VoicePackageItemBinding(LinearLayout rootView, ProgressBar progressBar, CheckBox voiceDownloaded, TextView voiceId, TextView voiceLanguage, TextView voiceMarc, TextView voiceName, TextView voiceSize, TextView voiceTts, TextView voiceType) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.voiceDownloaded = voiceDownloaded;
        this.voiceId = voiceId;
        this.voiceLanguage = voiceLanguage;
        this.voiceMarc = voiceMarc;
        this.voiceName = voiceName;
        this.voiceSize = voiceSize;
        this.voiceTts = voiceTts;
        this.voiceType = voiceType;
    }

    public static VoicePackageItemBinding bind(View rootView) {
        // id always holds the ID being looked up. If voiceMarc is missing, for instance, id stays
        // at R.id.voiceMarc, the later four lookups are skipped, and the message names voiceMarc.
        int id;
        missingId:
        {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.voiceDownloaded;
                // If the view with this ID is not a CheckBox, the cast throws ClassCastException
                // instead of the missing-view error.
                CheckBox voiceDownloaded = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                if (voiceDownloaded != null) {
                    id = R.id.voiceId;
                    TextView voiceId = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (voiceId != null) {
                        id = R.id.voiceLanguage;
                        TextView voiceLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (voiceLanguage != null) {
                            id = R.id.voiceMarc;
                            TextView voiceMarc = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (voiceMarc != null) {
                                id = R.id.voiceName;
                                TextView voiceName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (voiceName != null) {
                                    id = R.id.voiceSize;
                                    TextView voiceSize = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (voiceSize != null) {
                                        id = R.id.voiceTts;
                                        TextView voiceTts = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (voiceTts != null) {
                                            id = R.id.voiceType;
                                            TextView voiceType = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (voiceType != null) {
                                                // The root cast throws ClassCastException when bind
                                                // receives a view that is not a LinearLayout.
                                                return new VoicePackageItemBinding((LinearLayout) rootView, progressBar, voiceDownloaded, voiceId, voiceLanguage, voiceMarc, voiceName, voiceSize, voiceTts, voiceType);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName converts the failing numeric ID to its package:type/name form. An ID
        // unknown to the resources would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException with the resolved name appended to the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
