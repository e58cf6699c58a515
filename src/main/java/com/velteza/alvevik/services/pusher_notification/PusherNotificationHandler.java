/*
 * Keeps two Pusher clients open for the user account and turns their events into local route,
 * order and notification updates. performAction leads through connectToPusher to
 * connectToChannels. That method subscribes a public client to the user's update channel, and an
 * authorized private client to plan-dependent order channels and to a per-route fuel channel.
 * Events bound to this handler reach onEvent and handleEvent, which clean and parse the JSON, drop
 * events stamped with this device's socket id, and then edit the database, send broadcasts or
 * schedule a refetch through getRouteInfo. The refetched route returns in onOkHandle and is stored
 * on a single-thread executor before the UI refresh and notification, whose text and flags
 * handlers leave in info, notifyInfo, notifyEvent and shouldNotify.
 */
package com.velteza.alvevik.services.pusher_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.constants.RMConstants;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.RouteSaveExecutor;
import com.velteza.alvevik.di.GsonEntryPoint;
import com.velteza.alvevik.feature.navigation.api.LowFuelLevelAlert;
import com.velteza.alvevik.feature.navigation.api.NavigationFeatureEventBus;
import com.velteza.alvevik.feature.route.api.RouteFeatureEventBus;
import com.velteza.alvevik.feature.route.impl.di.RouteModuleSingletonEntryPoint;
import com.velteza.alvevik.retrofit.EndpointInterface;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.PusherChannelItem;
import com.velteza.alvevik.retrofit.model.PusherChannelsResponse;
import com.velteza.alvevik.retrofit.model.PusherRequestBody;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.services.pusher_notification.data.ActivityInsertResponse;
import com.velteza.alvevik.services.pusher_notification.data.BasePusherData;
import com.velteza.alvevik.services.pusher_notification.data.InsertDestinationResponse;
import com.velteza.alvevik.services.pusher_notification.data.LowFuelLevelResponse;
import com.velteza.alvevik.services.pusher_notification.data.MoveDestinationResponse;
import com.velteza.alvevik.services.pusher_notification.data.OptimizationFinalStateData;
import com.velteza.alvevik.services.pusher_notification.data.OrderDeletedData;
import com.velteza.alvevik.services.pusher_notification.data.OwnerChangedResponse;
import com.velteza.alvevik.services.pusher_notification.data.RouteOptimizedResponse;
import com.velteza.alvevik.services.pusher_notification.data.RouteUpdateResponse;
import com.velteza.alvevik.services.pusher_notification.data.RoutesDeleteResponse;
import com.velteza.alvevik.services.pusher_notification.data.UpdateDestinationsResponse;
import com.velteza.alvevik.ui.activities.EditDestinationActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.fragments.NavigationFragmentBase;
import com.velteza.alvevik.ui.fragments.orders.list.OrdersFragment;
import com.velteza.alvevik.ui.fragments.orders.review.OrderReviewFragment;
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.NotificationUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.SyncStorage;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import dagger.hilt.android.EntryPointAccessors;
import logging.AppLogger;

/**
 * The instance is the connection listener and the listener of every channel it binds except the
 * fuel channel, so connection changes, subscriptions and events all arrive at its own methods. It
 * is also built directly with a Context, and that constructor runs onCreate itself.
 */
public class PusherNotificationHandler extends BackgroundThreadJobService implements ConnectionEventListener, ChannelEventListener, PrivateChannelEventListener {

    private static final String TAG = "PusherNotificationHandler";
    /**
     * Channel id created in performAction and reused by every notification built in sendNotifNew,
     * so both places must name the same id.
     */
    private static final String PUSHER_NOTIFICATION_CHANNEL_ID = "NEW_NOTIF_CHANNEL_ID";
    /**
     * Filled by subscribeToRouteFuelChannel with the member id and the route id; for member 42 and
     * route R9 it yields private-42.route-R9, and the private- prefix is the one Pusher requires
     * for private channels.
     */
    private static final String PRIVATE_CHANNEL_NAME_FORMAT = "private-%1s.route-%2s";
    /**
     * Each name below is bound on the public user channel in connectToChannels and matched with
     * equals, so case-sensitively, in handleEvent; renaming one on either side stops its handling
     * without any error.
     */
    private static final String EVENT_OPTIMIZED_FINAL_STATE = "optimization-final-state";
    private static final String EVENT_OPTIMIZED_ERROR = "route-optimized-error";
    private static final String EVENT_OPTIMIZED_TRACK_DEVICE = "track-device";
    private static final String EVENT_MOVE_DESTINATION = "move-destination";
    private static final String EVENT_ROUTE_OPTIMIZED = "route-optimized";
    private static final String EVENT_ROUTE_OWNER_CHANGED = "route-owner-changed";
    private static final String EVENT_MARK_DESTINATION_AS_VISITED = "mark-destination-visited";
    private static final String EVENT_MARK_DESTINATION_AS_DEPARTED = "mark-destination-departed";
    private static final String EVENT_INSERT_DESTINATION = "insert-destination";
    private static final String EVENT_RECOMPUTE_DIRECTIONS = "recomputed-directions";
    private static final String EVENT_DELETE_DESTINATION = "delete-destination";
    private static final String EVENT_DELETE_ROUTE = "route-delete";
    private static final String EVENT_ROUTE_UPDATE = "route-update";
    private static final String EVENT_NOTE_INSERT = "note-insert";
    private static final String EVENT_GEOFENCE_ENTERED = "geofence-entered";
    private static final String EVENT_INSERT_ACTIVITY = "insert-activity";
    private static final String EVENT_DELETE_ROUTES = "routes-delete";
    private static final String EVENT_UPDATE_DESTINATIONS = "update-destinations";

    /**
     * New events
     */
    private static final String EVENT_ORDER_INSERT_NEW = "orders-inserted";
    /**
     * Only these three names are sent in the request for order channels, so the channels and
     * events the private client binds come from the server's reply, not from this list.
     */
    private static final String EVENT_ORDER_UPDATE_NEW = "orders-updated";
    private static final String EVENT_ORDER_DELETE_NEW = "orders-removed";
    private static final String EVENT_ROUTE_REINDEX_COMPLETED = "reindex-completed";

    /**
     * Old events
     */
    private static final String EVENT_ORDER_INSERT_OLD = "order-insert";
    /**
     * The old order names are never requested or bound here, yet handleEvent still matches them,
     * case-insensitively, alongside the new ones.
     */
    private static final String EVENT_ORDER_UPDATE_OLD = "order-update";
    private static final String EVENT_ORDER_DELETE_OLD = "order-delete";

    /**
     * The only event the fuel channel subscribes to; FuelChannelListener also discards any other
     * event name it is handed.
     */
    private static final String EVENT_LOW_FUEL_LEVEL = "low-fuel-level";

    /**
     * Fixed notification ids: posting again with the same id replaces the notification already
     * shown, so each kind keeps at most one entry.
     */
    private static final int USER_MESSAGE_NOTIFICATION_ID = 54355;
    public static final int GEOFENCE_NOTIFICATION_ID = 54354;

    /**
     * Shared by the route refetch, routes-delete and list-refresh notifications, so each of them
     * replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 54353;
    /**
     * Used twice: as the default delay before a route refetch and as the throttle window in
     * handleRouteSorterUpdate.
     */
    private static final long MIN_TIME_BETWEEN_CURRENT_ROUTE_UPDATES_IN_MS = 2000;
    /**
     * Window for connectToPusher: a call within 10000 ms of the last accepted attempt does
     * nothing.
     */
    private static final long MIN_TIME_BETWEEN_PUSHER_CONNECTION_ATTEMPTS_IN_MS = 10000;
    /**
     * Pusher instance that covers public channels (e.g. route optimization events)
     */
    private Pusher publicPusher;

    /**
     * Pusher instance that covers private channels (e.g. member-specific events)
     */
    private Pusher privatePusher;
    /**
     * Static, so the connection throttle applies across all instances of the handler; it starts at
     * 0, so the first call always passes.
     */
    private static long lastConnectionAttemptTimestamp;
    /**
     * Static single thread that runs the delayed connect tasks from achieveExpectedConnectionState
     * for both clients, one after another.
     */
    private static final ScheduledExecutorService connectionAttemptsWorker;
    /**
     * Last state reported to onConnectionStateChange, reset to null whenever the clients are torn
     * down.
     */
    private ConnectionState currentConnectionState;
    /**
     * Static and reread from settings on each connectToChannels; unSubscribe uses the stored value
     * to leave the same channel.
     */
    private static String defaultChannelName;
    /**
     * Cap on scheduled connect attempts, shared by both clients through failedConnectionAttempts.
     */
    private static int MAX_RETRIES = 10;
    /**
     * Counts scheduled connect attempts and doubles as their delay in seconds; it is reset only
     * when a client is found already connected.
     */
    private int failedConnectionAttempts = 0;
    /**
     * User-facing text of the latest handled event; sendNotifNew shows it unless notifyInfo is
     * non-empty.
     */
    private String info;
    private String notifyInfo = "";
    /**
     * Set by handlers that want a notification and cleared by sendNotifNew, so a flag set by one
     * event may be consumed by a later notification call from another path.
     */
    private boolean shouldNotify = false;
    /**
     * Problem id from the last route-optimized event, copied onto every route that onOkHandle
     * receives afterwards.
     */
    private String problemID;
    private String event;
    /**
     * Key into notificationTitles that picks the notification title.
     */
    private String notifyEvent;

    private long lastCurrentRouteUpdateEventTime;

    /**
     * Static gate for optimization-final-state events: they are ignored unless this is true, and
     * handling one sets it back to false.
     */
    public static boolean isRouteCreatedFromOrders = false;
    private Context context;
    /**
     * Titles per event name, filled in onPostExecute after an accepted connect; until then lookups
     * miss and sendNotifNew falls back to the app name.
     */
    private Map<String, String> notificationTitles = new HashMap<>();
    /**
     * Injected in onCreate and handed to FuelChannelListener; handleEvent builds its own Gson
     * instead.
     */
    private Gson gson;

    /**
     * Guards the subscription to the fuel level channel.
     */
    private final Object fuelChannelLock = new Object();
    /**
     * Name of the channel that refreshes fuel level readings for a single route. It can be refreshed
     * continuously so we keep the name around to prevent re-subscribing to the same channel twice.
     */
    private String currentFuelChannelName;

    /**
     * Executor to update route in single thread to prevent parallel run.
     */
    private final ExecutorService routeUpdateExecutor = Executors.newSingleThreadExecutor();

    /**
     * Assigned only in performAction, which must therefore run before sendNotifNew posts anything.
     */
    NotificationManager notificationManager;

    static {
        connectionAttemptsWorker = Executors.newSingleThreadScheduledExecutor();
        isRouteCreatedFromOrders = false;
    }

    /**
     * Time of the last accepted route-sorter job start, read and updated by
     * handleRouteSorterUpdate.
     */
    private long lastRouteSorterUpdateTime;

    /**
     * Requests a refresh of the current route if the event belongs to it.
     * @param route - current route
     * @param routeId - event route id
     */
    private void requestRouteUpdateIfCurrent(Route route, String routeId) {
        // Uses the 2000 ms default delay, so bursts of events for the current route collapse into
        // one refetch through getRouteInfo.
        requestRouteUpdateIfCurrent(route, routeId, MIN_TIME_BETWEEN_CURRENT_ROUTE_UPDATES_IN_MS);
    }

    private void requestRouteUpdateIfCurrent(Route route, String routeId, long delayMS) {
        // The route id match is case-insensitive; a null route, a null route id or a different id
        // requests nothing.
        if (    route != null &&
                route.getRouteId() != null &&
                route.getRouteId().equalsIgnoreCase(routeId)) {
            getRouteInfo(routeId, route, delayMS);
        }
    }

    /**
     * State variables for managing current route refresh.
     */
    private Handler handler;
    /**
     * Holds the pending refetch so the next getRouteInfo call can cancel it before posting its
     * own.
     */
    private Runnable currentRouteRefreshRunnable;
    /**
     * Registered in onCreate for ACTION_CURRENT_ROUTE_CHANGED; it moves the fuel subscription to
     * the newly current route, and a missing or empty route id leaves the current subscription as
     * is.
     */
    private final BroadcastReceiver currentRouteChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String routeId = intent.getStringExtra("EXTRA_ROUTE_ID");
            subscribeToRouteFuelChannel(routeId);
        }
    };

    /**
     * Calls onCreate itself, so the Gson and broadcast receivers are set up as soon as the object
     * exists; context is assigned first because later code reads it.
     */
    public PusherNotificationHandler(Context context) {
        this.context = context;
        onCreate();
    }

    /**
     * Schedules at most one connect per call, and only when the client is disconnected; other
     * states are left alone. The delay grows with the shared counter: on a first setup the public
     * client is scheduled at 0 s and the private one at 1 s, leaving the counter at 2. After ten
     * scheduled attempts nothing more is scheduled until a connected check resets it.
     */
    private void achieveExpectedConnectionState(final Pusher pusher) {
        final ConnectionState connectionState = pusher.getConnection().getState();

        if (connectionState == ConnectionState.CONNECTED) {
            failedConnectionAttempts = 0;
            return;
        }

        if (failedConnectionAttempts == MAX_RETRIES) {
            return;
        }

        if (connectionState == ConnectionState.DISCONNECTED) {
            final Runnable connectionAttemptTask = new Runnable() {
                @Override
                public void run() {
                    // Registers this object for every state change, which keeps
                    // currentConnectionState current.
                    pusher.connect(PusherNotificationHandler.this, ConnectionState.ALL);
                }
            };

            connectionAttemptsWorker.schedule(connectionAttemptTask, failedConnectionAttempts, TimeUnit.SECONDS);
            failedConnectionAttempts++;
        }
    }

    /**
     * Static so FuelChannelListener can use it too. It removes literal backslash-r and backslash-n
     * pairs, then every backslash except in insert-activity payloads, then one pair of outer
     * quotes. For the string-wrapped payload "{\"a\":1}" it returns {"a":1}, which Gson parses as
     * an object.
     */
    private static String cleanData(String data, String event) {
        String ret = data.replace("\\r", "");
        ret = ret.replace("\\n", "");

        // Insert-activity payloads keep their backslashes, so escape sequences inside the message
        // text stay valid JSON.
        if (!event.equals(EVENT_INSERT_ACTIVITY)) {
            ret = ret.replace("\\", "");
        }

        if (ret.startsWith("\"") && ret.endsWith("\"")) {
            ret = ret.substring(1, ret.length() - 1);
        }
        return ret;
    }

    /**
     * Runs on the AsyncTask worker thread. With no saved update channel name it returns before
     * touching the existing clients, so a previous connection stays as it was.
     */
    private void connectToChannels() {
        try {
            final Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
            defaultChannelName = settings.getString("KEY_USER_UPDATE_CHANNEL_NAME", "");
            if (TextUtils.isEmpty(defaultChannelName)) {
                return;
            }

            // Old clients are torn down first so they do not keep delivering events next to the
            // new ones; this also clears the fuel channel name so the resubscribe below is not
            // skipped.
            disconnectExistingPushers();

            //
            // Connect to public channels
            //
            final PusherOptions publicPusherOptions = new PusherOptions().setUseTLS(true);
            publicPusher = new Pusher(RouteForMeApplication.getInstance().getString(R.string.pusher_app_key), publicPusherOptions);
            // The handler is passed as channel listener and every event name is bound to it, so
            // all of them reach onEvent.
            Channel channel = publicPusher.subscribe(defaultChannelName, this, EVENT_MOVE_DESTINATION);
            channel.bind(EVENT_MOVE_DESTINATION, this);
            channel.bind(EVENT_ROUTE_OPTIMIZED, this);
            channel.bind(EVENT_ROUTE_OWNER_CHANGED, this);
            channel.bind(EVENT_OPTIMIZED_ERROR, this);
            channel.bind(EVENT_OPTIMIZED_FINAL_STATE, this);
            channel.bind(EVENT_OPTIMIZED_TRACK_DEVICE, this);
            channel.bind(EVENT_MARK_DESTINATION_AS_VISITED, this);
            channel.bind(EVENT_MARK_DESTINATION_AS_DEPARTED, this);
            channel.bind(EVENT_INSERT_DESTINATION, this);
            channel.bind(EVENT_DELETE_ROUTE, this);
            channel.bind(EVENT_DELETE_ROUTES, this);
            channel.bind(EVENT_DELETE_DESTINATION, this);
            channel.bind(EVENT_ROUTE_UPDATE, this);
            channel.bind(EVENT_NOTE_INSERT, this);
            channel.bind(EVENT_UPDATE_DESTINATIONS, this);
            channel.bind(EVENT_GEOFENCE_ENTERED, this);
            channel.bind(EVENT_INSERT_ACTIVITY, this);
            channel.bind(EVENT_RECOMPUTE_DIRECTIONS, this);

            // The connect is requested only after all bindings are in place.
            achieveExpectedConnectionState(publicPusher);

            //
            // Connect to private channels
            //
            final PusherOptions privatePusherOptions = new PusherOptions().setUseTLS(true);
            // The authorizer signs private subscriptions, which this client needs for both the
            // order channels and the fuel channel.
            privatePusherOptions.setAuthorizer(new OkHttpPusherAuthorizer());

            privatePusher = new Pusher(RouteForMeApplication.getInstance().getString(R.string.pusher_app_key), privatePusherOptions);
            // The private client is asked to connect before its subscriptions are made, so they
            // are requested while it may still be connecting.
            achieveExpectedConnectionState(privatePusher);

            //
            // subscribe to additional channels for eligible plans
            //
            if (AccountUtils.hasMultiUserPlan() || AccountUtils.isAnonymousAuthentication() || AccountUtils.hasPlanBelowPro()) {
                // The orders' channels, asked for once a week; offline, the ones stored last serve.
                if (PusherChannelsManager.isTimeToDownloadChannels()) {
                    try {
                        // The request time is sent in whole seconds. An IOException leaves the
                        // saved response untouched; any other failure here ends the whole setup in
                        // the outer catch.
                        PusherChannelsManager.savePusherChannelsResponse(WHApiClient.getInstance().getPusherChannels(EndpointInterface.FORMAT_JSON, System.currentTimeMillis() / 1000,
                                new PusherRequestBody(Arrays.asList(EVENT_ORDER_INSERT_NEW, EVENT_ORDER_UPDATE_NEW, EVENT_ORDER_DELETE_NEW))).execute().body());
                    } catch (IOException e) {
                        AppLogger.w(e, "Pusher channels not downloaded");
                    }
                }
                // Read from storage whether or not a download just happened, so a failed download
                // falls back to the last saved channels.
                final PusherChannelsResponse pusherChannels = PusherChannelsManager.getPusherChannels();

                if (pusherChannels != null) {
                    Map<String, PusherChannelItem> notificationsMap = pusherChannels.getNotificationsMap();

                    if ((notificationsMap != null) && (!notificationsMap.isEmpty())) {
                        for (Map.Entry<String, PusherChannelItem> entry : notificationsMap.entrySet()) {
                            PusherChannelItem pusherChannelItem = entry.getValue();
                            // Event names come from the server's channel item; each one is given
                            // to subscribePrivate and also bound again to this handler.
                            String[] events = pusherChannelItem.getEvents().toArray(new String[0]);

                            String channelName = pusherChannelItem.getChannel();
                            String channelDescription = pusherChannelItem.getChannel();

                            String eventsStr = Arrays.toString(events);

                            Channel pusherChannel = privatePusher.subscribePrivate(channelName, this, events);

                            for (String event : events) {
                                pusherChannel.bind(event, this);
                            }
                        }
                    }
                }
            }

            // Subscribes the fuel channel of the route the database marks current, now that the
            // private client exists.
            Route currentRoute = DBAdapter.getInstance(RouteForMeApplication.getInstance()).getCurrentRoute();
            final String currentRouteId = currentRoute != null ? currentRoute.getRouteId() : null;
            subscribeToRouteFuelChannel(currentRouteId);
        }
        catch (Exception e) {
            // Any failure is only logged, so a partly built setup can remain, such as a public
            // client without private channels.
            AppLogger.w(e, "Pusher channels setup failed");
        }
    }

    /**
     * Throttled by the static timestamp: with calls at 0 s, 5 s and 11 s, only the first and the
     * last start a connect.
     */
    private void connectToPusher() {
        if (System.currentTimeMillis() - lastConnectionAttemptTimestamp > MIN_TIME_BETWEEN_PUSHER_CONNECTION_ATTEMPTS_IN_MS) {
            lastConnectionAttemptTimestamp = System.currentTimeMillis();
            //
            // connect to pusher
            //
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    connectToChannels();

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Runs on the main thread after connectToChannels returns, so titles exist
                    // only once the connect setup has finished.
                    super.onPostExecute(aVoid);

                    if (notificationTitles == null) {
                        notificationTitles = new TreeMap<>();
                    }

                    notificationTitles.put(EVENT_MOVE_DESTINATION, context.getString(R.string.notif_label_move_stop));
                    notificationTitles.put(EVENT_ROUTE_OPTIMIZED, context.getString(R.string.notif_label_route_optimized));
                    notificationTitles.put(EVENT_OPTIMIZED_ERROR, context.getString(R.string.notif_label_route_optimization_error));
                    notificationTitles.put(EVENT_ROUTE_OWNER_CHANGED, context.getString(R.string.notif_label_route_owner_changed));
                    notificationTitles.put(EVENT_OPTIMIZED_FINAL_STATE, context.getString(R.string.notif_label_route_optimization_final_state_reset));
                    notificationTitles.put(EVENT_MARK_DESTINATION_AS_VISITED, context.getString(R.string.notif_label_route_destination_visited));
                    notificationTitles.put(EVENT_INSERT_DESTINATION, context.getString(R.string.notif_label_destination_added));
                    notificationTitles.put(EVENT_DELETE_ROUTE, context.getString(R.string.notif_label_route_deleted));
                    notificationTitles.put(EVENT_DELETE_DESTINATION, context.getString(R.string.notif_label_route_destination_deleted));
                    notificationTitles.put(EVENT_NOTE_INSERT, context.getString(R.string.notif_label_route_note_added));
                    notificationTitles.put(EVENT_GEOFENCE_ENTERED, context.getString(R.string.app_name));
                    notificationTitles.put(EVENT_INSERT_ACTIVITY, context.getString(R.string.comments_msg_title));
                    notificationTitles.put(EVENT_RECOMPUTE_DIRECTIONS, context.getString(R.string.notif_label_directions_recomputed));
                }
            }.execute();
        }
    }

    /**
     * Deletion runs on a new thread per event, so the database work leaves the Pusher event thread
     * at once.
     */
    private void deleteOrders(OrderDeletedData orderData) {
        final String[] uuids = orderData.getOrderUuids();
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        DBAdapter.getInstance(PusherNotificationHandler.this).deleteOrders(uuids);
                    }
                }
        ).start();
    }

    /**
     * Exceptions from disconnecting are swallowed so teardown always reaches the field resets
     * below.
     */
    private void disconnectExistingPushers() {
        try {
            // disconnect if the pusher channels are already instantiated
            if (publicPusher != null) {
                publicPusher.disconnect();
                publicPusher = null;
            }

            if (privatePusher != null) {
                privatePusher.disconnect();
                privatePusher = null;
            }
        } catch (Exception e) {
        }

        // Cleared under the same lock as subscribeToRouteFuelChannel, so a concurrent subscribe
        // sees either the old name or null.
        synchronized (fuelChannelLock) {
            currentFuelChannelName = null;
        }

        currentConnectionState = null;
    }

    /**
     * Builds and posts a chat-style notification for a message on the current route. Only
     * user_message activities with text that were not sent by this user qualify; with member name
     * M and message hi the text becomes M: hi, and with no name just hi.
     */
    private void handleActivityInsertEvent(ActivityInsertResponse activityInsertResponse) {
        // Compares against the DataProvider's current route, not the database-loaded route that
        // handleEvent uses.
        Route route = DataProvider.getInstance().getCurrentRoute();

        if (activityInsertResponse != null &&
                route != null &&
                route.getRouteId() != null &&
                route.getRouteId().equals(activityInsertResponse.getRouteId())) {
            if ("user_message".equals(activityInsertResponse.getActivityType())
                    && !TextUtils.isEmpty(activityInsertResponse.getActivityMessage())
                    && !activityInsertResponse.isMessageSentByCurrentUser()) {
                final String memberName = activityInsertResponse.getMemberName();

                StringBuilder messageBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(memberName)) {
                    messageBuilder.append(activityInsertResponse.getMemberName()).append(": ");
                }

                messageBuilder.append(activityInsertResponse.getActivityMessage());

                info = messageBuilder.toString();
                // Cleared so sendNotifNew shows the built message rather than a leftover
                // notifyInfo.
                notifyInfo = "";
                notifyEvent = EVENT_INSERT_ACTIVITY;
                shouldNotify = true;

                // System-wide broadcast carrying the whole response as an extra, not a local one.
                Intent intent = new Intent("ACTION_NEW_MESSAGE_RECEIVED");
                intent.putExtra("INENT_KEY_NEW_MESSAGE_ID", activityInsertResponse);

                RouteForMeApplication
                        .getInstance()
                        .sendBroadcast(intent);

                Intent activityStreamActivityIntent = new Intent(RouteForMeApplication.getInstance(), MainTabActivity.class);
                activityStreamActivityIntent.putExtra("INTENT_KEY_OPEN_ACTIVITY_STREAM", true);

                // The matching pending intent is cancelled before the same intent and id are
                // requested again, so the notification uses the one returned by the second call.
                NotificationUtils.getPendingIntentForPushNotifcations(activityStreamActivityIntent,
                                USER_MESSAGE_NOTIFICATION_ID,
                                RouteForMeApplication.getInstance(),
                                MainTabActivity.class)
                        .cancel();

                PendingIntent pendingIntent = NotificationUtils.getPendingIntentForPushNotifcations(activityStreamActivityIntent,
                        USER_MESSAGE_NOTIFICATION_ID,
                        RouteForMeApplication.getInstance(),
                        MainTabActivity.class);
                sendNotifNew(pendingIntent, USER_MESSAGE_NOTIFICATION_ID);
            }
        }
    }

    /**
     * Central dispatch for every bound event. The shared steps come first: clean and parse the
     * base payload, read the current route and drop echoes. Each branch then parses its own
     * response type from the same cleaned data.
     */
    private void handleEvent(String channelName, String eventName, String data) {
        // Kept in a field holding the latest event received.
        event = eventName;

        String.format("Event received: [%s] [%s] [%s]", channelName, eventName, data);

        // Local Gson with HTML escaping off; it shadows the injected field.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        BasePusherData basePusherData;

        try {
            // Malformed or null payloads end handling here; the later branch-specific parses are
            // not guarded the same way, and their exceptions reach the catch in onEvent.
            basePusherData = gson.fromJson(cleanData(data, eventName), BasePusherData.class);
            if (basePusherData == null) {
                return;
            }
        } catch (JsonSyntaxException je) {
            return;
        }

        final String socketIdInEvent = basePusherData.getSocket_id();
        // The socket id stored in onSubscriptionSucceeded; an event carrying the same id came from
        // an action of this device and is skipped.
        final String currentSocketId = AccountUtils.getPusherSocketID();

        // Read once from the database and shared by all branches, including the lambdas that run
        // later on other threads.
        Route route = DBAdapter.getInstance(RouteForMeApplication.getInstance()).getCurrentRoute();

        // if the current instance triggers this
        if ((socketIdInEvent != null) && (socketIdInEvent.equals(currentSocketId))) {
            return;
        }

        if (eventName.equals(EVENT_MOVE_DESTINATION)) {
            MoveDestinationResponse moveDestinationResponse;
            moveDestinationResponse = gson.fromJson(cleanData(data, eventName), MoveDestinationResponse.class);

            if (moveDestinationResponse.getFrom_route_id() != moveDestinationResponse.getTo_route_id()) {
                // Either route may be the current one; a call for a non-matching id does nothing,
                // and a second matching call would replace the first pending refetch.
                requestRouteUpdateIfCurrent(route, moveDestinationResponse.getFrom_route_id());
                requestRouteUpdateIfCurrent(route, moveDestinationResponse.getTo_route_id());
            } else {
                requestRouteUpdateIfCurrent(route, moveDestinationResponse.getFrom_route_id());
            }
            info = moveDestinationResponse.getUserInfo();
        } else if (eventName.equals(EVENT_ROUTE_OPTIMIZED)) {
            RouteOptimizedResponse routeOptimizedResponse;
            routeOptimizedResponse = gson.fromJson(cleanData(data, eventName), RouteOptimizedResponse.class);

            // Kept in a field because the refetched route arrives later in onOkHandle, which
            // copies this id onto it.
            problemID = routeOptimizedResponse.getOptimization_problem_id();
            info = routeOptimizedResponse.getUser_info();

            // The route list is refreshed 3 s later regardless of the checks below.
            updateRouteListWithDelay();

            // Apart from that list refresh, the event acts only while one of these screens has
            // flagged an optimization or a swap in progress.
            if (StopScreenFragment.Companion.isOptimizationInProgress() ||
                    NavigationFragmentBase.isSwapDestinationsInProgress ||
                    OrderReviewFragment.isOptimizationInProgress ||
                    OrdersFragment.isOptimizationInProgress) {

                boolean shouldUpdate = false;
                if (route != null) {
                    if (StopScreenFragment.Companion.isOptimizationInProgress()) {
                        List<String> currentlyOptimizedRouteList =
                                StopScreenFragment.Companion.getCurrentlyOptimizedRouteIdList();

                        // For the stop screen, the event counts if its problem id matches the one
                        // recorded by the final-state branch or if the current route is in the
                        // recorded list of optimized routes; otherwise it is dropped, except in
                        // the grab-and-go flow.
                        shouldUpdate = problemID != null &&
                                problemID.equals(StopScreenFragment.Companion.getCurrentOptimizationProblemId());

                        if (currentlyOptimizedRouteList != null &&
                                currentlyOptimizedRouteList.contains(route.getRouteId())) {
                            shouldUpdate = true;
                        }

                        if (!shouldUpdate && !StopScreenFragment.Companion.isGrabAndGoFlow()) {
                            return;
                        }
                    }

                    if (NavigationFragmentBase.isSwapDestinationsInProgress) {
                        lastCurrentRouteUpdateEventTime = 0;
                    }

                    // The id change and the database switch run on RouteSaveExecutor; the refetch
                    // and flag changes are then posted back to the main thread.
                    RouteSaveExecutor.execute(
                            () -> {
                                // Mutates the route read at the top of handleEvent, so the refetch
                                // below matches on the new route id.
                                route.setRouteId(routeOptimizedResponse.getRoute_id());
                                if (OrderReviewFragment.isOptimizationInProgress || OrdersFragment.isOptimizationInProgress) {
                                    // When the optimization started from orders, the optimized
                                    // route becomes the only current route in the database.
                                    DBAdapter.getInstance(this).disableCurrentRouteForAllRoutes();
                                    DBAdapter.getInstance(this).enableCurrentRoute(routeOptimizedResponse.getRoute_id());
                                }

                                getHandler().post(() -> {
                                    // Zero delay: the refetch is posted at once and cancels any
                                    // pending delayed one.
                                    requestRouteUpdateIfCurrent(route, routeOptimizedResponse.getRoute_id(), 0);
                                    if (StopScreenFragment.Companion.isOptimizationInProgress()) {
                                        StopScreenFragment.Companion.setRouteUpdateAfterOptimizationInProgress(true);
                                    }

                                    if (!StopScreenFragment.Companion.isFirstTimeOptimization()) {
                                        sendIncrementReoptimizationCounterBroadcast();
                                    }

                                    // Flags are cleared last, on the main thread, so later
                                    // route-optimized events are ignored unless a screen sets them
                                    // again.
                                    OrderReviewFragment.isOptimizationInProgress = false;
                                    OrdersFragment.isOptimizationInProgress = false;
                                    NavigationFragmentBase.isSwapDestinationsInProgress = false;
                                });
                            });
                }
            }
        } else if (eventName.equals(EVENT_ROUTE_OWNER_CHANGED)) {
            OwnerChangedResponse ownerChangedResponse;
            ownerChangedResponse = gson.fromJson(cleanData(data, eventName), OwnerChangedResponse.class);
            info = ownerChangedResponse.getUserInfo();

            handleRouteOwnerChangedEvent(ownerChangedResponse.getRouteId());
        } else if (eventName.equals(EVENT_OPTIMIZED_ERROR) ||
                eventName.equals(EVENT_OPTIMIZED_TRACK_DEVICE)) {
            return;
        } else if (eventName.equals(EVENT_OPTIMIZED_FINAL_STATE)) {
            // Only routes created from orders wait for this event; otherwise it is ignored.
            if (!isRouteCreatedFromOrders) {
                return;
            }

            OptimizationFinalStateData optimizationFinalStateData;
            optimizationFinalStateData = gson.fromJson(cleanData(data, eventName), OptimizationFinalStateData.class);
            final String routeId = optimizationFinalStateData.getFirstRouteID();
            final String optimizationProblemId = optimizationFinalStateData.getOptimizationProblemId();

            if (!TextUtils.isEmpty(optimizationProblemId)) {
                // Recorded for the stop-screen checks made when the matching route-optimized event
                // arrives.
                StopScreenFragment.Companion.setCurrentOptimizationProblemId(optimizationProblemId);
            }

            if (optimizationFinalStateData.getRouteIdList() != null) {
                StopScreenFragment.Companion.setCurrentlyOptimizedRouteIdList(optimizationFinalStateData.getRouteIdList());
            }

            // Cleared before the asynchronous work, so a repeated final-state event is ignored
            // even while this one is still being applied.
            isRouteCreatedFromOrders = false;

            // Both the database-loaded route and the DataProvider's current route are updated,
            // since they can be different objects, and empty ids leave the old values in place.
            // The route feature is told last, after the database switch.
            RouteSaveExecutor.execute(
                    () -> {
                        if (route != null) {
                            if (!TextUtils.isEmpty(routeId)) {
                                route.setRouteId(routeId);
                            }

                            if (!TextUtils.isEmpty(optimizationProblemId)) {
                                route.setProblemID(optimizationProblemId);
                            }
                        }

                        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

                        if (currentRoute != null) {
                            if (!TextUtils.isEmpty(routeId)) {
                                currentRoute.setRouteId(routeId);
                            }

                            if (!TextUtils.isEmpty(optimizationProblemId)) {
                                currentRoute.setProblemID(optimizationProblemId);
                            }
                            DataProvider.getInstance().setCurrentRoute(currentRoute);
                        }

                        if (!TextUtils.isEmpty(routeId)) {
                            DBAdapter.getInstance(this).disableCurrentRouteForAllRoutes();

                            DBAdapter.getInstance(this).enableCurrentRoute(routeId);
                        }

                        RouteFeatureEventBus.INSTANCE.send(RouteFeatureEventBus.Event.RouteOptimizedFromOrders.INSTANCE);
                    }
            );
        } else if (eventName.equals(EVENT_MARK_DESTINATION_AS_VISITED) ||
                eventName.equals(EVENT_MARK_DESTINATION_AS_DEPARTED)) {
        } else if (eventName.equals(EVENT_INSERT_DESTINATION)) {
            // Needs a current route. The notification text is prepared here but is posted only
            // when a later sendNotifNew call runs, such as after the refetch.
            if ((route == null) || TextUtils.isEmpty(route.getRouteId())) {
                return;
            }

            InsertDestinationResponse insertDestinationResponse;
            insertDestinationResponse = gson.fromJson(cleanData(data, eventName), InsertDestinationResponse.class);
            info = insertDestinationResponse.getUser_info();
            notifyInfo = insertDestinationResponse.getUser_info();
            shouldNotify = true;
            notifyEvent = eventName;
            requestRouteUpdateIfCurrent(route, insertDestinationResponse.getRoute_id());
        } else if (eventName.equals(EVENT_DELETE_DESTINATION)) {
            if ((route == null) || TextUtils.isEmpty(route.getRouteId())) {
                return;
            }

            InsertDestinationResponse deleteDestinationResponse;
            deleteDestinationResponse = gson.fromJson(cleanData(data, eventName), InsertDestinationResponse.class);
            info = deleteDestinationResponse.getUser_info();
            // A deleted stop whose id is in SyncStorage's stop id list does not trigger a refetch.
            if (SyncStorage.Companion.getInstance(context).getStopsIdsArray().contains(deleteDestinationResponse.getRoute_destination_id())) {
                String id = deleteDestinationResponse.getRoute_destination_id();
                return;
            }

            requestRouteUpdateIfCurrent(route, deleteDestinationResponse.getRoute_id());
        } else if (eventName.equals(EVENT_DELETE_ROUTE)) {
            RouteOptimizedResponse deleteRouteResponse;
            deleteRouteResponse = gson.fromJson(cleanData(data, eventName), RouteOptimizedResponse.class);
            // The route is looked up by server id so that its table id and its current-route
            // status can be read before the row goes.
            Route deletedRoute = DBAdapter.getInstance(RouteForMeApplication.getInstance()).getRouteByRouteID(deleteRouteResponse.getRoute_id());
            info = deleteRouteResponse.getUser_info();

            // Decided before the delete, because the comparison needs the local route.
            boolean isCurrentRoute = deletedRoute != null && route != null
                    && deletedRoute.getRouteId().equalsIgnoreCase(route.getRouteId());

            if (deletedRoute != null) {
                DBAdapter.getInstance(RouteForMeApplication.getInstance()).clearRouteInfo(deletedRoute.getTableId());
                DBAdapter.getInstance(RouteForMeApplication.getInstance()).deleteRoute(deletedRoute.getTableId());
                // For the current route, the empty-route reset and its broadcast take the place of
                // the UI reload.
                if (isCurrentRoute) {
                    onCurrentRouteDeleted();
                } else {
                    updateUI();
                }

                updateRouteList();
            }
        } else if (eventName.equals(EVENT_NOTE_INSERT)) {
            RouteUpdateResponse routeUpdateResponse;
            routeUpdateResponse = gson.fromJson(cleanData(data, eventName), RouteUpdateResponse.class);
            info = routeUpdateResponse.getUser_info();
            requestRouteUpdateIfCurrent(route, routeUpdateResponse.getRoute_id());
        } else if (eventName.equals(EVENT_ROUTE_UPDATE)) {
            // Route updates also restart the route sorter job, throttled to once per 2000 ms.
            handleRouteUpdateEvent(data, gson, route, eventName);

            handleRouteSorterUpdate(false, 0);
        } else if (eventName.equals(EVENT_DELETE_ROUTES)) {
            RoutesDeleteResponse routesDeleteResponse;
            routesDeleteResponse = gson.fromJson(cleanData(data, eventName), RoutesDeleteResponse.class);
            info = routesDeleteResponse.getUser_info();
            handleRoutesDelete(routesDeleteResponse, route);
        } else if (eventName.equals(EVENT_UPDATE_DESTINATIONS)) {
            // The edit flag is consumed and the counter raised even when the refetch below is
            // skipped.
            if (EditDestinationActivity.isEditingDestinationInProgress) {
                EditDestinationActivity.isEditingDestinationInProgress = false;
                AccountUtils.incrementNumberOfReoptimizations();
            }

            // While the database reports pending data, this event requests no refetch.
            if (DBAdapter.getInstance(this).isThereAnyPendingData()) {
                return;
            }

            UpdateDestinationsResponse updateDestinationsResponse = gson.fromJson(cleanData(data, eventName), UpdateDestinationsResponse.class);
            info = updateDestinationsResponse.getUserInfo();
            requestRouteUpdateIfCurrent(route, updateDestinationsResponse.getRouteId());
        } else if (eventName.equals(EVENT_INSERT_ACTIVITY)) {
            ActivityInsertResponse activityInsertResponse = gson.fromJson(cleanData(data, eventName), ActivityInsertResponse.class);

            // A deletion message for a stop in SyncStorage's list removes that id from the list.
            if (!CollectionUtils.isEmpty(SyncStorage.Companion.getInstance(context).getStopsIdsArray()) &&
                    activityInsertResponse.getActivityMessage().equals("Address was deleted from the route.") &&
                    SyncStorage.Companion.getInstance(context).getStopsIdsArray().contains(activityInsertResponse.getRouteDestinationId())) {
                SyncStorage.Companion.getInstance(context).getStopsIdsArray().remove(activityInsertResponse.getRouteDestinationId());
            }

            // While any id remains in that list, the event is dropped entirely, including its
            // notification.
            if (!CollectionUtils.isEmpty(SyncStorage.Companion.getInstance(context).getStopsIdsArray())) {
                String id = activityInsertResponse.getRouteDestinationId();
                return;
            }

            // Insert-destination activities prepare a notification with the activity message;
            // handleActivityInsertEvent does not post it for this type, so it waits for a later
            // sendNotifNew call from another path.
            if (activityInsertResponse.getActivityType().equals("insert-destination")) {
                shouldNotify = true;
                notifyEvent = eventName;
                notifyInfo = activityInsertResponse.getActivityMessage();
            }

            handleActivityInsertEvent(activityInsertResponse);

            // During an address removal, only a route-optimized activity for the current route
            // raises the counter and refetches; the removal flag is cleared in every case.
            if (StopScreenFragment.Companion.isAddressRemovalInProgress()) {
                final String eventRouteId = activityInsertResponse.getRouteId();
                final String currentRouteId = route != null ? route.getRouteId() : null;

                if (eventRouteId != null &&
                        currentRouteId != null &&
                        currentRouteId.equalsIgnoreCase(eventRouteId) &&
                        "route-optimized".equalsIgnoreCase(activityInsertResponse.getActivityType())) {
                    sendIncrementReoptimizationCounterBroadcast();
                    requestRouteUpdateIfCurrent(route, eventRouteId);
                }
                StopScreenFragment.Companion.setAddressRemovalInProgress(false);
            }
        } else if (eventName.equals(EVENT_RECOMPUTE_DIRECTIONS)) {
            // Handled like route-update, but without restarting the route sorter.
            handleRouteUpdateEvent(data, gson, route, eventName);
        } else if (EVENT_ORDER_INSERT_NEW.equalsIgnoreCase(eventName) ||
                EVENT_ORDER_INSERT_OLD.equalsIgnoreCase(eventName) ||
                EVENT_ORDER_UPDATE_NEW.equalsIgnoreCase(eventName) ||
                EVENT_ORDER_UPDATE_OLD.equalsIgnoreCase(eventName)) {
            // Old and new order names are matched case-insensitively and handled the same way.
            LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("REFRESH_ORDER_LIST"));
            OrdersFragment.shouldRefreshList = true;
            JobManager.startOrdersTerritoriesService(10000, true, true);
        } else if (EVENT_ORDER_DELETE_NEW.equalsIgnoreCase(eventName) ||
                EVENT_ORDER_DELETE_OLD.equalsIgnoreCase(eventName)) {

            LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("REFRESH_ORDER_LIST"));
            OrdersFragment.shouldRefreshList = true;
            OrderDeletedData orderDeletedData = gson.fromJson(cleanData(data, eventName), OrderDeletedData.class);
            deleteOrders(orderDeletedData);
        } else if (EVENT_ROUTE_REINDEX_COMPLETED.equalsIgnoreCase(eventName)) {
            RoutesDeleteResponse routesDeleteResponse = gson.fromJson(cleanData(data, eventName), RoutesDeleteResponse.class);
            // Only the first route id is refetched, and at once. An empty or null id list throws
            // here, and onEvent records the exception.
            requestRouteUpdateIfCurrent(route, routesDeleteResponse.getRoute_ids()[0], 0);

            if (OrderReviewFragment.isOptimizationInProgress) {
                OrderReviewFragment.isOptimizationInProgress = false;
            }

            updateRouteList();
            handleRouteSorterUpdate(false, 0);
        }
    }

    /**
     * Sub-user drivers get a local refresh broadcast carrying the route id. For all accounts the
     * sorter job is started with a 10000 ms refresh value, and the route list is refreshed 3 s
     * later on the main thread.
     */
    private void handleRouteOwnerChangedEvent(final String routeId) {
        if (AccountUtils.isAccountSubUserDriver()) {
            Intent ownerChangedIntent = new Intent("REFRESH_WHEN_ROUTE_OWNER_CHANGED");
            ownerChangedIntent.putExtra("routeId", routeId);
            LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(ownerChangedIntent);
        }

        long refreshTimeMillis = 10000;

        handleRouteSorterUpdate(false, refreshTimeMillis);

        Runnable runnable = () -> updateRouteList();

        new android.os.Handler(Looper.getMainLooper()).postDelayed(runnable, 3000);
    }

    /**
     * Starts the multiple-routes job at most once per 2000 ms window; a second call 1500 ms after
     * an accepted one is dropped together with its arguments.
     */
    private void handleRouteSorterUpdate(boolean isOptimized,
                                         long millisForRefresh) {

        if (System.currentTimeMillis() - lastRouteSorterUpdateTime > MIN_TIME_BETWEEN_CURRENT_ROUTE_UPDATES_IN_MS) {
            lastRouteSorterUpdateTime = System.currentTimeMillis();

            JobManager.
                    startMultipleRoutesDataService(millisForRefresh, isOptimized);
        }
    }

    /**
     * Shared by route-update and recomputed-directions; a payload marked reoptimize requests no
     * refetch.
     */
    private void handleRouteUpdateEvent(String data, Gson gson, Route route, String eventName) {
        RouteUpdateResponse routeUpdateResponse =
                gson.fromJson(cleanData(data, eventName), RouteUpdateResponse.class);
        info = routeUpdateResponse.getUser_info();
        if (!routeUpdateResponse.isReoptimize()) {
            requestRouteUpdateIfCurrent(route, routeUpdateResponse.getRoute_id());
        }
    }

    /**
     * Deletes every listed route that exists locally. The current route is reset before its row is
     * deleted, and in that case the UI reload is skipped in favor of the current-route broadcast.
     */
    private void handleRoutesDelete(RoutesDeleteResponse routesDeleteResponse, Route route) {
        if (routesDeleteResponse.getRoute_ids() != null) {
            DBAdapter dbAdapter = DBAdapter.getInstance(RouteForMeApplication.getInstance());

            boolean isCurrentRoute = false;

            for (String deleteRouteId : routesDeleteResponse.getRoute_ids()) {
                if (dbAdapter.isRouteAlreadyAdded(deleteRouteId)) {
                    Route deleteRoute = dbAdapter.getRouteByRouteID(deleteRouteId);

                    if (route != null && deleteRoute != null &&
                            route.getRouteId() != null &&
                            route.getRouteId().equals(deleteRoute.getRouteId())) {
                        onCurrentRouteDeleted();
                        isCurrentRoute = true;
                    }

                    if (deleteRoute != null) {
                        dbAdapter.clearRouteInfo(deleteRoute.getTableId());
                        dbAdapter.deleteRoute(deleteRoute.getTableId());

                        MyLog.info(TAG, "Routes deleted ...");
                    }
                }
            }

            // Posts only if an earlier event left shouldNotify set, since this path sets no
            // notification fields.
            sendNotifNew(null, NOTIFICATION_ID);

            if (!isCurrentRoute) {
                updateUI();
            }

            updateRouteList();
        }

    }

    /**
     * Replaces the current route with an empty Route instead of null, and announces the deletion
     * with a system-wide broadcast.
     */
    private void onCurrentRouteDeleted() {
        MyLog.info(TAG, "Current route deleted");

        DataProvider.getInstance().setCurrentRoute(new Route());

        RouteForMeApplication
                .getInstance()
                .sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.ACTION_CURRENT_ROUTE_DELETED"));

    }

    private void sendIncrementReoptimizationCounterBroadcast() {
        RouteForMeApplication
                .getInstance()
                .sendBroadcast(new Intent("ACTION_INCREMENT_REOPTIMIZATION_COUNTER"));
    }

    // Subscribe to the channel for receiving low-fuel-level updates
    private void subscribeToRouteFuelChannel(final String routeId) {
        // The lock guards currentFuelChannelName and this null check; the nested unsubscribe takes
        // the same lock again, which Java monitors allow.
        synchronized (fuelChannelLock) {
            if (privatePusher == null || TextUtils.isEmpty(routeId)) {
                return;
            }

            final String channel = String.format(PRIVATE_CHANNEL_NAME_FORMAT, AccountUtils.getMemberID(), routeId);
            if (channel.equals(currentFuelChannelName)) {
                // There is already a subscription to the same channel - the listener will keep receiving the events
                return;
            }

            unsubscribeFromRouteFuelChannel();
            try {
                // A failed subscribe is swallowed and the name is still recorded, so the same
                // channel is not retried until the name is cleared.
                privatePusher.subscribePrivate(channel, new FuelChannelListener(gson), EVENT_LOW_FUEL_LEVEL);
            } catch (Exception e) {
            }
            currentFuelChannelName = channel;
        }
    }

    /**
     * Leaves the channel only while connected, but forgets the name in every case.
     */
    private void unsubscribeFromRouteFuelChannel() {
        synchronized (fuelChannelLock) {
            if (privatePusher != null && !TextUtils.isEmpty(currentFuelChannelName) && privatePusher.getConnection() != null && privatePusher.getConnection().getState() == ConnectionState.CONNECTED) {
                privatePusher.unsubscribe(currentFuelChannelName);
            }

            currentFuelChannelName = null;
        }
    }

    /**
     * Runs on routeUpdateExecutor. The route is stored first to learn its table id. It then
     * replaces the current route if the table ids match; failing that, it does so if it is the
     * route the order review screen marked as being optimized, and that mark is cleared.
     */
    private void updateRoute(Route newRoute) {
        // Refresh route.
        long tableId = DBAdapter.getInstance(RouteForMeApplication.getInstance()).addOrUpdateRoute(newRoute);
        newRoute.setTableId(tableId);
        DBAdapter.getInstance(RouteForMeApplication.getInstance()).addPointsWithTransactions(newRoute);

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (currentRoute != null && currentRoute.getTableId() == tableId) {
            newRoute.setCurrent(true);
            DataProvider.getInstance().setCurrentRoute(newRoute);
        } else {
            Route routeToCheck = OrderReviewFragment.currentlyOptimizedRoute;
            if (routeToCheck != null && routeToCheck.getTableId() == tableId) {
                newRoute.setCurrent(true);
                DataProvider.getInstance().setCurrentRoute(newRoute);
                OrderReviewFragment.currentlyOptimizedRoute = null;
            }
        }
    }

    /**
     * Two local broadcasts reload the route screens; the map broadcast is system-wide and sent
     * only during an address removal.
     */
    private void updateUI() {
        LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.ACTION_UPDATE_ADAPTER"));
        LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD"));
        if (StopScreenFragment.Companion.isAddressRemovalInProgress()) {
            RouteForMeApplication
                    .getInstance()
                    .sendBroadcast(new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));
        }
    }

    /**
     * Lazily creates a main-looper handler, so all work posted through it runs on the main thread.
     */
    public Handler getHandler() {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Debounces refetches: each call cancels the pending one, so with events at 0 s and 1 s and
     * 2000 ms delays a single request goes out at 3 s. The request copies travel mode, avoid and
     * optimize from the given route. Its reply comes back through the receiver registered in
     * onCreate and then onOkHandle.
     */
    public void getRouteInfo(final String routeId,
                             final Route route,
                             final long delay) {

        if (handler == null) {
            handler = getHandler();
        }

        if (currentRouteRefreshRunnable != null) {
            handler.removeCallbacks(currentRouteRefreshRunnable);
        }
        currentRouteRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Announces the background download before the request is sent.
                RouteForMeApplication
                        .getInstance()
                        .sendBroadcast(new Intent("ACTION_CURRENT_ROUTE_DOWNLOADING_IN_BACKGROUND"));

                GetRouteByIdRequestData request = new GetRouteByIdRequestData();
                request.setTravelMode(RMConstants.convertTravelMode(route.getTravelMode()));
                request.setAvoid(route.getAvoid());
                request.setOptimize(route.getOptimize());
                request.setRouteID(routeId);
                RequestHandler.sendRequestAsync(new Request.GET_ROUTE_BY_ID_PUSHER(request));
            }
        };
        handler.postDelayed(currentRouteRefreshRunnable, delay);
    }

    @Override
    public void onAuthenticationFailure(String message, Exception e) {
    }

    @Override
    public void onConnectionStateChange(ConnectionStateChange conStateChange) {
        if (conStateChange != null) {
            // Only stored; the connect logic reads the client state directly instead.
            currentConnectionState = conStateChange.getCurrentState();
            Objects.toString(conStateChange.getPreviousState());
            Objects.toString(conStateChange.getCurrentState());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The Gson comes from the Hilt entry point and is later handed to FuelChannelListener.
        gson = EntryPointAccessors.fromApplication(RouteForMeApplication.getInstance(), GsonEntryPoint.class).gson();

        // Both pusher work results feed onWorkDoneReceiver, which leads to onOkHandle; onDestroy
        // unregisters the same receivers.
        LocalBroadcastManager
                .getInstance(RouteForMeApplication.getInstance())
                .registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_GET_ROUTE_BY_ID_PUSHER)));

        LocalBroadcastManager
                .getInstance(RouteForMeApplication.getInstance())
                .registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_GET_MY_ROUTES_PUSHER)));

        LocalBroadcastManager
                .getInstance(RouteForMeApplication.getInstance())
                .registerReceiver(currentRouteChangedReceiver, new IntentFilter("ACTION_CURRENT_ROUTE_CHANGED"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager
                .getInstance(RouteForMeApplication.getInstance())
                .unregisterReceiver(onWorkDoneReceiver);
        LocalBroadcastManager
                .getInstance(RouteForMeApplication.getInstance())
                .unregisterReceiver(currentRouteChangedReceiver);
        // Unsubscribing comes before disconnect because unSubscribe only acts on connected
        // clients.
        unSubscribe();
        // shutdown refuses new route updates but lets the ones already queued finish.
        routeUpdateExecutor.shutdown();

        if (this.publicPusher != null) {
            this.publicPusher.disconnect();
        }
        if (this.privatePusher != null) {
            this.privatePusher.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public void onError(String message, String code, Exception e) {
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse errorResponse) {

    }

    /**
     * Every event bound to this handler arrives here on the Pusher client's thread. Runtime
     * exceptions from handling are recorded to Crashlytics and not rethrown, and a failure of
     * Crashlytics itself is swallowed too.
     */
    @Override
    public void onEvent(PusherEvent event) {
        String channelName = event.getChannelName();
        String eventName = event.getEventName();
        String data = event.getData();
        try {
            handleEvent(channelName, eventName, data);
        }
        catch (RuntimeException e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    protected void onOkHandle(final AbstractServerResponse response) {
        response.getAction();

        if (response.getAction() == null ||
                TextUtils.isEmpty(response.getAction())) {
            return;
        }

        // This work action only refreshes the route list and posts a pending notification.
        if (response.getAction().equals(Work.getAction(37))) {
            updateRouteList();
            sendNotifNew(null, NOTIFICATION_ID);
            return;
        }

        // Both remaining branches read the data as a route-by-id result and apply it the same way,
        // stamped with the last optimization problem id.
        if (response.getAction().equals(Work.getAction(8))) {

            Route newRoute = ((FindRouteByIdResponseData) ((ServerResponse) response).getData()).getRoute();

            newRoute.setProblemID(problemID);

            applyRouteUpdateInBackground(newRoute);
        } else {

            Route newRoute = ((FindRouteByIdResponseData) ((ServerResponse) response).getData()).getRoute();

            newRoute.setProblemID(problemID);

            applyRouteUpdateInBackground(newRoute);
        }
    }

    /**
     * The single-thread executor applies route updates one at a time, so two refetched routes
     * never write to the database concurrently; the UI refresh and notification then run on the
     * main thread.
     */
    private void applyRouteUpdateInBackground(Route newRoute) {
        routeUpdateExecutor.execute(() -> {
            updateRoute(newRoute);
            getHandler().post(() -> {
                updateRouteList();
                updateUI();
                sendNotifNew(null, NOTIFICATION_ID);
            });
        });
    }

    /**
     * A subscription success on either client stores the public client's socket id, which
     * handleEvent compares with incoming events.
     */
    @Override
    public void onSubscriptionSucceeded(String channelName) {
        String.format("Subscription succeeded for [%s]", channelName);

        if (this.publicPusher == null ||
                this.publicPusher.getConnection() == null) {
            return;
        }

        AccountUtils.setPusherSocketID(this.publicPusher.getConnection().getSocketId());
    }

    @Override
    public void performAction() {
        // Creates the notification channel before connecting, so later notifications have a
        // channel to post to; calling this again with the same id is allowed.
        notificationManager = (NotificationManager) RouteForMeApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel androidChannel = new NotificationChannel(PUSHER_NOTIFICATION_CHANNEL_ID,
                "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);

        notificationManager.createNotificationChannel(androidChannel);

        connectToPusher();
    }

    /**
     * Posts at most once per setting of shouldNotify, which it clears. The title comes from
     * notificationTitles by notifyEvent, falling back to the app name. Because cleanData strips
     * backslashes, an escaped apostrophe arrives as u0027, which is turned back into an apostrophe
     * here.
     */
    void sendNotifNew(PendingIntent pendingIntent, int notifID) {
        if (info != null && shouldNotify) {
            shouldNotify = false;
            info = info.replace("u0027", "'");

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, PUSHER_NOTIFICATION_CHANNEL_ID);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);

            String label = notificationTitles.get(notifyEvent);
            if (TextUtils.isEmpty(label)) {
                label = context.getString(R.string.app_name);
            }

            // notifyInfo takes precedence over info and is cleared once used.
            String info = !notifyInfo.isEmpty() ? notifyInfo : this.info;
            notifyInfo = "";

            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(info));
            mBuilder.setContentTitle(label);
            mBuilder.setContentText(info);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mBuilder.setAutoCancel(true);
            if (pendingIntent != null) {
                mBuilder.setContentIntent(pendingIntent);
            }

            Notification notification = mBuilder.build();

            // Without a content intent, auto-cancel is also set directly on the built
            // notification's flags.
            if (pendingIntent == null) {
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }

            notificationManager
                    .notify(notifID, notification);
        }
    }

    /**
     * unsubscribe from pusher
     */
    public void unSubscribe() {
        // Each client is unsubscribed only while connected; otherwise its subscriptions are left
        // to its disconnect.
        if (this.publicPusher != null &&
                this.publicPusher.getConnection() != null &&
                this.publicPusher.getConnection().getState() == ConnectionState.CONNECTED) {
            this.publicPusher.unsubscribe(defaultChannelName);
        }

        // Same plan condition as in connectToChannels, so the same stored channel list is left.
        if (AccountUtils.hasMultiUserPlan() || AccountUtils.isAnonymousAuthentication() || AccountUtils.hasPlanBelowPro()) {
            if (this.privatePusher != null &&
                    this.privatePusher.getConnection() != null &&
                    this.privatePusher.getConnection().getState() == ConnectionState.CONNECTED) {
                final PusherChannelsResponse pusherChannels = PusherChannelsManager.getPusherChannels();

                if (pusherChannels != null) {
                    Map<String, PusherChannelItem> notificationsMap = pusherChannels.getNotificationsMap();

                    if ((notificationsMap != null) && (!notificationsMap.isEmpty())) {
                        for (Map.Entry<String, PusherChannelItem> entry : notificationsMap.entrySet()) {
                            PusherChannelItem pusherChannelItem = entry.getValue();
                            String channelName = pusherChannelItem.getChannel();

                            privatePusher.unsubscribe(channelName);
                        }
                    }
                }
            }
        }

        unsubscribeFromRouteFuelChannel();
    }

    /**
     * Sends a local refresh broadcast and refreshes the Hilt-provided route list observer; a
     * failure of the latter is only logged.
     */
    public void updateRouteList() {
        LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(new Intent("REFRESH_ROUTE_LIST"));

        try {
            EntryPointAccessors.fromApplication(RouteForMeApplication.getInstance(),
                    RouteModuleSingletonEntryPoint.class).getObserveRouteList().refresh();
        } catch (Exception e) {
            AppLogger.w(e, "Failed to refresh route list cache");
        }
    }

    /**
     * Runs updateRouteList 3 s later on the main thread.
     */
    public void updateRouteListWithDelay() {
        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                () ->
                        updateRouteList(),
                3000);
    }

    /**
     * Listens for low fuel level events on the private channel of a single route
     * and forwards them to the navigation feature.
     */
    private static final class FuelChannelListener implements PrivateChannelEventListener {
        /**
         * Listener of the per-route fuel channel; being static, it keeps no reference to the
         * handler and needs only the Gson.
         */
        private final Gson gson;

        FuelChannelListener(final Gson gson) {
            this.gson = gson;
        }

        // region PrivateChannelEventListener
        @Override
        public void onSubscriptionSucceeded(final String channelName) {
        }

        @Override
        public void onAuthenticationFailure(final String message, final Exception e) {
        }

        @Override
        public void onEvent(final PusherEvent event) {
            final String eventName = event.getEventName();
            final String data = event.getData();
            // Other event names are ignored, and malformed or null payloads are dropped below.
            if (!EVENT_LOW_FUEL_LEVEL.equals(eventName)) {
                return;
            }

            final LowFuelLevelResponse alertResponse;
            try {
                alertResponse = gson.fromJson(cleanData(data, eventName), LowFuelLevelResponse.class);
            } catch (final JsonSyntaxException e) {
                return;
            }
            if (alertResponse == null) {
                return;
            }

            // A missing fuel level, threshold or timestamp becomes 0, and fractional values are
            // truncated by intValue.
            final LowFuelLevelAlert alert = new LowFuelLevelAlert(
                    alertResponse.getRoute_id(),
                    alertResponse.getVehicle_id(),
                    alertResponse.getFuel_level() != null ? alertResponse.getFuel_level().intValue() : 0,
                    alertResponse.getFuel_unit(),
                    alertResponse.getThreshold() != null ? alertResponse.getThreshold().intValue() : 0,
                    alertResponse.getTimestamp() != null ? alertResponse.getTimestamp().longValue() : 0L
            );

            NavigationFeatureEventBus.INSTANCE.send(new NavigationFeatureEventBus.Event.LowFuelLevelDetected(alert));
        }
        // endregion
    }
}
