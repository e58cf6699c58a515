package com.velteza.alvevik.utils;

import android.util.SparseArray;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;

/**
 * URLs of the legacy numbered requests. Each request number maps to a path on one of the app's
 * servers; the server addresses come from the string resources user_base_url, cluster_base_url and
 * whapi_base_url, so a build can point them at any host.
 *
 * Callers append query strings ("?...") or, for the numbers whose path ends in "/" or names a
 * collection, further path segments. Where a request has a Retrofit twin (GeneralAPIInterface,
 * EndpointInterface) the path is the twin's, which DataGate's retrofitTunnelAllowed relies on; it
 * compares URLs with contains(), so no full URL here is a prefix of a different one.
 */
public final class ServerUrlUtil {

    private static final SparseArray<String> USER_PATHS = new SparseArray<>();

    private static final SparseArray<String> CLUSTER_PATHS = new SparseArray<>();

    private static final SparseArray<String> WH_PATHS = new SparseArray<>();

    static {
        USER_PATHS.put(1, "api.v4/authenticate.php");
        USER_PATHS.put(2, "api.v4/register.php");
        USER_PATHS.put(3, "api.v4/validate_session.php");
        USER_PATHS.put(4, "actions/address/update_address_visited.php");
        USER_PATHS.put(5, "api.v4/route.php");
        USER_PATHS.put(6, "api.v4/route.php");
        USER_PATHS.put(11, "api.v4/verify_device_license.php");
        USER_PATHS.put(12, "api.v4/note_add.php");
        USER_PATHS.put(16, "api.v4/track_set.php");
        USER_PATHS.put(17, "api.v4/route.php");
        USER_PATHS.put(19, "actions/route/delete_route_destination.php");
        USER_PATHS.put(20, "api.v4/optimization_problem.php");
        USER_PATHS.put(21, "api.v4/address_book.php");
        USER_PATHS.put(22, "api.v4/address_book.php");
        USER_PATHS.put(23, "api.v4/address_book.php");
        USER_PATHS.put(24, "api.v4/address_book.php");
        USER_PATHS.put(25, "api.v4/routes_link.php");
        USER_PATHS.put(27, "actions/route/move_route_destination.php");
        USER_PATHS.put(28, "api.v4/note_delete.php");
        USER_PATHS.put(30, "api/route/mark_address_departed.php");
        USER_PATHS.put(31, "api.v4/route.php");
        USER_PATHS.put(32, "api.v4/route_start_end_time.php");
        USER_PATHS.put(33, "api.v4/zip_code_addresses");
        USER_PATHS.put(34, "api.v4/zip_code_house_number_addresses");
        USER_PATHS.put(36, "api.v4/bulk_geocode.php");
        USER_PATHS.put(37, "api.v4/activity_stream.php");
        USER_PATHS.put(38, "api.v4/route_duplicate.php");
        USER_PATHS.put(39, "api.v4/route_destinations.php");
        USER_PATHS.put(40, "api.v4/activity_add.php");
        USER_PATHS.put(41, "api.v4/users_list.php");
        USER_PATHS.put(42, "api.v4/user_add.php");
        USER_PATHS.put(43, "api.v4/user_edit.php");
        USER_PATHS.put(44, "api.v4/user_remove.php");
        USER_PATHS.put(45, "api.v4/user_move.php");
        USER_PATHS.put(46, "api.v4/member_last_positions.php");
        USER_PATHS.put(47, "api.v4/route_assign_user.php");
        USER_PATHS.put(48, "api.v4/team_last_positions.php");
        USER_PATHS.put(49, "api.v4/last_subscription.php");
        USER_PATHS.put(50, "api.v4/route_share/");
        USER_PATHS.put(51, "api.v4/addresses_upload.php");
        USER_PATHS.put(52, "api.v4/addresses_upload_preview.php");
        USER_PATHS.put(53, "api.v4/avoidance_zones.php");
        USER_PATHS.put(54, "api.v4/route_export.php");
        USER_PATHS.put(55, "api.v4/server_maintenance.php");
        USER_PATHS.put(56, "api.v4/configuration_settings.php");
        USER_PATHS.put(57, "api.v4/custom_note_types.php");
        USER_PATHS.put(60, "api.v4/invitations");
        USER_PATHS.put(61, "api.v4/order.php");
        USER_PATHS.put(62, "api.v4/order.php");
        USER_PATHS.put(64, "api.v4/orders_search.php");
        USER_PATHS.put(65, "api.v4/marketplace_features.php");
        USER_PATHS.put(66, "api.v4/route_map_picture/");
        USER_PATHS.put(68, "api.v4/geocode.php");
        USER_PATHS.put(69, "api.v4/subscription_devices.php");
        USER_PATHS.put(72, "api.v4/app_config.json");
        USER_PATHS.put(73, "api.v4/capabilities.php");
        USER_PATHS.put(76, "api.v4/generic.php");
        USER_PATHS.put(78, "api.v4/route_edit.php");
        USER_PATHS.put(79, "api.v4/territories.php");
        USER_PATHS.put(81, "api.v4/inbound_scan.php");
        USER_PATHS.put(82, "api.v4/pickup_barcodes.php");
        USER_PATHS.put(84, "api.v4/routes_date_range.php");

        WH_PATHS.put(77, "modules/api/v5.0/route-status");
        WH_PATHS.put(80, "modules/api/v5.0/workflows");
        WH_PATHS.put(85, "modules/api/v5.0/orders-platform/");
        CLUSTER_PATHS.put(71, "api.v4/address_book_clusters.php");
    }

    /**
     * Base URL of the warehouse API, from the whapi_base_url resource, without a trailing "/" (its
     * users append paths that start with "/").
     */
    public static String urlWh = withoutTrailingSlash(getString(R.string.whapi_base_url));

    private ServerUrlUtil() {
    }

    /** Base URL of the app's main server (user_base_url), ending in "/". */
    public static String getBaseUrl() {
        return withTrailingSlash(getString(R.string.user_base_url));
    }

    /**
     * The URL of legacy request number requestNumber, or null for a number that has no URL.
     */
    public static String getRequestUrl(int requestNumber) {
        String clusterPath = CLUSTER_PATHS.get(requestNumber);
        if (clusterPath != null) {
            return withTrailingSlash(getString(R.string.cluster_base_url)) + clusterPath;
        }
        String whPath = WH_PATHS.get(requestNumber);
        if (whPath != null) {
            return withTrailingSlash(urlWh) + whPath;
        }
        String path = USER_PATHS.get(requestNumber);
        return path == null ? null : getBaseUrl() + path;
    }

    private static String getString(int resId) {
        return RouteForMeApplication.getInstance().getString(resId);
    }

    private static String withoutTrailingSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String withTrailingSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
