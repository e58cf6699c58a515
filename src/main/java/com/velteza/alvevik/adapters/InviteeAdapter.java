/*
 * Shows invitees as rows that pair an email with a selection checkbox. The list given to the
 * constructor is passed to ArrayAdapter and also kept in inviteeList, so adding to the front
 * changes the list the adapter reads. Checkbox clicks do not change an Invitee here; they are
 * passed with the row position to an optional listener. The two query methods scan that same list
 * to collect selected invitees or to find an email that is already present.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Invitee;

import java.util.ArrayList;
import java.util.List;

public class InviteeAdapter extends ArrayAdapter<Invitee> {

    private List<Invitee> inviteeList;
    private LayoutInflater layoutInflater;
    private InviteeSelectorCheckBoxListener inviteeSelectorCheckBoxListener;

    public InviteeAdapter(Context context, int viewResourceId, List<Invitee> objects, InviteeSelectorCheckBoxListener inviteeSelectorCheckBoxListener) {
        super(context, viewResourceId, objects);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inviteeList = objects;
        this.inviteeSelectorCheckBoxListener = inviteeSelectorCheckBoxListener;
    }

    /**
     * Inserts at index 0, which shifts every existing row down by one, then refreshes so the new
     * invitee appears first.
     */
    public void addNewInviteeToFrontOfTheList(Invitee invitee) {
        this.inviteeList.add(0, invitee);
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        InviteeViewHolder inviteeViewHolder;

        if (convertView == null) {
            // Inflates against the parent without attaching it, so the row gets layout params
            // suited to the list.
            convertView = this.layoutInflater.inflate(R.layout.list_item_invitee, parent, false);
            inviteeViewHolder = new InviteeViewHolder();
            InviteeViewHolder.setPrimaryTextView(inviteeViewHolder, (TextView) convertView.findViewById(R.id.primaryText));
            InviteeViewHolder.setSelectedCheckBox(inviteeViewHolder, (CheckBox) convertView.findViewById(R.id.selectedCheckBox));
            convertView.setTag(inviteeViewHolder);
        } else {
            inviteeViewHolder = (InviteeViewHolder) convertView.getTag();
        }

        Invitee invitee = getItem(position);
        InviteeViewHolder.getPrimaryTextView(inviteeViewHolder).setText(invitee.getEmail());
        // Sets the checked state from the model on every bind, so a recycled row does not keep the
        // previous invitee's tick.
        InviteeViewHolder.getSelectedCheckBox(inviteeViewHolder).setChecked(invitee.isSelected());

        // The anonymous listener needs a final reference to the holder.
        final InviteeViewHolder finalInviteeViewHolder = inviteeViewHolder;
        // A new listener captures this bind's position. The listener receives both the position
        // and the checkbox, so it can update the matching Invitee.
        InviteeViewHolder.getSelectedCheckBox(inviteeViewHolder).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InviteeAdapter.this.inviteeSelectorCheckBoxListener != null) {
                    InviteeAdapter.this.inviteeSelectorCheckBoxListener.onSelectorCheckBoxClicked(position, InviteeViewHolder.getSelectedCheckBox(finalInviteeViewHolder));
                }
            }
        });

        return convertView;
    }

    public List<Invitee> getInviteeList() {
        return this.inviteeList;
    }

    /**
     * Returns a new list in the original order, which is empty when there is no list, the list is
     * empty, or nothing is selected.
     */
    public List<Invitee> getSelectedInviteeList() {
        List<Invitee> selectedInviteeList = new ArrayList<>();

        if (this.inviteeList != null && !this.inviteeList.isEmpty()) {
            for (Invitee invitee : this.inviteeList) {
                if (invitee.isSelected()) {
                    selectedInviteeList.add(invitee);
                }
            }
        }

        return selectedInviteeList;
    }

    public boolean isEmailAlreadyInInviteeList(String email) {
        if (this.inviteeList != null && !this.inviteeList.isEmpty()) {
            for (Invitee invitee : this.inviteeList) {
                if (email.equalsIgnoreCase(invitee.getEmail())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Receives the clicked row's position and its checkbox; the adapter itself never changes
     * selection.
     */
    public interface InviteeSelectorCheckBoxListener {
        void onSelectorCheckBoxClicked(int i, CheckBox checkBox);
    }

    /**
     * Static holder stored in each row's tag so rebinding avoids repeated view lookups.
     */
    private static class InviteeViewHolder {
        private TextView primaryTextView;
        private CheckBox selectedCheckBox;

        static TextView getPrimaryTextView(InviteeViewHolder holder) {
            return holder.primaryTextView;
        }

        static CheckBox getSelectedCheckBox(InviteeViewHolder holder) {
            return holder.selectedCheckBox;
        }

        static void setPrimaryTextView(InviteeViewHolder holder, TextView primaryTextView) {
            holder.primaryTextView = primaryTextView;
        }

        static void setSelectedCheckBox(InviteeViewHolder holder, CheckBox selectedCheckBox) {
            holder.selectedCheckBox = selectedCheckBox;
        }
    }
}
