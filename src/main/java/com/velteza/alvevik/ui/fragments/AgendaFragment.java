/*
 * Shows the current route's stops as a drag-and-drop agenda list where the user can reorder stops
 * and tick them as visited or departed. A drop is first checked against round-trip and lock-last
 * rules. It may then pass through a note warning dialog before it becomes a move request, which
 * the main activity runs while a non-cancelable progress dialog blocks the screen. The list is
 * rebuilt when an ACTION_REFRESH broadcast arrives, and that broadcast is received only between
 * onResume and onPause. Visited and departed ticks go through the mark handlers, and their results
 * come back through the server response callbacks keyed by work ID.
 */
package com.velteza.alvevik.ui.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.AgendaAdapter;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.activities.UpdateUIListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUIConfigurator;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.MarkAddressAsDepartedHandler;
import com.velteza.alvevik.utils.MarkAddressAsVisitedHandler;
import com.velteza.alvevik.utils.PopupUtils;
import com.velteza.alvevik.utils.TargetedNotificationsUtil;
import com.velteza.alvevik.views.DragDropListView;
import com.velteza.alvevik.ws.request.MoveAddressRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.velteza.alvevik.adapters.AlphaInAnimationAdapter;
import io.reactivex.schedulers.Schedulers;
import com.velteza.alvevik.core.utils.ApplicationUtils;

public class AgendaFragment extends NavigationFragmentBase implements
        DragDropListView.DropListener {
    /**
     * Action of the broadcast that makes this fragment rebuild its list; the receiver is
     * registered only while the fragment is resumed.
     */
    public static final String ACTION_REFRESH = "AGENDA_ACTION_REFRESH";

    private DragDropListView dragListView;
    private ProgressDialog prepareDirectionsProgressDialog;
    /**
     * Backing list of the adapter's rows: the route's addresses plus, for a round trip, the
     * departure address repeated at the end, so it can hold one row more than the route has
     * addresses.
     */
    private ArrayList<Address> addressList = new ArrayList<>();
    /**
     * Drop positions kept by drop so that the note warning dialog can issue the move after the
     * user confirms.
     */
    private int from, to;

    /**
     * Handles a finished drag from row from to row to. A drop in place does nothing, and an
     * account without the route feature gets the upgrade dialog instead of a move.
     */
    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }

        if (!AccountUtils.doesUserHaveRoutes()) {
            mainActivity.showUpgradeDialogForSwapDestinations();
            return;
        }

        final Route route = DataProvider.getInstance().getCurrentRoute();
        // lastIndex counts the appended departure row too; with four stops on a round trip the
        // list holds five rows, lastIndex is 4, and any drop from or onto row 4 is refused.
        int lastIndex = addressList.size() - 1;
        //Don't allow changes of last destination for round trip or lock-last routes
        if (from == lastIndex || to == lastIndex) {
            // Round trip is tested first, so a route that is both round trip and lock-last gets
            // the round-trip message.
            if (route.isRoundTrip()) {
                Toast.makeText(getActivity(), getString(R.string.error_round_trip_last_address_modification), Toast.LENGTH_LONG).show();
                return;
            } else if (route.isLockLast()) {
                Toast.makeText(getActivity(), getString(R.string.error_lock_last_destination_last_address_modification), Toast.LENGTH_LONG).show();
                return;
            }
        }
        List<Address> addresses = route.getAddresses();

        // Stored before branching because the dialog's Proceed button reads these fields rather
        // than the arguments.
        this.from = from;
        this.to = to;

        //Check dragged address has any note.
        Address draggedAddress = addresses.get(0);
        // Only a drag that starts at row 0 can raise the note warning, and the notes checked are
        // those of the route's first address; every other drag goes straight to the move request.
        if (from == 0 && draggedAddress.hasNotes()) {
            showNoteDeleteWarningDialog();
        } else {
            requestMoveDestination(from, to, route);
        }
    }

    /**
     * Refresh the agenda list UI elements
     * (list view and the activity UI)
     */
    private void refreshAgendaList() {
        // Rebuilds rows from the route's addresses, then appends the departure row through
        // addDepartureAddressToRouteEnd as initViews does.
        dismissProgressDialogs();
        addressList.clear();
        addressList.addAll(DataProvider.getInstance().getCurrentRoute().getAddresses());
        addDepartureAddressToRouteEnd();
        addressAdapter.notifyDataSetChanged();
        dragListView.invalidateViews();
        ((UpdateUIListener) getActivity()).updateUI();
    }

    /**
     * Request move destination for points for a route
     */
    private void requestMoveDestination(int from, int to, Route route) {
        // Raised before the request starts; onResume clears it again.
        isSwapDestinationsInProgress = true;
        List<Address> addresses = route.getAddresses();
        final MoveAddressRequestData requestParam = new MoveAddressRequestData();
        requestParam.setRouteID(route.getRouteId());
        // Destination IDs are looked up in the route's own address list by row position, so both
        // positions must be valid indexes into that list.
        requestParam.setFromDestinationID(String
                .valueOf(addresses.get(from).getAddressID()));
        requestParam.setToDestinationID(String.valueOf(addresses.get(to)
                .getAddressID()));
        // The departure flag is true when either end of the move is row 0, e.g. moving row 0 to
        // row 3 or row 3 to row 0; the sequence numbers sent are the raw row positions.
        requestParam.setDepartureAddress(from == 0 || to == 0);
        requestParam.setFromSequenceNumber(from);
        requestParam.setToSequenceNumber(to);

        mainActivity.registerFragmentObserver(this);
        mainActivity.doWork(30, requestParam, false);

        // The dialog cannot be cancelled by the user; it closes through refreshAgendaList, the
        // error and no-internet callbacks, or onPause.
        prepareDirectionsProgressDialog.show();
        AppUsageStatisticsUtils.recordEvent("Swap Destinations on Agenda List");
    }

    /**
     * Dismiss all the progress dialogs here
     */
    private void dismissProgressDialogs() {
        // The null check covers calls made before onCreateView has built the dialog.
        if (prepareDirectionsProgressDialog != null) {
            prepareDirectionsProgressDialog.dismiss();
        }
    }

    /**
     * Redraws the rows after a departed mark and records the usage event; no server call starts
     * here.
     */
    @Override
    public void onStopDeparted(Address mAddress) {
        addressAdapter.notifyDataSetChanged();
        String eventName = "Mark as Departed Checkbox Tap from Agenda";
        AppUsageStatisticsUtils.recordEvent(eventName);
    }

    /**
     * Only records the usage event; unlike onStopDeparted, it does not redraw the rows.
     */
    @Override
    public void onStopVisited(Address address, int position) {
        AppUsageStatisticsUtils.recordEvent("Mark as Visited Checkbox Tap from Agenda");
    }

    /**
     * Type 1 marks the address visited through MarkAddressAsVisitedHandler, and type 2 marks it
     * departed through MarkAddressAsDepartedHandler. Any other type skips both and only sends the
     * location request. Each call replaces the stored handler, and onOkResponseResult reports
     * success to whichever handler is stored when the response arrives.
     */
    @Override
    protected void markAsVisitedDeparted(Address address,
                                         int position, int checkBoxType) {
        switch (checkBoxType) {
            case 1:
                TargetedNotificationsUtil.incrementMarkAsVisitedCount();

                markAddressAsVisitedHandler = new MarkAddressAsVisitedHandler();

                if (InternetUtils.isOnline()) {
                    // markAddressVisited runs at once on the calling thread because
                    // Observable.just evaluates its argument eagerly, so subscribeOn does not move
                    // it; the handler's mark call in flatMap runs on the main thread after
                    // observeOn.
                    compositeDisposable.add(Observable.just(markAddressVisited(address))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(mapper -> Observable.just(markAddressAsVisitedHandler.mark(address, null)))
                            .subscribe(result -> {}));
                } else {
                    // Store the visit locally first, then send it to the server
                    compositeDisposable.add(Observable.just(addVisitedTempRecord(address))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                // This inner chain starts only after the temporary record's result
                                // is delivered on the main thread, which keeps the local record
                                // ahead of the visit mark.
                                compositeDisposable.add(Observable.just(markAddressVisited(address))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .flatMap(mapper -> Observable.just(markAddressAsVisitedHandler.mark(address, null)))
                                        .subscribe(response -> {}));
                            }));
                }

                // Redraws right away without waiting for any server response.
                addressAdapter.notifyDataSetChanged();
                String eventName = "Mark as Visited Checkbox Tap from Agenda";
                AppUsageStatisticsUtils.recordEvent(eventName);

                // The counter is called only when the address ends up visited, so an unticking tap
                // never advances it; the popup opens only when the counter call returns true.
                if (address.isVisited() && AppGeneralDataUtil.increaseVisitedCounterForCrisisPopup()) {
                    showCrisisPopup(true);
                }
                break;
            case 2:
                TargetedNotificationsUtil.incrementMarkAsDepartedCount();

                markAddressAsDepartedHandler = new MarkAddressAsDepartedHandler();

                if (InternetUtils.isOnline()) {
                    compositeDisposable.add(Observable.just(markAddressDeparted(address))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(mapper -> Observable.just(markAddressAsDepartedHandler.mark(address)))
                            .subscribe(abstractServerResponse -> {}));
                } else {
                    // Offline, addDepartedTempRecord runs first, when its argument is evaluated.
                    // markAddressDeparted and the handler's mark then run in later flatMap stages
                    // on the main thread.
                    compositeDisposable.add(Observable.just(addDepartedTempRecord(address))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(mapper -> Observable.just(markAddressDeparted(address)))
                            .flatMap(mapper -> Observable.just(markAddressAsDepartedHandler.mark(address)))
                            .subscribe(abstractServerResponse -> {}));
                }

                String eventNameDep = "Mark as Departed Checkbox Tap from Agenda";
                AppUsageStatisticsUtils.recordEvent(eventNameDep);
                break;
        }

        // Runs for every checkbox type, after either branch has queued its work.
        sendCurrentLocationRequest();
    }

    /**
     * Unticking visited on an address that is already departed is held back: the box is re-ticked
     * and a confirmation popup decides. Every other tick or untick goes straight to
     * markAsVisitedDeparted.
     */
    @Override
    public void onChecked(CheckBox checkBox, final int listPosition,
                          final int checkBoxType, boolean shouldRunServerCall) {
        DataProvider.getInstance().getCurrentRoute();
        final Address address = addressAdapter.getItem(listPosition);

        if (checkBoxType == 1 && !checkBox.isChecked() && address.isDeparted()) {
            checkBox.setChecked(true);
            PopupUtils.showUnmarkVisitedPopup(getActivity(), R.string.warning,
                    R.string.unmark_visited_warning,
                    new Runnable() {

                        @Override
                        public void run() {
                            // On confirm, type 2 is processed before type 1, so the departed mark
                            // is handled first and the visited one second, each through its own
                            // server path.
                            checkBox.setChecked(false);
                            markAsVisitedDeparted(address, listPosition, 2);
                            markAsVisitedDeparted(address, listPosition, 1);
                        }
                    }, new Runnable() {

                        // Cancel leaves the box re-ticked and the address unchanged.
                        @Override
                        public void run() {
                        }
                    });
        } else {
            this.markAsVisitedDeparted(address, listPosition, checkBoxType);
        }
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so refresh broadcasts reach the list only
        // while it is on screen. The two calls must stay paired, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(refresher, new IntentFilter(
                ACTION_REFRESH));
        super.onResume();
        // Any swap flag set by requestMoveDestination is cleared on each resume.
        isSwapDestinationsInProgress = false;
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the non-cancelable dialog from outliving the visible fragment.
        dismissProgressDialogs();
        getActivity().unregisterReceiver(refresher);
        super.onPause();
    }

    /**
     * Every ACTION_REFRESH broadcast rebuilds the list, which also closes the progress dialog left
     * open by a move request.
     */
    private BroadcastReceiver refresher = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAgendaList();
        }
    };

    @Override
    public void initViews(View rootView) {
        // Runs before the adapter is built so that its first layout already includes the repeated
        // departure row of a round trip.
        addDepartureAddressToRouteEnd();
        addressAdapter = new AgendaAdapter(mainActivity,
                R.layout.agenda_adapter, addressList,
                AppUIConfigurator.isVisitedDepartedEnabled, this, this);

        dragListView = rootView
                .findViewById(R.id.agendaFragmentListDirections);
        dragListView.setDropListener(this);
        TextView empty = rootView.findViewById(android.R.id.empty);
        dragListView.setEmptyView(empty);
        // The drag list gets the animation wrapper, while addressAdapter stays the reference used
        // for notifyDataSetChanged elsewhere.
        AlphaInAnimationAdapter swipeAdapter = new AlphaInAnimationAdapter(addressAdapter);
        dragListView.setAdapter(swipeAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initializePrepareDirectionsProgressDialog();

        // mainActivity is assigned here, before initViews, which passes it to the adapter; drop,
        // requestMoveDestination and the menu handler also rely on it.
        mainActivity = (MainTabActivity) getActivity();
        setHasOptionsMenu(true);

        resetDefaultNavAppIfNecessary();
        // Cleared first because the field outlives view recreation; without this, the rows would
        // be added twice after returning to this fragment.
        if (!addressList.isEmpty()) addressList.clear();
        addressList.addAll(DataProvider
                .getInstance().getCurrentRoute().getAddresses());

        View rootView = inflater.inflate(R.layout.agenda_fragment, container,
                false);

        initViews(rootView);
        trackScreen();
        return rootView;
    }

    /**
     * Initialize the progress dialog
     */
    private void initializePrepareDirectionsProgressDialog() {
        prepareDirectionsProgressDialog = new ProgressDialog(getActivity());
        prepareDirectionsProgressDialog
                .setTitle(getString(R.string.ksTtlPleaseWait));
        prepareDirectionsProgressDialog
                .setMessage(getString(R.string.preparing_directions));
        prepareDirectionsProgressDialog.setCancelable(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.agenda_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_navigation) {
            AppUsageStatisticsUtils
                    .recordEventWithUserDetails("Start Nav From Actionbar");
            mainActivity.selectItem(9);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Left empty: map points are not turned into addresses on this screen.
     */
    @Override
    public void getAddressFromMapPoint(LatLng p) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem currentMenuItem = menu.findItem(R.id.menu_navigation);
        // Re-evaluated each time the menu is prepared, so a change in these account settings shows
        // the next time the menu opens.
        currentMenuItem.setVisible(!AccountUtils.shouldHideCopilotNavigationMenus() && AccountUtils.isNavigationModuleEnabled());
    }

    /**
     * Reports success to the handler stored by the last markAsVisitedDeparted call of the matching
     * type. Work 10 goes to the visited handler and also broadcasts the adapter update through the
     * application context. Work 33 goes to the departed handler, and other work IDs are ignored
     * here.
     */
    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {
        switch (serverResponse.getWorkID()) {
            case 10:
                markAddressAsVisitedHandler.success();
                addressAdapter.notifyDataSetChanged();
                Context context = RouteForMeApplication.getInstance();
                Intent intent = new Intent("com.velteza.alvevik.DestinationsActivity.ACTION_UPDATE_ADAPTER");
                context.sendBroadcast(intent);
                break;
            case 33:
                markAddressAsDepartedHandler.success();
                addressAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onErrorResponseResult(AbstractServerResponse serverResponse) {
        // The dialog closes for every failed work ID, including a failed move, before the redraw
        // for that ID.
        dismissProgressDialogs();

        Context context = RouteForMeApplication.getInstance();
        Intent intent = new Intent("com.velteza.alvevik.DestinationsActivity.ACTION_UPDATE_ADAPTER");

        switch (serverResponse.getWorkID()) {
            case 10:
                addressAdapter.notifyDataSetChanged();
                // Here the adapter update broadcast goes out only on tablets, whereas a success
                // for work 10 sends it on every device.
                if (ApplicationUtils.INSTANCE.isTablet(context)) {
                    context.sendBroadcast(intent);
                }
                break;
            case 33:
                addressAdapter.notifyDataSetChanged();
                if (ApplicationUtils.INSTANCE.isTablet(context)) {
                    context.sendBroadcast(intent);
                }
                break;
        }
        // super runs last, after this fragment has redrawn its rows.
        super.onErrorResponseResult(serverResponse);
    }

    /**
     * Same handling as onErrorResponseResult, applied to the no-internet response.
     */
    @Override
    public void onNoInetResponseResult(AbstractServerResponse serverResponse) {
        dismissProgressDialogs();

        Context context = RouteForMeApplication.getInstance();
        Intent intent = new Intent("com.velteza.alvevik.DestinationsActivity.ACTION_UPDATE_ADAPTER");

        switch (serverResponse.getWorkID()) {
            case 10:
                addressAdapter.notifyDataSetChanged();
                if (ApplicationUtils.INSTANCE.isTablet(context)) {
                    context.sendBroadcast(intent);
                }
                break;
            case 33:
                addressAdapter.notifyDataSetChanged();
                if (ApplicationUtils.INSTANCE.isTablet(context)) {
                    context.sendBroadcast(intent);
                }
                break;
        }
        super.onNoInetResponseResult(serverResponse);
    }

    /**
     * Add a fake departure address to the end of the route to be
     * displayed on the directions list if the route is a round trip.
     * No server request is performed for this fake
     * departure address.
     */
    private void addDepartureAddressToRouteEnd() {
        // Works on addressList, not on the route, so it must run after addressList is filled; a
        // list with fewer than two rows gets nothing appended.
        boolean isRoundTrip = DataProvider.getInstance().getCurrentRoute().isRoundTrip();
        if (null != addressList && addressList.size() > 1
                && isRoundTrip) {
            Address departureAddress = addressList.get(0);
            String firstAddress = departureAddress.toString();
            String lastAddress = addressList.get(addressList.size() - 1)
                    .toString();
            // Rows are compared by toString: for [A, B, C], row A is appended to give [A, B, C,
            // A], and a second call then finds first equal to last and adds nothing, so repeated
            // calls never stack copies.
            if (null != firstAddress && !firstAddress.equals(lastAddress)) {
                addressList.add(departureAddress);
            }
        }
    }

    /**
     * Save the current route to the local database
     * and reload the adapter with its addresses
     */
    private void saveChanges() {
        // Writes the current route to the database, then replaces the adapter's rows with the
        // route's addresses; unlike refreshAgendaList, it does not append the round-trip departure
        // row.
        DBAdapter dbAdapter = DBAdapter.getInstance(getActivity());
        DataProvider.getInstance().saveCurrentRoute(dbAdapter);

        addressAdapter.clear();
        addressAdapter.clear();
        addressAdapter.addAll(DataProvider.getInstance().getCurrentRoute().getAddresses());
    }

    private void showNoteDeleteWarningDialog() {
        // The dialog is cancelable, so tapping outside it acts like Cancel and no move is sent.
        new MaterialAlertDialogBuilder(getActivity()).setCancelable(true).setTitle(R.string.warning)
                .setMessage(R.string.note_delete_warning)
                .setPositiveButton(R.string.proceed,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The route is fetched when Proceed is tapped, and the move uses
                                // the positions stored by drop.
                                final Route route = DataProvider.getInstance().getCurrentRoute();
                                requestMoveDestination(from, to, route);
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
    }
}
