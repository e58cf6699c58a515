/*
 * Shows the current route's stops in a draggable list under a route-summary header, and turns
 * taps, long presses, drags, menu choices and broadcasts into local route edits or server work.
 * Stop data moves from DataProvider's current route into listWithAddresses, which
 * DestinationAdapter renders. Server requests go out through the parent activity's doWork with a
 * numeric work id after the fragment registers itself as observer, and the replies come back
 * through onOkResponseResult, onErrorResponseResult or onNoInetResponseResult. Slower steps run on
 * TaskExecutor tasks, and reloadRoute drops calls while a reload is in progress. onCreateView
 * builds the views and registers six broadcast receivers that onDestroyView unregisters, and
 * several static flags shared with other screens are reset in onResume.
 */
package com.velteza.alvevik.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.DestinationAdapter;
import com.velteza.alvevik.adapters.StopViewHolder;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.constants.RMConstants;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.SignUpPopupConfig;
import com.velteza.alvevik.dialogs.ShareArrivalTimesDialog;
import com.velteza.alvevik.dialogs.SignUpDialog;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.activities.AddBarcodeForReconciliationActivity;
import com.velteza.alvevik.ui.activities.AddressInputActivity;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.activities.CustomDataEditActivity;
import com.velteza.alvevik.ui.activities.DefaultCameraRouteBarcodeScannerActivity;
import com.velteza.alvevik.ui.activities.DestinationBarcodeScannerActivity;
import com.velteza.alvevik.ui.activities.EditDestinationActivity;
import com.velteza.alvevik.ui.activities.LoadingScanActivity;
import com.velteza.alvevik.ui.activities.MainActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.activities.UpdateUIListener;
import com.velteza.alvevik.ui.dialogs.OptimizationConfirmationPopup;
import com.velteza.alvevik.ui.helpers.BundledNoteHelper;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.StopListItemListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUIConfigurator;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.BatteryOptimizationUtil;
import com.velteza.alvevik.utils.CustomConfigurationHandler;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.MarkAddressAdditionalStatusHandler;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.PhoneUtils;
import com.velteza.alvevik.utils.PopupUtils;
import com.velteza.alvevik.utils.ReleaseUtil;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.ToastUtil;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.views.DragDropListView;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.request.MoveAddressRequestData;
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.request.RecomputeDirectionsRequestData;
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.OptimizationProblemOptimizeData;
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.Parameters;
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.ProblemDataAddress;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tasks.TaskExecutor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

/**
 * Fragment that shows the list of destinations (stops) of the current route.
 * The route header and the stops are shown in a list view; the buttons at the bottom of the screen
 * are used to plan the route and to scan barcodes.
 */
@Deprecated
public class DestinationsFragment extends NavigationFragmentBase implements StopListItemListener {

    private static final int MIN_STOPS_FOR_OPTIMIZE_BUTTON = 2;

    /**
     * Set to true by deleteAddress when a server-side delete request is sent and reset to false in
     * onResume. Being static, it is shared by every instance and readable by other classes.
     */
    public static boolean isAddressRemovalInProgress = false;

    /**
     * Set to true by sendOptimizationRequest just before the request goes out and reset to false
     * in onResume.
     */
    public static boolean isOptimizationInProgress = false;

    /**
     * Indicator of the first optimization of the current route
     */
    public static boolean isFirstTimeOptimization = false;

    public static boolean shouldOptimizeRouteAutomatically = false;

    /**
     * Read by checkForUnroutedRoutes during onCreateView and cleared in onPause, so a value set
     * elsewhere affects only the next creation of this view.
     */
    public static boolean isRouteCreatedFromOrders = false;

    /**
     * Boolean extra read by the reloader receiver; when true, the list scrolls down after the
     * route is fetched.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String INTENT_KEY_SCROLL_DOWN_DESTINATION_LIST = "com.velteza.alvevik.DestinationsActivity.SCROLL_DOWN_DESTINATION_LIST";

    /**
     * Boolean extra read by the reloader receiver; when true, the adapter is redrawn before the
     * route is reloaded.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String INTENT_KEY_WAS_DESTINATION_EDITED = "INTENT_KEY_WAS_DESTINATION_EDITED";

    /**
     * Request code for EditDestinationActivity. The activity is started from the host activity, so
     * the result reaches the host's onActivityResult rather than this fragment's.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int EDIT_DESTINATIONS_REQUEST_CODE = 101;

    @SuppressWarnings("WeakerAccess")
    public static final int SHOW_NOTES_REQUEST_CODE = 102;

    public static final int ADD_NOTE_REQUEST_CODE = 103;

    /**
     * The only request code this fragment's onActivityResult acts on; it only redraws the adapter.
     */
    public static final int EDIT_ROUTE_REQUEST_CODE = 104;

    /**
     * Request code used by addDestination when it opens AddressInputActivity through the host
     * activity.
     */
    public static final int ADD_DESTINATIONS_REQUEST_CODE = 106;

    /**
     * The context-menu ids run from 0 to 13 with no gaps. Each id is also its index in
     * CONTEXT_MENU_ITEM_STRING_IDS and fixes where the item appears in the dialog, because
     * setupAddressMenuItemsAndIds walks the ids in ascending order.
     */
    private static final int CONTEXT_MENU_SHOW_ON_MAP = 0;

    private static final int CONTEXT_MENU_ITEM_EDIT = 1;

    private static final int CONTEXT_MENU_MAKE_ORIGIN = 2;

    private static final int CONTEXT_MENU_CALL = 3;


    private static final int CONTEXT_MENU_ITEM_ADD_NOTE = 4;

    private static final int CONTEXT_MENU_ITEM_SHOW_NOTES = 5;

    private static final int CONTEXT_MENU_ITEM_SHARE_ETA = 6;

    private static final int CONTEXT_MENU_ITEM_SEND_TO_NAVIGATION_APP = 7;

    private static final int CONTEXT_MENU_ITEM_EDIT_CUSTOM_DATA = 8;

    private static final int CONTEXT_MENU_ITEM_STOP_INFO = 9;

    private static final int CONTEXT_MENU_ITEM_SCAN_BARCODE = 10;

    private static final int CONTEXT_MENU_ITEM_ADD_BARCODE = 11;

    private static final int CONTEXT_MENU_ITEM_GENERATE_ORDER = 12;

    private static final int CONTEXT_MENU_ITEM_DELETE_DESTINATION = 13;

    /**
     * Loop bound for setupAddressMenuItemsAndIds. It has to equal both the length of
     * CONTEXT_MENU_ITEM_STRING_IDS and the highest menu id plus one, or items go missing or the
     * array lookup goes out of range.
     */
    private static final int MAX_NUMBER_OF_MENU_ITEMS = 14;

    public static final String TAG = DestinationsFragment.class.getSimpleName();

    @SuppressWarnings("WeakerAccess")
    public static final String ACTION_UPDATE_ADAPTER = "com.velteza.alvevik.DestinationsActivity.ACTION_UPDATE_ADAPTER";

    /**
     * Broadcast action handled by the reloader receiver, which reloads the route from the database
     * through reloadRoute.
     */
    public static final String ACTION_RELOAD = "com.velteza.alvevik.DestinationsActivity.RELOAD";

    /**
     * Broadcast action that redraws the adapter, both headers and the visited-stops progress
     * without reloading the route.
     */
    public static final String ACTION_REFRESH_DESTINATION_LIST_OPTIONS = "ACTION_REFRESH_DESTINATION_LIST_OPTIONS";

    public static final String ACTION_REFRESH_ROUTE_NAME = "com.velteza.alvevik.DestinationsActivity.ACTION_REFRESH_ROUTE_NAME";

    /**
     * Broadcast action that leaves this screen through the activity's back handling and then shows
     * a removal toast.
     */
    public static final String ACTION_CURRENT_ROUTE_DELETED = "com.velteza.alvevik."
            + "DestinationsActivity.ACTION_CURRENT_ROUTE_DELETED";

    /**
     * Broadcast action for currentRouteDownloadStartedReceiver, which returns early while either
     * progress dialog is showing.
     */
    public static final String ACTION_CURRENT_ROUTE_DOWNLOAD_STARTED_RECEIVER = "ACTION_CURRENT_ROUTE_DOWNLOADING_IN_BACKGROUND";

    /**
     * Algorithm type values placed in the optimization Parameters. getOptimizationData picks "100"
     * when optimization is disabled, "3" when any stop has a time window or priority, and "1"
     * otherwise.
     */
    public static final String ALGORITHM_TYPE_DEFAULT_OPTIMIZATION = "1";

    public static final String ALGORITHM_TYPE_DISABLE_OPTIMIZATION = "100";

    public static final String ALGORITHM_TYPE_TIME_WINDOWS_SINGLE_DRIVER = "3";

    /**
     * String resources for the context menu, in the same order as the menu ids, so
     * CONTEXT_MENU_ITEM_STRING_IDS[id] is the label for that id.
     */
    private static final int[] CONTEXT_MENU_ITEM_STRING_IDS = {
            R.string.show_on_map,
            R.string.ksBtnEdit,
            R.string.make_origin,
            R.string.call,
            R.string.ksSettItemAddNote,
            R.string.ksSettItemShowNotes,
            R.string.share_eta_menu,
            R.string.send_to_navigation_app,
            R.string.edit_custom_data,
            R.string.stop_info,
            R.string.scan_barcode,
            R.string.add_barcode,
            R.string.generate_order,
            R.string.ksBtnDelete
    };

    /**
     * Extra key under which openCustomDataEdit passes the address ID as a long.
     */
    public static final String EXTRAS_ADDRESS_ID = "addressId";

    /**
     * Backing list of DestinationAdapter. initViews takes it straight from the route's
     * getAddresses(), and updateList and updateAdapterReceiver clear and refill it in place so the
     * adapter built on this instance sees the new data. For round trips a trailing copy of the
     * first address is appended, so it can hold one more entry than the route.
     */
    private List<Address> listWithAddresses;

    /**
     * Header placed inside the list's empty view, so the route summary stays visible when the
     * route has no stops. fillListViewHeader fills it together with the list header.
     */
    private RelativeLayout emptyListViewHeaderRelativeLayout;

    private RelativeLayout listViewHeaderRelativeLayout;

    private TextView planRouteButton;

    private LinearLayout bottomButtonsLayout;

    private LinearLayout addDestinationEmptyViewLinearLayout;

    private ButtonWithIcon scanBarcodesButton;

    private AlertDialog powerOptimizationDisableDialog;

    private OptimizationConfirmationPopup optimizationConfirmationPopup;

    private ProgressDialog prepareDirectionsProgressDialog;

    private RelativeLayout visitedProgressIndicatorContainer;

    private GradientDrawable visitedStopsBackground;

    View visitedStopsProgressView;

    TextView numberOfVisitedAddressesTextView;

    /**
     * Patterns passed to the route when formatting the header's schedule date and time. "hh:mm a"
     * gives twelve-hour time such as "02:05 PM".
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy");

    private SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a");

    /**
     * Remembered so that onRequestPermissionsResult can dial the same number after the phone
     * permission is granted with request code 15.
     */
    private String selectedPhoneNumber;

    /**
     * Stops a second swipe-to-refresh from sending another route request while one is pending.
     * onErrorResponseResult and onNoInetResponseResult clear it.
     */
    boolean isAddressListRefreshing;

    /**
     * Set by reloadRoute. While it is true, further reloadRoute calls are ignored, including the
     * Runnable they pass.
     */
    boolean isRouteReloadingInProgress;

    /**
     * Maps a dialog row index to a menu id, because hidden items make the two differ. If
     * SHOW_ON_MAP (0) is hidden and EDIT (1) is shown, row 0 maps to id 1.
     */
    private Map<Integer, Integer> selectedAddressMenuIdMap;

    private CharSequence[] selectedAddressMenuItems;

    /**
     * The hosting activity cast to MainTabActivity in initViews. Most server work is sent through
     * it.
     */
    private MainTabActivity parentActivity;

    SwipeRefreshLayout swipeRefreshLayout;

    private DragDropListView destinationsListView;

    private AdapterObserver adapterObserver;

    /**
     * Static so the scroll position outlives this fragment instance. onPause saves it,
     * scrollToLastStoredPosition restores it once per creation, and resetScrollPosition zeroes it.
     */
    private static int firstVisibleListItemPosition;
    private static int distanceFromTopEdgeOfFirstVisibleItem;

    /**
     * Set in onCreate and cleared after the first restore, so the stored scroll position is
     * applied at most once per creation.
     */
    private boolean isScrollingNecessary;

    /**
     * Index into listWithAddresses chosen by a long press or by onDeleteStop. For the trailing
     * round-trip row it is mapped to 0.
     */
    private int selectedAddressPosition;
    /**
     * Copy of selectedAddressPosition taken when a delete request is sent, so the reply handler
     * for work 19 removes that address even if the selection changes meanwhile.
     */
    private int deletedAddressPosition;

    /**
     * Stored by onGeneralNavigationIconClicked and read by the share-arrival result listener set
     * up in onCreate.
     */
    private Address currentAddress;
    private int currentPosition;

    /**
     * Stops remembered before the camera-permission check, so onRequestPermissionsResult can open
     * the matching scanner for them.
     */
    private Address addressToBeSentToBarcodeScanner;
    private Address addressToBeSentToBarcodeScannerForReconciliation;

    /**
     * Tell onRequestPermissionsResult which scanner to open once the camera permission (request
     * 16) is granted. The route scanner flag is checked first; when neither is set, the stop-level
     * scanner opens.
     */
    private boolean requestingPermissionForRouteBarcodeScanner;
    private boolean requestingPermissionForStopReconciliationBarcodeScanner;

    private boolean isDistanceUnitInMiles;

    /**
     * Turns off pull-to-refresh while a row is dragged, so the vertical drag is not taken as a
     * refresh. onDrop turns it back on.
     */
    private DragDropListView.DragListener onDrag = new DragDropListView.DragListener() {

        @Override
        public void drag(int from, int to) {
            Log.d(TAG, "Dragging from " + from + " to " + to);
            swipeRefreshLayout.setEnabled(false);
        }
    };

    /* The next two variables are used as instance fields so that they can be
     * accessed by the event handler responsible for moving a destination inside the list. */
    private int from;
    /**
     * Route indexes of the pending move, kept in fields so the note-warning dialog can send the
     * move after the user confirms.
     */
    private int to;

    /**
     * List positions include the header at 0, so route index = position - 1. Dropping row 3 onto
     * row 1 moves route index 2 to index 0, which makes it the new departure address.
     */
    private DragDropListView.DropListener onDrop = new DragDropListView.DropListener() {

        @Override
        public void drop(int fromPosition, int toPosition) {
            Log.d(TAG, "Dropping from " + fromPosition + " to " + toPosition);
            swipeRefreshLayout.setEnabled(true);

            // A drop at the start position changes nothing, so no request is sent.
            if (fromPosition == toPosition)
                return;

            // Users without routes get an upgrade dialog instead of a move.
            if (!AccountUtils.doesUserHaveRoutes()) {
                mainActivity.showUpgradeDialogForSwapDestinations();
                return;
            }

            Route currentRoute = DataProvider.getInstance().getCurrentRoute();
            int numberOfDestinations = listWithAddresses.size();

            // Because of the header, a position equal to listWithAddresses.size() is the last row.
            // With four stops plus a round-trip copy, the size is 5 and row 5 is that copy, so
            // round-trip and lock-last routes refuse moves to or from it.
            if (fromPosition == numberOfDestinations || toPosition == numberOfDestinations) {
                // Check if moving last destination to the last position is allowed
                if (currentRoute.isRoundTrip()) {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.error_round_trip_last_address_modification),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (currentRoute.isLockLast()) {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.error_lock_last_destination_last_address_modification),
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }

            from = fromPosition - 1; // subtract one because of the dummy header of the list
            to = toPosition - 1; // subtract one because of the dummy header of the list

            // Row 0 is the header, which becomes -1 after the shift, so a drag touching it is
            // ignored.
            if (from < 0 || to < 0) {
                return;
            }

            // Moving the first route address (from == 0) while it has notes shows a warning first.
            // Any other move goes straight to requestMoveDestination.
            Address firstAddressInRoute = currentRoute.getAddresses().get(0);
            /* If a note is being swiped out of the first location, show an alert dialog
             * informing the user his/her note is going to be deleted. */
            boolean addressHasNotes = firstAddressInRoute.hasNotes();
            if (from == 0 && addressHasNotes) {
                showNoteDeleteWarningDialog();
            } else {
                requestMoveDestination(from, to, currentRoute);
            }
        }
    };

    /**
     * Redraws both route headers, for example after the route is renamed.
     */
    private BroadcastReceiver routeNameRefresher = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            fillListViewHeader();
        }
    };

    /**
     * Optionally redraws the adapter first, then reloads the route. When a reload is already
     * running, reloadRoute drops the scroll-down callback as well.
     */
    private BroadcastReceiver reloader = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.info(TAG, "RELOAD action received");

            if (intent.getBooleanExtra(INTENT_KEY_WAS_DESTINATION_EDITED, false)) {
                if (addressAdapter != null) {
                    addressAdapter.notifyDataSetChanged();
                }
            }

            Runnable onRouteFetchFinished = null;
            if (intent.getBooleanExtra(INTENT_KEY_SCROLL_DOWN_DESTINATION_LIST, false)) {
                onRouteFetchFinished = new Runnable() {

                    @Override
                    public void run() {
                        scrollDown();
                    }
                };
            }

            reloadRoute(onRouteFetchFinished);
        }
    };

    /**
     * Leaves this screen through the activity's back handling, then shows a toast saying the route
     * was removed.
     */
    private BroadcastReceiver currentRouteDeletedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.info(TAG, "CURRENT_ROUTE_DELETED action received");

            FragmentActivity parentActivity = getActivity();
            parentActivity.onBackPressed();

            String messageText = getString(R.string.ksMsgRouteRemovedByAccountOwner);
            Toast.makeText(getActivity(), messageText, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Returns early while the activity is finishing or while either progress dialog is on screen;
     * otherwise it only logs.
     */
    private BroadcastReceiver currentRouteDownloadStartedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (parentActivity.isFinishing()) {
                return;
            }

            if (planProgressDialog != null && planProgressDialog.isShowing()) {
                return;
            }

            if (prepareDirectionsProgressDialog != null && prepareDirectionsProgressDialog.isShowing()) {
                return;
            }

            Log.d(TAG, "Show progress - download receiver");
        }
    };

    /**
     * Redraws rows and headers from the current data and recomputes visited progress without
     * reloading the route.
     */
    private BroadcastReceiver refreshDestinationListOptionsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            addressAdapter.notifyDataSetChanged();
            fillListViewHeader();

            updateVisitedStopsProgress();
        }
    };

    public BroadcastReceiver updateAdapterReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering before registering keeps exactly one registration of adapterObserver.
            // DataSetObservable rejects a second registration of the same observer.
            addressAdapter.unregisterDataSetObserver(adapterObserver);
            addressAdapter.registerDataSetObserver(adapterObserver);

            // The addresses are copied before the clear, because listWithAddresses may be the very
            // list getAddresses() returned, and clearing it first would lose the data.
            List<Address> routeAddresses = new ArrayList<>(DataProvider.getInstance().getCurrentRoute().getAddresses());
            listWithAddresses.clear();
            listWithAddresses.addAll(routeAddresses);
            addDepartureAddressToRouteEnd();

            addressAdapter.notifyDataSetChanged();
            destinationsListView.invalidateViews();
            fillListViewHeader();
            updateVisitedStopsProgress();

            Log.d(TAG, "UpdateList listWithAddresses size: " + listWithAddresses.size());
        }
    };

    /**
     * Whether the last stop had no additional status when it was last checked.
     */
    private boolean isLastStopStatusEmpty = true;

    /**
     * Records whether the last row's additional status is EMPTY. For a round trip the last row is
     * the departure copy, whose status is read from that same address object.
     */
    private void checkLastStopStatus() {
        if (listWithAddresses == null || listWithAddresses.isEmpty()) {
            return;
        }
        Address lastStop = listWithAddresses.get(listWithAddresses.size() - 1);
        isLastStopStatusEmpty = !(lastStop.getAdditionalStatus() != Address.AdditionalStatus.EMPTY);
    }

    /**
     * Started through the host activity, so the result with ADD_DESTINATIONS_REQUEST_CODE is
     * delivered to the activity, not to this fragment.
     */
    private void addDestination() {
        Intent intent = new Intent(getActivity(), AddressInputActivity.class);
        getActivity().startActivityForResult(intent, ADD_DESTINATIONS_REQUEST_CODE);
    }

    /**
     * Runs on every resume. It asks sub-user drivers to turn off battery optimization when that is
     * required for the account and still on, using a dialog that cannot be cancelled. onPause
     * dismisses the dialog, so it comes back on the next resume while the conditions still hold.
     */
    private void checkPowerOptimizationForDrivers() {
        if (getContext() == null) {
            return;
        }

        if (AccountUtils.isAccountSubUserDriver()
                && !BatteryOptimizationUtil.INSTANCE.isOptimizationDisabled(getContext())
                && AccountUtils.isDriverDisablePowerSavingEnabled()) {

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
            builder.setTitle(getContext().getString(R.string.disable_power_saving_dialog_title));
            builder.setMessage(getContext().getString(R.string.disable_power_saving_dialog_content));
            builder.setCancelable(false);
            builder.setPositiveButton(getContext().getString(R.string.settings),
                    (dialog, id) -> {
                        BatteryOptimizationUtil.INSTANCE.goToOptimizationSettings(getContext());
                        dialog.cancel();
                    });
            powerOptimizationDisableDialog = builder.create();
            powerOptimizationDisableDialog.show();
        }
    }

    /**
     * Turns the stop chosen in the day-selector popup into an order request and sends it as work
     * 75. The success toast is shown in onOkResponseResult, and a null address sends nothing.
     */
    private void generateOrder(
            Address address,
            int orderTypeId,
            int visitTypeId,
            int orderStatusTypeId) {
        if (address != null) {
            OrderRequestResponseData requestData = address.toAddOrderRequestData(orderTypeId, visitTypeId, orderStatusTypeId);
            parentActivity.registerFragmentObserver(this);
            parentActivity.doWork(75, requestData, true);

        }
    }

    /**
     * The first address becomes the depot with sequence 1 and order id 0, and later addresses get
     * increasing sequence numbers. A later address whose ID equals the depot's is skipped without
     * using a number: A(7), B(9), A(7) gives A seq 1 as depot and B seq 2. A depot ID of 0 turns
     * the skip off.
     */
    private ArrayList<ProblemDataAddress> composeAddresses() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        // Trims the round-trip duplicate from the route itself before the list is built, so this
        // call changes the shared route object.
        currentRoute.removeDuplicatedLastAddressForRoundTripRoute();
        String routeId = currentRoute.getRouteId();

        List<Address> addresses = currentRoute.getAddresses();
        ArrayList<ProblemDataAddress> problemDataAddresses = new ArrayList<>();
        int sequenceNo = 1;

        boolean isFirstAddress = true;
        long depotAddressId = 0;
        for (Address address : addresses) {
            ProblemDataAddress problemDataAddress = address.toProblemDataAddress();
            problemDataAddress.setSequence(sequenceNo);
            problemDataAddress.setRoute_id(routeId);

            if (isFirstAddress) {
                problemDataAddress.setIs_depot("1");
                problemDataAddress.setOrderId(0L);
                depotAddressId = address.getAddressID();
                isFirstAddress = false;
            } else {
                problemDataAddress.setIs_depot("0");
            }

            // Skip repeated occurrences of the depot address
            if (depotAddressId != 0
                    && address.getAddressID() == depotAddressId
                    && !"1".equals(problemDataAddress.getIs_depot())) {
                Log.i(TAG, "Address already added");
                continue;
            }

            problemDataAddresses.add(problemDataAddress);

            ++sequenceNo;
        }

        return problemDataAddresses;
    }

    /**
     * Builds the whole optimization payload from the current route: the addresses from
     * composeAddresses plus Parameters for algorithm, travel mode, units, round trip, lock-last,
     * avoid settings and schedule. planInitialRoute and reoptimizeRequest send it.
     */
    private OptimizationProblemOptimizeData getOptimizationData() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        OptimizationProblemOptimizeData optimizationProblemData =
                new OptimizationProblemOptimizeData();

        ArrayList<ProblemDataAddress> problemDataAddresses = composeAddresses();

        Parameters problemDataParams = new Parameters();

        // The metric is fixed at 4 for every request built here.
        problemDataParams.setMetric(4);

        // Setting algorithm type
        String algorithmType = ALGORITHM_TYPE_DEFAULT_OPTIMIZATION; // Default optimization - 1

        boolean doesAnyOfAddressesHaveTimeWindowOrPriority = false;
        if (!currentRoute.isOptimizationDisabled()) {
            boolean doesAnyOfAddressesHaveTimeWindow = false;
            boolean doesAnyOfAddressesHavePriority = false;
            // Stops at the first address with either a time window or a priority. Only the OR of
            // the two flags is used, so it does not matter which one ended the loop.
            for (ProblemDataAddress problemDataAddress : problemDataAddresses) {
                // Checking if there is at least one address with time window
                if (problemDataAddress.hasTimeWindows()) {
                    doesAnyOfAddressesHaveTimeWindow = true;
                    break;
                }

                // Checking if there is at least one address with priority
                if (problemDataAddress.hasPriority()) {
                    doesAnyOfAddressesHavePriority = true;
                    break;
                }
            }

            doesAnyOfAddressesHaveTimeWindowOrPriority =
                    doesAnyOfAddressesHaveTimeWindow || doesAnyOfAddressesHavePriority;
        }

        if (currentRoute.isOptimizationDisabled()) {
            algorithmType = ALGORITHM_TYPE_DISABLE_OPTIMIZATION; // disable optimization - 100;
        } else if (doesAnyOfAddressesHaveTimeWindowOrPriority) {
            algorithmType = ALGORITHM_TYPE_TIME_WINDOWS_SINGLE_DRIVER; // Time window single driver - 3
        }

        problemDataParams.setAlgorithm_type(algorithmType);

        // Setting device type
        String deviceType = AppGeneralDataUtil.getDeviceType();
        problemDataParams.setDevice_type(deviceType);

        problemDataParams.setTravel_mode(currentRoute.getTravelMode());
        problemDataParams.setDistance_unit(currentRoute.getDistanceUnit());

        problemDataParams.setDisable_optimization(currentRoute.isOptimizationDisabled());
        problemDataParams.setOptimize(currentRoute.getOptimize());
        problemDataParams.setRoundtrip(currentRoute.isRoundTrip());
        problemDataParams.setLastStop(currentRoute.isLockLast());
        problemDataParams.setAvoid(currentRoute.getAvoid());
        problemDataParams.setRoute_time(currentRoute.getTimeStart());
        // getDateStart is sent as its String.valueOf form.
        String dateStart = String.valueOf(currentRoute.getDateStart());
        problemDataParams.setRoute_date(dateStart);
        // The route name is sent only when it is non-empty; otherwise the parameter stays unset.
        if (currentRoute.getRouteName() != null &&
                currentRoute.getRouteName().length() > 0) {
            problemDataParams.setRouteName(currentRoute.getRouteName());
        }

        optimizationProblemData.setParameters(problemDataParams);
        optimizationProblemData.setAddresses(problemDataAddresses);

        optimizationProblemData.setRouteId(currentRoute.getRouteId());
        optimizationProblemData.setOptimizationProblemId(currentRoute.getProblemID());

        return optimizationProblemData;
    }

    /**
     * Called on every resume, in two stages keyed on the note counter. At 10 or more notes with
     * the rating trigger unused, the trigger is marked used and the rating dialog is tried. At 15
     * or more with the rating trigger used and the invitation trigger unused, the invitation is
     * tried. Each trigger is marked before showing, so each stage runs at most once.
     */
    private void checkRateTriggerForNoteQuota() {
        Log.d(TAG, "Checking add note rating/invitation trigger");
        if (!AppGeneralDataUtil.isTriggerConsumed(
                "KEY_RATING_TRIGGER_NOTE_ADD_CONSUMED") &&
                AppGeneralDataUtil.getCounter("KEY_NOTE_COUNTER") >= 10) {
            AppGeneralDataUtil.markTriggerAsConsumed(
                    "KEY_RATING_TRIGGER_NOTE_ADD_CONSUMED");

            // The analytics event is recorded only when the dialog is actually shown; the trigger
            // stays consumed either way.
            boolean isRateDialogShown = PopupUtils.checkRateDialog(
                    mParentActivity,
                    R.string.rate_dialog_app_rating_text,
                    R.string.feedback_dialog_app_rating_text);
            Log.d(TAG, "Add note rate popup triggered");
            if (!isRateDialogShown) {
                return;
            }
            AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_After_Add_Note");
        } else if (AppGeneralDataUtil.getCounter("KEY_NOTE_COUNTER") >= 15 &&
                AppGeneralDataUtil.isTriggerConsumed(
                        "KEY_RATING_TRIGGER_NOTE_ADD_CONSUMED") &&
                !AppGeneralDataUtil.isTriggerConsumed(
                        "KEY_INVITATION_TRIGGER_NOTE_ADD_CONSUMED")) {
            AppGeneralDataUtil.markTriggerAsConsumed(
                    "KEY_INVITATION_TRIGGER_NOTE_ADD_CONSUMED");
            boolean isInvitationPopupShown = PopupUtils.checkInvitationPopup(mParentActivity, this, null);
            Log.d(TAG, "Add note invitation popup triggered");
            if (!isInvitationPopupShown) {
                return;
            }
            AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_After_Add_Note");
        }
    }

    /**
     * Looks up all header views again on each call and returns a new holder. fillListViewHeader
     * calls it for both header layouts on every refresh.
     */
    private RouteHeaderViewHolder getRouteHeaderViewHolderFromLayout(RelativeLayout layout) {
        RouteHeaderViewHolder routeHeaderViewHolder = new RouteHeaderViewHolder();

        routeHeaderViewHolder.routeNameTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_route_name_text_view);
        routeHeaderViewHolder.scheduledDescriptionTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_scheduled_description_text_view);
        routeHeaderViewHolder.scheduledDateValueTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_scheduled_date_value_text_view);
        routeHeaderViewHolder.scheduledTimeValueTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_scheduled_time_value_text_view);
        routeHeaderViewHolder.distanceDescriptionTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_distance_decription_text_view);
        routeHeaderViewHolder.distanceValueTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_distance_value_text_view);
        routeHeaderViewHolder.durationDescriptionTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_duration_description_text_view);
        routeHeaderViewHolder.durationValueTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_duration_value_text_view);
        routeHeaderViewHolder.numberOfStopsDescriptionTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_number_of_stops_description_text_view);
        routeHeaderViewHolder.numberOfStopsValueTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_number_of_stops_value_text_view);
        routeHeaderViewHolder.routeTypeDescriptionTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_route_type_description_text_view);
        routeHeaderViewHolder.routeTypeValueTextView = (TextView) layout.findViewById(
                R.id.stop_list_header_route_type_value_text_view);
        routeHeaderViewHolder.settingsIconImageView = (ImageView) layout.findViewById(
                R.id.stop_list_header_settings_image_view);

        routeHeaderViewHolder.durationLinearLayout = (LinearLayout) layout.findViewById(
                R.id.duration_linear_layout);
        routeHeaderViewHolder.distanceAndStopsLinearLayout = (LinearLayout) layout.findViewById(
                R.id.distance_and_stops_linear_layout);

        return routeHeaderViewHolder;
    }

    private void initDistanceUnit() {
        Settings settings = new Settings(getContext(), "settingsUserPreferences");
        // A stored value of 0 means miles, and a missing key also reads as 0, so miles is the
        // default.
        isDistanceUnitInMiles = settings.getInt("keySettingsDisntnceUnit", 0) == 0;
    }

    /**
     * Adds a "dummy" view acting as a header to this list view. The reason for using a header
     * view is to conveniently fill route information (route name, time/date, total route
     * duration, etc.) without having a separate layout. The list's empty view gets the same header.
     */
    private void addListViewHeader(View view) {
        LayoutInflater layoutInflater = getLayoutInflater();
        listViewHeaderRelativeLayout = (RelativeLayout) layoutInflater.inflate(
                R.layout.stop_list_header,
                destinationsListView,
                false);
        // isSelectable is false. The header sits at list position 0, which is why the click,
        // long-press and drop handlers subtract one from positions.
        destinationsListView.addHeaderView(listViewHeaderRelativeLayout, null, false);
        // The list's empty view gets a header of its own, which fillListViewHeader fills too.
        RelativeLayout emptyListRelativeLayout = (RelativeLayout) view.findViewById(R.id.layoutEmptyList);
        emptyListViewHeaderRelativeLayout = (RelativeLayout) layoutInflater.inflate(
                R.layout.stop_list_header,
                emptyListRelativeLayout,
                false);
        emptyListRelativeLayout.addView(emptyListViewHeaderRelativeLayout);
    }

    /**
     * Fills both the list header and the empty-view header, so whichever is visible shows current
     * data. It needs addListViewHeader to have run first, or the layouts are null.
     */
    final void fillListViewHeader() {
        RouteHeaderViewHolder routeHeaderViewHolder = getRouteHeaderViewHolderFromLayout(listViewHeaderRelativeLayout);
        RouteHeaderViewHolder emtpiListViewHeaderViewHolder = getRouteHeaderViewHolderFromLayout(emptyListViewHeaderRelativeLayout);

        fillRouteHeaderViewHolder(routeHeaderViewHolder);
        fillRouteHeaderViewHolder(emtpiListViewHeaderViewHolder);
    }

    /**
     * Writes the route's name, schedule, distance, stop count and type into one header. Duration
     * and distance rows are shown only for synced routes, and the settings icon is hidden for
     * read-only users or completed routes. Click listeners are attached again on each fill.
     */
    private void fillRouteHeaderViewHolder(RouteHeaderViewHolder routeHeaderViewHolder) {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        routeHeaderViewHolder.routeNameTextView.setText(currentRoute.getRouteName());
        routeHeaderViewHolder.scheduledDescriptionTextView.setText(R.string.scheduled_for);
        routeHeaderViewHolder.durationDescriptionTextView.setText(R.string.duration);
        routeHeaderViewHolder.distanceDescriptionTextView.setText(R.string.ksSettItemDistance);
        routeHeaderViewHolder.numberOfStopsDescriptionTextView.setText(R.string.tab_name_destination);
        routeHeaderViewHolder.routeTypeDescriptionTextView.setText(R.string.route_type);

        UIUtils.addColonToTheEndOfTextView(routeHeaderViewHolder.scheduledDescriptionTextView);
        UIUtils.addColonToTheEndOfTextView(routeHeaderViewHolder.durationDescriptionTextView);
        UIUtils.addColonToTheEndOfTextView(routeHeaderViewHolder.distanceDescriptionTextView);
        UIUtils.addColonToTheEndOfTextView(routeHeaderViewHolder.numberOfStopsDescriptionTextView);
        UIUtils.addColonToTheEndOfTextView(routeHeaderViewHolder.routeTypeDescriptionTextView);

        String scheduledDateText = currentRoute.getFormattedRouteScheduleDate(formatDate);
        routeHeaderViewHolder.scheduledDateValueTextView.setText(scheduledDateText);

        String scheduledTimeText = currentRoute.getFormattedScheduleTime(formatTime);
        routeHeaderViewHolder.scheduledTimeValueTextView.setText(scheduledTimeText);

        String routeDistanceInCurrentDistanceUnits = Formatters.getRouteDistanceInCurrentDistanceUnits(
                isDistanceUnitInMiles, currentRoute);
        routeHeaderViewHolder.distanceValueTextView.setText(routeDistanceInCurrentDistanceUnits);

        int numberOfStops = currentRoute.getNumberOfStops();
        routeHeaderViewHolder.numberOfStopsValueTextView.setText(String.valueOf(numberOfStops));
        routeHeaderViewHolder.routeTypeValueTextView.setText(
                currentRoute.getRouteTypeStringResourceId());

        Long routeDurationSeconds = currentRoute.getRouteDurationInSeconds();
        // When there is no positive duration, the text view is left as it was, since nothing
        // clears it here.
        if (routeDurationSeconds != null && routeDurationSeconds > 0) {
            String durationInText = Formatters.dayHourMinuteDurationFromSeconds(routeDurationSeconds, false);
            routeHeaderViewHolder.durationValueTextView.setText(durationInText);
        }

        if (currentRoute.isSynced()) {
            routeHeaderViewHolder.durationLinearLayout.setVisibility(View.VISIBLE);
            routeHeaderViewHolder.distanceAndStopsLinearLayout.setVisibility(View.VISIBLE);
        } else {
            routeHeaderViewHolder.durationLinearLayout.setVisibility(View.GONE);
            routeHeaderViewHolder.distanceAndStopsLinearLayout.setVisibility(View.GONE);
        }

        setRouteHeaderClickListeners(routeHeaderViewHolder);

        if (!AccountUtils.isReadOnlyUser() && !currentRoute.isCompleted()) {
            routeHeaderViewHolder.settingsIconImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift.
            routeHeaderViewHolder.settingsIconImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests the route from the server as work 13, with travel mode converted for the request.
     * The reply reaches onOkResponseResult, which hands it to handleRouteInfoResponse. It returns
     * early when the fragment is detached or has no parent activity.
     */
    private void getRouteInfo(boolean isProgressNeeded) {

        Log.d(TAG, "WORK_GET_ROUTE_INFO started");

        if (!isAdded()) {
            return;
        }

        BaseActivity activity = mParentActivity;
        if (activity == null) {
            return;
        }

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        GetRouteByIdRequestData getRouteInfoRequestData = new GetRouteByIdRequestData();
        getRouteInfoRequestData.setRouteID(currentRoute.getRouteId());

        getRouteInfoRequestData.setTravelMode(RMConstants.convertTravelMode(
                currentRoute.getTravelMode()));

        mParentActivity.registerFragmentObserver(this);
        mParentActivity.doWork(
                13,
                getRouteInfoRequestData,
                isProgressNeeded);
    }

    private void handleRouteInfoResponse(final FindRouteByIdResponseData responseData) {
        // Processing of the fetched route is moved off the UI thread into
        // DestinationsFragmentRefreshCallback.
        TaskExecutor.execute(new DestinationsFragmentRefreshCallback(this, responseData), new Void[0]);
    }

    /**
     * Dismisses the plan and prepare-directions dialogs when they exist, and the activity's own
     * progress only while the activity is not finishing. Called from the error, no-internet and
     * pause paths.
     */
    @SuppressWarnings("WeakerAccess")
    final void dismissProgressDialogs() {
        if (planProgressDialog != null) {
            Log.d(TAG, "Dismiss progress dialogs -> Hide plan progress dialog");
            planProgressDialog.dismiss();
        }

        if (prepareDirectionsProgressDialog != null) {
            prepareDirectionsProgressDialog.dismiss();
        }

        if (!parentActivity.isFinishing()) {
            Log.d(TAG, "Dismiss progress dialogs -> disimiss main progress dialog");
            parentActivity.dismissProgress();
        }
    }

    /**
     * Only MainActivity hosts support this. The gesture is turned off in onCreateView so it does
     * not compete with row dragging, and back on in onDestroyView.
     */
    private void enableNavigationDrawerSwipeGesture(boolean enable) {
        if (mParentActivity != null && mParentActivity instanceof MainActivity) {
            ((MainActivity) mParentActivity).enableNavDrawerSwipeGesture(enable);
        }
    }

    /**
     * Wires the list's empty view, click, long-press, drag and drop handlers, then adds and fills
     * the headers. Dragging starts off because no adapter exists yet, so isEditModeOn returns
     * false. Headers are added before setupAdapter sets the adapter, which older ListView versions
     * require.
     */
    private void initDestinationsListView(View view) {
        destinationsListView = (DragDropListView) view.findViewById(R.id.destinations_list_view);
        destinationsListView.setEmptyView(view.findViewById(R.id.layoutEmptyList));

        destinationsListView.setOnItemLongClickListener(new ListLongClickListener());
        destinationsListView.setOnItemClickListener(new OnItemClickListener());

        destinationsListView.setDropListener(onDrop);
        destinationsListView.setDragListener(onDrag);
        destinationsListView.setDraggable(isEditModeOn());

        addListViewHeader(view);
        fillListViewHeader();
    }

    /**
     * Each check below only hides the plan button: read-only user, draft route with the plan
     * button hidden, non-draft route with the replan button hidden, or account-wide hiding. The
     * bottom bar is hidden for completed routes.
     */
    private void initButtons(View view) {
        bottomButtonsLayout = (LinearLayout) view.findViewById(R.id.layoutButtons);

        planRouteButton = (TextView) view.findViewById(R.id.plan_route_button_text_view);
        planRouteButton.setOnTouchListener(new AlphaTouchListener());
        planRouteButton.setOnClickListener(new PlanRouteClickListener());

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        if (AccountUtils.isReadOnlyUser()) {
            planRouteButton.setVisibility(View.GONE);
            planRouteButton.setEnabled(false);
        }

        addDestinationEmptyViewLinearLayout = (LinearLayout) view.findViewById(
                R.id.empty_route_add_destination_linear_layout);
        addDestinationEmptyViewLinearLayout.setOnTouchListener(new AlphaTouchListener());
        addDestinationEmptyViewLinearLayout.setOnClickListener(new AddDestinationClickListener());

        if (AccountUtils.isReadOnlyUser() || AccountUtils.hideAddStops()) {
            addDestinationEmptyViewLinearLayout.setVisibility(View.GONE);
        }

        if (currentRoute != null) {
            Settings settings = AppGeneralDataUtil.getUserAccountPref();

            if (currentRoute.isDraft() && settings.getBoolean("KEY_HIDE_PLAN_ROUTE_BUTTON", false)) {
                planRouteButton.setVisibility(View.GONE);
            }

            if (!currentRoute.isDraft()
                    && settings.getBoolean("KEY_HIDE_REPLAN_ROUTE_BUTTON", false)) {
                planRouteButton.setVisibility(View.GONE);
            }

            if (AccountUtils.hidePlanRoute()) {
                planRouteButton.setVisibility(View.GONE);
            }

            // Completed routes hide the whole bottom bar, plan and scan buttons included.
            bottomButtonsLayout.setVisibility(currentRoute.isCompleted() ? View.GONE : View.VISIBLE);
        }

        setupScanBarcodesButton(view);
    }

    private void checkRecomputeDirections() {
        // Runs DestinationsDirectionsCheckTask in the background.
        TaskExecutor.execute(new DestinationsDirectionsCheckTask(this), new Void[0]);
    }

    /**
     * Returns false until setupAdapter has created the adapter.
     */
    public boolean isEditModeOn() {
        DestinationAdapter destinationAdapter = (DestinationAdapter) addressAdapter;
        return destinationAdapter != null && destinationAdapter.isInEditMode();
    }

    /**
     * Only for round trips. It appends the first address so the list ends at the departure: [A, B,
     * C] becomes [A, B, C, A], and [A] becomes [A, A]. A second call does nothing because A is
     * already last. Optimized routes compare by address ID, others by object identity.
     */
    private void addDepartureAddressToRouteEnd() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        boolean isRoundTrip = currentRoute.isRoundTrip();
        if (listWithAddresses == null || !isRoundTrip) {
            return;
        }

        if (listWithAddresses.size() > 1) {
            Address departureAddress = listWithAddresses.get(0);
            Address lastAddress = listWithAddresses.get(listWithAddresses.size() - 1);
            boolean isDepartureAddressAtEnd = currentRoute.isOptimized()
                    ? departureAddress.getAddressID() == lastAddress.getAddressID()
                    : departureAddress == lastAddress;
            if (!isDepartureAddressAtEnd) {
                listWithAddresses.add(departureAddress);
            }
        } else if (listWithAddresses.size() == 1) {
            Address departureAddress = listWithAddresses.get(0);
            listWithAddresses.add(departureAddress);
        }
    }

    /**
     * Dials right away when the phone permission is already held. Otherwise the number waits in
     * selectedPhoneNumber until onRequestPermissionsResult with code 15.
     */
    private void call(Address address) {
        if (address != null && address.hasPhoneNumber()) {
            selectedPhoneNumber = address.getPhone();
            if (checkPhoneCallPermission(true)) {
                PhoneUtils.callPhoneNumber(selectedPhoneNumber, getContext());
                AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Call From Stop List");
            }
        }
    }

    /**
     * Fetches the routes of the same optimization problem only when the orders feature is on and
     * this route was marked as built from orders.
     */
    private void checkForUnroutedRoutes() {
        if (AccountUtils.routeCreationFromOrdersFeatureEnabled() && isRouteCreatedFromOrders) {
            getRoutesByOptimizationProblemId(DataProvider.getInstance().getCurrentRoute().getProblemID());
        }
    }

    /**
     * Prompts to end the route only on the change from EMPTY to another status of the last row.
     * The flag is then set to false, so the prompt is not shown again until checkLastStopStatus
     * records EMPTY again.
     */
    final void checkIfLastStopWasMarkedAsDeparted() {
        if (listWithAddresses == null || listWithAddresses.isEmpty()) {
            return;
        }
        Address lastStop = listWithAddresses.get(listWithAddresses.size() - 1);
        if (lastStop.getAdditionalStatus() != Address.AdditionalStatus.EMPTY && isLastStopStatusEmpty) {
            showEndRouteLastStopAlertDialog(
                    () -> updateRouteStatus("completed", () -> updateRouteUIAfterSettingStatus("completed")),
                    () -> {
                    });
            isLastStopStatusEmpty = false;
        }
    }

    /**
     * Free users without routes cannot delete from optimized routes. Addresses known to the server
     * (ID > 0) are deleted through work 19, and the local removal happens in onOkResponseResult.
     * Local-only addresses are removed at once and the route is reloaded. The analytics event is
     * skipped only on the early returns.
     */
    private void deleteAddress() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (!AccountUtils.doesUserHaveRoutes() && currentRoute != null && currentRoute.isOptimized()) {
            mainActivity.showUpgradeDialogForDeleteDestination();
            return;
        }

        // The position can be stale if the list shrank since the menu opened, so an out-of-range
        // index deletes nothing.
        Address address = listWithAddresses.size() > selectedAddressPosition
                ? listWithAddresses.get(selectedAddressPosition)
                : null;
        if (address == null) {
            return;
        }

        if (address.getAddressID() > 0) {
            isAddressRemovalInProgress = true;
            OptimizeAddressRequestData requestData = new OptimizeAddressRequestData();
            deletedAddressPosition = selectedAddressPosition;
            requestData.getAddresses().add(address);
            parentActivity.registerFragmentObserver(this);
            parentActivity.doWork(19, requestData, true);
        } else {
            DataProvider.getInstance().getCurrentRoute().deleteAddress(selectedAddressPosition);
            if (isAdded()) {
                addressAdapter.notifyDataSetChanged();
            }
            // Reloads the route after the local removal. In landscape the map shares the screen
            // and is told to redraw.
            reloadRoute(new Runnable() {

                @Override
                public void run() {
                    if (AppUtils.isLandscape(getActivity())) {
                        getActivity().sendBroadcast(
                                new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));
                    }
                }
            });
        }
        AppUsageStatisticsUtils.recordEventWithUserDetails("Delete Address");
    }

    /**
     * Checks run in order: stop limit for one more stop, then an expired route on the free mobile
     * plan, where trial users see the plan comparison and others an upsell. Only when both pass
     * does the address input open.
     */
    private void handleAddDestinationClick() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        boolean hasRouteId = !TextUtils.isEmpty(currentRoute.getRouteId());
        // checkStopsLimit is given the count after adding this stop. A true result ends the click
        // without opening the input.
        if (mainActivity.checkStopsLimit(currentRoute.getNumberOfStops() + 1)) {
            return;
        }

        if (hasRouteId && AccountUtils.hasMobileFreePlan() && currentRoute.isExpired()) {
            if (AccountUtils.isFreeTrialModelActive()) {
                parentActivity.showPlanComparisonPopup();
            } else {
                mParentActivity.showUpsellingPopup(1,
                        R.string.upselling_popup_expiring_routes_description_route_expired);
                AppUsageStatisticsUtils.recordEventWithUserDetails(
                        "Show Upselling Popup on Add Destination Button Click for Expired Route");
            }
            return;
        }

        addDestination();
    }

    private void hideKeyboard() {
        // Changes the window's soft-input mode so the keyboard stays hidden while this screen is
        // shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The dialog cannot be cancelled and is shown while a stop move is sent by
     * requestMoveDestination. dismissProgressDialogs closes it.
     */
    private void initializePrepareDirectionsProgressDialog() {
        prepareDirectionsProgressDialog = new ProgressDialog(getActivity());
        prepareDirectionsProgressDialog.setTitle(getString(R.string.ksTtlPleaseWait));
        prepareDirectionsProgressDialog.setMessage(getString(R.string.preparing_directions));
        prepareDirectionsProgressDialog.setCancelable(false);
    }

    /**
     * Position 0 is already the origin. For synced routes the route index becomes a list position
     * by adding one, so index 3 becomes drop(4, 1), and drop's checks and note warning apply.
     * Unsynced routes swap the two entries locally: [A, B, C, D] with position 2 becomes [C, B, A,
     * D], and a task saves the new order.
     */
    private void makeAddressOrigin(int position) {
        if (position <= 0) {
            return;
        }

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (DataProvider.getInstance().isCurrentRouteSynced()) {
            // List view positions are shifted by one because of the header view
            onDrop.drop(position + 1, 1);
        } else {
            List<Address> addresses = currentRoute.getAddresses();
            if (position < addresses.size()) {
                Collections.swap(addresses, 0, position);
                TaskExecutor.execute(new DestinationsLocalOrderSaveTask(this, currentRoute), new Void[0]);
            }
        }
        AppUsageStatisticsUtils.recordEventWithUserDetails("Make Origin Menu Clicked");
    }

    /**
     * Runs on every adapter change through AdapterObserver. The plan button is shown only with at
     * least 2 addresses, or 3 for round trips, and never for read-only users. INVISIBLE keeps its
     * space in the bar.
     */
    final void onUpdateView() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        int minimumNumberOfAddresses = currentRoute != null && currentRoute.isRoundTrip() ? 3 : 2;
        planRouteButton.setVisibility(currentRoute != null
                && currentRoute.getAddresses().size() >= minimumNumberOfAddresses
                && !AccountUtils.isReadOnlyUser() ? View.VISIBLE : View.INVISIBLE);
    }

    private void openCustomDataEdit(long addressId) {
        Intent intent = new Intent(getActivity(), CustomDataEditActivity.class);
        intent.putExtra(EXTRAS_ADDRESS_ID, addressId);
        startActivity(intent);
    }

    /**
     * The same upgrade check as deleteAddress. EditDestinationActivity gets the list index in
     * "POSITION" and replies to the host activity.
     */
    private void openEditDestinationActivity() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (!AccountUtils.doesUserHaveRoutes() && currentRoute != null && currentRoute.isOptimized()) {
            mainActivity.showUpgradeDialogForEditDestination();
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, EditDestinationActivity.class);
            intent.putExtra("POSITION", selectedAddressPosition);
            getActivity().startActivityForResult(intent, EDIT_DESTINATIONS_REQUEST_CODE);
        }
    }

    private void openRouteBarcodeScannerActivity() {
        startActivity(new Intent(getContext(), DefaultCameraRouteBarcodeScannerActivity.class));
    }

    /**
     * stop_number is -1 when the selection is the adapter's last item, else the position. With 5
     * items, selection 4 sends -1 and selection 2 sends 2.
     */
    private void openStopLevelBarcodeScannerActivity(Address address) {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, DestinationBarcodeScannerActivity.class);
            intent.putExtra("INTENT_KEY_ADDRESS", address);
            intent.putExtra("stop_number",
                    selectedAddressPosition == addressAdapter.getCount() - 1 ? -1 : selectedAddressPosition);
            startActivity(intent);
        }
    }

    private void openStopLevelBarcodeScannerForReconciliation(Address address) {
        Intent intent = new Intent(getContext(), AddBarcodeForReconciliationActivity.class);
        intent.putExtra("INTENT_KEY_ADDRESS", address);
        intent.putExtra("stop_number",
                selectedAddressPosition == addressAdapter.getCount() - 1 ? -1 : selectedAddressPosition);
        startActivity(intent);
    }

    /**
     * Sent as work 11 without doWork's own progress, because sendOptimizationRequest has already
     * shown planProgressDialog.
     */
    private void planInitialRoute() {
        OptimizationProblemOptimizeData optimizationData = getOptimizationData();
        parentActivity.registerFragmentObserver(this);
        parentActivity.doWork(11, optimizationData, false);
    }

    private void proceedWithNavigation(int position, Address address) {
        if (!canNavigate()) {
            return;
        }

        if (position > 1) {
            try {
                ((DestinationAdapter) addressAdapter).getItem(position - 1).getAdditionalStatus();
                Address.AdditionalStatus status = Address.AdditionalStatus.EMPTY;
            } catch (Exception e) {
                Log.w(TAG, "Select nav app error:", e);
            }
        }
    }

    /**
     * Records an event only when both stored ids are positive. Ids 5 and 2 give "OR_A_NRCN_5_2".
     */
    private void recordNoRouteCreatedNotificationOptimization() {
        Settings settingsPref = AppGeneralDataUtil.getSettingsPref();
        long notificationId = settingsPref.getLong("KEY_NO_ROUTE_CREATED_CLICKED_NOTIFICATION_ID", 0L);
        long alternateId = settingsPref.getLong("KEY_NO_ROUTE_CREATED_CLICKED_ALTERNATE_ID", 0L);
        if (notificationId > 0 && alternateId > 0) {
            AppUsageStatisticsUtils.recordFirebaseEvent("OR_A_NRCN_" + notificationId + "_" + alternateId);
        }
    }

    /**
     * Registered on the activity in onCreateView and paired one to one with the unregister calls
     * in onDestroyView. Unregistering a receiver that was never registered throws, so the two
     * lists must match.
     */
    private void registerReceivers() {
        getActivity().registerReceiver(reloader, new IntentFilter(ACTION_RELOAD));
        getActivity().registerReceiver(updateAdapterReceiver, new IntentFilter(ACTION_UPDATE_ADAPTER));
        getActivity().registerReceiver(routeNameRefresher, new IntentFilter(ACTION_REFRESH_ROUTE_NAME));
        getActivity().registerReceiver(currentRouteDeletedReceiver, new IntentFilter(ACTION_CURRENT_ROUTE_DELETED));
        getActivity().registerReceiver(refreshDestinationListOptionsReceiver,
                new IntentFilter(ACTION_REFRESH_DESTINATION_LIST_OPTIONS));
        getActivity().registerReceiver(currentRouteDownloadStartedReceiver,
                new IntentFilter(ACTION_CURRENT_ROUTE_DOWNLOAD_STARTED_RECEIVER));
    }

    /**
     * Only one reload task runs at a time. A call made while one is running is dropped along with
     * its Runnable, and the flag has to be cleared before the next call can start a reload.
     */
    final void reloadRoute(Runnable onRouteReloaded) {
        if (!isRouteReloadingInProgress) {
            isRouteReloadingInProgress = true;
            Log.d(TAG, "Reloading route ...");
            TaskExecutor.execute(new DestinationsRouteReloadTask(this, onRouteReloaded), new Void[0]);
        } else {
            Log.d(TAG, "Route reloading already in progress");
        }
    }

    /**
     * Sent as work 16. The address list from getOptimizationData is replaced with a fresh
     * composeAddresses result before sending.
     */
    private void reoptimizeRequest() {
        Log.d(TAG, "WORK_REOPTIMIZE_ROUTE started");
        OptimizationProblemOptimizeData optimizationData = getOptimizationData();
        optimizationData.setAddresses(composeAddresses());
        parentActivity.registerFragmentObserver(this);
        parentActivity.doWork(16, optimizationData, false);
    }

    /**
     * Asks for the global app config as work 88 with no payload. The reply handler calls
     * triggerSignupPopup again, which can then use the stored config.
     */
    private void requestGlobalAppConfig() {
        mParentActivity.registerFragmentObserver(this);
        mParentActivity.doWork(88, null, false);
    }

    /**
     * Takes route indexes, not list positions. The departure flag is set when either end is index
     * 0, and the sequence numbers are those indexes. The static swap flag is cleared in onResume,
     * and the work 30 reply is handled like a route-info reply.
     */
    private void requestMoveDestination(int fromPosition, int toPosition, Route route) {
        NavigationFragmentBase.isSwapDestinationsInProgress = true;
        List<Address> addresses = route.getAddresses();

        MoveAddressRequestData requestData = new MoveAddressRequestData();
        requestData.setRouteID(route.getRouteId());
        requestData.setFromDestinationID(String.valueOf(addresses.get(fromPosition).getAddressID()));
        requestData.setToDestinationID(String.valueOf(addresses.get(toPosition).getAddressID()));
        requestData.setDepartureAddress(fromPosition == 0 || toPosition == 0);
        requestData.setFromSequenceNumber(fromPosition);
        requestData.setToSequenceNumber(toPosition);

        parentActivity.registerFragmentObserver(this);
        parentActivity.doWork(30, requestData, false);
        // Shown after the request is queued and closed by dismissProgressDialogs on the reply
        // paths.
        prepareDirectionsProgressDialog.show();
        AppUsageStatisticsUtils.recordEventWithUserDetails("Swap Desitnations on Destinations List");
    }

    public static void resetScrollPosition() {
        firstVisibleListItemPosition = 0;
        distanceFromTopEdgeOfFirstVisibleItem = 0;
    }

    /**
     * Stores the first visible position and its top offset, which is negative when the row is
     * partly scrolled off. With no child views, the old offset is kept.
     */
    private void saveFirstVisibleItemPosition() {
        firstVisibleListItemPosition = destinationsListView.getFirstVisiblePosition();
        if (destinationsListView.getChildCount() > 0) {
            View firstChild = destinationsListView.getChildAt(0);
            distanceFromTopEdgeOfFirstVisibleItem = firstChild != null ? firstChild.getTop() : 0;
        }
    }

    private void scrollDown() {
        // Posted so the selection happens after the list has laid out its current data.
        destinationsListView.post(() -> destinationsListView.setSelection(addressAdapter.getCount() - 1));
    }

    final void scrollToLastStoredPosition() {
        // Restores only when a restore is still due and the stored position is below the adapter's
        // count; otherwise the list keeps its own position.
        if (isScrollingNecessary && firstVisibleListItemPosition < addressAdapter.getCount()) {
            destinationsListView.setSelectionFromTop(firstVisibleListItemPosition,
                    distanceFromTopEdgeOfFirstVisibleItem);
            isScrollingNecessary = false;
        }
    }

    /**
     * Shared by the plan button's confirmation popup. After the account and expired-route gates it
     * shows the plan dialog, sets the static flags, and sends work 11 for a route without an id or
     * work 16 for an existing one. MyRoutesFragment is told to refresh its lists when the first
     * plan goes out.
     */
    final void sendOptimizationRequest() {
        if (!AccountUtils.doesUserHaveRoutes()) {
            parentActivity.showUpgradeDialog();
            return;
        }

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        boolean hasRouteId = !TextUtils.isEmpty(currentRoute.getRouteId());
        if (hasRouteId && AccountUtils.hasMobileFreePlan() && currentRoute.isExpired()) {
            if (AccountUtils.isFreeTrialModelActive()) {
                parentActivity.showPlanComparisonPopup();
            } else {
                mParentActivity.showUpsellingPopup(1,
                        R.string.upselling_popup_expiring_routes_description_route_expired);
                AppUsageStatisticsUtils.recordEventWithUserDetails(
                        "Show Upselling Popup on Optimization Button Click for Expired Route");
            }
            return;
        }

        planProgressDialog.show();
        isOptimizationInProgress = true;

        if (!hasRouteId) {
            isFirstTimeOptimization = true;
            MyRoutesFragment.markListsToRefreshNextTime();
            planInitialRoute();
        } else {
            isFirstTimeOptimization = false;
            reoptimizeRequest();
        }

        AppUsageStatisticsUtils.recordOptimizationEvent(hasRouteId, currentRoute);
        recordNoRouteCreatedNotificationOptimization();
    }

    /**
     * Silently does nothing without a current route or route id. Otherwise it sends work 64 with
     * progress.
     */
    private void sendRecomputeDirectionsRequest() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (currentRoute == null) {
            return;
        }

        String routeId = currentRoute.getRouteId();
        if (routeId == null) {
            return;
        }

        RecomputeDirectionsRequestData requestData = new RecomputeDirectionsRequestData(routeId);
        if (mParentActivity != null) {
            mParentActivity.doWork(64, requestData, true);
        }
    }

    /**
     * Switches the adapter's edit mode, allows row dragging only in edit mode, and rebuilds the
     * action bar with the current title. onPause calls it with false so the screen never resumes
     * in edit mode.
     */
    private void setEditMode(boolean isInEditMode) {
        DestinationAdapter destinationAdapter = (DestinationAdapter) addressAdapter;
        destinationAdapter.setInEditMode(isInEditMode);
        destinationAdapter.notifyDataSetChanged();
        destinationsListView.setDraggable(isInEditMode);
        mainActivity.configureActionBar(String.valueOf(mainActivity.getSupportActionBar().getTitle()), isInEditMode);
    }

    /**
     * The settings icon gets only the touch-alpha listener here; tapping the route name opens the
     * rename dialog.
     */
    private void setRouteHeaderClickListeners(RouteHeaderViewHolder routeHeaderViewHolder) {
        routeHeaderViewHolder.settingsIconImageView.setOnTouchListener(new AlphaTouchListener());
        routeHeaderViewHolder.routeNameTextView.setOnClickListener(new RouteNameClickListener());
    }

    /**
     * Pull-to-refresh is enabled only for optimized routes. Called again after each route-info
     * reply, so it follows the route's current state. A refresh is cut short for free users
     * without remaining routes unless a trial is active, and ignored while another one is in
     * progress.
     */
    private void setSwipeRefreshLayout() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (currentRoute != null && currentRoute.isOptimized()) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (AccountUtils.hasMobileFreeWithoutRemainingRoutes() && !AccountUtils.isFreeTrialModelActive()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else if (!isAddressListRefreshing) {
                    isAddressListRefreshing = true;
                    MyLog.info(TAG, "Address list refresh - start refreshing ...");
                    getRouteInfo(false);
                } else {
                    MyLog.info(TAG, "Address list refresh - another refresh in progress ...");
                }
            });
            swipeRefreshLayout.setColorScheme(R.color.blue_dark2, R.color.gray_10, R.color.blue_dark2, R.color.gray_20);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * The adapter wraps listWithAddresses directly. The observer is created once and reused, so
     * updateAdapterReceiver can unregister and re-register that same instance.
     */
    private void setupAdapter() {
        addressAdapter = new DestinationAdapter(mainActivity, listWithAddresses, this, this);
        if (adapterObserver == null) {
            adapterObserver = new AdapterObserver();
        }
        addressAdapter.registerDataSetObserver(adapterObserver);
        destinationsListView.setAdapter(addressAdapter);
    }

    /**
     * Rebuilds the visible labels and the row-to-id map for one stop. The departure address is
     * position 0 or, for round trips, the trailing copy, which hides make-origin, notes, share ETA
     * and delete for it. With 4 stops plus a round-trip copy, positions 0 and 4 both count as
     * departure.
     */
    private void setupAddressMenuItemsAndIds(int position, Address address) {
        boolean isDepartureAddress = position == 0
                || (AppGeneralDataUtil.getRoundtrip() && position == listWithAddresses.size() - 1);

        List<CharSequence> menuItems = new ArrayList<>();
        selectedAddressMenuIdMap = new HashMap<>();

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        boolean isRouteCompleted = currentRoute != null && currentRoute.isCompleted();
        boolean isRouteStarted = currentRoute != null && currentRoute.isStarted();

        int menuItemIndex = 0;
        // Walks the ids in ascending order, so the items keep the fixed order of the id constants.
        for (int menuItemId = 0; menuItemId < MAX_NUMBER_OF_MENU_ITEMS; menuItemId++) {
            boolean isMenuItemVisible;
            switch (menuItemId) {
                case CONTEXT_MENU_SHOW_ON_MAP:
                    isMenuItemVisible = !AppUtils.isLandscape(getContext())
                            && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("8631f8bfc10d8bcc8bc9883bc47bb8a4");
                    break;
                case CONTEXT_MENU_ITEM_EDIT:
                    isMenuItemVisible = !AccountUtils.isReadOnlyUser() && !isRouteCompleted;
                    break;
                case CONTEXT_MENU_MAKE_ORIGIN:
                    isMenuItemVisible = !isDepartureAddress && !AccountUtils.isReadOnlyUser() && !isRouteCompleted;
                    break;
                case CONTEXT_MENU_CALL:
                    isMenuItemVisible = address != null && address.hasPhoneNumber() && !isRouteCompleted;
                    break;
                case CONTEXT_MENU_ITEM_ADD_NOTE:
                    isMenuItemVisible = !isDepartureAddress
                            && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("15463b50f38199a5dfb8bcd92009c89c")
                            && !isRouteCompleted;
                    break;
                case CONTEXT_MENU_ITEM_SHOW_NOTES:
                    isMenuItemVisible = !isDepartureAddress
                            && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("e0ceb05b270c19d58d2ab8e3e0b2810e")
                            && !AccountUtils.isAnonymousAuthentication();
                    break;
                case CONTEXT_MENU_ITEM_SHARE_ETA:
                    isMenuItemVisible = !isDepartureAddress && DataProvider.getInstance().isCurrentRouteSynced()
                            && isRouteStarted && !isRouteCompleted;
                    break;
                case CONTEXT_MENU_ITEM_SEND_TO_NAVIGATION_APP:
                    isMenuItemVisible = !AccountUtils.shouldHideThirdPartyAppNavigationMenus()
                            && !address.isInBundleGroup() && !isRouteCompleted;
                    break;
                case CONTEXT_MENU_ITEM_EDIT_CUSTOM_DATA:
                    isMenuItemVisible = !isRouteCompleted && DataProvider.getInstance().isCurrentRouteSynced()
                            && !AccountUtils.isReadOnlyUser()
                            && address.hasCustomDataToEdit()
                            && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("e81e49079d03a6c2968a73513abb83d4");
                    break;
                case CONTEXT_MENU_ITEM_STOP_INFO:
                    isMenuItemVisible = true;
                    break;
                case CONTEXT_MENU_ITEM_SCAN_BARCODE:
                    isMenuItemVisible = !isRouteCompleted && DataProvider.getInstance().isCurrentRouteSynced()
                            && !CustomConfigurationHandler.isBarcodeWithMandatoryReconciliationEnabled()
                            && !AccountUtils.isAnonymousAuthentication()
                            && !AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")
                            && !AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_SCAN_ENABLED");
                    break;
                case CONTEXT_MENU_ITEM_ADD_BARCODE:
                    isMenuItemVisible = !isRouteCompleted && DataProvider.getInstance().isCurrentRouteSynced()
                            && CustomConfigurationHandler.isBarcodeWithMandatoryReconciliationEnabled();
                    break;
                case CONTEXT_MENU_ITEM_GENERATE_ORDER:
                    isMenuItemVisible = !isRouteCompleted && DataProvider.getInstance().isCurrentRouteSynced()
                            && !AccountUtils.isReadOnlyUser()
                            && AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()
                            && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("488a24aca08a36d9b637211e5a06658b");
                    break;
                case CONTEXT_MENU_ITEM_DELETE_DESTINATION:
                    isMenuItemVisible = !isRouteCompleted && !AccountUtils.isReadOnlyUser() && !isDepartureAddress;
                    break;
                default:
                    isMenuItemVisible = false;
                    break;
            }

            // menuItemIndex counts only visible items, so it matches the row index the dialog
            // reports to its click listener.
            if (isMenuItemVisible) {
                menuItems.add(getString(CONTEXT_MENU_ITEM_STRING_IDS[menuItemId]));
                selectedAddressMenuIdMap.put(menuItemIndex, menuItemId);
                menuItemIndex++;
            }
        }

        selectedAddressMenuItems = menuItems.toArray(new CharSequence[0]);
    }

    /**
     * The scan button is shown only with mandatory barcode reconciliation and a non-anonymous
     * login. Scanning needs a synced route and the camera permission, and when the permission is
     * missing the flag tells onRequestPermissionsResult to open the route scanner later.
     */
    private void setupScanBarcodesButton(View view) {
        scanBarcodesButton = (ButtonWithIcon) view.findViewById(R.id.scan_barcodes_button);
        scanBarcodesButton.setVisibility(CustomConfigurationHandler.isBarcodeWithMandatoryReconciliationEnabled()
                && !AccountUtils.isAnonymousAuthentication() ? View.VISIBLE : View.GONE);
        scanBarcodesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                if (DataProvider.getInstance().isCurrentRouteSynced()) {
                    if (checkCameraPermission(true)) {
                        openRouteBarcodeScannerActivity();
                    } else {
                        requestingPermissionForRouteBarcodeScanner = true;
                    }
                } else {
                    Toast.makeText(mainActivity,
                            R.string.optimize_your_route_before_scanning_barcodes, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The theme wrapper styles the dialog with MainTheme whatever the activity's theme is. Only
     * "yes" deletes.
     */
    private void showConfirmDeleteAddressDialog() {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), R.style.MainTheme);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(themeWrapper);
        builder.setMessage(R.string.delete_address_dialog_title);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> deleteAddress());
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * The trailing round-trip row maps to index 0, so it acts on the departure address. Menu
     * visibility is computed from the raw position, though, so that row is still treated as the
     * departure.
     */
    private void showContextMenuOptions(final int position) {
        if (!AppUIConfigurator.isLongPressEnabled) {
            return;
        }

        if (position == listWithAddresses.size() - 1 && AppGeneralDataUtil.getRoundtrip()) {
            selectedAddressPosition = 0;
        } else {
            selectedAddressPosition = position;
        }

        Address address = addressAdapter.getItem(selectedAddressPosition);
        DataProvider.getInstance().setCurrentAddress(address);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.ksTtlChooseAction));
        setupAddressMenuItemsAndIds(position, address);
        builder.setItems(selectedAddressMenuItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked again at click time because the list can change while the dialog is
                // open.
                if (selectedAddressPosition >= addressAdapter.getCount()) {
                    return;
                }

                Address selectedAddress = addressAdapter.getItem(selectedAddressPosition);
                if (selectedAddress == null) {
                    return;
                }

                if (selectedAddressMenuIdMap == null) {
                    return;
                }

                Integer menuItemId = selectedAddressMenuIdMap.get(which);
                // A row with no mapped id falls back to 0, which is SHOW_ON_MAP.
                switch (menuItemId == null ? 0 : menuItemId) {
                    case CONTEXT_MENU_SHOW_ON_MAP:
                        showDestinationOnMap(position);
                        break;
                    case CONTEXT_MENU_ITEM_EDIT:
                        openEditDestinationActivity();
                        break;
                    case CONTEXT_MENU_MAKE_ORIGIN:
                        makeAddressOrigin(selectedAddressPosition);
                        break;
                    case CONTEXT_MENU_CALL:
                        call(selectedAddress);
                        break;
                    case CONTEXT_MENU_ITEM_ADD_NOTE:
                        handleAddNoteLogic(selectedAddress);
                        break;
                    case CONTEXT_MENU_ITEM_SHOW_NOTES:
                        handleShowNotesLogic(selectedAddress);
                        break;
                    case CONTEXT_MENU_ITEM_SHARE_ETA:
                        showShareETAPopup(selectedAddress);
                        break;
                    case CONTEXT_MENU_ITEM_SEND_TO_NAVIGATION_APP:
                        showNavigationAppContextMenuIfNecessary(selectedAddress);
                        break;
                    case CONTEXT_MENU_ITEM_EDIT_CUSTOM_DATA:
                        openCustomDataEdit(selectedAddress.getAddressID());
                        break;
                    case CONTEXT_MENU_ITEM_STOP_INFO:
                        openAddressInfo(selectedAddressPosition, selectedAddress);
                        break;
                    case CONTEXT_MENU_ITEM_SCAN_BARCODE:
                        AppUsageStatisticsUtils.recordEventWithUserDetails("Scan Barcode Menu Clicked on Stop Item");
                        // Stored before the permission check so the result handler can open the
                        // stop scanner for this stop. The else branch there opens it when neither
                        // flag is set.
                        addressToBeSentToBarcodeScanner = selectedAddress;
                        if (checkCameraPermission(true)) {
                            openStopLevelBarcodeScannerActivity(selectedAddress);
                        }
                        break;
                    case CONTEXT_MENU_ITEM_ADD_BARCODE:
                        addressToBeSentToBarcodeScannerForReconciliation = selectedAddress;
                        if (checkCameraPermission(true)) {
                            openStopLevelBarcodeScannerForReconciliation(selectedAddress);
                        } else {
                            requestingPermissionForStopReconciliationBarcodeScanner = true;
                        }
                        break;
                    case CONTEXT_MENU_ITEM_GENERATE_ORDER:
                        showDaySelectorPopup(R.string.order_scheduler_for, 0, selectedAddress);
                        break;
                    case CONTEXT_MENU_ITEM_DELETE_DESTINATION:
                        showConfirmDeleteAddressDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * The trailing round-trip row maps to index 0, and index 0 sets no current address. In
     * landscape the map shares the screen and gets the broadcast at once. In portrait item 8 is
     * selected first and the broadcast follows 1500 ms later.
     */
    private void showDestinationOnMap(int position) {
        if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("8631f8bfc10d8bcc8bc9883bc47bb8a4")) {
            return;
        }

        MapFragment.setCurrentAddressPosition(position == listWithAddresses.size() - 1
                && AppGeneralDataUtil.getRoundtrip() ? 0 : position);
        Address address = MapFragment.getCurrentAddressPosition() == 0 ? null
                : addressAdapter.getItem(MapFragment.getCurrentAddressPosition());
        DataProvider.getInstance().setCurrentAddress(address);

        if (AppUtils.isLandscape(getActivity())) {
            getActivity().sendBroadcast(
                    new Intent("com.velteza.alvevik.ui.fragments.MapFragment.GO_TO_CURRENT_POSITIONS"));
        } else {
            parentActivity.selectItem(8);
            new Handler().postDelayed(() -> parentActivity.sendBroadcast(
                    new Intent("com.velteza.alvevik.ui.fragments.MapFragment.GO_TO_CURRENT_POSITIONS")),
                    1500L);
        }
    }

    /**
     * Uses the from and to fields set by onDrop and fetches the current route again when the user
     * confirms. Cancel leaves the order unchanged.
     */
    private void showNoteDeleteWarningDialog() {
        new MaterialAlertDialogBuilder(getActivity())
                .setCancelable(true)
                .setTitle(R.string.warning)
                .setMessage(R.string.note_delete_warning)
                .setPositiveButton(R.string.proceed, (dialog, which) -> {
                    Route currentRoute = DataProvider.getInstance().getCurrentRoute();
                    requestMoveDestination(from, to, currentRoute);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * The popup is told whether this is a reoptimization (the route is not a draft) and runs
     * onConfirmed on confirmation. showNow adds it to the fragment manager at once.
     */
    private void showOptimizationConfirmationPopup(Runnable onConfirmed) {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        optimizationConfirmationPopup = new OptimizationConfirmationPopup();
        optimizationConfirmationPopup.setCancelable(true);
        optimizationConfirmationPopup.setConfirmRunnable(onConfirmed);
        optimizationConfirmationPopup.setReoptimization(!currentRoute.isDraft());
        optimizationConfirmationPopup.showNow(getFragmentManager(), "OptimizationConfirmationPopup");
    }

    /**
     * Does nothing when the activity is gone or finishing. Only confirm sends the recompute
     * request.
     */
    final void showRecomputeDirectionsDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        new MaterialAlertDialogBuilder(getActivity())
                .setCancelable(true)
                .setTitle(R.string.recompute_route_directions_title)
                .setMessage(R.string.recompute_route_directions_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendRecomputeDirectionsRequest();
                        AppUsageStatisticsUtils.recordEventWithUserDetails("Recompute Directions Confirm Button Click");
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    private void showShareETAPopup(Address address) {
        String phone = address.getPhone();
        // A null, empty or literal "null" phone becomes "", which leaves the SMS recipient blank.
        String phoneNumber = phone != null && !phone.isEmpty() && !phone.equals("null") ? phone : "";
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body",
                getString(R.string.share_your_eta_message_new, "https://t.tracking.example/" + address.getTrackingNumber()));
        getActivity().startActivity(intent);
        AppUsageStatisticsUtils.recordFirebaseEvent("Share_ETA_Clicked");
    }

    private void showSignupPopup(int variantId) {
        SignUpDialog signUpDialog = new SignUpDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("ARG_VARIANT_ID", variantId);
        signUpDialog.setArguments(arguments);
        signUpDialog.show(getActivity().getSupportFragmentManager(), SignUpDialog.TAG);
    }

    /**
     * Only for anonymous users. Without the global config it requests it first and returns. The
     * first popup shows when the planned-route total equals the first counter and that trigger is
     * unused. Later ones show at each multiple of the second counter not already saved: with
     * counters 2 and 5, totals 2, 5 and 10 show it, and a repeat at 10 does not.
     */
    private void triggerSignupPopup() {
        if (!AccountUtils.isAnonymousAuthentication()) {
            return;
        }

        if (!AppGeneralDataUtil.wasGlobalAppConfigReceived()) {
            requestGlobalAppConfig();
            return;
        }

        SignUpPopupConfig signupPopupConfig = AppGeneralDataUtil.getSignupPopupConfig();
        if (signupPopupConfig == null) {
            return;
        }

        int signupPopupVariantId = ReleaseUtil.getSignupPopupVariantId(
                signupPopupConfig.getFirstVariantMemberIdUpperLimit());
        int totalRoutesPlanned = AccountUtils.getTotalRoutesPlanned();
        int firstTriggerRouteCounter = signupPopupConfig.getFirstTriggerRouteCounter();
        int secondTriggerRouteCounter = signupPopupConfig.getSecondTriggerRouteCounter();

        if (firstTriggerRouteCounter == totalRoutesPlanned
                && !AppGeneralDataUtil.isTriggerConsumed("KEY_FIRST_SIGNUP_TRIGGER_CONSUMED")) {
            AppGeneralDataUtil.saveLastSignUpPopupTriggerRouteCounter(totalRoutesPlanned);
            AppGeneralDataUtil.markTriggerAsConsumed("KEY_FIRST_SIGNUP_TRIGGER_CONSUMED");
            AppUsageStatisticsUtils.recordFirebaseEvent("Signup_Popup_Open_" + signupPopupVariantId);
            showSignupPopup(signupPopupVariantId);
            return;
        }

        if (totalRoutesPlanned > 0 && totalRoutesPlanned % secondTriggerRouteCounter == 0
                && !AppGeneralDataUtil.isLastSignupTriggerRouteCounterTheSame(totalRoutesPlanned)) {
            AppUsageStatisticsUtils.recordFirebaseEvent("Signup_Popup_Open_" + signupPopupVariantId);
            showSignupPopup(signupPopupVariantId);
            AppGeneralDataUtil.saveLastSignUpPopupTriggerRouteCounter(totalRoutesPlanned);
        }
    }

    /**
     * Runs on the UI thread because the adapter's list is changed in place, then refills it from
     * the route and appends the round-trip copy. It returns when no parent activity is attached,
     * and a null route or null address list leaves the list unchanged.
     */
    final void updateList(final Route currentRoute) {
        Activity activity = mParentActivity;
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (listWithAddresses == null) {
                    listWithAddresses = new ArrayList<>();
                }

                if (currentRoute != null) {
                    List<Address> addresses = currentRoute.getAddresses();
                    if (addresses != null) {
                        Log.d(TAG, "Clearing and adding all addresses in updateList method.");
                        listWithAddresses.clear();
                        listWithAddresses.addAll(addresses);
                        addDepartureAddressToRouteEnd();
                    }
                }

                mainActivity.setSelectedRouteToBeOpened(DataProvider.getInstance().getCurrentRoute());
                mainActivity.getMyRoutesForToday();
            }
        });
    }

    /**
     * Priority: disabled optimization shows "plan", a planned route shows "replan", otherwise
     * "optimize". Any exception, such as a missing route, is logged and the text is left as it
     * was.
     */
    final void updatePlanButtonText() {
        try {
            Route currentRoute = DataProvider.getInstance().getCurrentRoute();
            String planButtonText;
            if (currentRoute.isOptimizationDisabled()) {
                planButtonText = getString(R.string.plan);
            } else if (currentRoute.isPlanned()) {
                planButtonText = getString(R.string.replan_route);
            } else {
                planButtonText = getString(R.string.ksBtnOptimize);
            }
            planRouteButton.setText(planButtonText);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Only started, completed and resumed redraw the headers and options menu. Every status resets
     * the bottom bar, which is hidden only for completed, and refreshes the activity's route
     * state.
     */
    private void updateRouteUIAfterSettingStatus(String routeStatus) {
        if ("started".equalsIgnoreCase(routeStatus)
                || "completed".equalsIgnoreCase(routeStatus)
                || "resumed".equalsIgnoreCase(routeStatus)) {
            fillListViewHeader();
            if (mParentActivity != null) {
                mParentActivity.invalidateOptionsMenu();
            }
        }

        bottomButtonsLayout.setVisibility("completed".equalsIgnoreCase(routeStatus) ? View.GONE : View.VISIBLE);

        mainActivity.dismissProgress();
        mainActivity.setSelectedRouteToBeOpened(DataProvider.getInstance().getCurrentRoute());
        mainActivity.getMyRoutesForToday();
    }

    /**
     * Skipped while the fragment is detached. Synced routes show the indicator and compute it in
     * DestinationsVisitedProgressTask; other routes hide it.
     */
    final void updateVisitedStopsProgress() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (!isAdded()) {
            return;
        }

        if (currentRoute != null && currentRoute.isSynced()) {
            visitedProgressIndicatorContainer.setVisibility(View.VISIBLE);
            numberOfVisitedAddressesTextView.setVisibility(View.VISIBLE);
            TaskExecutor.execute(new DestinationsVisitedProgressTask(this, currentRoute), new Void[0]);
        } else {
            visitedProgressIndicatorContainer.setVisibility(View.GONE);
            numberOfVisitedAddressesTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setEditMode(false), this leaves dragging and the action bar unchanged.
     */
    public void disableEditMode() {
        DestinationAdapter destinationAdapter = (DestinationAdapter) addressAdapter;
        if (destinationAdapter != null) {
            destinationAdapter.setInEditMode(false);
            destinationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAddressFromMapPoint(LatLng latLng) {
    }

    /**
     * Order matters here. parentActivity must be set before the dialogs and buttons,
     * listWithAddresses before the round-trip copy and the adapter, the list header before
     * setupAdapter, and the progress views before updateVisitedStopsProgress. onCreateView sets
     * mainActivity before calling this.
     */
    @Override
    public void initViews(View view) {
        parentActivity = (MainTabActivity) getActivity();
        initializePlanProgressDialog();
        initializePrepareDirectionsProgressDialog();
        initButtons(view);
        // Takes the route's list as returned, so later in-place changes such as the round-trip
        // copy work on that list.
        listWithAddresses = DataProvider.getInstance().getCurrentRoute().getAddresses();
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        setSwipeRefreshLayout();
        addDepartureAddressToRouteEnd();
        initDestinationsListView(view);
        setupAdapter();
        visitedProgressIndicatorContainer = view.findViewById(R.id.visited_progress_indicator_container);
        visitedStopsProgressView = view.findViewById(R.id.visited_stops_progress_view);
        numberOfVisitedAddressesTextView = view.findViewById(R.id.number_of_visited_addresses_text_view);
        updateVisitedStopsProgress();
        mainActivity.setSelectedRouteToBeOpened(DataProvider.getInstance().getCurrentRoute());
        mainActivity.refreshRouteListInNavigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_ROUTE_REQUEST_CODE) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddDestinationClicked() {
        handleAddDestinationClick();
    }

    @Override
    public void onAddNoteClicked(Address address) {
        handleAddNoteLogic(address);
    }

    /**
     * When a type-1 checkbox is checked on a row after position 1 whose previous item has EMPTY
     * status, and skip dialogs are enabled, the check is undone and nothing else happens. For
     * example, checking row 3 while item 2 is EMPTY unchecks row 3. Other type-1 checks go to the
     * base class with its dialog turned off.
     */
    @Override
    public void onChecked(CheckBox pressedCheckbox, int position, int checkboxType, boolean shouldShowDialog) {
        this.pressedCheckbox = pressedCheckbox;
        if (checkboxType == 1 && pressedCheckbox.isChecked()) {
            shouldShowDialog = false;
            if (position > 1
                    && ((DestinationAdapter) addressAdapter).getItem(position - 1).getAdditionalStatus()
                    == Address.AdditionalStatus.EMPTY
                    && AccountUtils.isSkipDialogEnabled()) {
                pressedCheckbox.setChecked(!pressedCheckbox.isChecked());
                return;
            }
        }
        super.onChecked(pressedCheckbox, position, checkboxType, shouldShowDialog);
    }

    /**
     * Listens for the share-arrival dialog's answer. It stores the eta-shown flag for
     * currentAddress on an io thread, then on the main thread opens the SMS screen when the answer
     * was yes and continues with proceedWithNavigation. It relies on
     * onGeneralNavigationIconClicked having set currentAddress.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isScrollingNecessary = true;
        getParentFragmentManager().setFragmentResultListener(
                ShareArrivalTimesDialog.Companion.getSHARE_ARRIVAL_REQUEST_KEY(),
                this,
                (requestKey, result) -> Observable.just(DBAdapter.getInstance(requireContext())
                                .setEtaWasShown(currentAddress.getId(), currentAddress.getAddressID(), true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(wasSaved -> {
                            if (result.getBoolean(ShareArrivalTimesDialog.Companion.getRESPONSE_KEY())) {
                                showShareETAPopup(currentAddress);
                            }
                            proceedWithNavigation(currentPosition, currentAddress);
                        }));
        Log.d(TAG, "Destinations screen created");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Landscape uses the tablet menu; onPrepareOptionsMenu then sets which items are visible.
        inflater.inflate(AppUtils.isLandscape(RouteForMeApplication.getInstance())
                ? R.menu.destination_menu_tablet
                : R.menu.destinations_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order of setup: activity reference, distance unit, drawer gesture off, options menu,
     * inflate, views, last-stop status baseline, receivers, keyboard, screen tracking, location
     * sending and permission, sign-up popup, and the check for routes from orders.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainTabActivity) getActivity();
        initDistanceUnit();
        enableNavigationDrawerSwipeGesture(false);
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.destinations, container, false);
        resetDefaultNavAppIfNecessary();
        initViews(view);
        // Records the last stop's status before any change, so a later change from EMPTY can be
        // detected.
        checkLastStopStatus();
        registerReceivers();
        hideKeyboard();
        trackScreen();
        mainActivity.startCurrentLocationSendingService(true);
        checkLocationPermission(true);
        triggerSignupPopup();
        checkForUnroutedRoutes();
        return view;
    }

    @Override
    public void onDaySelected(int popupId, Object item, int orderTypeId, int visitTypeId, int orderStatusTypeId) {
        super.onDaySelected(popupId, item, orderTypeId, visitTypeId, orderStatusTypeId);
        // item is the Address passed to showDaySelectorPopup from the context menu.
        generateOrder((Address) item, orderTypeId, visitTypeId, orderStatusTypeId);
    }

    /**
     * Deletes straight away without the confirmation dialog the context menu shows.
     */
    @Override
    public void onDeleteStop(int selectedAddressPosition) {
        this.selectedAddressPosition = selectedAddressPosition;
        deleteAddress();
    }

    /**
     * Undoes onCreateView: turns the drawer gesture back on, unregisters all six receivers and
     * clears the route selected for opening.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        enableNavigationDrawerSwipeGesture(true);
        getActivity().unregisterReceiver(reloader);
        getActivity().unregisterReceiver(updateAdapterReceiver);
        getActivity().unregisterReceiver(routeNameRefresher);
        getActivity().unregisterReceiver(currentRouteDeletedReceiver);
        getActivity().unregisterReceiver(refreshDestinationListOptionsReceiver);
        getActivity().unregisterReceiver(currentRouteDownloadStartedReceiver);
        mainActivity.setSelectedRouteToBeOpened(null);
    }

    @Override
    public void onEditStop(int position) {
    }

    @Override
    public void onEndRouteClicked() {
        // Sets the route to completed only after the user confirms.
        showRouteStartEndConfirmationPopup("completed",
                () -> updateRouteStatus("completed", () -> updateRouteUIAfterSettingStatus("completed")));
    }

    /**
     * Plan and replan failures (work 11 and 16) while the optimization service is marked down show
     * the maintenance toast instead of the base error handling.
     */
    @Override
    public void onErrorResponseResult(AbstractServerResponse response) {
        isAddressListRefreshing = false;
        dismissProgressDialogs();
        int workId = response.getWorkID();
        if ((workId == 11 || workId == 16) && ServerMaintenanceCheckerService.isOptimizationServiceDown()) {
            ToastUtil.showServerMaintenanceToast(getContext(), true, false);
            return;
        }
        super.onErrorResponseResult(response);
    }

    /**
     * Position and address are kept for the share-arrival answer. Rows 0 and 1 navigate through
     * the base class directly. A later row navigates when the previous item has a status or skip
     * dialogs are off; otherwise the skip dialog opens with the last non-empty stop before it.
     */
    @Override
    public void onGeneralNavigationIconClicked(CheckBox checkBox, int position, Address address) {
        if (!canNavigate()) {
            return;
        }
        // Kept for the share-arrival-times answer, which navigates on to this stop.
        currentPosition = position;
        currentAddress = address;

        if (position <= 1) {
            super.onGeneralNavigationIconClicked(checkBox, position, address);
            return;
        }

        try {
            if (((DestinationAdapter) addressAdapter).getItem(position - 1).getAdditionalStatus()
                    != Address.AdditionalStatus.EMPTY || !AccountUtils.isSkipDialogEnabled()) {
                super.onGeneralNavigationIconClicked(checkBox, position, address);
            } else {
                showSkipDialog(position, getLastNonEmptyStopPosition(position), -1, true);
            }
        } catch (Exception e) {
            Log.w(TAG, "Select nav app error:", e);
        }
    }

    @Override
    public void onGenerateOrderClicked(Address address) {
    }

    @Override
    public void onInfoClicked(int position, Address address, int clickSource) {
        openAddressInfo(position, address);
    }

    @Override
    public void onItemClicked(int position, boolean isInEditMode, boolean isSelected, boolean isExpanded) {
    }

    @Override
    public void onMakeOriginStop(int position) {
    }

    @Override
    public void onMakeFirstStop(int position) {
    }

    @Override
    public void onMakeLastStop(int position) {
    }

    @Override
    public void onMoveStopToSequence(int newPosition) {
    }

    /**
     * Clears the refresh guard and stops the spinner so pull-to-refresh can be used again, then
     * closes the dialogs.
     */
    @Override
    public void onNoInetResponseResult(AbstractServerResponse response) {
        isAddressListRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
        dismissProgressDialogs();
        super.onNoInetResponseResult(response);
    }

    /**
     * Dispatches on work id. Validation ids 0, 1 and 85 refresh the route counter and may show
     * rating or invitation popups. 19 completes a server delete, 8 refreshes after a pushed route,
     * 13 and 30 process fetched route data, 75 confirms an order, and 82 and 88 are forwarded to
     * the activity.
     */
    @Override
    public void onOkResponseResult(ServerResponse response) {
        int workId = response.getWorkID();

        if (workId == 1 || workId == 0 || workId == 85) {
            if (response.getStatus() != AbstractServerResponse.Statuses.OK) {
                Toast.makeText(getActivity(), "Validation failed", Toast.LENGTH_LONG).show();
            } else {
                ((MainTabActivity) getActivity()).refreshRemainingRouteCounter();

                boolean isRateDialogShown = false;
                // Compares the value increaseCounter returns, so the rating check runs on
                // successful validations once the counter passes 10. The trigger is then marked
                // used whether or not the dialog was shown.
                if (AppGeneralDataUtil.increaseCounter("KEY_RATING_OPTIMIZATION_COUNTER") > 10
                        && !AppGeneralDataUtil.isTriggerConsumed("KEY_RATING_TRIGGER_OPTIMIZATION_CONSUMED")) {
                    isRateDialogShown = PopupUtils.checkRateDialog(mParentActivity,
                            R.string.rate_dialog_app_rating_text,
                            R.string.feedback_dialog_app_rating_text);
                    AppGeneralDataUtil.markTriggerAsConsumed("KEY_RATING_TRIGGER_OPTIMIZATION_CONSUMED");
                    if (isRateDialogShown) {
                        AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_After_Optimization");
                    }
                }

                // The invitation is tried only when no rating dialog was shown, the system rating
                // dialog is not due, the invitation trigger is unused, and the counter is above
                // 15.
                if (!isRateDialogShown && !PopupUtils.checkSystemRatingDialog(mParentActivity)
                        && !AppGeneralDataUtil.isTriggerConsumed("KEY_INVITATION_TRIGGER_OPTIMIZATION_CONSUMED")
                        && AppGeneralDataUtil.getCounter("KEY_RATING_OPTIMIZATION_COUNTER") > 15) {
                    AppGeneralDataUtil.markTriggerAsConsumed("KEY_INVITATION_TRIGGER_OPTIMIZATION_CONSUMED");
                    if (PopupUtils.checkInvitationPopup(mParentActivity, this, null)) {
                        AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_After_Optimization");
                    }
                }
            }

            // For id 0 the plan dialog is always closed here. For ids 1 and 85 it is closed only
            // when the account is not activated, with a toast.
            if (workId != 1 && workId != 85) {
                Log.d(TAG, "onOkReponseResult -> Hide plan progress dialog");
                planProgressDialog.dismiss();
            } else {
                Log.d(TAG, "WORK_VALIDATION finished");
                if (!AccountUtils.isUserActivated()) {
                    Log.d(TAG, "User activated  -> Hide plan progress dialog");
                    Toast.makeText(getActivity(), R.string.account_not_activated, Toast.LENGTH_LONG).show();
                    planProgressDialog.dismiss();
                }
            }
        }

        if (workId == 11 || workId == 16) {
            Log.d(TAG, " WORK_OPTIMIZE_ADDRESS_V4 | WORK_REOPTIMIZE_ROUTE request finished");
        } else if (workId == 19) {
            List<Address> addresses = DataProvider.getInstance().getCurrentRoute().getAddresses();
            Address deletedAddress = addresses.get(deletedAddressPosition);
            boolean isInBundleGroup = deletedAddress.isInBundleGroup();
            int bundleSize = DataProvider.getInstance().getCurrentRoute().getAddresses()
                    .get(deletedAddressPosition).getBundleSize();
            // When the deleted stop belongs to a bundle of more than one and a next address
            // exists, the next address takes over the bundle flag and size. Deleting index 2 of a
            // bundle of 3 gives index 3 bundle size 3, and it then moves to index 2.
            if (isInBundleGroup && bundleSize > 1 && deletedAddressPosition + 1
                    < DataProvider.getInstance().getCurrentRoute().getAddresses().size()) {
                // The next address takes over the bundle information of the deleted one
                Address nextAddress = DataProvider.getInstance().getCurrentRoute().getAddresses()
                        .get(deletedAddressPosition + 1);
                nextAddress.setInBundleGroup(isInBundleGroup);
                nextAddress.setBundleSize(bundleSize);
            }

            BundledNoteHelper bundledNoteHelper = BundledNoteHelper.INSTANCE;
            bundledNoteHelper.enableBundleRouteCheck();
            bundledNoteHelper.removeAddressFromBundle(deletedAddress.getAddressID());

            // The address is removed only after the server confirms, and the route is marked not
            // optimized, which changes the plan button text to optimize.
            DataProvider.getInstance().getCurrentRoute().deleteAddress(deletedAddressPosition);
            DataProvider.getInstance().getCurrentRoute().setOptimization(false);
            if (isAdded()) {
                addressAdapter.notifyDataSetChanged();
            }
            reloadRoute(new Runnable() {

                @Override
                public void run() {
                    if (AppUtils.isLandscape(getActivity())) {
                        getActivity().sendBroadcast(
                                new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));
                    }
                    fillListViewHeader();
                }
            });
        } else if (workId == 8) {
            dismissProgressDialogs();
            sendValidationRequest();
            fillListViewHeader();
            updateVisitedStopsProgress();
            Log.d(TAG, "WORK_GET_ROUTE_BY_ID_PUSHER finished");
        } else if (workId == 13 || workId == 30) {
            handleRouteInfoResponse((FindRouteByIdResponseData) response.getData());
            setSwipeRefreshLayout();
            swipeRefreshLayout.setRefreshing(false);
        } else if (workId == 75) {
            Toast.makeText(parentActivity, R.string.order_generated_successfully, Toast.LENGTH_LONG).show();
            AppUsageStatisticsUtils.recordEventWithUserDetails("Generate Order From Stop");
        } else if (workId == 82) {
            mainActivity.onOkHandler(response);
        } else if (workId == 88) {
            ((MainTabActivity) getActivity()).onOkHandler(response);
            // Called again now that the global config has arrived, so the sign-up check can use
            // it.
            triggerSignupPopup();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home leaves edit mode, the edit item enters it, and the navigation item selects item 9.
        // Each consumes the event.
        switch (item.getItemId()) {
            case android.R.id.home:
                setEditMode(false);
                return true;
            case R.id.menu_edit_mode:
                setEditMode(true);
                return true;
            case R.id.menu_navigation:
                parentActivity.selectItem(9);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes dialogs, saves the scroll position, leaves edit mode and clears the orders flag
     * before the base pause.
     */
    @Override
    public void onPause() {
        dismissProgressDialogs();
        saveFirstVisibleItemPosition();
        setEditMode(false);
        isRouteCreatedFromOrders = false;
        if (powerOptimizationDisableDialog != null) {
            powerOptimizationDisableDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onPlanRouteClicked() {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!AppUtils.isLandscape(RouteForMeApplication.getInstance())) {
            AccountUtils.isFeatureHiddenForMarketPlaceSubscription("8631f8bfc10d8bcc8bc9883bc47bb8a4");
        }
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        // Navigation is offered only in landscape with the navigation module on. Edit mode is
        // hidden for read-only users and for missing or completed routes.
        menu.findItem(R.id.menu_navigation).setVisible(
                AppUtils.isLandscape(RouteForMeApplication.getInstance()) && AccountUtils.isNavigationModuleEnabled());
        menu.findItem(R.id.menu_edit_mode).setVisible(
                !AccountUtils.isReadOnlyUser() && currentRoute != null && !currentRoute.isCompleted());
    }

    /**
     * Code 12 starts location sending, 15 dials the remembered number, and 16 opens a scanner once
     * the camera is allowed. The route scanner flag wins over the reconciliation flag, and with
     * neither set the stop scanner opens for addressToBeSentToBarcodeScanner.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            if (checkLocationPermission(false)) {
                mainActivity.startCurrentLocationSendingService(true);
            }
        } else if (requestCode == 15) {
            if (checkPhoneCallPermission(false)) {
                PhoneUtils.callPhoneNumber(selectedPhoneNumber, getContext());
                AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Call From Stop List");
            }
        } else if (requestCode == 16 && checkCameraPermission(false)) {
            if (requestingPermissionForRouteBarcodeScanner) {
                openRouteBarcodeScannerActivity();
                requestingPermissionForRouteBarcodeScanner = false;
            } else if (requestingPermissionForStopReconciliationBarcodeScanner) {
                openStopLevelBarcodeScannerForReconciliation(addressToBeSentToBarcodeScannerForReconciliation);
                requestingPermissionForStopReconciliationBarcodeScanner = false;
            } else {
                openStopLevelBarcodeScannerActivity(addressToBeSentToBarcodeScanner);
            }
        }
    }

    /**
     * Reloads the route and resets the shared progress flags, since any request they tracked
     * belonged to the previous visit. It then runs the recompute, multi-device, note-rating and
     * battery checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainActivity.initPusher();
        Log.d(TAG, "Destinations screen resumed");
        reloadRoute(null);
        isOptimizationInProgress = false;
        NavigationFragmentBase.isSwapDestinationsInProgress = false;
        isFirstTimeOptimization = false;
        isAddressRemovalInProgress = false;
        checkRecomputeDirections();
        checkMultipleDevicesWithSameSubscription();
        checkRateTriggerForNoteQuota();
        checkPowerOptimizationForDrivers();
    }

    @Override
    public void onResumeRouteClicked() {
        // After resuming, a reload runs when offline, so the list reflects the local change.
        showRouteStartEndConfirmationPopup("resumed", () -> resumeRoute(() -> {
            updateRouteUIAfterSettingStatus("resumed");
            if (!InternetUtils.isOnline()) {
                reloadRoute(null);
            }
        }));
    }

    @Override
    public void onScanClicked(int position, Address address) {
        // Writes the row position into the address's order number before passing it to the scanner
        // in unloading mode.
        address.setOrderNumber(String.valueOf(position));
        Intent intent = new Intent(getContext(), LoadingScanActivity.class);
        ScannerFragment.Companion scannerCompanion = ScannerFragment.Companion;
        intent.putExtra(scannerCompanion.getIS_UNLOADING_KEY(), true);
        intent.putExtra(scannerCompanion.getADDRESS_KEY(), address);
        mainActivity.startActivity(intent);
    }

    @Override
    public void onScrollDownTriggered(long delayMillis) {
    }

    @Override
    public void onShareETAClicked(Address address) {
    }

    @Override
    public void onSkipStop(int position, int previousPosition, boolean navigateAfterSkip) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "Destinations screen started");
        // Shows the location prompt when needed, with an empty completion callback.
        VLLocationManager.showLocationPromptIfNeeded(parentActivity, () -> {
        });
    }

    @Override
    public void onStartLoadingClicked(Runnable onLoadingStarted) {
    }

    /**
     * Unsynced routes cannot be started. With single-barcode reconciliation on, routes that need
     * full loading and still have unloaded barcodes go to the not-scanned loading screen with no
     * confirmation. Every other case confirms and then sets the status to started.
     */
    @Override
    public void onStartRouteClicked(Runnable onRouteStarted) {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        Route.BarcodeLoadingData barcodeLoadingData = currentRoute.getBarcodeLoadingData();
        if (!currentRoute.isSynced()) {
            return;
        }

        Runnable onStartConfirmed;
        if (AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")) {
            if (AccountUtils.shouldStartRouteWithoutFullLoading()) {
                onStartConfirmed = () -> updateRouteStatus("started",
                        () -> updateRouteUIAfterSettingStatus("started"));
            } else {
                if (barcodeLoadingData != null && !barcodeLoadingData.areAllBarcodesLoaded()) {
                    navigateToNotScannedLoadingScreen();
                    return;
                }
                onStartConfirmed = () -> updateRouteStatus("started",
                        () -> updateRouteUIAfterSettingStatus("started"));
            }
        } else {
            onStartConfirmed = () -> updateRouteStatus("started",
                    () -> updateRouteUIAfterSettingStatus("started"));
        }
        showRouteStartEndConfirmationPopup("started", onStartConfirmed);
    }

    @Override
    public void onStopDeparted(Address address) {
        addressAdapter.notifyDataSetChanged();
        AppUsageStatisticsUtils.recordEvent("Mark as Departed Checkbox Tap from Stop List");
        // Offers to end the route once the last stop gets a status.
        if (address.getAdditionalStatus() != Address.AdditionalStatus.EMPTY
                && DataProvider.getInstance().isLastAddress(address)) {
            showEndRouteLastStopAlertDialog(() -> onEndRouteClicked(), () -> {
            });
        }
    }

    @Override
    public void onStopInfoClicked(int position, Address address) {
        openAddressInfo(position, address);
    }

    @Override
    public void onStopVisited(Address address, int position) {
        // Only the progress indicator is recomputed; the list itself is not redrawn here.
        updateVisitedStopsProgress();
        AppUsageStatisticsUtils.recordEvent("Mark as Visited Checkbox Tap from Stop List");
    }

    @Override
    public void onUndoClicked(Address address, int position) {
    }

    @Override
    public void onViewNotesClicked(Address address) {
        handleShowNotesLogic(address);
    }

    /**
     * Registers this fragment so the validation reply comes back through onOkResponseResult.
     */
    protected void sendValidationRequest() {
        parentActivity.registerFragmentObserver(this);
        parentActivity.sendValidationRequest(false);
    }

    /**
     * The status is set on the passed address at once. Online, setAddressStatus runs on an io
     * thread; offline, a temporary record is stored first. Then the handler marks the address, and
     * when marking succeeds the status is copied to every route address with the same ID,
     * round-trip copies included. The list and last-stop state refresh on the main thread.
     */
    @Override
    public void setAdditionalStatus(Address address, Address.AdditionalStatus status) {
        address.setAdditionalStatus(status.getStatusName());
        MarkAddressAdditionalStatusHandler statusHandler = new MarkAddressAdditionalStatusHandler();

        Observable statusObservable;
        Function markFunction;
        if (InternetUtils.isOnline()) {
            statusObservable = Observable.fromCallable(() -> setAddressStatus(address)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            markFunction = (Function<Boolean, ObservableSource>) isSaved -> Observable.just(statusHandler.mark(address, null));
        } else {
            // Offline: store a temporary record first, then update the status
            statusObservable = Observable.fromCallable(() -> addStatusTempRecord(address)).map(isSaved -> setAddressStatus(address))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            markFunction = (Function<Boolean, ObservableSource>) isSaved -> Observable.just(statusHandler.mark(address, null));
        }

        Observable markedObservable = statusObservable.flatMap(markFunction);
        // Added to compositeDisposable, so disposing that container cancels a pending status
        // update.
        compositeDisposable.add(markedObservable
                .map((Function<Boolean, Boolean>) isMarked -> {
                    if (isMarked) {
                        for (Address routeAddress : DataProvider.getInstance().getCurrentRoute().getAddresses()) {
                            if (routeAddress.getAddressID() == address.getAddressID()) {
                                routeAddress.setAdditionalStatus(status.getStatusName());
                            }
                        }
                    }
                    return isMarked;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isMarked -> {
                    if ((Boolean) isMarked) {
                        addressAdapter.notifyDataSetChanged();
                        checkLastStopStatus();
                    }
                }));
    }

    @Override
    public void setExpandedStop(StopViewHolder holder, int position, boolean expanded, boolean animate,
            boolean scrollToItem) {
    }

    /**
     * Runs on every notifyDataSetChanged of the adapter. It updates the plan button, tells the map
     * to redraw in landscape, and lets the activity refresh its own UI.
     */
    private final class AdapterObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            onUpdateView();
            if (AppUtils.isLandscape(getActivity())) {
                getActivity().sendBroadcast(
                        new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));
            }
            UpdateUIListener updateUIListener = (UpdateUIListener) getActivity();
            if (updateUIListener != null) {
                updateUIListener.updateUI();
            }
        }
    }

    /**
     * With the free-trial model active, a free-plan user who cannot plan, or whose route has more
     * stops than the active limit, sees the plan comparison. With a limit of 10, a 12-stop route
     * is stopped there. Everyone else confirms before sendOptimizationRequest.
     */
    private final class PlanRouteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (AccountUtils.isFreeTrialModelActive()) {
                if (AccountUtils.hasMobileFreePlan() && !AccountUtils.canUserPlanRoutesWithFreeAccount()) {
                    mainActivity.showPlanComparisonPopup();
                    return;
                }

                Route currentRoute = DataProvider.getInstance().getCurrentRoute();
                if (AccountUtils.hasMobileFreePlan() && currentRoute != null
                        && currentRoute.getNumberOfStops() > AccountUtils.getStopsLimit()
                        && AccountUtils.isStopsLimitActiveForPlanningRoutes()) {
                    mainActivity.showPlanComparisonPopup();
                    return;
                }
            }
            showOptimizationConfirmationPopup(() -> sendOptimizationRequest());
        }
    }

    private final class AddDestinationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            handleAddDestinationClick();
        }
    }

    /**
     * Expired free-plan routes show the same gates as item clicks. Returning true consumes the
     * long press so no click follows it, and the header shift is removed before the menu opens.
     */
    private final class ListLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Route currentRoute = DataProvider.getInstance().getCurrentRoute();
            if (!TextUtils.isEmpty(currentRoute.getRouteId()) && AccountUtils.hasMobileFreePlan()
                    && currentRoute.isExpired()) {
                if (AccountUtils.isFreeTrialModelActive()) {
                    parentActivity.showPlanComparisonPopup();
                } else {
                    mParentActivity.showUpsellingPopup(1,
                            R.string.upselling_popup_expiring_routes_description_route_expired);
                    AppUsageStatisticsUtils.recordEventWithUserDetails(
                            "Show Upselling Popup on Expired Route Destination Long Press");
                }
                return true;
            }
            // Subtract one because of the list header
            showContextMenuOptions(position - 1);
            return true;
        }
    }

    /**
     * Expired free-plan routes show the plan comparison or an upsell. Otherwise landscape shows
     * the stop on the map and portrait opens the action menu, both after the header shift.
     */
    private final class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Route currentRoute = DataProvider.getInstance().getCurrentRoute();
            if (!TextUtils.isEmpty(currentRoute.getRouteId()) && AccountUtils.hasMobileFreePlan()
                    && currentRoute.isExpired()) {
                if (AccountUtils.isFreeTrialModelActive()) {
                    parentActivity.showPlanComparisonPopup();
                } else {
                    mParentActivity.showUpsellingPopup(1,
                            R.string.upselling_popup_expiring_routes_description_route_expired);
                    AppUsageStatisticsUtils.recordEventWithUserDetails(
                            "Show Upselling Popup on Expired Route Destination Click");
                }
                return;
            }

            if (AppUtils.isLandscape(getContext())) {
                showDestinationOnMap(position - 1);
            } else {
                showContextMenuOptions(position - 1);
            }
        }
    }

    /**
     * Holds the views of one route-summary header. A new holder is built for each fill instead of
     * being kept as a view tag.
     */
    private static class RouteHeaderViewHolder {
        private LinearLayout distanceAndStopsLinearLayout;
        private TextView distanceDescriptionTextView;
        private TextView distanceValueTextView;
        private TextView durationDescriptionTextView;
        private LinearLayout durationLinearLayout;
        private TextView durationValueTextView;
        private TextView numberOfStopsDescriptionTextView;
        private TextView numberOfStopsValueTextView;
        private TextView routeNameTextView;
        private TextView routeTypeDescriptionTextView;
        private TextView routeTypeValueTextView;
        private TextView scheduledDateValueTextView;
        private TextView scheduledDescriptionTextView;
        private TextView scheduledTimeValueTextView;
        private ImageView settingsIconImageView;
    }

    private final class RouteNameClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Opens the rename dialog only while the host activity reference exists.
            if (parentActivity != null) {
                parentActivity.showRenameDialog(parentActivity);
            }
        }
    }
}
