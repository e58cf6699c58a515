/*
 * Shows and edits one address book contact that belongs to the hosting AddressBookDetailsActivity.
 * The activity owns the current contact, its address and the new/editing flags; the fragment only
 * mirrors them. On creation it fills the fields from that contact, sets which top-bar buttons and
 * fields are usable, and in view mode hides empty fields. Done writes the field texts back into
 * the same contact object and then asks the activity to add or edit it. Back and View hand control
 * back to the activity's map screen.
 */
package com.velteza.alvevik.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.ui.activities.AddressBookDetailsActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.ws.response.ServerResponse;

public class AddressBookDetailsInfoFragment extends MainFragment {

    //--------------------------------------------------------------------------------------------
    // <editor-fold desc="Constants">
    public final static String TAG = "AddressBookDetailsInfoFragment";
    // </editor-fold>
    //--------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------
    // <editor-fold desc="Views">
    private View btnBack;
    /**
     * Visible only while editing or creating; Done saves through the activity.
     */
    private View btnDone;
    /**
     * Visible only in view mode; it turns editing off and returns to the map screen.
     */
    private View btnView;
    private TextView headerTextView;

    /**
     * The text fields are enabled together by enableEditing, and in view mode the empty ones are
     * hidden by hideEmptyFields.
     */
    private EditText editAlias;
    private EditText editAddressFirst;
    private EditText editFirstName;
    private EditText editLastName;
    private EditText editPhone;
    private EditText editEmail;

    private EditText editGroup;
    // </editor-fold>
    //--------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------
    // <editor-fold desc="Fields">
    private AddressBookDetailsActivity parentActivity;
    // </editor-fold>
    //--------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------
    // <editor-fold desc="Methods Override">
    @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before initViews, because fillViewWithData and every button listener read
        // the activity through this field.
        parentActivity = (AddressBookDetailsActivity)this.getActivity();

        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_address_book_details_info, container, false);
        initViews(view);

        trackScreen();

        return view;
    }

    /**
     * Nothing to do here: the fragment sends no requests of its own, since saving goes through the
     * activity.
     */
    @Override public void onOkResponseResult(ServerResponse serverResponse) {
        ;
    }

    // </editor-fold>
    //--------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------
    // <editor-fold desc="Methods Logic">
    @Override
    public void initViews(View view) {
        btnBack = view.findViewById(R.id.btnBack);
        btnDone = view.findViewById(R.id.btnDone);
        btnView = view.findViewById(R.id.btnView);
        headerTextView = (TextView)view.findViewById(R.id.headerTextView);

        editAlias = (EditText)view.findViewById(R.id.editAlias);
        editFirstName = (EditText)view.findViewById(R.id.editFirstName);
        editLastName = (EditText)view.findViewById(R.id.editLastName);
        editPhone = (EditText)view.findViewById(R.id.editPhone);
        editEmail = (EditText)view.findViewById(R.id.editEmail);

        editGroup = (EditText)view.findViewById(R.id.editGroup);
        // Address field; enableEditing keeps it disabled, so its text comes from the contact or
        // from the activity's current address.
        editAddressFirst = (EditText)view.findViewById(R.id.editAddressFirst);

        // Runs before the read-only check below, so the check can override the button visibility
        // that refreshTopBar sets here.
        fillViewWithData();

        // View switches the activity out of editing mode before going to the map screen, so the
        // activity's next use of the editing flag sees viewing mode.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getParentActivity(AddressBookDetailsInfoFragment.this).setEditing(false);
                getParentActivity(AddressBookDetailsInfoFragment.this).showMapFrgment();
            }
        });

        // Read-only users lose the View button. INVISIBLE keeps its space in the top bar, while
        // GONE would not.
        if (AccountUtils.isReadOnlyUser()) {
            btnView.setVisibility(View.INVISIBLE);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getParentActivity(AddressBookDetailsInfoFragment.this).showMapFrgment();

                AppUtils.hideSoftKeyboard(getParentActivity(AddressBookDetailsInfoFragment.this));
            }
        });

        // Done checks the alias first, then copies the fields into the contact, then picks add or
        // edit from the activity's editing flag. The contact must be built before either work
        // call, since both act on the activity's current contact.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getParentActivity(AddressBookDetailsInfoFragment.this).hideKeyboard();

                // An empty alias stops the save: a toast is shown and the contact is left
                // unchanged.
                if (isAliasEmpty()) {
                    Toast.makeText(
                            getParentActivity(AddressBookDetailsInfoFragment.this),
                            R.string.toast_alias_cannot_be_empty,
                            Toast.LENGTH_LONG)
                         .show();

                    return;
                }

                constructAddressBookContact();

                if (getParentActivity(AddressBookDetailsInfoFragment.this)
                        .isEditing()) {
                    getParentActivity(AddressBookDetailsInfoFragment.this).doWorkEditAddress();
                }
                else {
                    getParentActivity(AddressBookDetailsInfoFragment.this).doWorkAddAddress();
                }
            }
        });
    }

    /**
     * An existing contact gets every field filled and the top bar refreshed. A new contact goes
     * straight into editing with only the address filled, because the other fields start empty.
     * Empty fields are hidden only when an existing contact is being viewed.
     */
    public void fillViewWithData() {
        if (!parentActivity.isContactNew()) {
            editAlias.setText(parentActivity.getCurrentContact().getAlias());
            editFirstName.setText(parentActivity.getCurrentContact().getFirstName());
            editLastName.setText(parentActivity.getCurrentContact().getLastName());
            editPhone.setText(parentActivity.getCurrentContact().getPhoneNumber());

            editEmail.setText(parentActivity.getCurrentContact().getEmail());

            editGroup.setText(parentActivity.getCurrentContact().getGroup());
            editAddressFirst.setText(parentActivity.getCurrentContact().getAddressFirst());

            // Keeps the soft keyboard closed when an existing contact opens, since its fields may
            // be read-only at that point.
            parentActivity.getWindow()
                          .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            refreshTopBar();
        }
        else {
            // For a new contact the top bar buttons are set by enableEditing. The header text is
            // not set on this path.
            enableEditing();

            editAddressFirst.setText(parentActivity.getCurrentContact().getAddressFirst());
        }

        // Example: an existing contact with no email, viewed with editing off, has its email field
        // hidden. The same contact opened for editing keeps the field visible.
        if (!parentActivity.isEditing() && !parentActivity.isContactNew()) {
            hideEmptyFields();
        }
    }

    //-------------------------------------
    // <editor-fold desc="Getters & Setters">
    static AddressBookDetailsActivity getParentActivity(AddressBookDetailsInfoFragment instanse) {
        // Static accessor used by the anonymous click listeners to reach the activity through the
        // enclosing fragment instance.
        return instanse.parentActivity;
    }
    // </editor-fold>
    //-------------------------------------

    private void hideEmptyFields() {
        // The address field comes first but is treated like the others. Each field is judged only
        // by its current text.
        EditText[] editViews = new EditText[] {
                editAddressFirst, editAlias, editFirstName, editLastName, editPhone, editEmail,
                editGroup
        };
        for (EditText editText: editViews) {
            // Sets VISIBLE as well as GONE, so calling this again after the text changes can bring
            // a hidden field back.
            editText.setVisibility(TextUtils.isEmpty(editText.getText()
                                                             .toString()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Editing or new contact: editing is enabled, Back and Done are shown, and the header says new
     * or edit. Otherwise only View is shown and the header says viewing.
     */
    public void refreshTopBar() {
        if (parentActivity.isEditing() || parentActivity.isContactNew()) {
            enableEditing();

            btnView.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            headerTextView.setText(parentActivity.isContactNew() ? R.string.contact_car_details_new : R.string.contact_car_details_edit);
        }
        else {
            btnView.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);
            btnDone.setVisibility(View.GONE);
            headerTextView.setText(R.string.contact_car_details_viewing);
        }
    }

    /**
     * Switches every text field except the address to editable and puts focus on the alias, the
     * one field Done requires. It does not change the header text.
     */
    public void enableEditing() {
        btnView.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        btnDone.setVisibility(View.VISIBLE);

        editAlias.setEnabled(true);
        editAlias.requestFocus();
        editFirstName.setEnabled(true);
        editLastName.setEnabled(true);
        editPhone.setEnabled(true);
        editEmail.setEnabled(true);
        editGroup.setEnabled(true);
        // The address stays uneditable here; it is set from the activity's current address when
        // the contact is built.
        editAddressFirst.setEnabled(false);
    }

    /**
     * Writes straight into the activity's contact object rather than a copy, so the new values are
     * seen by doWorkAddAddress or doWorkEditAddress.
     */
    public void constructAddressBookContact() {
        AddressBookContact currentContact = parentActivity.getCurrentContact();

        currentContact.setAlias(editAlias.getText()
                                         .toString());
        currentContact.setFirstName(editFirstName.getText()
                                                 .toString());
        currentContact.setLastName(editLastName.getText()
                                               .toString());
        currentContact.setPhoneNumber(editPhone.getText()
                                               .toString());
        currentContact.setEmail(editEmail.getText()
                                         .toString());
        currentContact.setGroup(editGroup.getText()
                                         .toString());
        // The typed address is saved first, then replaced below when the activity holds a picked
        // address.
        currentContact.setAddressFirst(editAddressFirst.getText()
                                                       .toString());

        // With a non-null address its name, latitude and longitude replace the contact's values.
        // When it is null, the contact's existing coordinates are left as they were.
        Address address = parentActivity.getCurrentAddress();
        if (address != null) {
            currentContact.setAddressFirst(address.getName());
            currentContact.setLat(address.getLatitude());
            currentContact.setLng(address.getLongtitude());
        }
    }

    /**
     * Only a zero-length alias counts as empty; an alias of only spaces passes.
     */
    public boolean isAliasEmpty() {
        if (TextUtils.isEmpty(editAlias.getText()
                                       .toString())) {
            return true;
        }

        return false;
    }

    // </editor-fold>
    //--------------------------------------------------------------------------------------------

}
