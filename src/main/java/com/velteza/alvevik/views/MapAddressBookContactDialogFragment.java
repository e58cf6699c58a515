/*
 * Shows an address book contact's alias and first address line in a dialog with no title bar, plus
 * an info icon wired to a caller-supplied click listener. Call setAddressContact and
 * setInfoClickListener before the view is created, because onCreateView reads both fields only
 * once.
 */
package com.velteza.alvevik.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.AddressBookContact;

public class MapAddressBookContactDialogFragment extends DialogFragment {

	public static final String TAG = "MapAddressBookContactDialogFragment";

	private TextView txtAlias;
	private TextView txtAddress;
	private ImageView imgInfo;

	private AddressBookContact contact;
	private View.OnClickListener infoListener;

	public MapAddressBookContactDialogFragment() {
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		// Removes the title bar here because the window feature must be requested before
		// DialogFragment sets the dialog's content view.
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);

		View view = inflater.inflate(R.layout.fragment_infowindow_address_book_contact, null, false);

		txtAddress = view.findViewById(R.id.map_addressbook_addressfirst);
		txtAlias = view.findViewById(R.id.map_addressbook_alias);
		imgInfo = view.findViewById(R.id.map_addressbook_more_info);

		// A null contact leaves both text views empty.
		txtAddress.setText(contact != null ? contact.getAddressFirst() : "");
		txtAlias.setText(contact != null ? contact.getAlias() : "");
		imgInfo.setOnClickListener(infoListener);

		return view;
	}

	public void setAddressContact( AddressBookContact contact) {
		this.contact = contact;
	}

	public void setInfoClickListener( final View.OnClickListener infoListener) {
		this.infoListener = infoListener;
	}

}
