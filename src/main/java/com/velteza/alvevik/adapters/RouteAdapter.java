/*
 * Binds each Route to a reusable list row that shows its saved name, start date and time, a stop,
 * note and distance summary, the owner, and icons for assigning a user and exporting. Account
 * state is read in the constructor and again by refreshUserType. The enable methods and
 * setRouteSelectorMode set flags that getView applies the next time a row is bound. Taps on the
 * icons and labels are passed to the RouteListItemMenuListener with the row position or the route.
 * Mobile-free-plan users also get an expiration label, a recover label and dimmed colors on
 * expired routes.
 */
package com.velteza.alvevik.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.helper.ExpirationHelper;
import com.velteza.alvevik.adapters.helper.ExpireTimeUISettings;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.RouteListItemMenuListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RouteAdapter extends ArrayAdapter<Route> {

    /**
     * Both formats use the default locale and are applied to the same start timestamp. The date
     * has month, day and four-digit year, and the time uses a 12-hour clock with an AM/PM marker.
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy");
    private SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a");
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Cached in the constructor. Only refreshUserType updates it, so until that call rows keep the
     * plan state from when the adapter was built.
     */
    private boolean isMobileFreeUser;
    private Settings    settings;
    private boolean isRouteSelectorMode;
    /**
     * Both are false until enableAssignRouteMenu or enableExportRoute runs, so the icons start out
     * invisible.
     */
    private boolean isAssignRouteEnabled;
    private boolean isExportRouteEnabled;
    private boolean isDistanceUnitInMiles;
    private boolean isFreeTrialModel;
    private RouteListItemMenuListener routeListItemMenuListener;

    public RouteAdapter(
            final Activity context,
            final ArrayList<Route> routeList,
            final RouteListItemMenuListener routeListItemMenuListener
    ) {
        super(context, R.layout.listview_routes_rows, routeList);

        this.context = context;
        this.inflater = this.context.getLayoutInflater();
        this.settings = new Settings(context,"settingsUserPreferences");
        this.routeListItemMenuListener = routeListItemMenuListener;
        this.isMobileFreeUser = AccountUtils.hasMobileFreePlan();
        // Only distance unit code 0 counts as miles. Any other code leaves the flag false, and
        // Formatters chooses the other unit.
        this.isDistanceUnitInMiles = AccountUtils.getDistanceUnit() == 0;
        this.isRouteSelectorMode = false;
    }

    /**
     * The returned settings hold the label text, a background drawable id and whether the label
     * should blink. ExpirationHelper derives them from the expired flag and the route timestamp.
     */
    private ExpireTimeUISettings getExpireTimeTextViewSettings(Route route) {
        return ExpirationHelper.getExpireTimeTextViewSettings(context, route.isExpired(), route.getTimestamp());
    }

    /**
     * Produces text only when a start date is set, and adds " at " plus the time only when a start
     * time is also set. A route with just a positive timestamp passes the outer test, but the
     * inner check still needs getDateStart to be non-zero, so the result stays empty.
     */
    private String getFirstLineStatus(Route route) {
        final StringBuilder result = new StringBuilder();

        if ((route.getDateStart() > 0) || (route.getTimestamp() > 0)) {
            if (route.getDateStart() != 0) {
                result.append(formatDate.format(route.getStartTimeStampInMs()));
                if (route.getTimeStart() != 0) {
                    result.append(" at ");
                    result.append(formatTime.format(route.getStartTimeStampInMs()));
                }
            }
        }

        return result.toString();
    }

    /**
     * A disabled icon is INVISIBLE rather than GONE, so it keeps its space in the row. A new click
     * listener is set on every bind so it captures this position and route, not those of the row
     * that used the recycled view before.
     */
    private void setupAssingUserImageView(
            final int position,
            final RouteViewHolder routeViewHolder,
            final Route route,
            final int routeIconColor
    ) {
        routeViewHolder.assignUserImageView.setVisibility(isAssignRouteEnabled ? View.VISIBLE : View.INVISIBLE);
        routeViewHolder.assignUserImageView.setOnTouchListener(new AlphaTouchListener());
        routeViewHolder.assignUserImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeListItemMenuListener != null) {
                    routeListItemMenuListener.onAssignUserClicked(position, route);
                }
            }
        });
        // getView sets this filter again at its end, switching to the secondary color for expired
        // free-plan rows.
        routeViewHolder.assignUserImageView.setColorFilter(routeIconColor);
    }

    private void setupExportRouteImageView(
            final int position,
            final RouteViewHolder routeViewHolder,
            final Route route,
            final int routeIconColor
    ) {
        // Follows the same pattern as the assign icon. The click first forwards the bound position
        // to the listener and then records a usage event.
        routeViewHolder.exportRouteImageView.setVisibility(isExportRouteEnabled ? View.VISIBLE : View.INVISIBLE);
        routeViewHolder.exportRouteImageView.setOnTouchListener(new AlphaTouchListener());
        routeViewHolder.exportRouteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeListItemMenuListener.onExportRouteClicked(position);

                AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route Icon Clicked");
            }
        });
        routeViewHolder.exportRouteImageView.setColorFilter(routeIconColor);
    }

    private void setupSecondLineStatusTextView(
            final RouteViewHolder routeViewHolder,
            final Route route,
            final int routeStopsColor
    ) {
        // Only optimized routes get a second line; for all other routes it is GONE and the row
        // collapses. For example, 12 stops and 2 notes give "12 <stops label>; 2 <notes label>; "
        // followed by the formatted distance. With 0 notes the notes part, including its
        // separator, is left out.
        if (route.isOptimized()) {
            int stopsCount = route.getStopsCount();
            StringBuilder stopsLabelStringBuilder = new StringBuilder();
            stopsLabelStringBuilder.append(stopsCount);
            stopsLabelStringBuilder.append(" ");
            stopsLabelStringBuilder.append(context.getString(R.string.stops_label));
            stopsLabelStringBuilder.append("; ");

            int notesCount = route.getNotesCount();
            if (notesCount > 0) {
                stopsLabelStringBuilder.append(notesCount);
                stopsLabelStringBuilder.append(" ");
                if (notesCount == 1) {
                    stopsLabelStringBuilder.append(context.getString(R.string.note));
                } else {
                    stopsLabelStringBuilder.append(context.getString(R.string.notes));
                }

                stopsLabelStringBuilder.append("; ");
            }

            stopsLabelStringBuilder.append(Formatters.getRouteDistanceInCurrentDistanceUnits(isDistanceUnitInMiles, route));

            routeViewHolder.secondLineStatusTextView.setText(stopsLabelStringBuilder.toString());
            routeViewHolder.secondLineStatusTextView.setTextColor(routeStopsColor);
            routeViewHolder.secondLineStatusTextView.setVisibility(View.VISIBLE);
        } else {
            routeViewHolder.secondLineStatusTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Assign user in the route is forbidden for user who belongs to plan whose level is below than Pro.
     * Also, this operation is forbidden in Read-Only mode and when the assign-user menu is hidden in the account settings.
     */
    public void enableAssignRouteMenu(boolean isAssignRouteEnabled) {
        // The caller's value is stored first and then forced to false by the plan, read-only and
        // preference checks, so passing true cannot get past them. Rows already on screen change
        // only when they are bound again.
        this.isAssignRouteEnabled = isAssignRouteEnabled;

        Settings generalDataSettings = AppGeneralDataUtil.getUserAccountPref();
        if (AccountUtils.hasPlanBelowPro() || AccountUtils.isReadOnlyUser()
                || generalDataSettings.getBoolean("KEY_HIDE_ASSIGN_USER_MENU", false)) {
            this.isAssignRouteEnabled = false;
        }
    }

    public void enableExportRoute(boolean isExportRouteEnabled) {
        this.isExportRouteEnabled = isExportRouteEnabled;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        RouteViewHolder _routeHolders;
        boolean _selectedItem;
        int _secondLineColor;
        int routeItemColor;
        final Route route       = getItem(pos);

        long memberId=route.getMemberId();

        long memeberID=AccountUtils.getMemberID();

        // True when the route's member id matches the signed-in member's id. It is used below to
        // hide the owner line on the user's own routes.
        boolean line = memberId == memeberID;

        // Child views are looked up only when a row is inflated and are then cached in its tag. A
        // recycled row reuses its holder, so every view below must be set again on each bind, or
        // values from the previous route stay visible.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_routes_rows, parent, false);

            _routeHolders = new RouteViewHolder();
            _routeHolders.itemRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.row_container_ry);
            _routeHolders.nameTextView = (TextView) convertView.findViewById(R.id.route_name_txv);
            _routeHolders.firstLineStatusTextView = (TextView) convertView.findViewById(R.id.first_line_status_txv);
            _routeHolders.secondLineStatusTextView = (TextView) convertView.findViewById(R.id.second_line_status_txv);
            _routeHolders.userTextView = (TextView) convertView.findViewById(R.id.close_btn_txv);
            _routeHolders.assignUserImageView = (ImageView) convertView.findViewById(R.id.edit_route_imv);
            _routeHolders.exportRouteImageView = (ImageView) convertView.findViewById(R.id.export_route_imv);
            _routeHolders.expireTimeTextView = (TextView) convertView.findViewById(R.id.expirationTimeTextView);
            _routeHolders.recoverRouteTextView = (TextView) convertView.findViewById(R.id.recoverRouteTextView);

            convertView.setTag(_routeHolders);
        } else {
            _routeHolders = (RouteViewHolder) convertView.getTag();
        }

        // The current route gets the editing background, and the active text color for both its
        // name and its secondary lines.
        _routeHolders.itemRelativeLayout.setBackgroundResource(route.isCurrent() ? R.color.background_list_route_editing : R.color.white);

        routeItemColor = ContextCompat.getColor(context, route.isCurrent() ? R.color.active_route_text : R.color.text_online);
        _secondLineColor = ContextCompat.getColor(context, route.isCurrent() ? R.color.active_route_text : R.color.text_color_list_hint);

        _routeHolders.nameTextView.setText(route.getRouteSavedName(getContext()));
        _routeHolders.nameTextView.setTextColor(routeItemColor);

        _routeHolders.firstLineStatusTextView.setText(getFirstLineStatus(route));
        _routeHolders.firstLineStatusTextView.setTextColor(_secondLineColor);

        _routeHolders.userTextView.setText(route.getMemberNameAndEmail());
        _routeHolders.userTextView.setTextColor(_secondLineColor);

        setupSecondLineStatusTextView(_routeHolders, route, _secondLineColor);
        setupAssingUserImageView(pos, _routeHolders, route, routeItemColor);
        setupExportRouteImageView(pos, _routeHolders, route, routeItemColor);

        // The owner line appears only for optimized routes owned by another member, and only when
        // the user is not signed in anonymously.
        _routeHolders.userTextView.setVisibility(((!line && route.isOptimized() && !AccountUtils.isAnonymousAuthentication()) ? View.VISIBLE : View.GONE));
        boolean expired = route.isExpired();

        // This visibility is provisional. For free-plan users the block below hides the label
        // again when ExpirationHelper returns empty text.
        _routeHolders.expireTimeTextView.setVisibility(isMobileFreeUser ? View.VISIBLE : View.GONE);
        _routeHolders.recoverRouteTextView.setVisibility((isMobileFreeUser && expired)?View.VISIBLE:View.GONE);
        // Clearing first stops any blink animation left on this recycled view by the route bound
        // before.
        _routeHolders.expireTimeTextView.clearAnimation();
        if(isMobileFreeUser) {
            // Set text of expired label
            ExpireTimeUISettings expireTimeTextViewSettings = getExpireTimeTextViewSettings(route);
            String expireTime = expireTimeTextViewSettings.text;

            if (!TextUtils.isEmpty(expireTime)) {
                _routeHolders.expireTimeTextView.setVisibility(View.VISIBLE);
                _routeHolders.expireTimeTextView.setText(expireTime);
                _routeHolders.expireTimeTextView.setBackgroundResource(expireTimeTextViewSettings.backgroundDrawableId);
                if (expireTimeTextViewSettings.startBlinkingAnimation) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink_animation);
                    _routeHolders.expireTimeTextView.startAnimation(anim);
                }
            } else {
                _routeHolders.expireTimeTextView.setVisibility(View.GONE);
            }
        }

        // These listeners are set whatever the label visibility is, and they capture this bind's
        // route, replacing the ones from a previous bind.
        _routeHolders.expireTimeTextView.setOnTouchListener(new AlphaTouchListener());
        _routeHolders.expireTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeListItemMenuListener != null) {
                    routeListItemMenuListener.onExpirationIndicatorClicked(route);
                }
            }
        });

        _routeHolders.recoverRouteTextView.setOnTouchListener(new AlphaTouchListener());
        _routeHolders.recoverRouteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeListItemMenuListener != null) {
                    routeListItemMenuListener.onRecoverRouteClicked(route);
                }
            }
        });


        // For free-plan users with an expired route, the name and both icons switch to the
        // secondary color. This overrides the colors set earlier in this method and by the setup
        // helpers.
        _selectedItem = isMobileFreeUser && expired;

        _routeHolders.nameTextView.setTextColor(_selectedItem ? _secondLineColor : routeItemColor);
        _routeHolders.assignUserImageView.setColorFilter(_selectedItem ? _secondLineColor : routeItemColor);
        _routeHolders.exportRouteImageView.setColorFilter(_selectedItem ? _secondLineColor : routeItemColor);

        return convertView;
    }

    /**
     * Re-reads the plan. Rows already drawn change only when they are bound again, for example
     * after notifyDataSetChanged.
     */
    public void refreshUserType() {
        this.isMobileFreeUser = AccountUtils.hasMobileFreePlan();
    }

    /**
     * Turning the mode off does not restore the two flags. enableAssignRouteMenu and
     * enableExportRoute must be called again to bring the icons back.
     */
    public void setRouteSelectorMode(boolean routeSelectorMode) {
        this.isRouteSelectorMode = routeSelectorMode;

        if (this.isRouteSelectorMode) { // We need to disable Assign-User and Export-Route menu-items in the route-selector mode.
            this.isAssignRouteEnabled = false;
            this.isExportRouteEnabled = false;
        }
    }

    /**
     * Holds the cached child views of one row and is stored as that row's tag. It is created only
     * when a new row is inflated.
     */
    private class RouteViewHolder {
        private TextView nameTextView;
        private TextView firstLineStatusTextView;
        private TextView secondLineStatusTextView;
        private TextView userTextView;
        private RelativeLayout itemRelativeLayout;
        private ImageView assignUserImageView;
        private ImageView exportRouteImageView;
        private TextView expireTimeTextView;
        private TextView recoverRouteTextView;
    }
}
