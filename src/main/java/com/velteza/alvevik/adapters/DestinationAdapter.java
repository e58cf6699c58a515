/*
 * Binds each stop of the current route to one row of the stop list. Each row gets a timeline with
 * a start, numbered or end marker, and the first and last rows get route buttons. Bundled stops
 * get a header with collapse, arrived and set-status controls. getView reuses a view holder kept
 * in the row's tag and reads the route from DataProvider on every bind. It then runs the configure
 * steps in a fixed order, so later steps can override visibilities set by earlier ones. The
 * edit-mode flag is read by every step, and bundle collapse state lives in BundledNoteHelper,
 * shared by all rows. Clicks go to the two listeners or out as a refresh broadcast.
 */
package com.velteza.alvevik.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.activities.LoadingScanActivity;
import com.velteza.alvevik.ui.activities.MainActivity;
import com.velteza.alvevik.ui.fragments.ScannerFragment;
import com.velteza.alvevik.ui.helpers.BundledNoteHelper;
import com.velteza.alvevik.ui.listeners.StopListItemListener;
import com.velteza.alvevik.ui.listeners.VisitedDepartedCheckBoxListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUIConfigurator;
import com.velteza.alvevik.utils.PhoneUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.views.StopActionsView;

import java.util.ArrayList;
import java.util.List;

public class DestinationAdapter extends AddressAdapterBase {
    private static final String TAG = "DestinationAdapter";
    private final Settings settings;
    private final StopListItemListener destinationListItemListener;
    private final VisitedDepartedCheckBoxListener visitedDepartedCheckBoxListener;
    /**
     * Read by every configure step on each bind. Changing it through setInEditMode does not redraw
     * the list; rows pick it up only when they are next bound.
     */
    private boolean isInEditMode = false;

    /**
     * Keeps the activity as mainActivity because getView inflates rows from its inflater and the
     * loading button starts activities from it. Both listeners are stored for the click handlers
     * created while binding.
     */
    public DestinationAdapter(final MainActivity activity,
                              final List<Address> array,
                              final StopListItemListener stopListItemListener,
                              final VisitedDepartedCheckBoxListener visitedDepartedCheckBoxListener) {
        super(activity, R.layout.destination_list_item, array);
        this.mainActivity = activity;
        this.settings = new Settings(activity, "settingsUserPreferences");
        destinationListItemListener = stopListItemListener;
        isInEditMode = false;
        this.visitedDepartedCheckBoxListener = visitedDepartedCheckBoxListener;
    }

    /**
     * Returns true only when the address has at least one bundle child and every child found in
     * the route has a status other than EMPTY. Child ids come from BundledNoteHelper, and statuses
     * come from the route's matching addresses. Example: two children with COMPLETED and EMPTY
     * give 2 statuses against 1 non-EMPTY, so false. A child id with no matching route address
     * adds nothing. No matches at all also gives false.
     */
    private boolean checkBundleAdditionalStatuses(final Address address, final Route route) {
        List<Long> children = BundledNoteHelper.INSTANCE.getBundleIdsForAddressId(address.getAddressID());

        List<Address.AdditionalStatus> additionalStatuses = new ArrayList<>();
        for (Long child : children) {
            for (Address routeAddress : route.getAddresses()) {
                // Compares a Long with the id using ==. The Long is unboxed here because
                // getAddressID is compared numerically.
                if (routeAddress.getAddressID() == child) {
                    additionalStatuses.add(routeAddress.getAdditionalStatus());
                }
            }
        }

        // Despite its name, this list collects only statuses that are not EMPTY. The result is
        // true when its size equals the full list's size.
        ArrayList<Address.AdditionalStatus> emptyStatuses = new ArrayList<>();
        for (Address.AdditionalStatus status : additionalStatuses) {
            if (status != Address.AdditionalStatus.EMPTY) {
                emptyStatuses.add(status);
            }
        }

        return !additionalStatuses.isEmpty() && additionalStatuses.size() == emptyStatuses.size();
    }

    /**
     * Chooses the row marker by position. Index 0 gets the start image, the last index gets the
     * end marker, and every other row shows its index as a number, so the first real stop reads 1.
     * Every branch sets all three marker visibilities because recycled rows keep whatever the
     * previous item left.
     */
    private void configureSequenceNumberAndTimeline(final int position, final AddressItemViewHolder viewHolder, final Address address) {
        if (position == 0) {
            viewHolder.getSequenceNumberTextView().setVisibility(View.INVISIBLE);
            viewHolder.getEndSequenceTextView().setVisibility(View.INVISIBLE);
            viewHolder.getStartSequenceImageView().setVisibility(View.VISIBLE);

            // The first row has nothing above it, so the line segments above the marker are made
            // transparent and the timeline appears to begin at the start marker.
            viewHolder.getTimelineAboveSequenceNumberView().setBackgroundColor(getColor(android.R.color.transparent));
            viewHolder.getTimelineAboveSequenceNumberViewCollapsed().setBackgroundColor(getColor(android.R.color.transparent));
        } else if (position == getCount() - 1) {
            viewHolder.getSequenceNumberTextView().setVisibility(View.INVISIBLE);
            viewHolder.getEndSequenceTextView().setVisibility(View.VISIBLE);
            viewHolder.getStartSequenceImageView().setVisibility(View.INVISIBLE);

            // The last row has nothing below it, so only the lower segment is cleared. The
            // collapsed segment still takes the visited or pending colour.
            viewHolder.getTimelineBelowSequenceNumberView().setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            viewHolder.getTimelineAboveSequenceNumberViewCollapsed().setBackgroundColor(getColor((address != null && address.isVisited()) ? R.color.timeline_completed_color : R.color.timeline_color));
        } else {
            viewHolder.getStartSequenceImageView().setVisibility(View.INVISIBLE);
            viewHolder.getEndSequenceTextView().setVisibility(View.INVISIBLE);
            viewHolder.getSequenceNumberTextView().setVisibility(View.VISIBLE);

            String sequenceNumberInString = String.valueOf(position);
            viewHolder.getSequenceNumberTextView().setText(sequenceNumberInString);
            viewHolder.getSequenceNumberTextView().setTypeface(null, Typeface.BOLD);
            viewHolder.getSequenceNumberTextView().setGravity(Gravity.CENTER);

            // Segments use the completed colour once the stop is visited, otherwise the normal
            // timeline colour. A null address falls back to the normal colour.
            viewHolder.getTimelineAboveSequenceNumberView().setBackgroundColor(getColor((address != null && address.isVisited()) ? R.color.timeline_completed_color : R.color.timeline_color));
            viewHolder.getTimelineBelowSequenceNumberView().setBackgroundColor(getColor((address != null && address.isVisited()) ? R.color.timeline_completed_color : R.color.timeline_color));
            viewHolder.getTimelineAboveSequenceNumberViewCollapsed().setBackgroundColor(getColor((address != null && address.isVisited()) ? R.color.timeline_completed_color : R.color.timeline_color));
        }

        // Raises the sequence bubble and then the timeline above their siblings so they draw over
        // the row's other content. The timeline is raised last and ends up on top.
        viewHolder.getSequenceNumberRelativeLayout().bringToFront();
        viewHolder.getTimelineRelativeLayout().bringToFront();
    }

    /**
     * Each button is shown only outside edit mode and for a synced route. Start and the started
     * label appear only on row 0, and end, resume and the ended label only on the last row. Which
     * one appears follows the route state: planned shows start, started or paused shows end,
     * completed shows resume. All five visibilities are set on every bind so recycled rows lose
     * stale buttons.
     */
    private void configureStartEndRouteButtons(final Route route, final int position, final AddressItemViewHolder viewHolder) {
        boolean isRouteInMemory = route != null && route.isSynced();

        viewHolder.getStartRouteButton().setVisibility(!isInEditMode && isRouteInMemory && route.isPlanned() && position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.getEndRouteButton().setVisibility(!isInEditMode && isRouteInMemory && (route.isStarted() || route.isPaused()) && position == getCount() - 1 ? View.VISIBLE : View.GONE);
        viewHolder.getResumeRouteButton().setVisibility(!isInEditMode && isRouteInMemory && route.isCompleted() && position == getCount() - 1 ? View.VISIBLE : View.GONE);
        viewHolder.getRouteStartedTextView().setVisibility(!isInEditMode && isRouteInMemory && (route.isStarted() || route.isPaused()) && position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.getRouteEndedTextView().setVisibility(!isInEditMode && isRouteInMemory && route.isCompleted() && position == getCount() - 1 ? View.VISIBLE : View.GONE);

        // Enabled state follows the route state even on rows where the button is hidden. This
        // expression dereferences route without the null check used above.
        viewHolder.getStartRouteButton().setEnabled(route.isPlanned());
        viewHolder.getEndRouteButton().setEnabled(route.isStarted() || route.isPaused());

        // Listeners are replaced on every bind, so a recycled row never calls back for its old
        // position. Start passes null to the listener.
        viewHolder.getStartRouteButton().setOnClickListener((view) -> {
            if (destinationListItemListener != null) {
                destinationListItemListener.onStartRouteClicked(null);
            }
        });
        viewHolder.getEndRouteButton().setOnClickListener((view) -> {
            if (destinationListItemListener != null) {
                destinationListItemListener.onEndRouteClicked();
            }
        });
        viewHolder.getResumeRouteButton().setOnClickListener((view) -> {
            if (destinationListItemListener != null) {
                destinationListItemListener.onResumeRouteClicked();
            }
        });
    }

    /**
     * Shows the loading button only on row 0, outside edit mode, for a synced route, and when the
     * single-barcode reconciliation feature is on. Its click opens the loading scanner with the
     * unloading flag set to false, meaning a loading scan.
     */
    private void configureStartLoadingButton(final Route route, final int position, final AddressItemViewHolder viewHolder) {
        boolean isRouteInMemory = route != null && route.isSynced();
        boolean isLoadingScannerEnabled = AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED");
        boolean isVisible = !isInEditMode && isRouteInMemory && position == 0 && isLoadingScannerEnabled;

        viewHolder.getStartLoadingButton().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewHolder.getStartLoadingButton().setOnClickListener((view) -> {
            Intent intent = new Intent(getContext(), LoadingScanActivity.class);
            intent.putExtra(ScannerFragment.Companion.getIS_UNLOADING_KEY(), false);
            mainActivity.startActivity(intent);
        });
    }

    /**
     * Looks up every child view once, when a row is inflated, so later binds avoid findViewById.
     * The set-status checkbox label is also set here, once per inflated row, from the account's
     * configured label.
     */
    private AddressItemViewHolder getAddressItemViewHolder(final View rowView) {
        AddressItemViewHolder viewHolder = new AddressItemViewHolder();
        viewHolder.setRootView(rowView);
        viewHolder.setSequenceNumberTextView(rowView.findViewById(R.id.sequenceNumberTextView));
        viewHolder.setStartSequenceImageView(rowView.findViewById(R.id.startSequenceImageView));
        viewHolder.setEndSequenceTextView(rowView.findViewById(R.id.endSequenceTextView));
        viewHolder.setFooterLayout(rowView.findViewById(R.id.footerLayout));
        viewHolder.setStopActionsView(rowView.findViewById(R.id.stopActionsView));
        viewHolder.setDestinationListItemLinearLayout(rowView.findViewById(R.id.destinationListItemLinearLayout));
        viewHolder.setSwapImageView(rowView.findViewById(R.id.swipeImageView2));
        viewHolder.setTimelineRelativeLayout(rowView.findViewById(R.id.timelineRelativeLayout));
        viewHolder.setTimelineAboveSequenceNumberView(rowView.findViewById(R.id.timelineAboveSequenceNumberView));
        viewHolder.setTimelineBelowSequenceNumberView(rowView.findViewById(R.id.timelineBelowSequenceNumberView));
        viewHolder.setSequenceNumberRelativeLayout(rowView.findViewById(R.id.sequenceNumberRelativeLayout));
        viewHolder.setStartRouteButton(rowView.findViewById(R.id.startRouteButton));
        viewHolder.setStartLoadingButton(rowView.findViewById(R.id.startLoadingButton));
        viewHolder.setEndRouteButton(rowView.findViewById(R.id.endRouteButton));
        viewHolder.setResumeRouteButton(rowView.findViewById(R.id.resumeRouteButton));
        viewHolder.setStopsGroupHeaderRelativeLayout(rowView.findViewById(R.id.stopsGroupHeaderRelativeLayout));
        viewHolder.setStopsGroupHeaderTextView(rowView.findViewById(R.id.stopsGroupHeaderTextView));
        viewHolder.setBundleDropDownImage(rowView.findViewById(R.id.bundle_dropdown_image));
        viewHolder.setArrivedBundleCheckbox(rowView.findViewById(R.id.arrived_bundle_checkbox));
        viewHolder.setSetStatusBundleCheckbox(rowView.findViewById(R.id.set_status_bundle_checkbox));
        viewHolder.getSetStatusBundleCheckbox().setText(AccountUtils.getSetStatusButtonLabel());
        viewHolder.setBundleNavigateCheckBox(rowView.findViewById(R.id.navigate_bundle_checkbox));
        viewHolder.setRouteStartedTextView(rowView.findViewById(R.id.routeStartedTextView));
        viewHolder.setRouteEndedTextView(rowView.findViewById(R.id.routeEndedTextView));
        viewHolder.setDeleteImageContainer(rowView.findViewById(R.id.deleteImageContainer));
        viewHolder.setTimelineAboveSequenceNumberViewCollapsed(rowView.findViewById(R.id.timelineAboveSequenceNumberViewCollapsed));
        return viewHolder;
    }

    /**
     * Resolves a colour resource through the adapter's context. It is used for timeline and
     * background colours.
     */
    private int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    /**
     * Joins the distance text and, on a new line, the drive time in parentheses. Either part is
     * left out when empty, so an address with no distance and no time yields an empty string.
     * Example: "3.50 mi" and "1h" give "3.50 mi\n(1h)".
     */
    private String getDistanceAndTimeToNextAddress(final Address address) {
        StringBuilder sb = new StringBuilder();

        String driveDistanceStrToNextDestination = getDistanceToNextAddress(address);
        String driveTimeStrToNextDestination = getTimeToNextAddress(address);

        if (!TextUtils.isEmpty(driveDistanceStrToNextDestination)) {
            sb.append(driveDistanceStrToNextDestination);
        }

        if (!TextUtils.isEmpty(driveTimeStrToNextDestination)) {
            sb.append("\n(");
            sb.append(driveTimeStrToNextDestination);
            sb.append(")");
        }

        return sb.toString();
    }

    /**
     * Distance unit 0 keeps the stored value and labels it miles. Any other unit multiplies by
     * 1.60934 and labels it kilometres. Both use two decimals in the default locale, and a zero or
     * negative distance prints as a bare 0. Example: 3.5 gives "3.50" miles or "5.63" kilometres.
     */
    private String getDistanceToNextAddress(final Address address) {
        float distanceToNextDestination = address.getDistanceToNextDestination();
        Float distance = distanceToNextDestination;

        StringBuilder sb = new StringBuilder();

        if (AccountUtils.getDistanceUnit() == 0) {
            sb.append(distanceToNextDestination <= 0 ? 0 : String.format("%.2f", distance));
            sb.append(" ");
            sb.append(mainActivity.getResources().getString(R.string.miles));
        } else {
            double distanceInKm = distanceToNextDestination * 1.60934;
            sb.append(distanceToNextDestination <= 0 ? 0 : String.format("%.2f", distanceInKm));
            sb.append(" ");
            sb.append(mainActivity.getResources().getString(R.string.kilometers));
        }
        return sb.toString();
    }

    /**
     * Returns the following row's address, or null when position is the last row or beyond.
     */
    private Address getNextAddress(final int position) {
        if (position < getCount() - 1) {
            return getItem(position + 1);
        }
        return null;
    }

    /**
     * Treats the drive time as seconds and splits it into days, hours and minutes, each on its own
     * line with its unit string. Parts that come out as zero are skipped, and leftover seconds are
     * dropped. Example: 90061 gives 1 day, 3661 left gives 1 hour, 61 left gives 1 minute. A value
     * of 59, zero or negative yields an empty string.
     */
    private String getTimeToNextAddress(final Address address) {
        StringBuilder sb = new StringBuilder();

        long nTime = address.getDriveTimeToNextDestination();

        if (nTime > 0) {
            long nDay = nTime / 86400;
            long nHr = (nTime - (nDay * 86400)) / 3600;
            long nMin = (nTime - (nDay * 86400) - (nHr * 3600)) / 60;

            // The newline is added only when something precedes a part, so the text never starts
            // with a blank line. For example, 7200 gives just "2" plus the hour unit.
            if (nDay > 0) {
                sb.append(nDay);
                sb.append(getContext().getString(R.string.day));
            }

            if (nHr > 0) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(nHr);
                sb.append(getContext().getString(R.string.hour));
            }

            if (nMin > 0) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(nMin);
                sb.append(getContext().getString(R.string.min));
            }
        }
        return sb.toString();
    }

    /**
     * Shows the bundle header for a group of more than one stop, or for a single stop flagged as
     * in a bundle group. Every other case, including a null address, hides it. Checkbox visibility
     * is then decided in layers: base rules, then position and edit mode, then unsynced route,
     * then the account settings. Each later layer can only hide what an earlier one showed, so the
     * order matters.
     */
    private void setBundlingHeader(final int position, final AddressItemViewHolder viewHolder, final Address address, final Route route) {
        if (address != null) {
            int bundleSize = address.getBundleSize();
            if (bundleSize > 1 || (bundleSize == 1 && address.isInBundleGroup())) {
                boolean isCompleteViaButtonVisible = AccountUtils.isMarketPlaceFeatureEnabled("A8B6239DA1053B324B0B25B72CDD109C");
                String bundlingStopsText = null;

                if (bundleSize == 1) {
                    bundlingStopsText = getContext().getString(R.string.bundled_address);
                } else {
                    bundlingStopsText = getContext().getString(R.string.bundled_addresses_count, bundleSize);
                }

                viewHolder.getStopsGroupHeaderRelativeLayout().setVisibility(View.VISIBLE);
                viewHolder.getStopsGroupHeaderTextView().setText(bundlingStopsText);
                // The arrow points down while the bundle is collapsed. setCollapsedState sets the
                // same icon again later in the bind.
                viewHolder.getBundleDropDownImage().setImageResource(BundledNoteHelper.INSTANCE.hasCollapsedItem(address.getAddressID()) ? R.drawable.arrow_drop_down : R.drawable.arrow_drop_up);

                // hasCollapsedItem is read before toggling, so a collapsed bundle gets expanded
                // and its actions shown, and an expanded one gets collapsed and its actions
                // hidden. The broadcast asks whichever receiver listens for that action to refresh
                // the list. That refresh updates the icon and timeline parts through
                // setCollapsedState.
                viewHolder.getBundleDropDownImage().setOnClickListener((view) -> {
                    BundledNoteHelper instance = BundledNoteHelper.INSTANCE;
                    boolean hasCollapsedItem = instance.hasCollapsedItem(address.getAddressID());
                    ArrayList<Long> currentItems = instance.getBundleIdsForAddressId(address.getAddressID());

                    if (!hasCollapsedItem)
                        instance.addCollapsedItems(currentItems);
                    else
                        instance.removeCollapsedItems(currentItems);

                    viewHolder.getStopActionsView().setVisibility(hasCollapsedItem ? View.VISIBLE : View.GONE);

                    RouteForMeApplication.getInstance().sendBroadcast(new Intent("ACTION_REFRESH_DESTINATION_LIST_OPTIONS"));
                });

                // The navigate checkbox is shown only while the route is not completed, outside
                // edit mode, and the stop is not visited.
                viewHolder.getBundleNavigateCheckBox().setVisibility((route.isCompleted() || isInEditMode || address.isVisited()) ? View.GONE : View.VISIBLE);

                // Uses the same condition as the navigate checkbox. The arrived checkbox sits 2dp
                // from it when navigate is shown and 24dp in when navigate is hidden, which takes
                // its place. Example: at density 2.0 that is 4px or 48px.
                int dp = (!route.isCompleted() && !isInEditMode && !address.isVisited()) ? 2 : 24;
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
                ((ViewGroup.MarginLayoutParams) viewHolder.getArrivedBundleCheckbox().getLayoutParams()).leftMargin = pixel;

                // An empty listener, so a tap on the navigate checkbox triggers nothing in this
                // adapter.
                viewHolder.getBundleNavigateCheckBox().setOnClickListener((view) -> {
                    // The click is consumed without further action
                });

                // This checked state can be replaced below, because the else branch of the
                // position check sets checked from areAllStopsCompleted.
                if (isCompleteViaButtonVisible) {
                    viewHolder.getSetStatusBundleCheckbox().setChecked(address.getAdditionalStatus() == Address.AdditionalStatus.COMPLETED);
                }

                // Base rule: set-status is visible only for a stop both visited and departed, and
                // merely INVISIBLE otherwise, so it still holds its space.
                boolean setStatusCheckBoxVisibility = !isInEditMode && address.isVisited() && address.isDeparted();
                viewHolder.getSetStatusBundleCheckbox().setVisibility(setStatusCheckBoxVisibility ? View.VISIBLE : View.INVISIBLE);

                boolean areAllStopsCompleted = checkBundleAdditionalStatuses(address, route);

                // Hides both checkboxes in edit mode, on the start row, and on the last row of a
                // round trip. Otherwise arrived is hidden once all bundle children have a
                // non-EMPTY status, and set-status shows only for a visited stop whose children
                // are not all set.
                if (isInEditMode || position == 0 || (position == getCount() - 1 && route.isRoundTrip())) { // will not display on the editMode
                    viewHolder.getArrivedBundleCheckbox().setVisibility(View.GONE);
                    viewHolder.getSetStatusBundleCheckbox().setVisibility(View.GONE);
                } else {
                    viewHolder.getArrivedBundleCheckbox().setVisibility(areAllStopsCompleted ? View.GONE : View.VISIBLE);

                    viewHolder.getSetStatusBundleCheckbox().setVisibility(address.isVisited() ? (areAllStopsCompleted ? View.GONE : View.VISIBLE) : View.GONE);
                    viewHolder.getSetStatusBundleCheckbox().setChecked(areAllStopsCompleted);
                }

                if (!route.isSynced()) { // checkboxes are shown only for synced routes
                    viewHolder.getArrivedBundleCheckbox().setVisibility(View.GONE);
                    viewHolder.getSetStatusBundleCheckbox().setVisibility(View.GONE);
                }

                // Each checkbox can be hidden by an account preference or by the marketplace
                // subscription check. Either one is enough.
                boolean hideVisitedCheckBox = AppGeneralDataUtil.getUserAccountPref().getBoolean("KEY_HIDE_VISITED_MENU", false) || AccountUtils.isFeatureHiddenForMarketPlaceSubscription("b1c1fe98d7c628159d7e36300c38ef14");
                boolean hideSetStatusCheckBox = AppGeneralDataUtil.getUserAccountPref().getBoolean("KEY_HIDE_DEPARTED_MENU", false) || AccountUtils.isFeatureHiddenForMarketPlaceSubscription("5e3060b23cec37dd3073c768723ba34e");

                if (hideVisitedCheckBox) { // hidden by the account setting or the marketplace subscription
                    viewHolder.getArrivedBundleCheckbox().setVisibility(View.GONE);
                }
                if (hideSetStatusCheckBox) { // hidden by the account setting or the marketplace subscription
                    viewHolder.getSetStatusBundleCheckbox().setVisibility(View.GONE);
                }

                // The arrived checkbox's checked state follows the stop's visited flag on every
                // bind. This overrides whatever state a recycled row held.
                boolean isChecked = address.isVisited();
                viewHolder.getArrivedBundleCheckbox().setChecked(isChecked);

                // Both click handlers vibrate for 30 only while the route is started or paused,
                // then report the checkbox and row position. Type 1 marks the arrived checkbox and
                // type 2 the set-status checkbox; the last argument is false in both.
                viewHolder.getArrivedBundleCheckbox().setOnClickListener((view) -> {
                    if (route.isStarted() || route.isPaused()) {
                        PhoneUtils.vibratePhone(30);
                    }
                    visitedDepartedCheckBoxListener.onChecked(viewHolder.getArrivedBundleCheckbox(), position, 1, false);
                });
                viewHolder.getSetStatusBundleCheckbox().setOnClickListener((view) -> {
                    if (route.isStarted() || route.isPaused()) {
                        PhoneUtils.vibratePhone(30);
                    }
                    visitedDepartedCheckBoxListener.onChecked(viewHolder.getSetStatusBundleCheckbox(), position, 2, false);
                });

            } else {
                viewHolder.getStopsGroupHeaderRelativeLayout().setVisibility(View.GONE);
            }
        } else {
            viewHolder.getStopsGroupHeaderRelativeLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Runs after setBundlingHeader and setTimelineVisibility, so the visibilities it sets for the
     * actions and timeline layout are the ones that last. A collapsed stop hides its actions,
     * timeline and delete control and shows only the thin collapsed timeline segment. An expanded
     * stop shows the reverse.
     */
    private void setCollapsedState(final AddressItemViewHolder viewHolder, final Address address) {
        boolean hasCollapsedItem = BundledNoteHelper.INSTANCE.hasCollapsedItem(address.getAddressID());
        viewHolder.getBundleDropDownImage().setImageResource(hasCollapsedItem ? R.drawable.arrow_drop_down : R.drawable.arrow_drop_up);
        viewHolder.getStopActionsView().setVisibility(hasCollapsedItem ? View.GONE : View.VISIBLE);
        viewHolder.getTimelineRelativeLayout().setVisibility(hasCollapsedItem ? View.GONE : View.VISIBLE);
        viewHolder.getDeleteImageContainer().setVisibility(hasCollapsedItem ? View.GONE : View.VISIBLE);
        viewHolder.getTimelineAboveSequenceNumberViewCollapsed().setVisibility(hasCollapsedItem ? View.VISIBLE : View.GONE);
    }

    /**
     * The swap handle is shown and enabled only in edit mode, for a synced current route, and for
     * a user who is not read-only. It is also held back when the route's merge mode is 1 and the
     * stop belongs to a bundle group. Disabling it as well as hiding it keeps a hidden handle from
     * reacting.
     */
    private void setSwapImageView(final AddressItemViewHolder viewHolder, final Address address) {
        int bundleGroupMode = DataProvider.getInstance().getCurrentRoute().getBundleMergeMode();
        boolean isInBundleGroup = bundleGroupMode == 1 && address.isInBundleGroup();
        if (AccountUtils.isReadOnlyUser() || !DataProvider.getInstance().isCurrentRouteSynced() || !isInEditMode || isInBundleGroup) {
            viewHolder.getSwapImageView().setVisibility(View.GONE);
            viewHolder.getSwapImageView().setEnabled(false);
        } else {
            viewHolder.getSwapImageView().setVisibility(View.VISIBLE);
            viewHolder.getSwapImageView().setEnabled(true);
        }
    }

    /**
     * Hides the upper timeline segment and the whole timeline block in edit mode. Rows leaving
     * edit mode get them back on their next bind.
     */
    private void setTimelineVisibility(final AddressItemViewHolder viewHolder) {
        viewHolder.getTimelineAboveSequenceNumberView().setVisibility(isInEditMode ? View.GONE : View.VISIBLE); // will not display the timeline on the editMode
        viewHolder.getTimelineRelativeLayout().setVisibility(isInEditMode ? View.GONE : View.VISIBLE); // will not display the timeline on the editMode
    }

    /**
     * Scans backward from the row before i and returns the nearest index whose stop is visited but
     * not departed. The loop stops once j reaches 2, so indices 0 to 2 are never checked. If
     * nothing matches it returns -1. Example: i = 6 checks rows 5, 4 and 3.
     */
    public int getLastStopWithArrivedFlagButNotDeparted(int i) {
        for (int j = i - 1; j > 2; --j) {
            Address current = getItem(j);

            if (current.isVisited()) {
                if (!current.isDeparted()) {
                    return j;
                }
            }
        }

        return -1;
    }

    /**
     * Reuses the recycled row and its tagged holder when there is one, and otherwise inflates a
     * new row and tags it. It then binds in order: timeline, swap handle, footer, route and
     * loading buttons, timeline visibility, bundle header and collapse state. The route is fetched
     * fresh each time so every row reflects the current route.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressItemViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = mainActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.destination_list_item, parent, false);
            viewHolder = getAddressItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressItemViewHolder) convertView.getTag();
        }

        if (position < getCount()) {
            Address address = getItem(position);
            configureSequenceNumberAndTimeline(position, viewHolder, address);
            // expanded is captured when the row is bound, not when it is clicked. The click
            // handler therefore colours the row from the state at bind time, white if it was
            // expanded, before redrawing.
            boolean expanded = viewHolder.getStopActionsView().isExpanded();

            viewHolder.getRootView().setOnClickListener((view) -> {
                int color = getColor(expanded ? R.color.color_FFFFFF : R.color.destination_list_item_background);
                viewHolder.getDestinationListItemLinearLayout().setBackgroundColor(color);
                // Starts a delayed transition on the list before notifyDataSetChanged, so the
                // changes from rebinding every row animate.
                TransitionManager.beginDelayedTransition(parent);
                notifyDataSetChanged();
            });

            setSwapImageView(viewHolder, address);

            boolean enableLongPress = AppUIConfigurator.isLongPressEnabled;
            // When long press is enabled the footer is hidden, and it is shown otherwise.
            viewHolder.getFooterLayout().setVisibility(enableLongPress ? View.GONE : View.VISIBLE);

            Route route = DataProvider.getInstance().getCurrentRoute();

            configureStartEndRouteButtons(route, position, viewHolder);
            configureStartLoadingButton(route, position, viewHolder);
            setTimelineVisibility(viewHolder);

            setBundlingHeader(position, viewHolder, address, route);
            setCollapsedState(viewHolder, address);
        }

        return convertView;
    }

    public boolean isInEditMode() {
        return isInEditMode;
    }

    /**
     * Walks backward from the row before position and marks each stop SKIPPED through the
     * listener, while its status is EMPTY. It stops at the first stop with any other status, and
     * row 0 is never touched. Example: position 5 with rows 4 and 3 EMPTY and row 2 COMPLETED
     * marks 4 and 3, then stops at 2. Nothing is marked if the listener is null.
     */
    public void markAllPreviousStopsAsSkipped(final int position) {
        for (int i = position - 1; 1 <= i && i < getCount(); --i) {
            Address.AdditionalStatus status = getItem(i).getAdditionalStatus();

            status.getStatusName();

            if (destinationListItemListener != null &&
                    getItem(i) != null &&
                        status == Address.AdditionalStatus.EMPTY) {
                destinationListItemListener.setAdditionalStatus(getItem(i), Address.AdditionalStatus.SKIPPED);
            } else {
                break;
            }
        }
    }

    /**
     * Stores the flag only. The caller must refresh the list for rows to redraw in or out of edit
     * mode.
     */
    public void setInEditMode(final boolean value) {
        this.isInEditMode = value;
    }

    /**
     * Holds the child views of one inflated row. It is stored in the row's tag so a recycled row
     * is rebound without searching its layout again.
     */
    private static class AddressItemViewHolder {
        private View rootView;
        private View timelineNearDestinationsHeaderView;
        private TextView sequenceNumberTextView;
        private ImageView startSequenceImageView;
        private ImageView endSequenceTextView;
        private LinearLayout footerLayout;
        private StopActionsView stopActionsView;
        private LinearLayout destinationListItemLinearLayout;
        private ImageView swapImageView;
        private RelativeLayout timelineRelativeLayout;
        private View timelineAboveSequenceNumberView;
        private View timelineBelowSequenceNumberView;
        private RelativeLayout sequenceNumberRelativeLayout;
        private TextView startRouteButton;
        private TextView startLoadingButton;
        private TextView endRouteButton;
        private TextView resumeRouteButton;
        private RelativeLayout stopsGroupHeaderRelativeLayout;
        private TextView stopsGroupHeaderTextView;
        private ImageView bundleDropDownImage;
        private CheckBox arrivedBundleCheckbox;
        private CheckBox setStatusBundleCheckbox;
        private CheckBox bundleNavigateCheckBox;
        private TextView routeStartedTextView;
        private TextView routeEndedTextView;
        private RelativeLayout deleteImageContainer;
        private View timelineAboveSequenceNumberViewCollapsed;

        /**
         * Setters are called only from getAddressItemViewHolder while a row is first inflated.
         * After that the references are fixed for the life of the row.
         */
        private void setRootView(View value) {
            rootView = value;
        }

        private void setSequenceNumberTextView(TextView value) {
            sequenceNumberTextView = value;
        }

        private void setStartSequenceImageView(ImageView value) {
            startSequenceImageView = value;
        }

        private void setEndSequenceTextView(ImageView value) {
            endSequenceTextView = value;
        }

        private void setFooterLayout(LinearLayout value) {
            footerLayout = value;
        }

        private void setStopActionsView(StopActionsView value) {
            stopActionsView = value;
        }

        private void setDestinationListItemLinearLayout(LinearLayout value) {
            destinationListItemLinearLayout = value;
        }

        private void setSwapImageView(ImageView value) {
            swapImageView = value;
        }

        private void setTimelineRelativeLayout(RelativeLayout value) {
            timelineRelativeLayout = value;
        }

        private void setTimelineAboveSequenceNumberView(View value) {
            timelineAboveSequenceNumberView = value;
        }

        private void setTimelineBelowSequenceNumberView(View value) {
            timelineBelowSequenceNumberView = value;
        }

        private void setSequenceNumberRelativeLayout(RelativeLayout value) {
            sequenceNumberRelativeLayout = value;
        }

        private void setStartRouteButton(TextView value) {
            startRouteButton = value;
        }

        private void setStartLoadingButton(TextView value) {
            startLoadingButton = value;
        }

        private void setEndRouteButton(TextView value) {
            endRouteButton = value;
        }

        private void setResumeRouteButton(TextView value) {
            resumeRouteButton = value;
        }

        private void setStopsGroupHeaderRelativeLayout(RelativeLayout value) {
            stopsGroupHeaderRelativeLayout = value;
        }

        private void setStopsGroupHeaderTextView(TextView value) {
            stopsGroupHeaderTextView = value;
        }

        private void setBundleDropDownImage(ImageView value) {
            bundleDropDownImage = value;
        }

        private void setArrivedBundleCheckbox(CheckBox value) {
            arrivedBundleCheckbox = value;
        }

        private void setSetStatusBundleCheckbox(CheckBox value) {
            setStatusBundleCheckbox = value;
        }

        private void setBundleNavigateCheckBox(CheckBox value) {
            bundleNavigateCheckBox = value;
        }

        private void setRouteStartedTextView(TextView value) {
            routeStartedTextView = value;
        }

        private void setRouteEndedTextView(TextView value) {
            routeEndedTextView = value;
        }

        private void setDeleteImageContainer(RelativeLayout value) {
            deleteImageContainer = value;
        }

        private void setTimelineAboveSequenceNumberViewCollapsed(View value) {
            timelineAboveSequenceNumberViewCollapsed = value;
        }

        /**
         * Getters give the binding methods direct access to the cached views. They return the
         * views as stored and add no checks.
         */
        private View getRootView() {
            return rootView;
        }

        private TextView getSequenceNumberTextView() {
            return sequenceNumberTextView;
        }

        private ImageView getStartSequenceImageView() {
            return startSequenceImageView;
        }

        private ImageView getEndSequenceTextView() {
            return endSequenceTextView;
        }

        private LinearLayout getFooterLayout() {
            return footerLayout;
        }

        private StopActionsView getStopActionsView() {
            return stopActionsView;
        }

        private LinearLayout getDestinationListItemLinearLayout() {
            return destinationListItemLinearLayout;
        }

        private ImageView getSwapImageView() {
            return swapImageView;
        }

        private RelativeLayout getTimelineRelativeLayout() {
            return timelineRelativeLayout;
        }

        private View getTimelineAboveSequenceNumberView() {
            return timelineAboveSequenceNumberView;
        }

        private View getTimelineBelowSequenceNumberView() {
            return timelineBelowSequenceNumberView;
        }

        private RelativeLayout getSequenceNumberRelativeLayout() {
            return sequenceNumberRelativeLayout;
        }

        private TextView getStartRouteButton() {
            return startRouteButton;
        }

        private TextView getStartLoadingButton() {
            return startLoadingButton;
        }

        private TextView getEndRouteButton() {
            return endRouteButton;
        }

        private TextView getResumeRouteButton() {
            return resumeRouteButton;
        }

        private RelativeLayout getStopsGroupHeaderRelativeLayout() {
            return stopsGroupHeaderRelativeLayout;
        }

        private TextView getStopsGroupHeaderTextView() {
            return stopsGroupHeaderTextView;
        }

        private ImageView getBundleDropDownImage() {
            return bundleDropDownImage;
        }

        private CheckBox getArrivedBundleCheckbox() {
            return arrivedBundleCheckbox;
        }

        private CheckBox getSetStatusBundleCheckbox() {
            return setStatusBundleCheckbox;
        }

        private CheckBox getBundleNavigateCheckBox() {
            return bundleNavigateCheckBox;
        }

        private TextView getRouteStartedTextView() {
            return routeStartedTextView;
        }

        private TextView getRouteEndedTextView() {
            return routeEndedTextView;
        }

        private RelativeLayout getDeleteImageContainer() {
            return deleteImageContainer;
        }

        private View getTimelineAboveSequenceNumberViewCollapsed() {
            return timelineAboveSequenceNumberViewCollapsed;
        }
    }
}
