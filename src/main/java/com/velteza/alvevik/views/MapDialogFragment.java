/*
 * Shows a map marker's address in a dialog with no title bar, with a title, a sequence badge,
 * info, previous and next buttons, and visited and departed check boxes. Callers set the marker,
 * address, listeners, departure flag and AdapterChecker through setters before the view is
 * created, since onCreateView reads those fields once. A SINGLE_MARKER_TYPE marker gets only its
 * title. Any other marker, or none, goes through setupClickListeners and setData. Check box
 * changes are checked against the current route's state, may need confirmation in an
 * unmark-visited popup, and are then passed with a route position to the AdapterChecker.
 */
package com.velteza.alvevik.views;

import android.text.TextUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.fragments.MapFragment;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.PhoneUtils;
import com.velteza.alvevik.utils.PopupUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.UIUtils;

import mapmarker.MapMarker2;

public class MapDialogFragment extends DialogFragment {

	private static final String TAG = "MapDialogFragment";

	/**
	 * Passed as checkboxId to AdapterChecker.onChecked so the receiver can tell which box changed.
	 */
	public static final int CB_ID_VISITED = 1;
	public static final int CB_ID_DEPARTED = 2;

	/**
	 * Compared with MapMarker2.getType(). A type that is neither constant is parsed as the integer
	 * route position.
	 */
	public static final String SINGLE_MARKER_TYPE = "SINGLE_MARKER_TYPE";
	public static final String CLUSTER_MARKER_TYPE = "CLUSTER_MARKER_TYPE";

	private View.OnClickListener infoListener;
	private View.OnClickListener nextButtonClickListener;
	private View.OnClickListener previousButtonClickListener;

	private MapMarker2 currentMarker;

	private Address currentAddress;

	private TextView titleTextView;
	private TextView snippetTextView;
	private TextView visitedTextView;
	private TextView departedTextView;

	private AdapterChecker adapterChecker;

	private LinearLayout visitedCheckBoxLinearLayout;
	private LinearLayout departedCheckBoxLinearLayout;

	private TextView sequenceNumberTextView;

	private CheckBox visitedCheckBox;
	private CheckBox departedCheckBox;

	/**
	 * When true, setData hides both check box rows, for example when the dialog shows the
	 * departure stop.
	 */
	private boolean isDeparture = false;

	private CompoundButton.OnCheckedChangeListener visitedCheckChangedListener;
	private CompoundButton.OnCheckedChangeListener departedCheckChangedListener;

	/**
	 * False hides both check box rows, whatever the address state.
	 */
	private boolean showVisitedDeparted = true;

	/**
	 * True from onAttach until onDismiss, so callers can ask whether this dialog is currently up.
	 */
	private boolean isShowing;

    /**
     * Set only by a popup's confirm action, so the listener call fired by that action's own
     * setChecked(false) lets the uncheck through. It is cleared by setData and by the next change
     * that needs no popup.
     */
    private boolean unmarkVisitedPopupConfirmed;

    private ImageView infoImageView;
	private ImageView nextAddressImageView;
	private ImageView previousAddressImageView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isShowing = true;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		isShowing = false;
	}

	public boolean isShowing() {
		return isShowing;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Must run before the dialog's content view is set, which DialogFragment does after
		// onCreateView returns.
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);

		View view = inflater.inflate(R.layout.fragment_infowindow_mapdata1, null, false);

		visitedCheckBoxLinearLayout = view.findViewById(R.id.layout_visited);
		departedCheckBoxLinearLayout = view.findViewById(R.id.layout_departed);

		titleTextView = view.findViewById(R.id.map_edititem_title);
		// Title and snippet start hidden, and setData or initSingTypeView shows whichever of them
		// applies.
		titleTextView.setVisibility(View.GONE);
		snippetTextView = view.findViewById(R.id.map_edititem_snippet);
		snippetTextView.setVisibility(View.GONE);
		visitedCheckBox = view.findViewById(R.id.map_edititem_visited);
		departedCheckBox = view.findViewById(R.id.map_edititem_departed);

        infoImageView = view.findViewById(R.id.map_edititem_details);

        previousAddressImageView = view.findViewById(R.id.map_edititem_previous);
        nextAddressImageView = view.findViewById(R.id.map_edititem_next);

		sequenceNumberTextView = view.findViewById(R.id.list_item_address_sequence_num);
		visitedTextView = view.findViewById(R.id.map_edititem_visited_text);
		departedTextView = view.findViewById(R.id.map_edititem_departed_text);

		// Single markers skip the click listeners and setData entirely, so their info, previous
		// and next buttons get no handlers.
		if(currentMarker != null && SINGLE_MARKER_TYPE.equals(currentMarker.getType())) {
			initSingTypeView(currentMarker);
		} else {
			setupClickListeners();

			setData(currentAddress);
		}
		return view;
	}

	/**
	 * Shows only the marker's title and hides both check box rows.
	 */
	private void initSingTypeView( MapMarker2 marker) {
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(marker.getTitle());

		visitedCheckBox.setVisibility(View.GONE);
		visitedCheckBoxLinearLayout.setVisibility(View.GONE);
		departedCheckBoxLinearLayout.setVisibility(View.GONE);
	}

	public void setAddress( Address currentAddress) {
		this.currentAddress = currentAddress;
	}

	/**
	 * Binds an address to the views and attaches the check box listeners. It can be called again
	 * to rebind, which resets the popup confirmation flag. A null item keeps the current text and
	 * attaches no listeners.
	 */
	public void setData( final Address item) {
        unmarkVisitedPopupConfirmed = false;

		MapFragment.isPanNeeded = false;

		UIUtils.replaceVisitedText(visitedTextView);
		UIUtils.replaceDepartedText(departedTextView);

		if (item != null) {
			String optimizedAddressAlias = item.getOutputAlias();
			// With a non-empty output alias the alias becomes the title and the address name moves
			// to the snippet. Otherwise the name is the title and the snippet is hidden.
			boolean optimizedAddressExists = !"".equals(optimizedAddressAlias);
			if (optimizedAddressExists) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(optimizedAddressAlias);
				snippetTextView.setVisibility(View.VISIBLE);
				snippetTextView.setText(item.getName());
			} else {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(item.getName());
				snippetTextView.setVisibility(View.GONE);
			}
		}

		if(showVisitedDeparted){
			if(isDeparture()){
				visitedCheckBoxLinearLayout.setVisibility(View.GONE);
				departedCheckBoxLinearLayout.setVisibility(View.GONE);
			}else {
				visitedCheckBoxLinearLayout.setVisibility(View.VISIBLE);
				boolean isHideDepartedMenu = AppGeneralDataUtil.getUserAccountPref()
						.getBoolean("KEY_HIDE_DEPARTED_MENU", false);

				if (item != null && item.isVisited() && !isHideDepartedMenu) {
					departedCheckBoxLinearLayout.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the departed row's space, so the layout
					// does not shift when checking visited makes the row visible.
					departedCheckBoxLinearLayout.setVisibility(View.INVISIBLE);
				}

				// The boxes are checked before this call attaches its listeners, so on the first
				// call these changes fire no callbacks.
				if (item != null && item.isVisited()) {
					visitedCheckBox.setChecked(true);
				}

				if (item != null && item.isDeparted()) {
					departedCheckBox.setChecked(true);
				}
			}

            Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
            boolean isHideVisitedMenu = settings.getBoolean("KEY_HIDE_VISITED_MENU", false);
            boolean isHideDepartedMenu = settings.getBoolean("KEY_HIDE_DEPARTED_MENU", false);

            // These preferences and the subscription checks run after the visibility choices above
            // and override them with GONE.
            if( isHideVisitedMenu ||
                    AccountUtils.isFeatureHiddenForMarketPlaceSubscription("b1c1fe98d7c628159d7e36300c38ef14")){

                visitedCheckBoxLinearLayout.setVisibility(View.GONE);
            }
            if( isHideDepartedMenu ||
                    AccountUtils.isFeatureHiddenForMarketPlaceSubscription("5e3060b23cec37dd3073c768723ba34e")){

                departedCheckBoxLinearLayout.setVisibility(View.GONE);
            }
        }else{
			visitedCheckBoxLinearLayout.setVisibility(View.GONE);
			departedCheckBoxLinearLayout.setVisibility(View.GONE);
		}

		Route currentRoute = DataProvider.getInstance().getCurrentRoute();
		// Only a synced route counts as optimized, and only then is the sequence number shown.
		boolean isOptimized = currentRoute != null && currentRoute.isSynced();

		if (item != null) {

			visitedCheckChangedListener = ( buttonView,  checked) -> {
                Route selectedRoute = DataProvider.getInstance().getCurrentRoute();
                if (selectedRoute != null) {
                    // On a planned or completed route the change is rejected with a toast and the
                    // box is flipped back.
                    if (selectedRoute.isPlanned()) {
                        Toast.makeText(getContext(), R.string.action_not_available, Toast.LENGTH_LONG).show();
                        visitedCheckBox.setChecked(!visitedCheckBox.isChecked());
                        return;
                    } else if (selectedRoute.isCompleted()) {
                        Toast.makeText(getContext(), R.string.error_cant_edit_completed, Toast.LENGTH_LONG).show();
                        visitedCheckBox.setChecked(!visitedCheckBox.isChecked());
                        return;
                    }
                }
				if(currentMarker !=null){
					boolean isDeparted = item.isDeparted();
                    // Unchecking visited first re-checks the box and asks for confirmation. The
                    // confirm action sets the flag and unchecks again, and this listener then
                    // takes the else branch and goes on.
                    if(!checked && !isDeparted && !unmarkVisitedPopupConfirmed){
                        visitedCheckBox.setChecked(true);
                        PopupUtils.showUnmarkVisitedPopup(getActivity(), R.string.info_update_route_when_mark_visited_title,
                                R.string.info_update_route_when_mark_visited_subtitle_standard,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        unmarkVisitedPopupConfirmed = true;
                                        visitedCheckBox.setChecked(false);
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                        return;
                    }else if(!checked && isDeparted && !unmarkVisitedPopupConfirmed){
                        visitedCheckBox.setChecked(true);
                        PopupUtils.showUnmarkVisitedPopup(getActivity(), R.string.info_update_route_when_unmark_visited_departed_title,
                                R.string.info_update_route_when_mark_visited_uncheck_departed_subtitle_standard,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        unmarkVisitedPopupConfirmed = true;
                                        departedCheckBox.setChecked(false);
                                        visitedCheckBox.setChecked(false);
                                        departedCheckBoxLinearLayout.setVisibility(View.INVISIBLE);
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                        return;
                    }else{
                        unmarkVisitedPopupConfirmed = false;
                    }

					String type = currentMarker.getType();
					// Position comes from the address's route index for clusters, or from the
					// marker type itself: a marker of type "3" gives pos 3. A pos of 0 skips the
					// callback.
					if(!type.equals(SINGLE_MARKER_TYPE)) {
						int pos;
						if (CLUSTER_MARKER_TYPE.equals(type)) {
							pos = item.getIndexInRoute();
						} else {
							pos = Integer.parseInt(currentMarker.getType());
						}

						if (pos != 0)
							getAdapterChecker().onChecked((CheckBox) buttonView, !visitedCheckBox.isChecked(), pos, CB_ID_VISITED);

						boolean isHideDepartedMenu = AppGeneralDataUtil.getUserAccountPref()
								.getBoolean("KEY_HIDE_DEPARTED_MENU", false);

						// Checking visited shows the departed row unless the preference hides that
						// menu.
						if (checked && !isHideDepartedMenu) {
							departedCheckBoxLinearLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			};

			visitedCheckBox.setOnCheckedChangeListener(visitedCheckChangedListener);

			// Same route-state rejection and position lookup as the visited listener, but with no
			// confirmation popup.
			departedCheckChangedListener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    Route selectedRoute = DataProvider.getInstance().getCurrentRoute();
                    if (selectedRoute != null) {
                        if (selectedRoute.isPlanned()) {
                            Toast.makeText(getContext(), R.string.action_not_available, Toast.LENGTH_LONG).show();
                            departedCheckBox.setChecked(!departedCheckBox.isChecked());
                            return;
                        } else if (selectedRoute.isCompleted()) {
                            Toast.makeText(getContext(), R.string.error_cant_edit_completed, Toast.LENGTH_LONG).show();
                            departedCheckBox.setChecked(!departedCheckBox.isChecked());
                            return;
                        }
                    }

					if(currentMarker !=null){
						String type = currentMarker.getType();
						if(!type.equals(SINGLE_MARKER_TYPE)) {
							int pos;
							if(CLUSTER_MARKER_TYPE.equals(type)){
								pos = item.getIndexInRoute();
							} else {
								pos = Integer.parseInt(currentMarker.getType());
							}

							if (pos != 0)
								getAdapterChecker().onChecked((CheckBox) buttonView, !departedCheckBox.isChecked(), pos, CB_ID_DEPARTED);
						}
					}
				}
			};
			departedCheckBox.setOnCheckedChangeListener(departedCheckChangedListener);

            // The click listeners only give haptic feedback, and the checked-change listeners
            // above do the actual work.
            visitedCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.vibratePhone(30);
                }
            });
            departedCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.vibratePhone(30);
                }
            });

			// Turned on only when an item was bound.
			visitedCheckBox.setEnabled(true);
			departedCheckBox.setEnabled(true);
		}

		if (currentAddress != null) {
			String routeDestinationId = currentAddress.getSequence();
			// Sequence "0" on an optimized route marks the departure address and shows a green
			// badge instead of a number.
			boolean departureAddress = "0".equalsIgnoreCase(routeDestinationId);
			if (departureAddress && isOptimized) {
				sequenceNumberTextView.setVisibility(View.VISIBLE);
				String departureText = getContext().getString(R.string.route_marker_departure_text);
				sequenceNumberTextView.setBackgroundResource(R.drawable.ui_rounded_corner_green);
				sequenceNumberTextView.setTextColor(getResources().getColor(R.color.white));
				sequenceNumberTextView.setTypeface(null, Typeface.BOLD);
				sequenceNumberTextView.setPadding(15, 7, 15, 7);
				sequenceNumberTextView.setText(departureText);
				snippetTextView.setPadding(0, 10, 0, 0);
			} else {
				sequenceNumberTextView.setVisibility(View.GONE);
				// Otherwise the sequence prefixes the title when the route is optimized: sequence
				// "4" and name "Main St" give "4. Main St". A non-optimized route or an empty
				// sequence adds nothing.
				String sequenceText = isOptimized && !TextUtils.isEmpty(routeDestinationId) ? routeDestinationId + ". " : "";
				titleTextView.setText(sequenceText + titleTextView.getText().toString());
			}
		}
	}

	/**
	 * Only buttons whose listener was set before the view was created get a click listener and the
	 * press-dimming touch listener.
	 */
	private void setupClickListeners() {
	    if(this.infoListener != null){
            this.infoImageView.setOnClickListener(infoListener);
            this.infoImageView.setOnTouchListener(onTouchListener);
        }
	    if(this.previousButtonClickListener != null){
            this.previousAddressImageView.setOnClickListener(previousButtonClickListener);
            this.previousAddressImageView.setOnTouchListener(onTouchListener);
        }
        if(this.nextButtonClickListener != null){
            this.nextAddressImageView.setOnClickListener(nextButtonClickListener);
            this.nextAddressImageView.setOnTouchListener(onTouchListener);
        }
    }

	// Dims the pressed button while it is held down
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.setAlpha(0.5f);
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					v.setAlpha(1f);
					break;
				}
			}

			// Returning false leaves the event unconsumed, so the view's click listener still
			// fires.
			return false;
		}
	};


	public void setShowVisitedDeparted(boolean showVisitedDeparted) {
		this.showVisitedDeparted = showVisitedDeparted;
	}

	public void setDeparture(boolean isDeparture) {
		this.isDeparture = isDeparture;
	}

	public boolean isDeparture() {
		return isDeparture;
	}

	public void setMarker(MapMarker2 marker) {
		this.currentMarker = marker;
	}

	public void setInfoClickListener(View.OnClickListener listener){
		this.infoListener = listener;
	}

	public void setNextButtonClickListener(View.OnClickListener listener) { this.nextButtonClickListener = listener; }

    public void setPreviousButtonClickListener(View.OnClickListener listener) { this.previousButtonClickListener = listener; }

	/**
	 * Receives check box changes that pass the route-state checks, with the route position and
	 * CB_ID_VISITED or CB_ID_DEPARTED.
	 */
	public interface AdapterChecker {

		void onChecked( CheckBox checkbox,  boolean b, int pos, int checkboxId);

	}

	public void setAdapterChecker( AdapterChecker adapterChecker){
		this.adapterChecker = adapterChecker;
	}

	/**
	 * Can be null if never set. Both listeners call onChecked on it whenever pos is nonzero.
	 */
	public AdapterChecker getAdapterChecker(){
		return adapterChecker;
	}

}
