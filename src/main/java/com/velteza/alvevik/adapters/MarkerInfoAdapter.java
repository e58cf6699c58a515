/*
 * Builds the Google Maps info window for route markers and reports a click on that window as a
 * visited toggle through AdapterChecker. A marker's snippet holds either SINGLE_MARKER_TYPE or the
 * decimal index of its Address in the list. getInfoWindow inflates a new balloon on each call and
 * stores its views in fields, which setData fills. onInfoWindowClick later reads those fields, so
 * it sees the checkboxes of the window built most recently.
 */
package com.velteza.alvevik.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.ui.fragments.MapFragment;

import java.util.ArrayList;

public class MarkerInfoAdapter implements GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter {

	private static final String TAG = "MarkerInfoAdapter";
	public static final int CB_ID_VISITED = 1;
	public static final int CB_ID_DEPARTED = 2;

	private ArrayList<Address> addresses;
	private AdapterChecker adapterChecker;
	public static final String SINGLE_MARKER_TYPE = "SINGLE_MARKER_TYPE";
	private Marker currentMarker;
	private TextView title;
	/**
	 * onInfoWindowClick passes the list position of the address as addressId, together with the
	 * toggled checked value and the checkbox id.
	 */
	public static interface AdapterChecker {
		public void onChecked(boolean newValue, int addressId, int cbId);
	}

	private TextView snippet;
	private CheckBox visited, departed;
	private Activity activity;

	public MarkerInfoAdapter(Activity activity, ArrayList<Address> addresses) {
		this.addresses = addresses;
		this.activity = activity;
	}

	private void initSingTypeView(Marker marker) {
		title.setVisibility(View.VISIBLE);
		title.setText(marker.getTitle());
		visited.setVisibility(View.GONE);
	}
	
	public AdapterChecker getAdapterChecker() {
		return adapterChecker;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// The map uses getInfoContents only when getInfoWindow returns null, and getInfoWindow
		// here always returns a layout.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View layout = activity.getLayoutInflater().inflate(R.layout.balloon, null);
		title = (TextView) layout.findViewById(R.id.balloon_item_title);
		title.setVisibility(View.GONE);
		
		snippet = (TextView) layout.findViewById(R.id.balloon_item_snippet);
		snippet.setVisibility(View.GONE);
		visited = (CheckBox) layout.findViewById(R.id.balloon_visited_cb);
		departed = (CheckBox) layout.findViewById(R.id.balloon_departed_cb);
		
		if(marker.getSnippet() != null && marker.getSnippet().equals(SINGLE_MARKER_TYPE)) {
			initSingTypeView(marker);
		} else {
			// Finds the Address whose index matches the snippet text. A snippet that matches no
			// index leaves the title and snippet hidden.
			for(int i=0; i< addresses.size(); i++) {
				if(String.valueOf(i).equals(marker.getSnippet()))
					setData(addresses.get(i));
			}
		}
		return layout;
	}


	@Override
	public void onInfoWindowClick(final Marker marker) {
		// No clicks are handled while the current route has no id.
		if(TextUtils.isEmpty(DataProvider.getInstance().getCurrentRoute().getRouteId())){
			return;
		}
		this.currentMarker = marker;
		if(marker.getSnippet() == null || marker.getSnippet().equals(SINGLE_MARKER_TYPE)) return;
		// A snippet that is neither SINGLE_MARKER_TYPE nor a number makes parseInt throw
		// NumberFormatException.
		int position = Integer.parseInt(marker.getSnippet());
		// Position 0, the first address, is never toggled, which matches setData hiding its
		// visited box. setAdapterChecker must have been called before any other position is
		// clicked.
		if (position != 0) {
			getAdapterChecker().onChecked(!visited.isChecked(),position,CB_ID_VISITED);
		}
	}

	public void setAdapterChecker(AdapterChecker adapterChecker) {
		this.adapterChecker = adapterChecker;
	}

	public void setData(Address address) {
		MapFragment.isPanNeeded = false;
		// With a non-empty output alias, the title shows the alias and the snippet shows the name.
		// Otherwise the title shows the name and the snippet stays hidden.
		if(!address.getOutputAlias().equals("")){
			title.setVisibility(View.VISIBLE);
			title.setText(address.getAlias());
		} else {
			title.setVisibility(View.VISIBLE);
			title.setText(address.getName());
		}
		if(!address.getOutputAlias().equals("")){
			snippet.setVisibility(View.VISIBLE);
			snippet.setText(address.getName());
		} else {
			snippet.setVisibility(View.GONE);
		}
		if (address.isVisited()) {
			visited.setChecked(true);
		}
		departed.setVisibility(View.GONE);
		
		// The address that shares the first list entry's id gets no visited checkbox.
		if(addresses != null && addresses.size()>0 && addresses.get(0).getAddressID()==address.getAddressID()) {
			visited.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(DataProvider.getInstance().getCurrentRoute().getRouteId())){
			visited.setVisibility(View.GONE);
			departed.setVisibility(View.GONE);
		}
	}
	
}
