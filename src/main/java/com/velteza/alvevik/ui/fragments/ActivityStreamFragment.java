/*
 * Shows a paged, searchable stream of activities for the current route and lets the user post a
 * short custom message to it. Every stream request goes through requestNextPage to the parent
 * activity's doWork with work ID 47. The OK result passes through onOkResponseResult to
 * handleActivityStreamResponse, which fills the shared static activityStreamList and moves
 * currentPageOffset on by PAGE_SIZE. Swipe-to-refresh, the new-message broadcast and search edits
 * set the offset back to 0 before requesting, and scrolling to the end asks for the next page.
 * Receivers are registered in onResume and unregistered in onPause, so the two calls must stay
 * paired.
 */
package com.velteza.alvevik.ui.fragments;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.ActivityStreamAdapter;
import com.velteza.alvevik.adapters.AlphaInAnimationAdapter;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.core.utils.ApplicationUtils;
import com.velteza.alvevik.data.ActivityStreamItem;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.ToastUtil;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.ActivityStreamRequestData;
import com.velteza.alvevik.ws.request.AddCustomActivityRequestData;
import com.velteza.alvevik.ws.response.AbstractResponseData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ActivityStreamResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment holding the stream list, the custom-message header and the search box, with the flags
 * that keep at most one stream request running.
 */
public class ActivityStreamFragment extends MainFragment {

    /**
     * Broadcast action that makes updateActivityStreamReceiver reload the stream from the first
     * page. It is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not
     * reach it.
     */
    public static final String ACTION_NEW_MESSAGE_RECEIVED = "ACTION_NEW_MESSAGE_RECEIVED";

    private static final String TAG = "ActivityStreamFragment";
    /**
     * Used twice, in milliseconds: as the gap between keystrokes below which typing counts as
     * fast, and as the search timer's delay.
     */
    private static final int MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS = 700;
    /**
     * Compared in onTextChanged with the location manager's last computed speed. Above it, each
     * edit of the message field tries to show the warning dialog.
     */
    private static final float SPEED_THRESHOLD_FOR_TYPINGIN_KMPH = 4.828032F;
    /**
     * Serves as both the request limit and the offset step. A response shorter than this ends
     * pagination.
     */
    private static final int PAGE_SIZE = 20;

    private ListView activityStreamListView;
    private RelativeLayout addCustomActivityRelativeLayout;
    private EditText customActivityEditText;
    private TextView customActivityTimeTextView;
    private ImageView addCustomActivityImageView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar paginationProgressBar;
    private SearchView searchView;

    private ActivityStreamAdapter activityStreamAdapter;
    private MainTabActivity mainTabParentActivity;

    /**
     * Offset of the page to request next. A value of 0 means the next response rebuilds the list:
     * it clears it, adds pending items and sorts.
     */
    private int currentPageOffset = 0;
    private boolean isPaginationInProgress;
    private boolean isActivityStreamRefreshing;
    private boolean isActivityFeedLoadingFromTheServer;
    private boolean hasMoreItemsToLoad = true;
    /**
     * firstVisibleItem from the previous scroll callback. The scroll listener compares against it
     * to see whether the list moved down.
     */
    private int firstVisibleSyncItemBeforeScroll;
    /**
     * Static, so the items outlive a single fragment instance, and a new view shows them until the
     * first response replaces them. The adapter gets this list in initViews, and each change is
     * followed by notifyDataSetChanged on the main thread.
     */
    private static List<ActivityStreamItem> activityStreamList = new ArrayList<>();
    /**
     * Replaced rather than reused, because a cancelled java.util.Timer rejects new tasks.
     */
    private Timer searchTimer = new Timer();
    /**
     * Current search text. It is null before the first query change and "" once the box is cleared
     * this way.
     */
    private String lastSearchKey;
    /**
     * Search key that the request in flight was sent with. The response compares it with
     * lastSearchKey to detect an outdated page.
     */
    private String loadingSearchKey;
    /**
     * Time of the previous search keystroke in milliseconds. It starts at 0, so the first
     * keystroke always counts as slow and requests at once.
     */
    private long lastTypedSearchCharacterTime;
    private AlertDialog dontTypeWarningAlertDialog;

    /**
     * With non-empty text, saves the message off the main thread, then prepends the returned item
     * to the list. With empty text, only a toast is shown.
     */
    private void addCustomActivity() {
        if (!TextUtils.isEmpty(customActivityEditText.getText().toString())) {
            new AsyncTask<Void, Void, ActivityStreamItem>() {
                @Override
                protected ActivityStreamItem doInBackground(Void... params) {
                    return saveCustomActivityInTempTable();
                }

                @Override
                protected void onPostExecute(ActivityStreamItem activityStreamItem) {
                    // Runs whatever the save returned, so the sender is scheduled and the field
                    // cleared even when the returned item is null.
                    startCustomActivitySenderService();
                    clearMessageEditText();
                    if (activityStreamItem != null) {
                        // Index 0 puts the newest message first, matching the descending sort of
                        // the first page.
                        activityStreamList.add(0, activityStreamItem);
                        activityStreamAdapter.notifyDataSetChanged();
                        scrollToTop();
                        mParentActivity.hideKeyboard();
                    }
                }
            }.execute();
        } else {
            showEmptyActivityMessageWarning();
        }
    }

    /**
     * After cancel the Timer can schedule nothing more. startSearchTimer creates a fresh one, and
     * purge drops the cancelled tasks from its queue.
     */
    private void cancelSearchTimer() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer.purge();
        }
    }

    private void clearMessageEditText() {
        customActivityEditText.setText("");
    }

    private double getCurrentSpeed() {
        return VLLocationManager.getInstance().getLastComputedSpeed();
    }

    /**
     * User messages ignore clicks. A non-empty destination ID opens that address, a null ID opens
     * the destinations screen, and an empty string "" does nothing.
     */
    private void handleActivityStreamItemClick(ActivityStreamItem activityStreamItem) {
        if (!activityStreamItem.isUserMessage()) {
            String routeDestinationId = activityStreamItem.getRouteDestinationId();
            if (!TextUtils.isEmpty(routeDestinationId)) {
                openAddressOfClickedActivity(activityStreamItem);
            } else if (routeDestinationId == null) {
                openDestinationsScreen();
            }
        }
    }

    /**
     * Example: at offset 0 with 3 pending items and 20 server items, the list becomes 23 items
     * sorted newest first, the offset becomes 20, and more can load. At offset 20 with 12 items,
     * they are appended unsorted, the offset becomes 40, and pagination stops.
     */
    private void handleActivityStreamResponse(final AbstractResponseData responseData) {
        new AsyncTask<Void, Void, List<ActivityStreamItem>>() {
            @Override
            protected List<ActivityStreamItem> doInBackground(Void... params) {
                // Pending locally saved activities are read here; onPostExecute uses them only for
                // the first page, whose offset can be reset to 0 while this runs.
                return DBAdapter.getInstance(getContext()).getPendingActivities();
            }

            @Override
            protected void onPostExecute(List<ActivityStreamItem> pendingActivities) {
                // The search key changed while this page loaded, so its request was skipped: the
                // page of the older query is dropped and the stream is requested for the new one.
                if (!TextUtils.equals(loadingSearchKey, lastSearchKey)) {
                    resetLoadingIndicatorFlags();
                    refreshActivityStream();
                    return;
                }
                ActivityStreamResponseData activityStreamResponseData = (ActivityStreamResponseData) responseData;
                // The first page replaces everything shown, starting with the locally pending
                // activities.
                if (currentPageOffset == 0) {
                    ActivityStreamFragment.this.activityStreamList.clear();
                    ActivityStreamFragment.this.activityStreamList.addAll(pendingActivities);
                }
                List<ActivityStreamItem> activityStreamList = activityStreamResponseData.getActivityStreamList();
                if (activityStreamList != null) {
                    ActivityStreamFragment.this.activityStreamList.addAll(activityStreamList);
                }
                if (currentPageOffset == 0) {
                    // The sort runs only on the first page, so later pages keep the server's order
                    // at the end of the list.
                    Collections.sort(ActivityStreamFragment.this.activityStreamList, new Comparator<ActivityStreamItem>() {
                        @Override
                        public int compare(ActivityStreamItem o1, ActivityStreamItem o2) {
                            // Descending by timestamp. Example: with timestamps 100 and 200,
                            // compare returns 100 > 0, so the 200 item comes first.
                            return (int) (o2.getTimestamp() - o1.getTimestamp());
                        }
                    });
                }
                activityStreamAdapter.notifyDataSetChanged();
                // Advances by a full page whatever number of items came back.
                currentPageOffset += PAGE_SIZE;
                // The response's own list decides here, not the field. A null page, or a short one
                // such as 12 of 20, stops the scroll listener from asking for more.
                hasMoreItemsToLoad = activityStreamList != null && activityStreamList.size() >= PAGE_SIZE;
                resetLoadingIndicatorFlags();
            }
        }.execute();
    }

    /**
     * Unless the feature is hidden, selects main item 8. After 1500 ms it finds the route address
     * whose ID matches the item, sets it as current, and broadcasts to the map to move there.
     */
    private void openAddressOfClickedActivity(final ActivityStreamItem activityStreamItem) {
        if (!AccountUtils.isFeatureHiddenForMarketPlaceSubscription("8631f8bfc10d8bcc8bc9883bc47bb8a4")) {
            mainTabParentActivity.selectItem(8);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = DataProvider.getInstance().getCurrentRoute().getAddresses();
                    Address clickedAddress = null;
                    int clickedAddressPosition = -1;
                    if (addresses != null && !addresses.isEmpty()) {
                        for (int i = 0; i < addresses.size(); i++) {
                            Address address = addresses.get(i);
                            // Address IDs are turned into strings because the item holds its
                            // destination ID as a String. The first match wins.
                            if (activityStreamItem.getRouteDestinationId().equals(String.valueOf(address.getAddressID()))) {
                                clickedAddress = address;
                                clickedAddressPosition = i;
                                break;
                            }
                        }
                    }

                    // On a roundtrip the last address maps to position 0. Example: with 5
                    // addresses and a match at index 4, the map position becomes 0 rather than 4.
                    if (addresses != null && clickedAddressPosition == addresses.size() - 1 && AppGeneralDataUtil.getRoundtrip()) {
                        MapFragment.setCurrentAddressPosition(0);
                    } else {
                        MapFragment.setCurrentAddressPosition(clickedAddressPosition);
                    }
                    // When nothing matched, clickedAddress is still null and the position is -1,
                    // and both are passed on.
                    DataProvider.getInstance().setCurrentAddress(clickedAddress);
                    mainTabParentActivity.sendBroadcast(new Intent("com.velteza.alvevik.ui.fragments.MapFragment.GO_TO_CURRENT_POSITIONS"));
                }
            }, 1500L);
        }
    }

    private void openDestinationsScreen() {
        // Tablets select item 8 only while the feature is visible. Every other case selects item
        // 7.
        boolean isTablet = ApplicationUtils.INSTANCE.isTablet(getActivity());
        if (isTablet && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("8631f8bfc10d8bcc8bc9883bc47bb8a4")) {
            mainTabParentActivity.selectItem(8);
        } else {
            mainTabParentActivity.selectItem(7);
        }
    }

    private void refreshActivityStream() {
        // Only sets the offset. If a request is already in flight, requestNextPage returns without
        // sending one.
        currentPageOffset = 0;
        requestNextPage();
    }

    private void registerReceivers() {
        registerUpdateActivityStreamReceiver();
        registerTimeChangeReceiver();
    }

    private void registerTimeChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // TIME_TICK arrives every minute, and the time and timezone actions cover manual changes.
        // All three redraw the header time.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        getContext().registerReceiver(timeChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void registerUpdateActivityStreamReceiver() {
        IntentFilter intentFilter = new IntentFilter(ACTION_NEW_MESSAGE_RECEIVED);
        getContext().registerReceiver(updateActivityStreamReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void requestNextPage() {
        // Only one stream request is in flight at a time. resetLoadingIndicatorFlags clears this
        // flag after an OK, error or no-connection result and in onPause. If none of these runs,
        // later requests are skipped. A search typed meanwhile is requested when the OK result of
        // the request in flight comes back.
        if (!isActivityFeedLoadingFromTheServer) {
            // The flag is set before the request so that taps, scrolls and timers arriving
            // meanwhile are ignored.
            isActivityFeedLoadingFromTheServer = true;
            // Stores the key this request uses, for the later comparison in
            // handleActivityStreamResponse.
            loadingSearchKey = lastSearchKey;
            String routeId = DataProvider.getInstance().getCurrentRoute().getRouteId();
            ActivityStreamRequestData activityStreamRequestData = new ActivityStreamRequestData(routeId, PAGE_SIZE, currentPageOffset, lastSearchKey);
            // Registers this fragment so the parent activity delivers the result callbacks here.
            mParentActivity.registerFragmentObserver(this);
            // The last argument is true only for an unfiltered, non-paginating request while the
            // list is empty, as on a first load.
            mParentActivity.doWork(47, activityStreamRequestData, !isPaginationInProgress && activityStreamList.isEmpty() && TextUtils.isEmpty(lastSearchKey));
        }
    }

    /**
     * Clears every progress flag and indicator in one place. It touches views, so it must run on
     * the main thread.
     */
    private void resetLoadingIndicatorFlags() {
        swipeRefreshLayout.setRefreshing(false);
        isActivityStreamRefreshing = false;
        isPaginationInProgress = false;
        setPaginationProgressBarVisibility(false);
        isActivityFeedLoadingFromTheServer = false;
    }

    /**
     * Runs inside doInBackground and does the database write. The timestamp is in seconds:
     * milliseconds divided by 1000.
     */
    private ActivityStreamItem saveCustomActivityInTempTable() {
        AddCustomActivityRequestData addCustomActivityRequestData = new AddCustomActivityRequestData();
        addCustomActivityRequestData.setUserMessage(customActivityEditText.getText().toString());
        addCustomActivityRequestData.setActivityType("user_message");
        addCustomActivityRequestData.setRouteId(DataProvider.getInstance().getCurrentRoute().getRouteId());
        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        addCustomActivityRequestData.setActivityTimestamp(currentTime);
        DBAdapter.getInstance(getContext()).saveCustomActivityToTempTable(addCustomActivityRequestData);
        return addCustomActivityRequestData.toActivityStreamItem();
    }

    private void scrollToTop() {
        // Posted to the list view's queue so the scroll runs after the current message, which just
        // called notifyDataSetChanged.
        activityStreamListView.post(new Runnable() {
            @Override
            public void run() {
                activityStreamListView.smoothScrollToPosition(0);
            }
        });
    }

    private void setAddCustomActivityHeaderClickListener() {
        // A tap anywhere on the header moves focus to the message field and asks for the soft
        // keyboard.
        addCustomActivityRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customActivityEditText.requestFocus();
                showKeyboardOnAddCustomActivityEditText();
            }
        });
    }

    private void setAddCustomActivityImageViewClickListener() {
        addCustomActivityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomActivity();
            }
        });
    }

    private void setAddCustomActivityViewVisibility() {
        boolean isRouteSynced = DataProvider.getInstance().isCurrentRouteSynced();
        // Checked once, in initViews: the header shows only when the current route is synced and
        // the feature is not hidden.
        addCustomActivityRelativeLayout.setVisibility(isRouteSynced && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("9ab8c8cf3d8b79a8dd35949cbab612fe") ?
                View.VISIBLE : View.GONE);
    }

    private void setCustomActivityEditTextChangeListener() {
        customActivityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every changed character while moving fast.
                // showDontTypeWhenDrivingWarning stops a second dialog while one is already
                // showing.
                if (getCurrentSpeed() > SPEED_THRESHOLD_FOR_TYPINGIN_KMPH) {
                    showDontTypeWhenDrivingWarning();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setItemClickListener() {
        activityStreamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into activityStreamList.
                ActivityStreamItem activityStreamItem = activityStreamList.get(position);
                handleActivityStreamItemClick(activityStreamItem);
            }
        });
    }

    private void setListViewScrollListener() {
        activityStreamListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Requires a list longer than the screen, no pagination running, and downward
                // movement since the previous callback.
                if (totalItemCount > 0 && visibleItemCount < totalItemCount
                        && !isPaginationInProgress
                        && firstVisibleSyncItemBeforeScroll < firstVisibleItem) {
                    // Example: 20 items, 8 visible, and the first visible row moving from 11 to 12
                    // gives 8 + 12 = 20, so the next page loads if hasMoreItemsToLoad is set.
                    if (visibleItemCount + firstVisibleItem == totalItemCount && hasMoreItemsToLoad) {
                        // The flag is set before the request so that further scroll callbacks do
                        // not repeat it. resetLoadingIndicatorFlags clears it.
                        isPaginationInProgress = true;
                        setPaginationProgressBarVisibility(true);
                        requestNextPage();
                    }
                }
                // Updated on every callback, whether or not a page was requested.
                firstVisibleSyncItemBeforeScroll = firstVisibleItem;
            }
        });
    }

    private void setPaginationProgressBarVisibility(boolean visible) {
        paginationProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling. Requests are
                // driven only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change restarts from the first page, so the response for the new key
                // rebuilds the list.
                currentPageOffset = 0;

                // True only when the previous key was null or empty and the new text is empty, as
                // in an empty-text event before any typing. Clearing "abc" to "" takes the else
                // branch.
                boolean hasQueryBeenAddedOrDeleted = TextUtils.isEmpty(lastSearchKey) && newText.isEmpty();
                if (hasQueryBeenAddedOrDeleted) {
                    lastSearchKey = "";
                    requestNextPage();
                } else {
                    lastSearchKey = newText;
                    // The gap is measured before the stored time is updated. Example: keystrokes
                    // 300 ms apart restart the timer, while a 900 ms gap requests at once and
                    // cancels any pending timer.
                    long timeSinceLastTypedSearchCharacter = System.currentTimeMillis() - lastTypedSearchCharacterTime;
                    lastTypedSearchCharacterTime = System.currentTimeMillis();

                    // Fast typing postpones the request until the user pauses
                    if (timeSinceLastTypedSearchCharacter < MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS) {
                        startSearchTimer();
                    } else {
                        cancelSearchTimer();
                        MyLog.info(TAG, "Start loading activity stream (query = " + lastSearchKey + ") ...");
                        requestNextPage();
                    }
                }
                return true;
            }
        });
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is in flight or a refresh is running. The spinner then
                // stays until resetLoadingIndicatorFlags turns it off.
                if (!isActivityFeedLoadingFromTheServer) {
                    if (!isActivityStreamRefreshing) {
                        isActivityStreamRefreshing = true;
                        refreshActivityStream();
                    }
                }
            }
        });
        // Takes color resource IDs, cycled by the refresh spinner.
        swipeRefreshLayout.setColorScheme(R.color.colorAccent, R.color.color_royal_blue,
                R.color.colorAccent, R.color.color_google_blue);
    }

    private void showDontTypeWhenDrivingWarning() {
        // Returns early while a warning is still visible, so fast typing does not stack dialogs.
        if (dontTypeWarningAlertDialog != null && dontTypeWarningAlertDialog.isShowing())
            return;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mParentActivity);
        builder.setTitle(R.string.dont_type_title);
        builder.setMessage(R.string.dont_type_warning);
        // Not cancelable, so only the OK button closes it. A null listener on that button just
        // dismisses the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, null);

        dontTypeWarningAlertDialog = builder.show();
    }

    private void showEmptyActivityMessageWarning() {
        Toast.makeText(mParentActivity, R.string.report_activity_warning, Toast.LENGTH_LONG).show();
    }

    private void showKeyboardOnAddCustomActivityEditText() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(customActivityEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void startCustomActivitySenderService() {
        // Called after each save attempt, before the item is shown in the list.
        AlarmReceiver.setAlarm(0L, 3);
    }

    private void startSearchTimer() {
        // The old Timer is cancelled first, so only the newest keystroke's task stays pending.
        cancelSearchTimer();
        searchTimer = new Timer();
        // Runs on the Timer's own thread. That is why the request is posted back to the main
        // looper.
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer fires 700 ms after the last fast keystroke; the request itself is posted
                // to the main thread and uses whatever lastSearchKey holds then.
                new Handler(Looper.getMainLooper()).post(() -> {
                    MyLog.info(TAG, "Start loading activity stream from timer (query = " + lastSearchKey + ") ...");
                    requestNextPage();
                });
            }
        }, MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS);
    }

    /**
     * Called from onPause, matching the registrations made in onResume.
     */
    private void unregisterReceivers() {
        getContext().unregisterReceiver(updateActivityStreamReceiver);
        getContext().unregisterReceiver(timeChangeReceiver);
    }

    private void updateCustomActivityTimeTextView() {
        // Converting to seconds and back drops the sub-second part. formatInfoDate receives
        // milliseconds.
        long currentEpoch = System.currentTimeMillis() / 1000;
        String formattedTime = Formatters.formatInfoDate(currentEpoch * 1000L);
        customActivityTimeTextView.setText(formattedTime);
    }

    /**
     * Keeps the header's displayed time current while the fragment is resumed.
     */
    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCustomActivityTimeTextView();
        }
    };

    /**
     * A new-message broadcast restarts the stream from the first page.
     */
    private final BroadcastReceiver updateActivityStreamReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshActivityStream();
        }
    };

    /**
     * Wraps the stream adapter in AlphaInAnimationAdapter and sets an empty view shown while the
     * list has no items. The listeners and header state are set only after the adapter exists.
     */
    @Override
    public void initViews(View v) {
        addCustomActivityRelativeLayout = (RelativeLayout) v.findViewById(R.id.addCustomActivityRelativeLayout);
        customActivityEditText = (EditText) v.findViewById(R.id.customActivityEditText);
        customActivityTimeTextView = (TextView) v.findViewById(R.id.customActivityTimeTextView);
        addCustomActivityImageView = (ImageView) v.findViewById(R.id.addCustomActivityImageView);
        activityStreamListView = (ListView) v.findViewById(R.id.activityStreamListView);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        paginationProgressBar = (ProgressBar) v.findViewById(R.id.paginationProgressBar);
        searchView = (SearchView) v.findViewById(R.id.searchView);
        TextView activityEmptyView = (TextView) v.findViewById(R.id.emptyTextView);
        activityEmptyView.setText(getString(R.string.no_activities));
        activityStreamAdapter = new ActivityStreamAdapter(getContext(), activityStreamList);
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(activityStreamAdapter);
        activityStreamListView.setAdapter(alphaInAnimationAdapter);
        activityStreamListView.setEmptyView(activityEmptyView);
        setAddCustomActivityImageViewClickListener();
        setAddCustomActivityHeaderClickListener();
        setItemClickListener();
        setSwipeRefreshLayout();
        setListViewScrollListener();
        setSearchView();
        updateCustomActivityTimeTextView();
        setAddCustomActivityViewVisibility();
        setCustomActivityEditTextChangeListener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Clears the in-flight flag on every attach, so a request left unfinished by an earlier
        // attachment does not block the first load.
        isActivityFeedLoadingFromTheServer = false;
        // The cast throws ClassCastException if the host is any other activity.
        mainTabParentActivity = (MainTabActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_stream_layout, container, false);
        initViews(view);
        // The first request goes out right after the views exist. Its offset-0 response replaces
        // whatever the static list still held.
        requestNextPage();
        trackScreen();
        return view;
    }

    @Override
    public void onErrorResponseResult(AbstractServerResponse response) {
        // Flags are reset first, so a later refresh or scroll can request again.
        resetLoadingIndicatorFlags();
        // The maintenance toast is shown only for the stream request while its service is reported
        // down. Other errors go to the base handling.
        if (response.getWorkID() == 47
                && ServerMaintenanceCheckerService.isActivityFeedServiceDown()) {
            ToastUtil.showServerMaintenanceToast(getContext(), true,
                    false);
        } else {
            super.onErrorResponseResult(response);
        }
    }

    @Override
    public void onNoInetResponseResult(AbstractServerResponse response) {
        super.onNoInetResponseResult(response);
        // Resets flags after the base handling so that a retry is possible.
        resetLoadingIndicatorFlags();
    }

    @Override
    public void onOkResponseResult(ServerResponse res) {
        AbstractResponseData responseData = res.getData();
        // Only stream results with ActivityStreamResponseData are processed here. Other OK results
        // leave this fragment's state untouched.
        if (res.getWorkID() == 47 && responseData != null
                && responseData instanceof ActivityStreamResponseData) {
            handleActivityStreamResponse(responseData);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
        // Cleared on pause, so once resumed a new request can be sent even while an earlier one
        // may still answer.
        resetLoadingIndicatorFlags();
        mParentActivity.hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceivers();
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending search delay before the views go away.
        cancelSearchTimer();
        super.onDestroyView();
    }
}
