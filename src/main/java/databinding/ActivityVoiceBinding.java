/*
 * Wraps an inflated activity_voice view: inflate builds the view tree, bind looks up the toolbar,
 * back button and voice list under the root and passes them with the root to the private
 * constructor, and the final fields then give direct access to those views. getRoot returns the
 * root for setContentView or a parent. A layout lacking any of the three ids makes bind throw
 * rather than return a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velteza.alvevik.R;

/**
 * View binding for the activity_voice layout: the toolbar with its back button and the voice list.
 */
public final class ActivityVoiceBinding implements ViewBinding {
    /**
     * bind casts the inflated root to LinearLayout, so the layout's top view must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView voiceList;

    private ActivityVoiceBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout toolbar, @NonNull ImageView backButton, @NonNull RecyclerView voiceList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.voiceList = voiceList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets its layout params apply; attaching is done on the next lines
        // only when asked.
        View root = inflater.inflate(R.layout.activity_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVoiceBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with id naming the missing view.
        int id;
        // A break leaves the block with id holding the view that was not found; only when all
        // three lookups succeed does the code reach the return.
        missingId: {
            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.voice_list;
            RecyclerView voiceList = ViewBindings.findChildViewById(rootView, id);
            if (voiceList == null) {
                break missingId;
            }

            return new ActivityVoiceBinding((LinearLayout) rootView, toolbar, backButton, voiceList);
        }
        // getResourceName gives the full package, type and entry name, which goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
