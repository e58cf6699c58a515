/*
 * Drives a route's stop list and map: marks stops visited or departed, opens the screens a stop
 * needs before it can depart, keeps bundled stops in step, and moves the route between started,
 * completed and resumed. Checkbox events from the adapter reach onChecked, which either asks for
 * confirmation or hands off to markAsVisitedDeparted. That method flips flags on the Address and
 * in the database, then runs the mark handlers through RxJava streams. A departing stop goes to a
 * mandatory-actions screen whose result comes back through onActivityResult to the subclass's
 * onStopDeparted. Status changes are written locally first and are sent to the server directly
 * only when no earlier status is still queued; otherwise they join the offline queue. Subclasses
 * supply the adapter, the visited and departed reactions and the map-point lookup, and
 * compositeDisposable ties pending background work to the fragment's life.
 */
package com.velteza.alvevik.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.AddressAdapterBase;
import com.velteza.alvevik.adapters.DestinationAdapter;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.DestinationBundleItem;
import com.velteza.alvevik.data.DestinationBundleList;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNavigationUiAction;
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNotesUiAction;
import com.velteza.alvevik.retrofit.GeneralRouteApiClient;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.RouteData;
import com.velteza.alvevik.retrofit.model.RoutesByOptimizationProblemResponse;
import com.velteza.alvevik.retrofit.model.SetStatusResponse;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.ui.activities.AddressInfoActivity;
import com.velteza.alvevik.ui.activities.LoadingScanActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity;
import com.velteza.alvevik.ui.dialogs.StopSkipDialogFragment;
import com.velteza.alvevik.ui.helpers.BundledNoteHelper;
import com.velteza.alvevik.ui.listeners.NavigationListItemListener;
import com.velteza.alvevik.ui.listeners.VisitedDepartedCheckBoxListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.MarkAddressAdditionalStatusHandler;
import com.velteza.alvevik.utils.MarkAddressAsDepartedHandler;
import com.velteza.alvevik.utils.MarkAddressAsVisitedHandler;
import com.velteza.alvevik.utils.PopupUtils;
import com.velteza.alvevik.utils.UnitConversion;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.maps.GoogleMap;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.Completable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Base for the screens that show the current route's stops, acting as the list item, checkbox, map
 * long-click and skip dialog callback at once; subclasses must assign addressAdapter before any
 * checkbox event arrives, since onChecked, skipStop and openAddressInfo index into it by position.
 */
public abstract class NavigationFragmentBase extends MainFragment
        implements NavigationListItemListener,
        VisitedDepartedCheckBoxListener,
        GoogleMap.OnMapLongClickListener,
        StopSkipDialogFragment.StopSkipCallbackInterface {

    /**
     * Holds the checkbox last passed to onGeneralNavigationIconClicked; skipStop hands this same
     * checkbox to onChecked, so it must have been set by a navigation icon tap before a skip is
     * confirmed.
     */
    protected CheckBox pressedCheckbox;
    /**
     * Intent extra key under which the Address is put when the bundle unloading scanner or the
     * mandatory actions screen is opened.
     */
    public static String ADDRESS_KEY = "ADDRESS_KEY";
    /**
     * Static, so it is shared by every instance; onMapLongClick clears it before starting a
     * lookup, and this class sets it back to true only when starting that lookup throws.
     */
    protected static boolean isAddAddressByLongClickPossible = true;
    /**
     * The status screen of a stop (checkbox id 2) answers this request; RESULT_OK means the stop
     * got its status and departed, which onStopDeparted is told.
     */
    protected static final int MARK_STOP_REQUEST_CODE = 105;
    /**
     * The stop last sent to the mandatory actions screen, kept so onActivityResult knows which
     * stop departed; it is overwritten on the next send and is not cleared after use.
     */
    private Address departingAddress;

    /**
     * Replaced with a new handler on each visited toggle in markAsVisitedDeparted; the stream
     * lambdas there read this field when they run, not when they are built.
     */
    protected MarkAddressAsVisitedHandler markAddressAsVisitedHandler;
    protected MarkAddressAsDepartedHandler markAddressAsDepartedHandler;

    /**
     * Collects the background subscriptions for route status, bundle persistence and visited
     * toggles so that onDestroy can dispose them together.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Used as the context for database access and for starting screens, and as the target for
     * refreshing the route list; only updateRouteListInMainMenuNavigation checks it for null.
     */
    public MainTabActivity mainActivity;

    /**
     * Created lazily by showGetAddressProgressDialog and reused on later calls, so its title and
     * message are set again each time it is shown.
     */
    protected ProgressDialog getAddressProgressDialog;

    /**
     * Position-indexed list of the route's stops; skipStop casts it to DestinationAdapter, so
     * subclasses that skip stops must supply that type.
     */
    protected AddressAdapterBase addressAdapter;

    public static final String TAG = "NavigationFragmentBase";

    public static boolean isSwapDestinationsInProgress = false;

    @Override
    public abstract void onStopDeparted(Address address);

    @Override
    public void onGeneralNavigationIconClicked(CheckBox checkbox, int position, Address address) {
        pressedCheckbox = checkbox;
        showNavigationAppContextMenuIfNecessary(address);
    }

    @Override
    public void onMapLongClick(LatLng coord) {
        if (!AccountUtils.isReadOnlyUser()) {
            try {
                if (!Geocoder.isPresent()) {
                    Toast.makeText(getActivity(), R.string.text_geocoder_unavailable, Toast.LENGTH_LONG).show();
                    return;
                }
                isAddAddressByLongClickPossible = false;
                // getSystemService can return null when no vibrator service exists, hence the
                // check before vibrating.
                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null)
                    v.vibrate(50);
                getAddressFromMapPoint(coord);
            } catch (Exception e) {
                e.printStackTrace();
                isAddAddressByLongClickPossible = true;
            }
        }
    }

    /**
     * Subclasses turn the long-pressed map coordinate into an address.
     */
    public abstract void getAddressFromMapPoint(LatLng coord);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MARK_STOP_REQUEST_CODE && resultCode == Activity.RESULT_OK && departingAddress != null) {
            // The status screen updates the current route's own stop; a list reloaded from the
            // database (the map's) holds a copy of it.
            Address departed = departingAddress;
            // Scans every stop and keeps the last one whose address ID matches. For example, if
            // departingAddress came from the map's reloaded list with ID 42 and the current route
            // holds its own Address with ID 42, that route object is passed on; when nothing
            // matches, the remembered object itself is passed.
            for (Address stop : DataProvider.getInstance().getCurrentRoute().getAddresses()) {
                if (stop.getAddressID() == departingAddress.getAddressID()) departed = stop;
            }
            onStopDeparted(departed);
        }
    }

    @Override
    public abstract void onStopVisited(Address address, final int position);

    protected void startRoute(Runnable confirm, Runnable cancel) {
        // Does nothing, running neither runnable, unless the current route is synced. With barcode
        // reconciliation on, a partial load either asks for confirmation (when starting without a
        // full load is allowed and the route has barcodes) or cancels and opens the not-scanned
        // loading screen; otherwise confirm runs at once.
        Route route = DataProvider.getInstance().getCurrentRoute();
        Route.BarcodeLoadingData barcodeLoadingData = route.getBarcodeLoadingData();
        if (route.isSynced()) {
            if (AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")) {
                if (AccountUtils.shouldStartRouteWithoutFullLoading() && barcodeLoadingData != null && barcodeLoadingData.hasBarcodes() && !barcodeLoadingData.areAllBarcodesLoaded()) {
                    String message;
                    // The message shows the loaded count against the total; for example, 8 of 10
                    // barcodes loaded fills the string with 8 and 10.
                    message = getString(R.string.text_barcodes_confirm_start_route, barcodeLoadingData.getNumberOfLoadedBarcodes(), barcodeLoadingData.getNumberOfBarcodes());
                    new MaterialAlertDialogBuilder(getActivity())
                            .setCancelable(true)
                            .setTitle(R.string.confirm_title)
                            .setMessage(message)
                            .setPositiveButton(R.string.text_accept, (dialog, whichButton) -> confirm.run())
                            .setNegativeButton(R.string.text_cancel, (dialog, whichButton) -> cancel.run())
                            .create().show();
                    // The dialog's buttons decide from here on; since it is cancelable, dismissing
                    // it with back or an outside tap runs neither confirm nor cancel.
                    return;
                } else if (barcodeLoadingData != null && !barcodeLoadingData.areAllBarcodesLoaded()) {
                    // cancel runs before the scan screen opens, so the caller can undo any state
                    // it set in anticipation of starting.
                    cancel.run();
                    navigateToNotScannedLoadingScreen();
                    return;
                }
            }
            confirm.run();
        }
    }

    protected void navigateToNotScannedLoadingScreen() {
        // Opens the loading scanner with the not-scanned flag set, started through mainActivity
        // rather than the fragment, so no result returns here.
        Intent intent = new Intent(getContext(), LoadingScanActivity.class);
        intent.putExtra(ScannerFragment.Companion.getIS_NOT_SCANNED_KEY(), true);
        mainActivity.startActivity(intent);
    }

    @Override
    public void onChecked(CheckBox checkbox, int position, int type, boolean shouldShowDialog) {
        try {
            if (checkLocationPermission(true)) {
                final Address address = addressAdapter.getItem(position);
                // Unchecking visited on a stop that has not departed, outside the skip path: the
                // box is re-checked until the user confirms, and confirming clears it and toggles
                // visited through markAsVisitedDeparted. The cancel action is empty, so the box
                // stays checked.
                if ((type == 1) && !checkbox.isChecked() && !address.isDeparted() && !shouldShowDialog) {
                    checkbox.setChecked(true);
                    PopupUtils.showUnmarkVisitedPopup(
                            getActivity(),
                            R.string.text_unmark_as_departed,
                            R.string.text_continue_making_notes,
                            () -> {
                                checkbox.setChecked(false);
                                markAsVisitedDeparted(address, position, 1);
                            },
                            () -> {
                            });
                } else if ((type == 1) && !checkbox.isChecked() && address.isDeparted()) {
                    checkbox.setChecked(true);
                    PopupUtils.showUnmarkVisitedPopup(
                            getActivity(),
                            R.string.confirm_title,
                            R.string.text_continue_making_notes,
                            () -> {
                                checkbox.setChecked(false);

                                if (!address.isInBundleGroup()) {
                                    // The status is reset in memory here and written out later by
                                    // setAddressStatus, or queued by addStatusTempRecord when
                                    // offline.
                                    address.setAdditionalStatus(Address.AdditionalStatus.EMPTY.getStatusName());
                                }
                                // Both flags are forced to true because the helpers below flip
                                // them rather than set them. For example, visited false with
                                // departed true becomes true and true here, then both end up
                                // false.
                                address.setDeparted(true);
                                address.setVisited(true);

                                // Local handlers are used here, so the visited-handler field that
                                // markAsVisitedDeparted replaces is left alone.
                                final MarkAddressAsVisitedHandler markAddressAsVisitedHandler = new MarkAddressAsVisitedHandler();
                                final MarkAddressAsDepartedHandler markAddressAsDepartedHandler = new MarkAddressAsDepartedHandler();
                                final MarkAddressAdditionalStatusHandler markAddressAdditionalStatusHandler = new MarkAddressAdditionalStatusHandler();

                                Observable<Boolean> actionResultForStatus;
                                Observable<Boolean> actionResultForDepart;
                                Observable<Boolean> actionResultForVisit;

                                if (InternetUtils.isOnline()) {
                                    // Observable.just evaluates its argument while the stream is being
                                    // built. Online, the flag flip and the database write
                                    // therefore happen right here on the calling thread, and only
                                    // the handler call waits for the stream.
                                    actionResultForDepart = Observable.just(markAddressDeparted(address))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .flatMap(s -> Observable.just(markAddressAsDepartedHandler.mark(address)));

                                    actionResultForVisit = Observable.just(markAddressVisited(address))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .flatMap(s -> Observable.just(markAddressAsVisitedHandler.mark(address, null)));

                                    // Bundled stops keep their additional status, so no status
                                    // write is made and a single true stands in for it.
                                    actionResultForStatus = !address.isInBundleGroup() ?
                                            Observable.just(setAddressStatus(address))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .flatMap(s -> Observable.just(markAddressAdditionalStatusHandler.mark(address, null)))
                                            : Observable.just(true);
                                } else {
                                    // Observable.just also evaluates its argument eagerly, so
                                    // offline the temp record is queued at once on the calling
                                    // thread, and the flag flip and handler call follow in order
                                    // inside the stream. The visited and status streams below do
                                    // the same.
                                    actionResultForDepart = Observable.just(addDepartedTempRecord(address))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .flatMap(s -> Observable.just(markAddressDeparted(address)))
                                            .flatMap(s -> Observable.just(markAddressAsDepartedHandler.mark(address)));

                                    actionResultForVisit = Observable.just(addVisitedTempRecord(address))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .flatMap(s -> Observable.just(markAddressVisited(address)))
                                            .flatMap(s -> Observable.just(markAddressAsVisitedHandler.mark(address, null)));

                                    actionResultForStatus = !address.isInBundleGroup() ?
                                            Observable.just(addStatusTempRecord(address))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .flatMap(s -> Observable.just(setAddressStatus(address)))
                                                    .flatMap(s -> Observable.just(markAddressAdditionalStatusHandler.mark(address, null)))
                                            : Observable.just(true);
                                }

                                // zip waits for one value from each of the three streams and ANDs
                                // them; the adapter is redrawn on arrival whatever the combined
                                // value is.
                                Observable.zip(
                                        actionResultForVisit,
                                        actionResultForDepart,
                                        actionResultForStatus,
                                        (success, success1, success2) -> success && success1 && success2)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe((s) -> {
                                            addressAdapter.notifyDataSetChanged();
                                        });
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                }
                            }
                    );
                } else {
                    // Covers every other case: type 2, checking the visited box, and unchecking
                    // visited from the skip path on a non-departed stop. The box is cleared here,
                    // and the adapter refresh in markAsVisitedDeparted redraws it from the stop's
                    // own state.
                    if (checkbox.isChecked()) {
                        checkbox.setChecked(false);
                    }
                    markAsVisitedDeparted(address, position, type);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks back from the stop before startPosition and returns the lowest index of the unbroken
     * run of EMPTY-status stops just before it, never looking at index 0. For example, with index
     * 1 not EMPTY and indexes 2 and 3 EMPTY, a start of 4 returns 2. If the stop just before is
     * not EMPTY, or startPosition is beyond the adapter's count, startPosition itself is returned.
     */
    protected int getLastNonEmptyStopPosition(int startPosition) {
        int newPosition = startPosition;
        for (int i = (startPosition - 1); 1 <= i && i < addressAdapter.getCount(); i--) {
            Address.AdditionalStatus currentItemStatus = addressAdapter.getItem(i).getAdditionalStatus();
            String status = currentItemStatus.getStatusName();
            // The run ends at the first stop whose status is anything other than EMPTY.
            if (addressAdapter.getItem(i) == null || currentItemStatus != Address.AdditionalStatus.EMPTY) {
                break;
            }
            newPosition = i;
        }
        return newPosition;
    }

    @Override
    public void skipStop(final int orderNumber, final int checkboxID, boolean shouldShowNavigationDialog) {
        ((DestinationAdapter) addressAdapter).markAllPreviousStopsAsSkipped(orderNumber);
        onChecked(pressedCheckbox, orderNumber, checkboxID, true);
        if (shouldShowNavigationDialog) {
            showNavigationAppContextMenuIfNecessary(addressAdapter.getItem(orderNumber));
        }
    }

    /**
     * Runs only for optimized routes with a non-empty bundle ID string. Each stop gets its
     * in-group flag and bundle size from the parsed list, or false and 0 when Gson yields null,
     * and the result is then saved in the background. Bundle start IDs are set up only for a
     * non-empty list.
     */
    protected void initBundleData(Route route) {
        if (route != null && route.isOptimized()) {
            List<Address> addresses = route.getAddresses();
            String jsonString = BundledNoteHelper.INSTANCE.getBundleIdsString();
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new GsonBuilder().create();
                // Gson returns null for JSON that is just null, which is why every use below
                // checks for null.
                DestinationBundleList destinationBundleList = gson.fromJson(jsonString, DestinationBundleList.class);
                if (destinationBundleList != null && !destinationBundleList.isEmpty()) {
                    destinationBundleList.setupBundleStartDestinationIds();
                }
                for (Address address : addresses) {
                    final int bundleSize = destinationBundleList != null ? destinationBundleList.getBundleSize(address.getAddressID()) : 0;
                    final boolean isInBundleGroup = destinationBundleList != null ? destinationBundleList.isDestinationInAGroup(address.getAddressID()) : false;
                    address.setInBundleGroup(isInBundleGroup);
                    address.setBundleSize(bundleSize);
                }
                final long tableId = route.getTableId();
                persistBundleInfoAsync(tableId, addresses);
            }
        }
    }

    private void persistBundleInfoAsync(long currentRouteTableId, List<Address> addresses) {
        final long tableId = currentRouteTableId;
        // The list is copied so the background write walks a fixed set of stops even if the
        // route's list changes meanwhile; the Address objects themselves are shared, not copied.
        final List<Address> channelAddresses = new ArrayList<>(addresses);
        // Errors from the write are swallowed; the subscription is disposed in onDestroy, which
        // can cut the write short.
        compositeDisposable.add(
                Completable.fromAction(() -> {
                    DBAdapter.getInstance(RouteForMeApplication.getInstance()).updateBundleInfoForRoute(tableId, channelAddresses);
                })
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> {
                        }, throwable -> {
                        })
        );
    }

    /**
     * The dialog is targeted at this fragment so its callback reaches skipStop here; it receives
     * the stop's position, the last non-empty stop's position, the checkbox id and whether to
     * offer navigation afterwards.
     */
    protected void showSkipDialog(final int orderNumber, final int lastNonEmptyItemPosition, final int cbId, final boolean shouldShowDialog) {
        StopSkipDialogFragment dialog = new StopSkipDialogFragment();
        dialog.setTargetFragment(this, 1);
        Bundle args = new Bundle();
        args.putInt("CURRENT_STOP_POSITION_KEY", orderNumber);
        args.putInt("LAST_NON_EMPTY_STOP_POSITION_KEY", lastNonEmptyItemPosition);
        args.putInt("CB_ID_KEY", cbId);
        args.putBoolean("SHOULD_NAVIGATE_KEY", shouldShowDialog);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), StopSkipDialogFragment.TAG);
    }

    /**
     * Id 1 flips the visited flag. Id 2 checks which notes are missing and opens the bundle
     * unloading scanner or the mandatory actions screen. Any other id does nothing here, but every
     * id ends with a location request.
     */
    protected void markAsVisitedDeparted(final Address address, final int orderNumber, final int checkBoxId) {
        switch (checkBoxId) {
            case 1:
                markAddressAsVisitedHandler = new MarkAddressAsVisitedHandler();

                Observable actionResultForVisit;

                if (InternetUtils.isOnline()) {
                    // markAddressVisited runs while the stream is built, so the toggle is already
                    // done when the lines below check address.isVisited(). Offline the temp
                    // record is written just before the toggle.
                    actionResultForVisit = Observable.just(markAddressVisited(address))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap((s) -> Observable.just(markAddressAsVisitedHandler.mark(address, null)));
                } else {
                    // addVisitedTempRecord returns true when it completes, so the && always goes
                    // on to flip the flag; both calls run while the stream is being built.
                    actionResultForVisit = Observable.just(addVisitedTempRecord(address) && markAddressVisited(address))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap((s) -> Observable.just(markAddressAsVisitedHandler.mark(address, null)));
                }

                // Subscribing starts the handler call; the adapter is redrawn once more when its
                // result arrives on the main thread.
                compositeDisposable.add(
                        actionResultForVisit.subscribe((s) -> addressAdapter.notifyDataSetChanged())
                );

                // Each other stop in the bundle has its own visited flag flipped, not set to this
                // stop's value; a sibling that was already visited therefore becomes unvisited.
                if (address.isInBundleGroup()) {
                    handleBundleAddressVisited(address);
                }
                // This redraw and the subclass callback come before the handler stream has
                // finished, showing the flag that was flipped eagerly above.
                addressAdapter.notifyDataSetChanged();
                onStopVisited(address, orderNumber);

                // The counter grows only when the stop is now visited, because && stops before
                // increaseCounter otherwise. The rating popup is tried once, when the increased
                // value first exceeds 9, and its trigger is consumed before PopupUtils decides to
                // show it. On later visits the counter keeps growing; once it is read above 14,
                // the invitation popup is tried once in the same way. That else branch can also
                // run when a stop is being unvisited.
                if (address.isVisited() && AppGeneralDataUtil.increaseCounter("KEY_MARK_AS_VISITED_COUNTER_FOR_RATING") > 9 && !AppGeneralDataUtil.isTriggerConsumed("KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED")) {
                    AppGeneralDataUtil.markTriggerAsConsumed("KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED");
                    if (PopupUtils.checkRateDialog(mParentActivity, R.string.popup_rate, R.string.popup_feedback)) {
                        AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_After_Visited");
                    }
                } else if (AppGeneralDataUtil.getLong("KEY_MARK_AS_VISITED_COUNTER_FOR_RATING") > 14 && AppGeneralDataUtil.isTriggerConsumed("KEY_RATING_TRIGGER_MARK_AS_VISITED_CONSUMED") && !AppGeneralDataUtil.isTriggerConsumed("KEY_INVITATION_TRIGGER_MARK_AS_VISITED_CONSUMED")) {
                    AppGeneralDataUtil.markTriggerAsConsumed("KEY_INVITATION_TRIGGER_MARK_AS_VISITED_CONSUMED");
                    if (PopupUtils.checkInvitationPopup(mParentActivity, this, null)) {
                        AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_After_Mark_As_Visited");
                    }
                }
                break;
            case 2:
                boolean isFeatureHiddenForMarketPlaceSubscription = AccountUtils.isFeatureHiddenForMarketPlaceSubscription("15463b50f38199a5dfb8bcd92009c89c");
                boolean isStopResolutionPossible = AccountUtils.isMarketPlaceFeatureEnabled("A8B6239DA1053B324B0B25B72CDD109C");
                DBAdapter dbAdapter = DBAdapter.getInstance(mainActivity);
                String routeId = DataProvider.getInstance().getCurrentRoute().getRouteId();
                // Each requirement holds only when its feature flag is on and the stop has no note
                // of that kind yet; the barcode check looks up by address ID alone, without the
                // route ID. These database reads run on the calling thread, before the stream
                // below exists.
                boolean textNoteRequired = AppGeneralDataUtil.isFeatureEnabled("keyMandatoryTextNoteForMarkStop") && !dbAdapter.hasAddressAtLeastOneTextNote(routeId, address.getAddressID());
                boolean imageNoteRequired = AppGeneralDataUtil.isFeatureEnabled("keyMandatoryImageNoteForMarkStop") && !dbAdapter.hasAddressAtLeastOneImageNote(routeId, address.getAddressID());
                boolean signatureNoteRequired = AppGeneralDataUtil.isFeatureEnabled("keyMandatorySignatureNoteForMarkStop") && !dbAdapter.hasAddressAtLeastOneSignatureNote(routeId, address.getAddressID());
                boolean barcodeNoteRequired = AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_SCAN_ENABLED") && !dbAdapter.hasBarcodeNote(address.getAddressID());

                // The four values are combined into whether any note is required, and the
                // subscriber runs later on the main thread. Which screen opens depends on bundle
                // membership and the stop's status.
                Observable.zip(
                        Observable.just(textNoteRequired),
                        Observable.just(imageNoteRequired),
                        Observable.just(signatureNoteRequired),
                        Observable.just(barcodeNoteRequired),
                        (isTextRequires, isPhotoRequired, isSignatureRequired, isBarcodeRequired) ->
                                (isTextRequires || isPhotoRequired || isSignatureRequired || isBarcodeRequired)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((s) -> {
                            // A stop in a bundle goes to the bundle unloading scanner, started
                            // without a request code, so departingAddress is not set and
                            // onActivityResult will not report it.
                            if (BundledNoteHelper.INSTANCE.bundleHasAddressId(address.getAddressID())) {
                                Intent scannerIntent = new Intent(getContext(), LoadingScanActivity.class);
                                scannerIntent.putExtra(BundleUnloadingScannerFragment.Companion.getBUNDLE_UNLOADING_KEY(), true);
                                scannerIntent.putExtra(ADDRESS_KEY, address);
                                startActivity(scannerIntent);
                            } else if(address.getAdditionalStatus() != Address.AdditionalStatus.SKIPPED) {
                                Intent mandatoryActionsIntent = new Intent(mainActivity, MandatoryActionsActivity.class);
                                // The position is stored on the stop as a string before it is
                                // passed along, and the stop is remembered so the RESULT_OK from
                                // this screen can be traced back to it.
                                address.setOrderNumber(String.valueOf(orderNumber));
                                mandatoryActionsIntent.putExtra(ADDRESS_KEY, address);
                                departingAddress = address;
                                startActivityForResult(mandatoryActionsIntent, MARK_STOP_REQUEST_CODE);
                            }
                        });

                break;
        }
        // Runs for every checkbox id; when called on the main thread, for id 2 it runs before the
        // zip's subscriber has opened any screen.
        sendCurrentLocationRequest();
    }

    /**
     * Finds the bundle group holding this stop, taking the last group if several contain it, and
     * returns the route's other stops in that group in the group's ID order. The list is empty
     * when no group holds the stop, and a route stop is added once for each time its ID appears.
     */
    protected List<Address> obtainBundleAddresses(final Address address) {
        final List<Address> allAddresses = DataProvider.getInstance().getCurrentRoute().getAddresses();
        final List<DestinationBundleItem> bundledIds = BundledNoteHelper.INSTANCE.getBundledIds();

        List<Long> groupAddressIds = new ArrayList<>();
        for (DestinationBundleItem b : bundledIds) {
            if (b.getAddressIdList().contains(address.getAddressID())) {
                groupAddressIds = b.getAddressIdList();
            }
        }

        List<Address> bundleAddresses = new ArrayList<Address>();
        for (Long id : groupAddressIds) {
            // the given address itself is left out
            if (id != address.getAddressID()) {
                for (Address add : allAddresses) {
                    // Every route stop with a matching ID is added, so duplicate IDs in the route
                    // yield duplicate entries.
                    if (add.getAddressID() == id) {
                        bundleAddresses.add(add);
                    }
                }
            }
        }

        return bundleAddresses;
    }

    /**
     * Flips the visited flag of every other stop in this stop's bundle. Online, the flip happens
     * as each stream is built; offline, a temp record is queued first and the flip follows inside
     * the stream. Handler results are discarded.
     */
    protected void handleBundleAddressVisited(final Address address) {
        final List<Address> bundleAddresses = obtainBundleAddresses(address);

        if (!bundleAddresses.isEmpty()) {
            final MarkAddressAsVisitedHandler markAddressAsVisitedHandler = new MarkAddressAsVisitedHandler();
            for (Address add : bundleAddresses) {
                Observable actionResult;
                if (InternetUtils.isOnline()) {
                    actionResult = Observable.just(markAddressVisited(add))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap((s) -> Observable.just(markAddressAsVisitedHandler.mark(add, null)));
                } else {
                    actionResult = Observable.just(addVisitedTempRecord(add))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap((s) -> Observable.just(markAddressVisited(add)))
                            .flatMap((s) -> Observable.just(markAddressAsVisitedHandler.mark(add, null)));
                }
                compositeDisposable.add(
                        actionResult.subscribe((s) -> {
                        })
                );
            }
        }
    }

    /**
     * Flips the in-memory visited flag and writes the new value for this stop; for example, an
     * unvisited stop becomes visited and true is stored. It returns true so that it can seed an
     * Observable.
     */
    protected boolean markAddressVisited(Address address) {
        String addressName = address.getName();
        boolean visited = !address.isVisited();

        address.setVisited(visited);

        RouteForMeApplication app = RouteForMeApplication.getInstance();
        DBAdapter.getInstance(app).setAddressVisited(address.getId(), address.getAddressID(), visited);

        return true;
    }

    /**
     * Queues the stop in the temp table with code 0, the code every visited path here uses when
     * offline.
     */
    protected boolean addVisitedTempRecord(Address address) {
        RouteForMeApplication app = RouteForMeApplication.getInstance();
        DBAdapter.getInstance(app).addAddressToTemp(address, 0, false);
        return true;
    }

    /**
     * Queues the stop with code 1, used by the offline departed path in onChecked.
     */
    protected boolean addDepartedTempRecord(Address address) {
        RouteForMeApplication app = RouteForMeApplication.getInstance();
        DBAdapter.getInstance(app).addAddressToTemp(address, 1, false);
        return true;
    }

    /**
     * Flips departed in memory and in the database the same way markAddressVisited flips visited,
     * but it takes the database through the fragment's context rather than the application.
     */
    protected boolean markAddressDeparted(Address address) {
        boolean departed = !address.isDeparted();

        address.setDeparted(departed);

        DBAdapter.getInstance(getContext()).setAddressDeparted(address.getId(), address.getAddressID(), departed);

        return true;
    }

    /**
     * Writes whatever additional status the stop currently holds, without changing it; onChecked
     * sets it to EMPTY before this runs.
     */
    protected boolean setAddressStatus(Address address) {
        String addressName = address.getName();
        Address.AdditionalStatus status = address.getAdditionalStatus();

        RouteForMeApplication app = RouteForMeApplication.getInstance();
        DBAdapter.getInstance(app).setAddressStatus(address.getId(), address.getAddressID(), status);

        return true;
    }

    /**
     * Queues the stop with code 2, used by the offline status path in onChecked.
     */
    protected boolean addStatusTempRecord(Address address) {
        RouteForMeApplication app = RouteForMeApplication.getInstance();
        DBAdapter.getInstance(app).addAddressToTemp(address, 2, false);
        return true;
    }

    /**
     * Returns at once for a null or empty ID. Otherwise it asks the server for the routes of that
     * optimization problem and shows the unrouted popup once if any route in the response is
     * unrouted. Failures and empty bodies end quietly.
     */
    protected void getRoutesByOptimizationProblemId(String optimizationProblemId) {
        if (TextUtils.isEmpty(optimizationProblemId)) {
            return;
        }

        GeneralRouteApiClient.Companion.getInstance().getRouteByOptimizationId(optimizationProblemId, 1, 0).enqueue(new Callback<RoutesByOptimizationProblemResponse>() {
            @Override
            public void onFailure(Call<RoutesByOptimizationProblemResponse> call, Throwable t) {
                Objects.toString(t);
            }

            @Override
            public void onResponse(Call<RoutesByOptimizationProblemResponse> call, Response<RoutesByOptimizationProblemResponse> response) {
                Objects.toString(response.body());
                Objects.toString(call.request());
                RoutesByOptimizationProblemResponse body = response.body();
                if (body == null) {
                    return;
                }
                List<RouteData> routes = body.getRoutes();
                if (routes != null && !routes.isEmpty()) {
                    for (RouteData route : routes) {
                        // break keeps the popup to a single showing even when several routes are
                        // unrouted.
                        if (route.is_unrouted()) {
                            showUnroutedRoutesPopup();
                            break;
                        }
                    }
                }
            }
        });
    }


    /**
     * The navigation action is looked up for this fragment; when none is available, the tap does
     * nothing.
     */
    protected void showNavigationAppContextMenuIfNecessary(Address address) {
        final OpenAddressNavigationUiAction navigationAction = OpenAddressNavigationUiAction.Companion.getInstance(this);
        if (navigationAction == null) return;
        navigationAction.showNavigationAppContextMenuIfNecessary(this, address);
    }

    /**
     * The package comparison ignores case; the stored default is replaced with the no-default name
     * and package pair only when both conditions hold.
     */
    public void resetDefaultNavAppIfNecessary() {
        final String appPackageName = mainActivity.getApplicationContext().getPackageName();
        // If this app is the default navigation app and the navigation module is disabled, the default is reset
        if (AccountUtils.getDefaultNavigationAppPackage().equalsIgnoreCase(appPackageName) && !AccountUtils.isNavigationModuleEnabled()) {
            AccountUtils.setDefaultNavigationApp("NO_DEFAULT_NAVIGATION_APP_NAME", "NO_DEFAULT_NAVIGATION_APP_PACKAGE");
        }
    }

    /**
     * Online with a known location, the route is marked resumed locally and the queue of pending
     * statuses is read in the background. If anything is queued, resumed is queued behind it so
     * the server sees statuses in order; if not, the server is asked to roll the status back.
     * Online without a location, only a toast is shown and nothing is stored. Offline, resumed is
     * queued directly.
     */
    public void resumeRoute(Runnable runnable) {
        if (InternetUtils.isOnline()) {
            Location userLocation = VLLocationManager.getInstance().getCurLocation();
            if (userLocation != null) {
                final Route route = DataProvider.getInstance().getCurrentRoute();
                DBAdapter dbAdapter = DBAdapter.getInstance(getContext());
                compositeDisposable.add(
                        Observable.fromCallable(() -> {
                            dbAdapter.updateRouteStatus(route.getRouteId(), "resumed");
                            return dbAdapter.getPendingRouteStatuses();
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((pendingStatusList) -> {
                                    if (!pendingStatusList.isEmpty()) {
                                        handleRouteResumedOffline(runnable);
                                    } else {
                                        rollbackRouteStatus(runnable);
                                    }
                                })
                );
            } else {
                Toast.makeText(getActivity(), getString(R.string.cannot_get_user_location), Toast.LENGTH_LONG).show();
            }
        } else {
            handleRouteResumedOffline(runnable);
        }
    }

    /**
     * Same as the three-argument form with the end-of-route marketing popups enabled.
     */
    protected void updateRouteStatus(String status, Runnable runnable) {
        updateRouteStatus(status, runnable, true);
    }

    /**
     * The request data is built first, so its timestamp and coordinates are taken at call time.
     * Offline, the status goes straight to the queue; online without a location, nothing is
     * stored. Otherwise the status is saved locally in the background. A non-empty queue means
     * this status waits behind it; an empty one means the status is queued as a fallback and also
     * sent at once.
     */
    protected void updateRouteStatus(String status, Runnable runnable, boolean shouldCheckMarketing) {
        final UpdateRouteStatusRequestData requestData = getRoutesStatusData(status);
        final Route route = DataProvider.getInstance().getCurrentRoute();

        if (!InternetUtils.isOnline()) {
            handleRouteStartedCompletedOffline(status, runnable);
            return;
        }

        Location userLocation = VLLocationManager.getInstance().getCurLocation();

        if (userLocation == null) {
            Toast.makeText(getActivity(), getString(R.string.cannot_get_user_location), Toast.LENGTH_LONG).show();
            return;
        }

        // This holds only for "completed". The marketing popups come before the status is
        // stored or sent; the end toast is shown when the status is queued.
        if (!status.equals("started") && status.equals("completed")) {
            if (shouldCheckMarketing) {
                showMarketingPopupsForEndRoute();
            }
        }

        final DBAdapter dbAdapter = DBAdapter.getInstance(getContext());
        compositeDisposable.add(
                Observable.fromCallable(() -> {
                    // Runs on the io thread and updates the shared in-memory Route's status, and
                    // for started its start time, before the database row is written.
                    setRouteStartTime(status);
                    dbAdapter.updateRouteStatus(route.getRouteId(), status);
                    return dbAdapter.getPendingRouteStatuses();
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (addressAdapter != null) {
                                addressAdapter.notifyDataSetChanged();
                            }
                            // Pending records were found, so this status is queued behind them and
                            // the runnable runs once it is stored, leaving the upload to the
                            // queued job.
                            if (!list.isEmpty()) {
                                handleRouteStartedCompletedOffline(status, runnable);
                            } else {
                                // Queued without a runnable, so the toast and the stored fallback
                                // record come first and the runnable waits for the server call's
                                // outcome.
                                handleRouteStartedCompletedOffline(status, null);
                                // Built from the data captured at the start of the call, not from
                                // the current location.
                                final SetStatusResponse setStatusData = new SetStatusResponse(requestData.getEventTimestamp(), requestData.getLatitude(), requestData.getLongitude(), requestData.getStatus());

                                WHApiClient.Companion.getInstance().setRouteStatus(
                                        setStatusData,
                                        route.getRouteId(),
                                        VLLocationManager.getInstance().getCurLocation().getSpeed(),
                                        "json",
                                        Formatters.getCurrentTimeInSeconds()
                                ).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        Objects.toString(call.request());
                                        Objects.toString(response.body());
                                        if (response.isSuccessful()) {
                                            // On success, the fallback record queued just above is
                                            // dropped so the job does not send the same status
                                            // again; a non-2xx response keeps it and does not run
                                            // the runnable.
                                            removeRouteStatusOffline(status);
                                            runnable.run();
                                            updateRouteListInMainMenuNavigation();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        Objects.toString(call.request());
                                        Objects.toString(t);
                                        // A network failure still runs the runnable, and the
                                        // queued record is left for the job to retry.
                                        runnable.run();
                                    }
                                });
                            }
                        }));
    }

    private void removeRouteStatusOffline(String status) {
        final Route route = DataProvider.getInstance().getCurrentRoute();
        final DBAdapter dbAdapter = DBAdapter.getInstance(getContext());
        // Asks the database adapter to drop the eldest stored record for this route with the given
        // status.
        dbAdapter.removeEldestRouteStatusForRoute(route.getRouteId(), status);
    }


    private void handleRouteResumedOffline(Runnable runnable) {
        // Tells the user the resume is being kept for later and then queues it; the runnable runs
        // once the record is stored.
        String msg = getContext().getString(R.string.message_pause_resume_offline);
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        setRouteStatusOffline("resumed", runnable);
    }


    /**
     * On success the runnable runs and the route list in the navigation menu is refreshed. A
     * failed call or a non-2xx response both fall back to queuing resumed offline, which also runs
     * the runnable once the record is stored.
     */
    private void rollbackRouteStatus(Runnable runnable) {
        WHApiClient.Companion.getInstance().rollbackRouteStatus(
                DataProvider.getInstance().getCurrentRoute().getRouteId(),
                VLLocationManager.getInstance().getCurLocation().getSpeed(),
                "json",
                Formatters.getCurrentTimeInSeconds()
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Objects.toString(call.request());
                Objects.toString(t);
                // A failed rollback falls back to the offline queue, and so does an unsuccessful
                // response.
                handleRouteResumedOffline(runnable);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Objects.toString(response.body());
                Objects.toString(call.request());
                if (response.isSuccessful()) {
                    runnable.run();
                    updateRouteListInMainMenuNavigation();
                } else {
                    handleRouteResumedOffline(runnable);
                }
            }
        });
    }

    private void updateRouteListInMainMenuNavigation() {
        // The refresh is skipped when no activity has been set.
        if (mainActivity != null) {
            mainActivity.refreshRouteListInNavigation();
        }
    }

    private void handleRouteStartedCompletedOffline(String status, Runnable runnable) {
        // A started status shows a start toast, and completed shows an end toast unless
        // MainTabActivity.clickedActionRouteDublicate is set; any other status shows none. Toasts
        // are skipped when the fragment has no context, but the status is queued either way.
        Context ctx = getContext();
        if ("started".equals(status)) {
            if (ctx != null) {
                String msg = ctx.getString(R.string.status_started_success, Formatters.formatRoutesStatusTime(AccountUtils.getCurrentServerTimeInSeconds()));
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
            }
        } else if ("completed".equals(status)) {
            if (ctx != null && !MainTabActivity.clickedActionRouteDublicate) {
                String msg = ctx.getString(R.string.status_end_success, Formatters.formatRoutesStatusTime(AccountUtils.getCurrentServerTimeInSeconds()));
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
            }
        }

        setRouteStatusOffline(status, runnable);
    }

    private void openOrderScreen() {
        // Reached from the unrouted popup's positive button; mParentActivity is cast to
        // MainTabActivity, and nothing happens when it is null.
        MainTabActivity parentActivity = (MainTabActivity) mParentActivity;
        if (parentActivity != null) {
            parentActivity.selectItem(13);
        }
    }

    /**
     * Chooses the title and message by status. Started shows the loaded and total barcode counts
     * when reconciliation is on and loading is incomplete. Completed is shown only for a route
     * that exists and is not completed. Resumed uses the pause texts, and any other status keeps
     * the start texts. Only accept runs confirmAction; cancel does nothing.
     */
    protected void showRouteStartEndConfirmationPopup(String status, Runnable confirmAction) {
        boolean shouldShowPopup = true;
        int titleRes = R.string.text_start_route;
        String message = getString(R.string.confirm_start_route_message);
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        switch (status) {
            case "started":
                titleRes = R.string.text_start_route;
                message = getString(R.string.confirm_start_route_message);
                if (AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")) {
                    Route.BarcodeLoadingData barcodeLoadingData = currentRoute.getBarcodeLoadingData();
                    if (barcodeLoadingData != null && !barcodeLoadingData.areAllBarcodesLoaded()) {
                        titleRes = R.string.confirm_title;
                        message = getString(R.string.text_barcodes_confirm_start_route,
                                barcodeLoadingData.getNumberOfLoadedBarcodes(),
                                barcodeLoadingData.getNumberOfBarcodes()
                        );
                    }
                }
                break;
            case "completed":
                titleRes = R.string.text_end_route;
                message = getString(R.string.confirm_end_route);
                // A null current route also hides the popup, so confirmAction never runs for it.
                shouldShowPopup = currentRoute != null && !currentRoute.isCompleted();
                break;
            case "resumed":
                titleRes = R.string.popup_pause_route;
                message = getString(R.string.text_pause_confirmation_message);
                break;
            default:
                shouldShowPopup = true;
        }

        if (shouldShowPopup) {
            new MaterialAlertDialogBuilder(getActivity())
                    .setCancelable(true)
                    .setTitle(titleRes)
                    .setMessage(message)
                    .setPositiveButton(R.string.text_accept, (dialog, whichButton) -> confirmAction.run())
                    .setNegativeButton(R.string.text_cancel, (dialog, whichButton) -> {
                    })
                    .create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A disposed CompositeDisposable also disposes anything added to it later, so a late
        // callback that adds work after this point has that work cancelled at once.
        compositeDisposable.dispose();
    }

    protected void handleAddNoteLogic(final Address address) {
        final OpenAddressNotesUiAction notesAction = OpenAddressNotesUiAction.Companion.getInstance(this);
        if (notesAction == null) return;
        // true opens the notes action in its add mode; handleShowNotesLogic passes false to show
        // existing notes.
        notesAction.invoke(this, address.getAddressID(), true);
    }

    protected void handleShowNotesLogic(final Address address) {
        final OpenAddressNotesUiAction notesAction = OpenAddressNotesUiAction.Companion.getInstance(this);
        if (notesAction == null) return;
        notesAction.invoke(this, address.getAddressID(), false);
    }


    /**
     * Sets the status on the shared in-memory route for every status. Only for started, compared
     * without case, does it record the start date, time of day and exact start, converting seconds
     * to milliseconds; for example, 90 s becomes 90000 ms, and the start is then written to the
     * database. It returns true so it can end a fromCallable.
     */
    private boolean setRouteStartTime(String status) {
        long currentTimeInSecs = Formatters.getCurrentTimeInSeconds();

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        currentRoute.setStatus(status);

        if ("started".equalsIgnoreCase(status)) {
            long date = UnitConversion.getDateInMiliseconds(currentTimeInSecs);
            long uiTime = UnitConversion.getTimeInMiliseconds(currentTimeInSecs);
            currentRoute.setDateStart(date);
            currentRoute.setTimeStart(uiTime);
            currentRoute.setStartDateAndTime(currentTimeInSecs * 1000);

            DBAdapter.getInstance(getContext()).updateRouteStartDateTime(currentRoute);
        }

        return true;
    }

    /**
     * Packs the route's name and ID, the current time in seconds and the status. Coordinates are
     * filled in only when a location is known; otherwise they stay at whatever the request object
     * holds by default.
     */
    private UpdateRouteStatusRequestData getRoutesStatusData(String status) {
        long currentTime = Formatters.getCurrentTimeInSeconds();
        final Route route = DataProvider.getInstance().getCurrentRoute();
        String routeName = DataProvider.getInstance().getCurrentRouteName();
        UpdateRouteStatusRequestData item = new UpdateRouteStatusRequestData();
        item.setRouteName(routeName);
        item.setRouteId(route.getRouteId());
        item.setEventTimestamp(currentTime);
        item.setStatus(status);

        Location userLocation = VLLocationManager.getInstance().getCurLocation();
        if (userLocation != null) {
            item.setLatitude(userLocation.getLatitude());
            item.setLongitude(userLocation.getLongitude());
        }
        return item;
    }

    /**
     * Write in database requrest for set new status offline.
     *
     * @param status   route status to be sent
     * @param runnable action that is executed after try to set status offline is finished
     */
    private void setRouteStatusOffline(String status, Runnable runnable) {
        final Route route = DataProvider.getInstance().getCurrentRoute();
        final DBAdapter dbAdapter = DBAdapter.getInstance(getContext());

        // The record is built inside the callable, so its timestamp and location are those at
        // write time. The route row is updated, the request is stored and the start time is set,
        // all on the io thread. Then, on the main thread, JobManager is asked to start the route
        // status job with 30000L, after which the runnable, when present, the list redraw and the
        // navigation menu refresh follow.
        compositeDisposable.add(
                Observable.fromCallable(() -> {
                    dbAdapter.updateRouteStatus(route.getRouteId(), status);
                    dbAdapter.addRouteStatusRequestData(getRoutesStatusData(status));
                    dbAdapter.updateRouteStatus(route.getRouteId(), status);
                    return setRouteStartTime(status);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((success) -> {
                            JobManager.startUpdateRouteStatusJobService(30000L);
                            if (runnable != null) {
                                runnable.run();
                            }
                            if (addressAdapter != null) {
                                addressAdapter.notifyDataSetChanged();
                            }
                            updateRouteListInMainMenuNavigation();
                        })
        );
    }

    protected void dismissGetAddressProgressDialog() {
        try {
            // Dismisses only while attached to an activity and while the dialog is showing; any
            // exception from dismissing is printed rather than thrown.
            if (getActivity() != null && getAddressProgressDialog != null && getAddressProgressDialog.isShowing()) {
                getAddressProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showGetAddressProgressDialog() {
        // Created with the activity current at the first call and reused afterwards; show is
        // skipped when it is already visible, so repeated calls do not stack dialogs.
        if (getAddressProgressDialog == null) {
            getAddressProgressDialog = new ProgressDialog(getActivity());
        }
        getAddressProgressDialog.setTitle(getString(R.string.progress_get_address_title));
        getAddressProgressDialog.setMessage(getString(R.string.progress_get_address_message));
        getAddressProgressDialog.setCancelable(true);
        if (!getAddressProgressDialog.isShowing()) {
            getAddressProgressDialog.show();
        }
    }

    protected void showUnroutedRoutesPopup() {
        // This can be reached from a network callback after the fragment has been detached, in
        // which case nothing is shown.
        if (!isAdded()) {
            return;
        }

        final ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), R.style.AlertDialogBaseTheme);
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(themeWrapper);
        dialogBuilder.setMessage(R.string.title_order_view_unroutable_address);
        dialogBuilder.setPositiveButton(
                R.string.go_to_order_screen,
                (dialog, which) -> openOrderScreen()
        );
        dialogBuilder.setNegativeButton(
                R.string.text_btn_done,
                (dialog, which) -> dialog.dismiss()
        );

        dialogBuilder.show();
    }

    /**
     * Does nothing when detached. The last adapter position is sent as stop number -1 and any
     * other position as itself; for example, with 5 stops, position 4 sends -1 and position 2
     * sends 2.
     */
    protected void openAddressInfo(int position, Address address) {
        Activity activity = getActivity();

        if (activity == null || !isAdded()) {
            return;
        }
        Intent intent = new Intent(activity, AddressInfoActivity.class);
        intent.putExtra("extras_address", address);
        if (position == addressAdapter.getCount() - 1) {
            intent.putExtra("stop_number", -1);
        } else {
            intent.putExtra("stop_number", position);
        }
        activity.startActivity(intent);
    }

    /**
     * No current route allows navigation. A planned route shows a toast and yields false; a
     * completed route shows its own toast and returns false at once, so a route that is both
     * planned and completed shows both toasts.
     */
    protected boolean canNavigate() {
        Route route = DataProvider.getInstance().getCurrentRoute();

        if (route != null) {
            boolean result = true;
            if (route.isPlanned()) {
                Toast.makeText(getContext(), R.string.can_not_navigate_planned_route, Toast.LENGTH_LONG).show();
                result = false;
            }

            if (route.isCompleted()) {
                Toast.makeText(getContext(), R.string.can_not_navigate_completed_route, Toast.LENGTH_LONG).show();
                return false;
            }

            return result;
        }

        return true;
    }

    protected void checkBundleRefreshData(final Route route) {
        final BundledNoteHelper helper = BundledNoteHelper.INSTANCE;
        // The check is switched off before bundle data is loaded, so it runs once until something
        // turns it back on.
        if (helper.shouldCheckBundleRoute()) {
            helper.disableBundleRouteCheck();
            initBundleData(route);
        }
    }


    /**
     * The feedback dialog is tried first; when it reports shown, nothing else appears. Otherwise
     * the rating dialog, and failing that the invitation popup, is tried while its trigger is
     * unconsumed. The trigger is marked consumed and the event recorded only when PopupUtils
     * reports the popup as shown. The activity is cast to AppCompatActivity for each check.
     */
    protected void showMarketingPopupsForEndRoute() {
        final Activity activity = getActivity();

        if (!PopupUtils.checkFeedbackDialog(
                (AppCompatActivity) (activity),
                this,
                null
        )) {
            if (!AppGeneralDataUtil.isTriggerConsumed("KEY_RATING_TRIGGER_END_ROUTE_CONSUMED")
                    && PopupUtils.checkRateDialog(
                    (AppCompatActivity) (activity),
                    R.string.popup_rate_special,
                    R.string.title_rate_special
            )) {
                AppGeneralDataUtil.markTriggerAsConsumed("KEY_RATING_TRIGGER_END_ROUTE_CONSUMED");
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_From_End_Route");
            } else if (!AppGeneralDataUtil.isTriggerConsumed("KEY_INVITATION_TRIGGER_END_ROUTE_CONSUMED")
                    && PopupUtils.checkInvitationPopup(
                    (AppCompatActivity) (activity),
                    this,
                    null
            )) {
                AppGeneralDataUtil.markTriggerAsConsumed("KEY_INVITATION_TRIGGER_END_ROUTE_CONSUMED");
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_From_End_Route");
            }
        }
    }
}
