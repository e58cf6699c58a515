/*
 * Renders the stops of the current route as agenda rows. The first row gets a start badge, the
 * last a destination badge, and middle rows a number. Each row also shows the stop name with its
 * alias, an optional estimated arrival time, and visited/departed checkboxes. Checkbox visibility
 * is decided in layers from the row's position, the route, saved user settings and account
 * restrictions, and each later rule can only hide a box an earlier rule showed. Checkbox clicks
 * vibrate the phone and pass the position and a CB_ID constant to the listener. The drag grabber
 * is hidden for read-only users or when the route is not synced.
 */
package com.velteza.alvevik.adapters;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.activities.MainActivity;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.NavigationListItemListener;
import com.velteza.alvevik.ui.listeners.VisitedDepartedCheckBoxListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.PhoneUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.UIUtils;

import java.util.ArrayList;

public class AgendaAdapter extends AddressAdapterBase {
    private LayoutInflater inflater;
    /**
     * Fixed at construction. When false, the whole visited/departed area is hidden, whatever the
     * later rules decide.
     */
    private boolean isVisitedDepartedEnabled;
    /**
     * Read from the account once at construction, not on each bind.
     */
    private boolean isReadOnlyUser;
    private NavigationListItemListener navigationItemListener;
    private VisitedDepartedCheckBoxListener visitedDepartedVisitedDepartedCheckBoxListener;

    /**
     * The ArrayList argument holds the stops and is forwarded to the base constructor that takes a
     * list. The activity is kept for strings and for external navigation.
     */
    public AgendaAdapter(MainActivity mainActivity, int resource, ArrayList<Address> textViewResourceId, boolean isVisitedDepartedEnabled, NavigationListItemListener navigationItemListener, VisitedDepartedCheckBoxListener visitedDepartedListener) {
        super(mainActivity, resource, textViewResourceId);
        this.mainActivity = mainActivity;
        this.inflater = mainActivity.getLayoutInflater();
        this.isVisitedDepartedEnabled = isVisitedDepartedEnabled;
        this.isReadOnlyUser = AccountUtils.isReadOnlyUser();
        this.navigationItemListener = navigationItemListener;
        this.visitedDepartedVisitedDepartedCheckBoxListener = visitedDepartedListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only new rows look up their views. The holder is then read from the tag just below, for
        // both new and recycled rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.agenda_adapter, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.sequenceNumberTextView = convertView.findViewById(R.id.sequenceNumberTextView);
            holder.visitedCheckBox = convertView.findViewById(R.id.address_is_visited_checkbox);
            holder.departedCheckBox = convertView.findViewById(R.id.address_is_departed_checkbox);
            holder.addressName = convertView.findViewById(R.id.address_name);
            holder.date = convertView.findViewById(R.id.delivery_schedule_date);
            holder.grabber = convertView.findViewById(R.id.address_grabber);
            holder.visitedDepartedLinearLayout = convertView.findViewById(R.id.visitedDepartedLinearLayout);
            holder.navigationImageView = convertView.findViewById(R.id.navigationImageView);
            // The current route is captured when the row is first built and reused for every later
            // binding of that recycled view.
            holder.currentRoute = DataProvider.getInstance().getCurrentRoute();
            convertView.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final Address listItem = getItem(position);

        holder.visitedDepartedLinearLayout.setVisibility(isVisitedDepartedEnabled ? View.VISIBLE : View.GONE);

        // The box's state is set before its click listener. A click listener does not fire on
        // setChecked, so binding never triggers a callback.
        holder.visitedCheckBox.setChecked(listItem.isVisited());

        holder.visitedCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.vibratePhone(30);
                // Reports the box, its row and CB_ID_VISITED. The listener given at construction
                // is called without a null check, so one is required.
                visitedDepartedVisitedDepartedCheckBoxListener.onChecked(holder.visitedCheckBox, position, CB_ID_VISITED, false);
            }
        });

        holder.departedCheckBox.setChecked(listItem.isDeparted());
        holder.departedCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.vibratePhone(30);
                visitedDepartedVisitedDepartedCheckBoxListener.onChecked(holder.departedCheckBox, position, CB_ID_DEPARTED, false);
            }
        });

        // Because && binds tighter than ||, the first row always loses both boxes, while the last
        // row loses them only on a round trip. With 5 rows, position 4 keeps its boxes on a
        // one-way route. On the other rows, the departed box appears only once the stop is
        // visited.
        if (position == 0 || (position == getCount() - 1) && holder.currentRoute != null && holder.currentRoute.isRoundTrip()) {
            holder.visitedCheckBox.setVisibility(View.GONE);
            holder.departedCheckBox.setVisibility(View.GONE);
        } else {
            holder.visitedCheckBox.setVisibility(View.VISIBLE);
            holder.departedCheckBox.setVisibility(listItem.isVisited() ? View.VISIBLE : View.GONE);
        }

        // When there is no route, or the route has no id, both boxes are hidden at every position.
        if (holder.currentRoute == null || TextUtils.isEmpty(holder.currentRoute.getRouteId())) {
            holder.visitedCheckBox.setVisibility(View.GONE);
            holder.departedCheckBox.setVisibility(View.GONE);
        }

        // The user's choices to hide either menu are read from the account settings store on every
        // bind.
        Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
        boolean isHiddenVisitedMenu = settings.getBoolean("KEY_HIDE_VISITED_MENU", false);
        boolean isHiddenDepartedMenu = settings.getBoolean("KEY_HIDE_DEPARTED_MENU", false);

        // These rules only ever hide a box, so a box hidden by an earlier rule stays hidden.
        if (isHiddenVisitedMenu || AccountUtils.isFeatureHiddenForMarketPlaceSubscription("b1c1fe98d7c628159d7e36300c38ef14")|| AccountUtils.isAnonymousAuthentication()) {
            holder.visitedCheckBox.setVisibility(View.GONE);
        }

        if (isHiddenDepartedMenu || AccountUtils.isFeatureHiddenForMarketPlaceSubscription("5e3060b23cec37dd3073c768723ba34e")|| AccountUtils.isAnonymousAuthentication()) {
            holder.departedCheckBox.setVisibility(View.GONE);
        }

        UIUtils.replaceVisitedText(holder.visitedCheckBox);
        UIUtils.replaceDepartedText(holder.departedCheckBox);

        // With a single row, position 0 is also the last row, and the start badge wins because it
        // is checked first.
        if (position == 0) {
            String text = getContext().getString(R.string.agenda_start_label);
            holder.sequenceNumberTextView.setText(text);
            holder.sequenceNumberTextView.measure(0, 0);
            holder.sequenceNumberTextView.setVisibility(View.VISIBLE);
            holder.sequenceNumberTextView.setBackgroundResource(R.drawable.start_sequence_badge_background);
            holder.sequenceNumberTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            holder.sequenceNumberTextView.setTypeface(null, Typeface.BOLD);
            holder.sequenceNumberTextView.setGravity(Gravity.CENTER);
            holder.sequenceNumberTextView.setPadding(15, 10, 15, 10);
        } else if (position == getCount() - 1) {
            String text = getContext().getString(R.string.agenda_destination_label);
            holder.sequenceNumberTextView.setText(text);
            holder.sequenceNumberTextView.setVisibility(View.VISIBLE);
            holder.sequenceNumberTextView.setBackgroundResource(R.drawable.end_sequence_badge_background);
            holder.sequenceNumberTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            holder.sequenceNumberTextView.setTypeface(null, Typeface.BOLD);
            holder.sequenceNumberTextView.setGravity(Gravity.CENTER);
            holder.sequenceNumberTextView.setPadding(15, 10, 15, 10);
        } else {
            // Middle rows show their position as their number, so position 3 reads "3.", since the
            // start row takes position 0.
            String text = String.valueOf(position) + '.';
            holder.sequenceNumberTextView.setText(text);
            holder.sequenceNumberTextView.setVisibility(View.VISIBLE);
            holder.sequenceNumberTextView.setBackgroundResource(android.R.color.transparent);
            holder.sequenceNumberTextView.setTypeface(null, Typeface.NORMAL);
            holder.sequenceNumberTextView.setTextColor(getContext().getResources().getColor(R.color.middle_sequence_number_text));
        }

        // An alias is prefixed to the name: alias Depot and name 12 Main St give "Depot: 12 Main
        // St".
        String address = TextUtils.isEmpty(listItem.getOutputAlias()) ? listItem.getName() : listItem.getOutputAlias() + ": " + listItem.getName();
        holder.addressName.setText(address);

        // A zero estimate hides the line. The value is passed to the formatter without conversion.
        if (listItem.getDynamicEstimatedArrivalTimestamp() != 0 && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("2f725185023ad4b21fcc0b7263b09cb5")) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(mainActivity.getString(R.string.agenda_estimated_arrival, Formatters.formatInfoDate(listItem.getDynamicEstimatedArrivalTimestamp())));
        } else {
            holder.date.setVisibility(View.GONE);
        }

        if (isReadOnlyUser || !DataProvider.getInstance().isCurrentRouteSynced()) {
            // INVISIBLE rather than GONE keeps the grabber's space, so the row layout does not
            // shift.
            holder.grabber.setVisibility(View.INVISIBLE);
        } else {
            holder.grabber.setVisibility(View.VISIBLE);
        }

        holder.navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.navigationImageView.setOnTouchListener(new AlphaTouchListener());

        return convertView;
    }

    static class ViewHolder {
        public TextView sequenceNumberTextView;
        public CheckBox visitedCheckBox;
        public CheckBox departedCheckBox;
        public TextView addressName;
        public TextView date;
        public ImageView grabber;
        public LinearLayout visitedDepartedLinearLayout;
        public ImageView navigationImageView;
        public Route currentRoute;
    }
}
