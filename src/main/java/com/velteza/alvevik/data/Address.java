/*
 * Represents one route destination and converts it into request objects for orders, geofence
 * events and optimization problems. It holds coordinates, contact and order fields, time windows,
 * and a free-form custom data JSON string. Most barcode, load-status and alias queries read the
 * custom data through composeCustomDataMap, which parses customFieldsJson and keeps the parsed map
 * until the field is replaced by a different String instance. Writes go the other way: a method
 * builds a modified copy of that map, and saveCustomDataForBackgroundSynchronization queues it in
 * the DBAdapter temporary store, pushes it to DataProvider, starts the send job and only then
 * replaces customFieldsJson. Barcode-related custom data uses numbered slots: slot 1 is the bare
 * key prefix and later slots carry a "_n" suffix. Marker icon and text color are derived from
 * visit state, additional status, selection and the out-of-sequence flag.
 */
package com.velteza.alvevik.data;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.address.Address2;
import app.address.Coordinates;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.clustering.ClusterItem;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.extensions.ExtensionsKt;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.AddressGeo;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.GeofenceRequestData;
import com.velteza.alvevik.ws.request.LocalTimeWindow;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.ProblemDataAddress;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;

/**
 * Implements ClusterItem so instances can go directly into a map marker cluster; the position
 * comes from lat/lng and the snippet is the sequence string. Java serialization keeps every field
 * except the transient ones, so after deserialization the parsed custom data cache is rebuilt on
 * demand and the recent-address flag and place id reset.
 */
public class Address implements Serializable, Comparable, ClusterItem {
    private static final long serialVersionUID =-4974183757204878366L;

    /**
     * Values returned by getLoadStatus, which derives them from loaded/unloaded date keys in the
     * custom data rather than from a stored field.
     */
    public static final int LOAD_STATUS_NOT_LOADED = 0;
    public static final int LOAD_STATUS_LOADED = 1;
    public static final int LOAD_STATUS_UNLOADED = 2;
    /**
     * Keys starting with this prefix are skipped by hasCustomDataToEdit with a case-sensitive
     * check, so scanned labels never count as editable.
     */
    public static final String SCANNED_LABEL_CUSTOM_DATA_PREFIX = "ScannedLabel";
    public static final String CUSTOM_KEY_ADDRESS_2 = "address_2";
    public static final String CUSTOM_KEY_COLOR = "color";
    /**
     * The first attached barcode is stored under this bare key and later ones under
     * "attached_barcode_2", "attached_barcode_3" and so on. The reconciled_with_scan keys use the
     * same numbering, so a barcode and its scan flag are matched by slot index.
     */
    public static final String CUSTOM_KEY_ATTACHED_BARCODE_PREFIX = "attached_barcode";
    public static final String CUSTOM_KEY_DESTINATION_TIME = "destination_time";
    public static final String CUSTOM_KEY_REACHED_BY_NAVIGATION = "reached_by_navigation";
    public static final String CUSTOM_KEY_REACHED_IN_ROUTE = "reached_in_route";
    public static final String CUSTOM_KEY_RECONCILED_WITH_SCAN_PREFIX = "reconciled_with_scan";

    /**
     * Selects the branch in getMarkerIcon; any value other than MARKER_TYPE_START and
     * MARKER_TYPE_END is drawn as a stop.
     */
    public static final int MARKER_TYPE_START = 0;
    public static final int MARKER_TYPE_STOP = 1;
    public static final int MARKER_TYPE_END = 2;

    private static final String TAG = "Address";

    /**
     * Keys left out of the visible custom data count. getNumberOfVisibleCustomData and
     * hasCustomDataToEdit lowercase the JSON keys before removing these, so only all-lowercase
     * entries here can match; a "Barcode" or "BARCODE" key is removed through the "barcode" entry.
     */
    public static final String[] EXCLUDED_CUSTOM_DATA_FIELD_ARRAY = {"custom_trigger_open_notes_dialog", "instructions",
            "message_ver", "dispatchid", "dispatchsite", "stopnumber", "stoptype", "custom_fields_config_str_json",
            "wait_time_to_next_destination", "timeframe_violation_rate", "resync_mode", "destination_time", "priority",
            "reached_by_navigation", "reached_in_route", "reconciled_with_scan", "attached_barcode", "workflow_id",
            "workflow_name", "sorted_on_utc", "sorted_on_date", "sorted_lat", "sorted_lng", "created_by_sorter",
            "loaded_on_utc", "loaded_on_date", "loaded_lat", "loaded_lng", "unloaded_on_utc", "unloaded_on_date",
            "unloaded_lat", "unloaded_lng", "loaded_without_scan_on_utc", "loaded_without_scan_on_date",
            "loaded_without_scan_lat", "loaded_without_scan_lng", "marked_as_missing_on_utc",
            "marked_as_missing_on_date", "marked_as_missing_lat", "marked_as_missing_lng", "marked_as_damaged_on_utc",
            "marked_as_damaged_on_date", "marked_as_damaged_lat", "marked_as_damaged_lng", "Barcode", "BARCODE",
            "barcode", "additional code scanned", "additional barcode", "load_assist_id", "color"};

    /**
     * Keys removed in hasCustomDataToEdit before it checks whether anything is left to edit; they
     * are matched against lowercased keys, as the excluded list is, and applied in addition to it.
     */
    public static final String[] READ_ONLY_CUSTOM_DATA_FIELD_ARRAY = {"custom_trigger_open_notes_dialog",
            "instructions", "message_ver", "dispatchid", "dispatchsite", "stopnumber", "stoptype", "load_number",
            "reached_by_navigation", "reached_in_route", "reconciled_with_scan", "attached_barcode", "sorted_on_utc",
            "sorted_on_date", "sorted_lat", "sorted_lng", "created_by_sorter", "loaded_on_utc", "loaded_on_date",
            "loaded_lat", "loaded_lng", "unloaded_on_utc", "unloaded_on_date", "unloaded_lat", "unloaded_lng",
            "loaded_without_scan_on_utc", "loaded_without_scan_on_date", "loaded_without_scan_lat",
            "loaded_without_scan_lng", "marked_as_missing_on_utc", "marked_as_missing_on_date", "marked_as_missing_lat",
            "marked_as_missing_lng", "marked_as_damaged_on_utc", "marked_as_damaged_on_date", "marked_as_damaged_lat",
            "marked_as_damaged_lng", "additional code scanned", "barcode", "BARCODE", "barcode", "additional barcode",
            "load_assist_id"};

    /**
     * Local identifier, -1 until set; it takes part in equals and hashCode together with
     * addressID.
     */
    private long id = -1;
    private boolean isSynchronized;

    /**
     * Server-side destination id. It is used as the destination id of custom data requests and
     * geofence events, and toProblemDataAddress sends it only when it is greater than zero.
     */
    @SerializedName("route_destination_id")
    private long addressID;

    private String key;

    private int numberOfNotes;
    /**
     * Encoded polyline to the next stop; decodeEncodedPath turns it into pathToNextCoordinateList.
     */
    @SerializedName("path_to_next")
    private String pathToNext;
    @SerializedName("drive_time_to_next_destination")
    private long driveTimeToNextDestination;
    @SerializedName("distance_to_next_destination")
    private float distanceToNextDestination;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    /**
     * Latitude of the curbside location.
     */
    @SerializedName("curbside_lat")
    private double curbsideLatitude;
    /**
     * Longitude of the curbside location.
     */
    @SerializedName("curbside_lng")
    private double curbsideLongitude;
    /**
     * Display address text. getName, compareTo, hasOnlyCoordinates and toString use it directly,
     * so it must stay non-null; the constructors set it to an empty string or to the given name.
     */
    @SerializedName("address")
    private String name;
    @SerializedName("alias")
    private String alias;
    @SerializedName("sequence_no")
    private String sequence;
    /**
     * Filled only by decodeEncodedPath and null until that method runs.
     */
    private PathCoordinateList pathToNextCoordinateList;
    private boolean isInBundleGroup;
    /**
     * Transient, so it resets to false after Java serialization, and Gson skips it as well.
     */
    private transient boolean isRecentAddress;
    @SerializedName("is_departed")
    private boolean departed;
    @SerializedName("is_visited")
    private boolean visited;
    @SerializedName("is_depot")
    private boolean isDepot;
    @SerializedName("weight")
    private String weight;
    @SerializedName("cost")
    private String cost;
    @SerializedName("revenue")
    private String revenue;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String confidence;
    private String type;
    /**
     * Time window bounds are nullable Longs. hasTimeWindow treats a null or 0 start as absent,
     * while toOrderRequestData builds a LocalTimeWindow only when both the start and the end of a
     * pair are non-null.
     */
    @SerializedName("time_window_start")
    private Long timeWindowStart1;
    @SerializedName("time_window_start_2")
    private Long timeWindowStart2;
    @SerializedName("time_window_end")
    private Long timeWindowEnd1;
    @SerializedName("time_window_end_2")
    private Long timeWindowEnd2;
    /**
     * Maps to the JSON key destination_time, the same name that appears in the excluded custom
     * data keys.
     */
    @SerializedName("destination_time")
    private long timestamp;

    /**
     * Service time, exposed as a string by getServiceTime and parsed back from one by
     * setServiceTime.
     */
    @SerializedName("time")
    private int time;

    @SerializedName("group")
    private String group;

    /**
     * Nullable so a missing JSON value can be told apart from a set one; the getters report null
     * as 0.
     */
    @SerializedName("timestamp_last_visited")
    private Long timestampLastVisited;

    @SerializedName("timestamp_last_departed")
    private Long timestampLastDeparted;

    @SerializedName("pieces")
    private String pieces;

    @SerializedName("cube")
    private String cube;

    @SerializedName("reference_no")
    private String referenceNumber;

    @SerializedName("invoice_no")
    private String invoiceNumber;

    @SerializedName("order_no")
    private String orderNumber;

    @SerializedName("customer_po")
    private String customerPo;

    /**
     * Sent to the optimization problem as a decimal string through getPriority.
     */
    @SerializedName("priority")
    private int priority = 0;
    /**
     * When the account enables out-of-sequence handling, this switches the marker icon and text
     * color to their out-of-sequence variants.
     */
    private boolean invalidSequence = false;

    private int indexInRoute;               // position of address in destination list

    /**
     * Holds the display name of an AdditionalStatus, for example "Skipped". The marker methods
     * treat null or "Empty" as having no additional status.
     */
    @SerializedName("additional_status")
    private String additionalStatus;

    @SerializedName("contact_id")
    private long contactId;

    @SerializedName("location_sitemap_url")
    private String sitemapUrl;

    /**
     * Nullable so a missing JSON value can be told apart from a set one; getBundleCount maps null
     * to 0.
     */
    @SerializedName("bundle_count")
    private Integer bundleCount;
    private int bundleSize;

    /**
     * Selected markers get the selected icon and white text unless the out-of-sequence variant
     * applies first.
     */
    private boolean isSelectedAddress;

    @SerializedName("address_stop_type")
    private String stopType;

    private String markerText;
    /**
     * Holds one of the MARKER_TYPE_ constants; the default 0 is MARKER_TYPE_START.
     */
    private int markerType;

    /**
     * Raw custom data JSON object string. It is volatile because
     * saveCustomDataForBackgroundSynchronization writes it from a background thread while UI code
     * reads it. Replacing it with a new String instance makes the next composeCustomDataMap call
     * reparse.
     */
    @SerializedName("custom_fields_str_json")
    private volatile String customFieldsJson;

    @SerializedName("custom_fields_config_str_json")
    private String customFieldsConfig;

    /**
     * Pairs the JSON string that was parsed with the resulting map. It is read and written as a
     * single reference, so a reader never gets a map that belongs to a different JSON string.
     */
    private transient volatile CustomDataMapCache customDataMapCache;

    /**
     * Transient, so Java serialization and Gson both drop it.
     */
    private transient String googleGeocodePlaceId;

    private String address2Value = "";

    private long timeStart;
    private long timeEnd;
    private boolean shown;

    /**
     * Timing values default to 0 until set; none of them comes from JSON keys in this class.
     */
    private long actualArrivalTimestamp;
    private long actualDepartureTimestamp;
    private long projectedArrivalTime;
    private long projectedDepartureTime;
    private long dynamicEstimatedArrivalTimestamp;
    private long dynamicEstimatedDepartureTimestamp;

    @SerializedName("order_uuid")
    private String orderUuid;

    @SerializedName("tracking_number")
    private String trackingNumber;

    /**
     * Every string field that getters and converters read starts as an empty string, so a new
     * instance never returns null for name, alias, sequence, weight, cost, revenue, cube or
     * pieces.
     */
    public Address() {
        this.name = "";
        this.alias = "";
        this.sequence = "";
        this.weight = "";
        this.cost = "";
        this.revenue = "";
        this.cube = "";
        this.pieces = "";
        this.priority = 0;
        this.invalidSequence = false;
        this.isSelectedAddress = false;
        this.address2Value = "";
    }

    public OrderRequestResponseData toAddOrderRequestData(int rating, int arbitraryRank, int flexibility) {
        return toOrderRequestData();
    }

    /**
     * Same as toOrderRequestData, except that the custom data taken from this address is replaced
     * by the given map.
     */
    public OrderRequestResponseData toAddOrderRequestData(Map<String, String> customDataMap) {
        OrderRequestResponseData orderRequestResponseData = toOrderRequestData();
        orderRequestResponseData.setCustomDataMap(customDataMap);
        return orderRequestResponseData;
    }

    /**
     * Creates an address from a name and coordinates, with every other string field set to empty.
     * The latitude and longitude are unboxed into primitives, so both arguments must be non-null.
     */
    public Address(String name, Double latitude, Double longitude) {
        this.name = name;
        alias = "";
        sequence = "";
        weight = "";
        cost = "";
        revenue = "";
        cube = "";
        pieces = "";
        priority = 0;
        invalidSequence = false;
        this.isSelectedAddress = false;
        address2Value = "";
        try {
            lat = latitude;
            lng = longitude;
        } catch (NumberFormatException e) {
            lat = 0.0;
            lng = 0.0;
        }

    }

    /**
     * Copies the id, key, name, coordinates, confidence and type from an Address2. The curbside
     * coordinates stay 0.0 when the source has none.
     */
    public Address(Address2 mailAddress) {
        this.name = "";
        alias = "";
        sequence = "";
        weight = "";
        cost = "";
        revenue = "";
        cube = "";
        pieces = "";
        priority = 0;
        invalidSequence = false;
        this.isSelectedAddress = false;
        address2Value = "";

        addressID = mailAddress.getId();
        key = mailAddress.getKey();

        name = mailAddress.getName();
        lat = mailAddress.getLatitude();
        lng = mailAddress.getLongitude();

        Coordinates curbsideCoordinates = mailAddress.getCurbsideCoordinates();
        if (curbsideCoordinates != null) {
            curbsideLatitude = curbsideCoordinates.getLatitude();
            curbsideLongitude = curbsideCoordinates.getLongitude();
        }

        confidence = mailAddress.getConfidence();
        type = mailAddress.getType();
    }

    /**
     * Converts each Address2, in order, into a new Address and returns them in an AddressList; an
     * empty input gives an empty list.
     */
    public static List<Address> convertMailAddressListToAddress(List<Address2> mailAddressList) {
        AddressList addressList = new AddressList();
        for (Address2 mailAddress : mailAddressList) {
            Address address = new Address(mailAddress);
            addressList.add(address);
        }
        return addressList;
    }

    /**
     * @return true if address was reached by navigation during current route, i.e. the
     * reached_in_route custom data holds the id of the current route.
     */
    public synchronized boolean didUserReachAddressByNavigationInCurrentRoute() {
        // Parses once into a local copy so both key lookups below read the same snapshot, even if
        // customFieldsJson is replaced meanwhile.
        Map<String, String> customDataMap = composeCustomDataMap();
        boolean reachedByNavigationDataExists = customDataMap != null && customDataMap.containsKey(Address.CUSTOM_KEY_REACHED_BY_NAVIGATION);
        if (!reachedByNavigationDataExists) {
            return false;
        }

        String isUserReachedAddress = customDataMap.get(Address.CUSTOM_KEY_REACHED_BY_NAVIGATION);
        String routeId = null;
        if(customDataMap.containsKey(Address.CUSTOM_KEY_REACHED_IN_ROUTE)) {
            routeId = customDataMap.get(Address.CUSTOM_KEY_REACHED_IN_ROUTE);
        }
        // True only when reached_by_navigation is "true" in any case and reached_in_route equals
        // the current route id ignoring case; a missing key on either side gives false. Example:
        // reached_by_navigation "TRUE" and reached_in_route "ABC" with current route id "abc"
        // gives true.
        boolean wasUserAtAddressInThisRoute = isUserReachedAddress != null && "true".equalsIgnoreCase(isUserReachedAddress) &&
                                              routeId != null && routeId.equalsIgnoreCase(DataProvider.getInstance().getCurrentRoute().getRouteId());

        return wasUserAtAddressInThisRoute;
    }

    /**
     * Static wrapper that forwards to the private instance method of the given address.
     */
    static void saveCustomDataInBackground(Address address, Context context, Map<String, String> customDataMap, boolean performTimeStamp) {
        address.saveCustomDataForBackgroundSynchronization(context, customDataMap, performTimeStamp);
    }

    /**
     * Static wrapper used by the AsyncTask bodies and getBarcodeReconciliationStatus to reach the
     * private index computation.
     */
    static int getNextBarcodeKeyIndex(Address address, String keyPrefix, Map<String, String> customDataMap) {
        return address.getNextBarcodeCustomDataKeyIndex(keyPrefix, customDataMap);
    }

    /**
     * Barcode custom data keys follow the pattern "keyPrefix"_number.
     * @return the greatest index found for the key prefix + 1, at least 2 if the bare keyPrefix
     * appears in the custom data, or 1 if there is no such key
     */
    private int getNextBarcodeCustomDataKeyIndex(String keyPrefix, Map<String, String> customDataMap) {
        // Starts at 1, which callers read as "no slot used yet, use the bare key".
        int newKeyIndex = 1;
        // keyPrefix is used in the regex as it is, so the numbered match is case-sensitive while
        // the bare-key check below ignores case. Example: keys "attached_barcode" and
        // "attached_barcode_3" produce 2 from the bare key and 4 from the suffix, so the result is
        // 4 in either iteration order.
        Pattern prefixAndIndex = Pattern.compile(keyPrefix + "_" + "\\d+");
        Pattern index = Pattern.compile("\\d+");
        Set<String> keys = customDataMap.keySet();
        for(String key : keys) {
            boolean isTwoItemKey = prefixAndIndex.matcher(key).matches();
            if (isTwoItemKey) {
                // Takes the first run of digits in the key, which is the numeric suffix as long as
                // the prefix itself contains no digits.
                Matcher matcher = index.matcher(key);
                if (matcher.find()) {
                    String keyIndexAsString = matcher.group(0);
                    int keyIndex = Integer.valueOf(keyIndexAsString);
                    if(keyIndex >= newKeyIndex) {
                        newKeyIndex = keyIndex + 1;
                    }
                }
            }
            else if(key.equalsIgnoreCase(keyPrefix)) {
                // The bare key counts as slot 1, so the next free index is at least 2.
                if(1 >= newKeyIndex) {
                    newKeyIndex = 2;
                }
            }
        }
        return newKeyIndex;
    }

    /**
     * Returns a new, mutable LinkedHashMap that is empty for null input. A parse error is
     * swallowed and leaves only the entries added before the failure, so malformed JSON usually
     * yields an empty map rather than an exception.
     */
    private static Map<String, String> parseCustomDataMap(String customDataJson) {
        Map<String, String> customDataMap = new LinkedHashMap<>();
        if(customDataJson != null) {
            try {
                JSONObject json = new JSONObject(customDataJson);
                Iterator<String> it = json.keys();
                while(it.hasNext()) {
                    String key = it.next();
                    String value = json.getString(key);
                    if(value != null) {
                        customDataMap.put(key, value);
                    }
                }
            } catch (Exception e) {
            }
        }
        return customDataMap;
    }

    private void addOfflineModeIndicatorToCustomData(Context context, Map<String, String> customDataMap) {
        // marks the custom data as entered in offline mode ("1") when the temporary queue
        // is not empty or there is no internet connection
        DBAdapter dbAdapter = DBAdapter.getInstance(context);
        boolean isTemporaryCustomDataQueueEmpty = dbAdapter.isTemporaryCustomDataQueueEmpty();
        // Example: an empty queue while online gives "0"; a pending queue entry or no connection
        // gives "1". The caller's map is modified in place.
        String resyncMode = (isTemporaryCustomDataQueueEmpty && InternetUtils.isOnline()) ? "0" : "1";
        customDataMap.put("resync_mode", resyncMode);

    }

    /**
     * Persists a custom data map for upload and ignores null or empty maps. The steps run in a
     * fixed order: queue in DBAdapter, update DataProvider for this addressID, start the send job,
     * then replace customFieldsJson, which invalidates the parsed cache.
     */
    private void saveCustomDataForBackgroundSynchronization(Context context, Map<String, String> customDataMap, boolean addOfflineModeIndicatorToCustomData) {
        if(customDataMap != null && !customDataMap.isEmpty()) {
            if(addOfflineModeIndicatorToCustomData) {
                addOfflineModeIndicatorToCustomData(context, customDataMap);
            }
            EditCustomDataRequestData requestData = new EditCustomDataRequestData();
            // Both ids are read at save time, so the request is tied to whichever route is current
            // when this runs.
            requestData.setDestinationId(addressID);
            requestData.setRouteId(DataProvider.getInstance().getCurrentRoute().getRouteId());
            requestData.setCustomDataMap(customDataMap);
            requestData.setDestinationName(TextUtil.getNonNullText(name));
            requestData.setRouteName(DataProvider.getInstance().getCurrentRouteName());
            // The same JSON string goes into the request, into DataProvider and into this object,
            // so all three agree.
            JSONObject jsonObject = new JSONObject(customDataMap);
            String jsonString = jsonObject.toString();
            requestData.setCustomDataJson(jsonString);
            DBAdapter.getInstance(context).saveTemporaryCustomData(requestData);
            if(jsonString != null) {
                DataProvider.getInstance().updateCustomDataForAddress(addressID, jsonString);
            }
            startCustomDataSenderService(context);
            // Assigning a new String instance makes the next composeCustomDataMap call reparse
            // instead of returning the earlier cached map.
            customFieldsJson = jsonString;
        }
    }

    /**
     * Starts the job that sends the queued custom data, passing 0 to JobManager.
     */
    private void startCustomDataSenderService(Context context) {
        JobManager.startSendCustomDataJobService(0);
    }

    @Override
    public String toString() {
        return name;
    }

    public long getActualArrivalTimestamp() {
        return actualArrivalTimestamp;
    }

    public long getActualDepartureTimestamp() {
        return actualDepartureTimestamp;
    }

    /**
     * Unknown or null status strings map to AdditionalStatus.EMPTY.
     */
    public AdditionalStatus getAdditionalStatus() {
        return AdditionalStatus.fromName(additionalStatus);
    }

    /**
     * Lazily fills address2Value from the address_2 custom data key while it is null or empty.
     * Once it is non-empty it is returned as it is, so later changes to that key show only after
     * setAddress2Value; the result may be null if the field is null and the key is absent.
     */
    public String getAddress2Value() {
        if((address2Value == null) || address2Value.isEmpty()) {
            Map<String, String> customDataMap = composeCustomDataMap();
            if(customDataMap != null && customDataMap.containsKey(CUSTOM_KEY_ADDRESS_2)) {
                address2Value = customDataMap.get(CUSTOM_KEY_ADDRESS_2);
            }
        }
        return address2Value;
    }

    public long getAddressID() {
        return addressID;
    }

    /**
     * Collects every custom data key that starts with "additional barcode" ignoring case, and
     * returns each in lowercase; for example "Additional Barcode_2" becomes "additional
     * barcode_2".
     */
    public List<String> getAdditionalBarcodeLowerKeys() {
        Map<String, String> customDataMap = composeCustomDataMap();

        List<String> allAdditionalBarcodeKeys = new ArrayList<>();

        Set<String> keys;
        if(customDataMap != null && !customDataMap.isEmpty()) {
            keys = customDataMap.keySet();
            for(String key : keys) {
                if(key.toLowerCase().startsWith("additional barcode")) {
                    allAdditionalBarcodeKeys.add(key.toLowerCase());
                }
            }
        }

        return allAdditionalBarcodeKeys;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Finds which attached barcode slot holds the barcode. It returns 0 when the map is null or no
     * value equals the barcode exactly, because containsValue is case-sensitive even though the
     * loop below compares ignoring case.
     */
    public int getAttachedBarcodeKeyIndex(String barcode, Map<String, String> customDataMap) {
        if(customDataMap == null || !customDataMap.containsValue(barcode)) {
            return 0; // error case
        }
        Set<Map.Entry<String, String>> set;
        int attachedBarcodeKeyIndex = 0;
        Pattern multiKeyPattern = Pattern.compile(Address.CUSTOM_KEY_ATTACHED_BARCODE_PREFIX + "_" + "\\d+");
        Pattern random = Pattern.compile("\\d+");
        set = customDataMap.entrySet();
        for(Map.Entry<String, String> entry: set) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A numbered key returns its suffix at once, while the bare key only records 1 and the
            // loop continues, so a numbered match anywhere in the map wins. Example:
            // attached_barcode "X" and attached_barcode_2 "X" give 2.
            if(value.equalsIgnoreCase(barcode)) {
                boolean isTwoItemKey = multiKeyPattern.matcher(key).matches();
                if(key.equalsIgnoreCase(Address.CUSTOM_KEY_ATTACHED_BARCODE_PREFIX)) {
                    attachedBarcodeKeyIndex = 1;
                }
                else if(isTwoItemKey) {
                    Matcher matcher = random.matcher(key);
                    if (matcher.find()) {
                        String keyIndexAsString = matcher.group(0);
                        return Integer.valueOf(keyIndexAsString);
                    }
                }
            }
        }
        return attachedBarcodeKeyIndex;
    }

    /**
     * Appends a barcode to the next free attached barcode slot. The map is read and changed in
     * onPreExecute on the thread that calls execute, then saved on a background thread without the
     * offline indicator.
     */
    public void addAttachedBarcodeCustomData(final Context context, final String barcode) {
        new AsyncTask<Void, Void, Void>() {
            Map<String, String> customDataMap;
            @Override
            protected void onPreExecute() {
                customDataMap = composeCustomDataMap();

                int keyIndex = getNextBarcodeKeyIndex(Address.this, Address.CUSTOM_KEY_ATTACHED_BARCODE_PREFIX, customDataMap);
                // Index 1 means no attached barcode exists yet, so the bare key is used; otherwise
                // a numbered key such as "attached_barcode_2" is used.
                if(keyIndex == 1) {
                    customDataMap.put(Address.CUSTOM_KEY_ATTACHED_BARCODE_PREFIX, barcode);
                }
                else {
                    customDataMap.put(Address.CUSTOM_KEY_ATTACHED_BARCODE_PREFIX + "_" + keyIndex, barcode);
                }
            }
            @Override
            protected Void doInBackground(Void... params) {
                Address.saveCustomDataInBackground(Address.this, context, customDataMap, false);
                return null;
            }
        }.execute();
    }

    // stores the barcode in the single barcode field and adds a "loaded_on_date" field with the current time
    public void addLoadedSingleBarcodeCustomData(final Context context, final String barcodeValue) {
        new AsyncTask<Void, Void, Void>() {
            Map<String, String> customDataMap;
            @Override
            protected void onPreExecute() {
                customDataMap = composeCustomDataMap();
                // Overwrites any existing "Barcode" value. The added timestamp makes getLoadStatus
                // report LOAD_STATUS_LOADED unless unloaded_on_date is also present.
                customDataMap.put("Barcode", barcodeValue);
                String currentTimeFormattedIso = Formatters.getFormattedCurrentTimeISOStandard();
                customDataMap.put("loaded_on_date", currentTimeFormattedIso);
            }
            @Override
            protected Void doInBackground(Void... params) {
                Address.saveCustomDataInBackground(Address.this, context, customDataMap, false);
                return null;
            }
        }.execute();
    }

    /**
     * Prefers the extended_alias custom data value and falls back to alias when that value is
     * missing or empty.
     */
    public String getOutputAlias() {
        String extendedAlias = getExtendedAliasCustomData();
        if (TextUtils.isEmpty(extendedAlias)) {
            return alias;
        } else {
            return extendedAlias;
        }
    }

    public String getExtendedAliasCustomData() {
        Map<String, String> customDataMap = composeCustomDataMap();
        if(customDataMap != null) {
            return customDataMap.get("extended_alias");
        }
        else {
            return null;
        }
    }

    /**
     * Returns a fresh mutable copy of the parsed custom data, so callers can change it without
     * touching the cache; the result is never null. The cache check compares the JSON string by
     * reference: a new but equal String still triggers a reparse, while the same instance reuses
     * the earlier map.
     */
    public Map<String, String> composeCustomDataMap() {
        String ownerCustomDataJson = customFieldsJson;
        // Reads each volatile field once into a local, so the comparison and the returned map come
        // from one consistent snapshot.
        CustomDataMapCache localCache = customDataMapCache;
        if (localCache == null || localCache.json != ownerCustomDataJson) {
            Map<String, String> parsed = parseCustomDataMap(ownerCustomDataJson);
            localCache = new CustomDataMapCache(ownerCustomDataJson, parsed);
            customDataMapCache = localCache;
        }
        return new LinkedHashMap<>(localCache.map);
    }

    /**
     * Immutable pair held in one volatile reference. Two threads may both parse and store a new
     * pair, and each stored pair still matches the JSON string it records.
     */
    private static final class CustomDataMapCache {
        final String json;
        final Map<String, String> map;

        CustomDataMapCache(String json, Map<String, String> map) {
            this.json = json;
            this.map = map;
        }
    }

    /**
     * Always replaces pathToNextCoordinateList with a new list tagged with addressID; the list
     * stays empty when pathToNext is null or empty. PolyUtil.decode reads the Google encoded
     * polyline format.
     */
    public void decodeEncodedPath() {
        PathCoordinateList coordinateList = new PathCoordinateList();
        coordinateList.setDestinationId(addressID);
        if (!TextUtils.isEmpty(pathToNext)) {
            List<LatLng> decodedPath = PolyUtil.decode(pathToNext);
            if (decodedPath != null) {
                for (int i = 0; i < decodedPath.size(); i++) {
                    LatLng point = decodedPath.get(i);
                    coordinateList.add(new PathCoordinate(point.latitude, point.longitude));
                }
            }
        }
        pathToNextCoordinateList = coordinateList;
    }

    /**
     * Checks "Barcode", then "barcode", then "BARCODE", takes the first non-empty value and trims
     * it. The result is null or empty when none is set; for example {"barcode":" 123 "} yields
     * "123".
     */
    public String getBarcode() {
        String barcodeValue;
        Map<String, String> customDataMap = composeCustomDataMap();
        barcodeValue = customDataMap.get("Barcode");
        if(TextUtils.isEmpty(barcodeValue)) {
            barcodeValue = customDataMap.get("barcode");
            if(TextUtils.isEmpty(barcodeValue)) {
                barcodeValue = customDataMap.get("BARCODE");
            }
        }
        if(!TextUtils.isEmpty(barcodeValue)) {
            barcodeValue = barcodeValue.trim();
        }
        return barcodeValue;
    }

    /**
     * Reports how many attached barcode slots exist and how many of them have reconciled_with_scan
     * set to "true". Example: attached_barcode and attached_barcode_2, with only
     * reconciled_with_scan_2 set to "true", give 2 attached and 1 scanned.
     */
    public BarcodeReconciliationStatus getBarcodeReconciliationStatus() {
        Map<String, String> customDataMap = composeCustomDataMap();

        // The next free index minus one equals the highest slot number, so the total follows that
        // number; a map holding only attached_barcode_3 gives 3.
        int totalAttachedBarcodes = getNextBarcodeKeyIndex(this, CUSTOM_KEY_ATTACHED_BARCODE_PREFIX, customDataMap) - 1;

        int totalScannedBarcodes = 0;
        if(totalAttachedBarcodes > 0) {
            for(int i=1; i<=totalAttachedBarcodes; i++) {
                String key;
                if(i == 1)  {
                    key = CUSTOM_KEY_RECONCILED_WITH_SCAN_PREFIX;
                }
                else {
                    key = CUSTOM_KEY_RECONCILED_WITH_SCAN_PREFIX + "_" + i;
                }
                if(customDataMap.containsKey(key)) {
                    Boolean isScanned = "true".equalsIgnoreCase(customDataMap.get(key));
                    if(isScanned) {
                        totalScannedBarcodes = totalScannedBarcodes + 1;
                    }
                }
            }
        }
        return new BarcodeReconciliationStatus(totalAttachedBarcodes, totalScannedBarcodes);
    }

    public int getBundleCount() {
        return bundleCount == null ? 0 : bundleCount;
    }

    public int getBundleSize() {
        return bundleSize;
    }

    public long getContactId() {
        return contactId;
    }

    public String getCost() {
        return cost;
    }

    public String getCube() {
        return cube;
    }

    /**
     * Counts the "Barcode" key in any case, unless excluded, plus every key that starts with
     * "additional barcode" in any case. Example: Barcode, Additional Barcode and Additional
     * Barcode_2 give 3, or 2 when excludeBarcodeField is true.
     */
    public int getBarcodeCounter(boolean excludeBarcodeField) {
        int barcodeCounter = 0;
        Map<String, String> customDataMap = composeCustomDataMap();

        if (customDataMap != null && !customDataMap.isEmpty()) {
            Set<String> keys = customDataMap.keySet();

            for(String key : keys) {
                if((!excludeBarcodeField && key.equalsIgnoreCase("Barcode")) || key.toLowerCase().startsWith("additional barcode")) {
                    barcodeCounter++;
                }
            }
        }

        return barcodeCounter;
    }

    /**
    * @return Returns the curbsideLatitude.
    */
    public double getCurbsideLatitude() {
        return curbsideLatitude;
    }

    /**
     * @return Returns the curbsideLongitude.
     */
    public double getCurbsideLongitude() {
        return curbsideLongitude;
    }

    /**
     * @return Returns the custom fields JSON.
     */
    public String getCustomFields() {
        return customFieldsJson;
    }

    public String getCustomFieldsConfig() {
        return customFieldsConfig;
    }

    /**
     * Reads the color custom data key, trims it, runs it through ensurePrefix with "#" and parses
     * it with Color.parseColor. It returns null for a missing or blank value, or when parsing
     * throws.
     */
    public Integer getCustomMarkerColor() {
        Map<String, String> customDataMap = composeCustomDataMap();
        String rawColor = customDataMap != null ? customDataMap.get(CUSTOM_KEY_COLOR) : null;
        if (rawColor == null) {
            return null;
        }

        String trimmed = rawColor.trim();
        if (trimmed.isEmpty()) {
            return null;
        }

        String normalized = ExtensionsKt.ensurePrefix(trimmed, "#");

        try {
            return Color.parseColor(normalized);
        } catch (Exception e) {
            return null;
        }
    }

    /**
    * @return Returns the customerPo.
    */
    public String getCustomerPo() {
        return customerPo;
    }

    public float getDistanceToNextDestination() {
        return distanceToNextDestination;
    }

    public long getDriveTimeToNextDestination() {
        return driveTimeToNextDestination;
    }

    public long getDynamicEsimatedDepartureTimestamp() {
        return dynamicEstimatedDepartureTimestamp;
    }

    public long getDynamicEstimatedArrivalTimestamp() {
        return dynamicEstimatedArrivalTimestamp;
    }

    public String getEmail() {
        return email;
    }

    /**
     * @see #firstName
     */
    public String getFirstName() {
        return firstName;
    }

    public String getGoogleGeocodePlaceId() {
        return googleGeocodePlaceId;
    }

    public String getGroup() {
        return group;
    }

    public long getId() {
        return id;
    }

    public int getIndexInRoute() {
        return indexInRoute;
    }

    /**
     * Builds the key for the next additional barcode from how many keys start with "additional
     * barcode" in any case. Example: no such keys give "Additional Barcode", one gives "Additional
     * Barcode_2" and two give "Additional Barcode_3". The name follows the count, not the highest
     * suffix present.
     */
    public String getIndexedAdditionalBarcode() {
        int barcodeCounter = 0;
        Map<String, String> customDataMap = composeCustomDataMap();

        if (customDataMap != null && !customDataMap.isEmpty()) {
            Set<String> keys = customDataMap.keySet();

            for(String key : keys) {
                if(key.toLowerCase().startsWith("additional barcode")) {
                    barcodeCounter++;
                }
            }
        }

        if (barcodeCounter > 0) {
            barcodeCounter++;
            return "Additional Barcode" + "_" + barcodeCounter;
        }
        else {
            return "Additional Barcode";
        }
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * @see #lastName
     */
    public String getLastName() {
        return lastName;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    /**
     * Boxes the primitive lat, so the result is never null.
     */
    public Double getLatitude() {
        return lat;
    }

    /**
     * Returns null when the load_assist_id key is absent.
     */
    public String getLoadAssistId() {
        String loadAssistId;
        Map<String, String> customDataMap = composeCustomDataMap();
        if(customDataMap != null) {
            loadAssistId = customDataMap.get("load_assist_id");
        }
        else {
            loadAssistId = null;
        }
        return loadAssistId;
    }

    /**
     * Not loaded when neither loaded key exists, loaded when loaded_on_date or
     * loaded_without_scan_on_date exists, and unloaded_on_date overrides both. Example:
     * loaded_on_date together with unloaded_on_date gives LOAD_STATUS_UNLOADED.
     */
    public int getLoadStatus() {
        int loadStatus = Address.LOAD_STATUS_NOT_LOADED;
        Map<String, String> customDataMap = composeCustomDataMap();
        if(customDataMap == null || customDataMap.isEmpty()) {
            loadStatus = Address.LOAD_STATUS_NOT_LOADED;
        }
        else {
            if (customDataMap.containsKey("loaded_on_date") || customDataMap.containsKey("loaded_without_scan_on_date")) {
                loadStatus = Address.LOAD_STATUS_LOADED;
            }
            if(customDataMap.containsKey("unloaded_on_date")) {
                loadStatus = Address.LOAD_STATUS_UNLOADED; // overwrites the loaded status
            }
        }
        return loadStatus;
    }

    public Double getLongtitude() {
        return lng;
    }

    /**
     * Picks the drawable for this address's map marker. A stop counts as needing action unless it
     * is visited or carries a non-empty additional status.
     */
    public int getMarkerIcon() {
        boolean isAdditionalActionRequired = true;
        if (isVisited()) {
            isAdditionalActionRequired = false;
        }
        // Any additional status other than "Empty", such as "Skipped", counts as already handled.
        boolean hasAdditionalStatus = (additionalStatus != null) &&
                !additionalStatus.equals(
                        AdditionalStatus.nameOf(
                                AdditionalStatus.EMPTY
                        )
                );

        if (hasAdditionalStatus) {
            isAdditionalActionRequired = false;
        }

        // Fetched before the switch; only the start branch reads it, and it must be non-null
        // there.
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        // drawable resource ids of the marker icons
        switch (markerType) {
            case MARKER_TYPE_START:
            {
                // A completed, started or paused route shows the active start icon; only a route
                // in none of these states shows the plain one.
                if (currentRoute.isCompleted()) {
                    return R.drawable.marker_start_active;
                }
                else if (currentRoute.isStarted() || currentRoute.isPaused()) {
                    return R.drawable.marker_start_active;
                }
                else {
                    return R.drawable.marker_start;
                }
            }

            // For stops and ends the precedence is: out-of-sequence (when the account enables it),
            // then selected, then action required, then done.
            case MARKER_TYPE_STOP:
            default:
            {
                if (AccountUtils.isOutOfSequenceEnabled() && invalidSequence) {
                    return R.drawable.marker_stop_out_of_sequence;
                } else {
                    if (isSelectedAddress) {
                        return R.drawable.marker_stop_selected;
                    } else {
                        if (isAdditionalActionRequired) {
                            return R.drawable.marker_stop_action_required;
                        } else {
                            return R.drawable.marker_stop_done;
                        }
                    }
                }
            }

            case MARKER_TYPE_END:
            {
                if (AccountUtils.isOutOfSequenceEnabled() && invalidSequence) {
                    return R.drawable.marker_end_out_of_sequence;
                } else {
                    if (isSelectedAddress) {
                        return R.drawable.marker_end_selected;
                    } else {
                        if (isAdditionalActionRequired) {
                            return R.drawable.marker_end_action_required;
                        } else {
                            return R.drawable.marker_end_done;
                        }
                    }
                }
            }
        }
    }

    public String getMarkerText() {
        return markerText;
    }

    /**
     * Text color resource that matches getMarkerIcon: white for out-of-sequence, selected or
     * action-required markers, and the regular color otherwise. The marker type is not considered.
     */
    public int getMarkerTextColor() {
        boolean isAdditionalActionRequired = true;
        if (isVisited()) {
            isAdditionalActionRequired = false;
        }
        boolean hasAdditionalStatus = (additionalStatus != null) &&
                !additionalStatus.equals(
                        AdditionalStatus.nameOf(
                                AdditionalStatus.EMPTY
                        )
                );

        if (hasAdditionalStatus) {
            isAdditionalActionRequired = false;
        }

        // color resource ids of the marker text
        if (AccountUtils.isOutOfSequenceEnabled() && invalidSequence) {
            return R.color.white;
        } else {
            if (isAdditionalActionRequired || isSelectedAddress) {
                return R.color.white;
            }
            return R.color.regular_marker_text;
        }
    }

    public int getMarkerType() {
        return markerType;
    }

    /**
     * Turns each backslash-apostrophe pair into a plain apostrophe, so O\'Brien becomes O'Brien;
     * name must be non-null.
     */
    public String getName() {
        return name.replace("\\'", "'");
    }

    public int getNumberOfNotes() {
        return numberOfNotes;
    }

    /**
     * Counts the custom data entries a user would see. Keys are lowercased, so keys that differ
     * only by case count once, and every excluded key is then removed. Gson parses the JSON
     * directly here instead of using the cached map, so malformed JSON makes fromJson throw.
     * Example: {"Barcode":"1","Note":"x"} lowercases to barcode and note; barcode is excluded, so
     * the result is 1.
     */
    public int getNumberOfVisibleCustomData() {
        if (TextUtils.isEmpty(customFieldsJson)){
            return 0;
        }
        else {
            Gson gson = new GsonBuilder().create();
            // The TypeToken asks Gson for a map of JsonElement values, so nested objects, numbers
            // and strings all parse.
            Type customDataObjType = new TypeToken<Map<String, JsonElement>>() {}.getType();

            Map<String, JsonElement> customDataMap = gson.fromJson(customFieldsJson, customDataObjType);
            Map<String, String> customDataStringMap = new HashMap<>();
            for(Map.Entry<String, JsonElement> entry : customDataMap.entrySet()) {
                String key = entry.getKey();
                // JsonElement.toString gives JSON text, so a string value keeps its quotes; only
                // the keys matter for the count.
                String value = entry.getValue().toString();
                String lowerCaseKey = key.toLowerCase();
                customDataStringMap.put(lowerCaseKey, value);
            }

            for(int i = 0; i< EXCLUDED_CUSTOM_DATA_FIELD_ARRAY.length; i++) {
                customDataStringMap.remove(EXCLUDED_CUSTOM_DATA_FIELD_ARRAY[i]);
            }
            return customDataStringMap.size();
        }
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public PathCoordinateList getPathToNextCoordinateList() {
        return pathToNextCoordinateList;
    }

    public String getPhone() {
        return phone;
    }

    public String getPieces() {
        return pieces;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(lat, lng);
    }

    /**
     * Priority as a decimal string, "0" by default.
     */
    public String getPriority() {
        return String.valueOf(priority);
    }

    public long getProjectedArrivalTime() {
        return projectedArrivalTime;
    }

    public long getProjectedDepartureTime() {
        return projectedDepartureTime;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    /**
     * Any non-null alias is prefixed, so the default empty alias yields " - 12 Main St" for the
     * name "12 Main St".
     */
    public String getRelevantAddressInfo() {
        if (alias!= null) {
            return  alias + " - " + name;
        }

        return name;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getSequence() {
        return sequence;
    }

    public String getServiceTime() {
        return String.valueOf(time);
    }

    public int getServiceTimeValue() {
        return time;
    }

    public String getSitemapUrl() {
        return sitemapUrl;
    }

    /**
     * ClusterItem snippet showing the sequence string; the title is always empty and the z-index
     * is 0.
     */
    @Override
    public String getSnippet() {
        return this.sequence;
    }

    public String getStopType() {
        return stopType;
    }

    /**
     * Translates a known stop type, compared in upper case, into its localized string resource,
     * keeps unknown types unchanged, and upper-cases the result; null gives an empty string.
     * Example: "pickup" becomes the upper-cased stop_type_pickup text, and "CUSTOM" stays
     * "CUSTOM".
     */
    public String getStopTypeText() {
        String stopText = stopType;
        if (stopText != null) {
            // string resource ids of the stop type names
            int type = -1;
            switch (stopText.toUpperCase()) {
                case "DRIVEBY":
                    type = R.string.stop_type_driveby;
                    break;
                case "BREAK":
                    type = R.string.stop_type_break;
                    break;
                case "DELIVERY":
                    type = R.string.stop_type_delivery;
                    break;
                case "MEETUP":
                    type = R.string.stop_type_meetup;
                    break;
                case "PICKUP":
                    type = R.string.stop_type_pickup;
                    break;
                case "REFUEL":
                    type = R.string.stop_type_refuel;
                    break;
                case "SERVICE":
                    type = R.string.stop_type_service;
                    break;
                case "VISIT":
                    type = R.string.stop_type_visit;
                    break;
            }

            // -1 means no known type matched, so the raw stopType text is kept.
            if (type != -1) {
                stopText = RouteForMeApplication.getInstance().getString(type);
            }
        }

        if (stopText != null) {
            return stopText.toUpperCase();
        }

        return "";
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public Long getTimeWindowEnd1() {
        return timeWindowEnd1;
    }

    public Long getTimeWindowEnd2() {
        return timeWindowEnd2;
    }

    public Long getTimeWindowStart1() {
        return timeWindowStart1;
    }

    public Long getTimeWindowStart2() {
        return timeWindowStart2;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A missing departed timestamp reads as 0.
     */
    public long getTimestampLastDeparted() {
        if(timestampLastDeparted == null) {
            return 0;
        }
        else {
            return timestampLastDeparted;
        }
    }

    /**
     * A missing visited timestamp reads as 0.
     */
    public long getTimestampLastVisited() {
        if(timestampLastVisited == null) {
            return 0;
        }
        else {
            return timestampLastVisited;
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    /**
     * Returns every key that starts with "additional barcode" in any case and, only when
     * unloaded_on_date is present, the "Barcode" key in any case. Keys keep their original
     * spelling and their values.
     */
    public Map<String, String> getUnloadedBarcodeMap() {
        Map<String, String> unloadedBarcodeMap = new HashMap<>();

        Map<String, String> customDataMap = composeCustomDataMap();

        if (customDataMap != null && !customDataMap.isEmpty()) {
            Set<String> keys = customDataMap.keySet();
            for(String key : keys) {
                String value = customDataMap.get(key);
                if((customDataMap.containsKey("unloaded_on_date") && key.equalsIgnoreCase("Barcode"))
                        || key.toLowerCase().startsWith("additional barcode")) {
                    unloadedBarcodeMap.put(key, value);
                }
            }

        }

        return unloadedBarcodeMap;
    }

    public String getWeight() {
        return weight;
    }

    @Override
    public Float getZIndex() {
        return 0f;
    }

    /**
     * True when at least one custom data key remains after three steps. It skips keys that begin
     * with "ScannedLabel", "Additional Code Scanned" or "Additional Barcode" (case-sensitive
     * here), then removes read-only and excluded keys matched against the lowercased keys.
     * Example: {"Note":"x","loaded_on_date":"d"} leaves note, so the result is true.
     */
    public boolean hasCustomDataToEdit() {
        if (TextUtils.isEmpty(customFieldsJson)){
            return false;
        }
        else {
            Gson gson = new GsonBuilder().create();
            Type customDataObjType = new TypeToken<Map<String, JsonElement>>() {}.getType();

            Map<String, JsonElement> customDataMap = gson.fromJson(customFieldsJson, customDataObjType);
            Map<String, String> customDataStringMap = new HashMap<>();
            for(Map.Entry<String, JsonElement> entry : customDataMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().toString();

                // scanned labels and additional codes/barcodes are not editable
                if(key.startsWith(Address.SCANNED_LABEL_CUSTOM_DATA_PREFIX)
                        || key.startsWith("Additional Code Scanned")
                        || key.startsWith("Additional Barcode")) {
                    continue;
                }

                String lowerCaseKey = key.toLowerCase();
                customDataStringMap.put(lowerCaseKey, value);
            }

            for(int i = 0; i< READ_ONLY_CUSTOM_DATA_FIELD_ARRAY.length; i++) {
                customDataStringMap.remove(READ_ONLY_CUSTOM_DATA_FIELD_ARRAY[i]);
            }

            for(int i = 0; i< EXCLUDED_CUSTOM_DATA_FIELD_ARRAY.length; i++) {
                customDataStringMap.remove(EXCLUDED_CUSTOM_DATA_FIELD_ARRAY[i]);
            }

            return !customDataStringMap.isEmpty();
        }
    }

    public boolean hasNotes() {
        return numberOfNotes > 0;
    }

    /**
     * True when the name contains both coordinates as Double.toString prints them. Example: lat
     * 40.5 and lng -73.25 match the name "40.5, -73.25", but a name "40, -73" does not match lat
     * 40.0 because that prints as "40.0".
     */
    public boolean hasOnlyCoordinates() {
        return name.contains(String.valueOf(lat)) && name.contains(String.valueOf(lng));
    }

    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(phone);
    }

    public boolean hasSingleBarcodeField() {
        return !TextUtils.isEmpty(getBarcode());
    }

    /**
     * Only the start times decide: a window counts when either start is non-null and non-zero, and
     * the end values are not checked.
     */
    public boolean hasTimeWindow() {
        return !(((getTimeWindowStart1() == null) || (getTimeWindowStart1() == 0)) &&
                ((getTimeWindowStart2() == null) || (getTimeWindowStart2() == 0)));
    }

    /**
     * Uses only id and addressID; equals also requires these, so equal objects share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, addressID);
    }

    /**
     * Compares each additional barcode value with the given barcode ignoring case.
     */
    public boolean isAdditionalBarcodeAlreadyScanned(final String barcode) {
        Map<String, String> customDataMap = composeCustomDataMap();

        Set<String> keys;
        if (customDataMap != null && !customDataMap.isEmpty()) {
            keys = customDataMap.keySet();
            for (String key : keys) {
                if (key.toLowerCase().startsWith("additional barcode")) {
                    if (customDataMap.get(key).equalsIgnoreCase(barcode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finds the attached slot for the barcode, then checks the matching reconciled_with_scan key:
     * slot 1 uses the bare key and slot n uses "reconciled_with_scan_n". A barcode that is not
     * attached gives false.
     */
    public boolean isBarcodeAlreadyReconciled(String barcode) {
        String reconciledKey = null;
        Map<String, String> customDataMap = composeCustomDataMap();
        int attachedBarcodeKeyIndex = getAttachedBarcodeKeyIndex(barcode, customDataMap);
        if(attachedBarcodeKeyIndex > 0) {
            if (attachedBarcodeKeyIndex == 1) {
                reconciledKey = CUSTOM_KEY_RECONCILED_WITH_SCAN_PREFIX;
            } else {
                reconciledKey = CUSTOM_KEY_RECONCILED_WITH_SCAN_PREFIX + "_" + attachedBarcodeKeyIndex;
            }
        }
        return (customDataMap != null) && (attachedBarcodeKeyIndex > 0) && customDataMap.containsKey(reconciledKey) && "true".equalsIgnoreCase(customDataMap.get(reconciledKey));
    }

    /**
     * The key prefix match is case-sensitive while the value match ignores case; because
     * startsWith is used, every key that begins with attached_barcode is checked.
     */
    public boolean isBarcodeAttachedToAddress(String barcodeValue) {
        Map<String, String> customDataMap = composeCustomDataMap();
        if(customDataMap != null && !customDataMap.isEmpty()) {
            Set<String> customKeys = customDataMap.keySet();
            for(String customKey : customKeys) {
                if(customKey.startsWith(CUSTOM_KEY_ATTACHED_BARCODE_PREFIX)) {
                    final String attachedBarcode = customDataMap.get(customKey);
                    if(attachedBarcode != null && attachedBarcode.equalsIgnoreCase(barcodeValue)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * JSON shorter than 4 characters, such as "{}", counts as empty without being parsed.
     */
    public boolean isCustomDataEmpty() {
        return TextUtils.isEmpty(customFieldsJson) || (customFieldsJson.length() < 4);
    }

    public boolean isDeliveryStop() {
        return "DELIVERY".equalsIgnoreCase(stopType);
    }

    public boolean isDeparted() {
        return departed;
    }

    public boolean isDepot() {
        return isDepot;
    }

    public boolean isEmptyAddress() {
        return TextUtils.isEmpty(name);
    }

    public boolean isInBundleGroup() {
        return isInBundleGroup;
    }

    public boolean isInvalidSequence() {
        return invalidSequence;
    }

    public boolean isRecentAddress() {
        return isRecentAddress;
    }

    public boolean isSelectedAddress() {
        return isSelectedAddress;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public boolean isVisited() {
        return visited;
    }

    /**
     * Saves the caller's map with the offline indicator, so resync_mode is added to that same map
     * before it is queued.
     */
    public void markAddressAsReachedByNavigation(Context context, final Map<String, String> customDataMapBeforeReach) {
        saveCustomDataForBackgroundSynchronization(context, customDataMapBeforeReach, true);
    }

    /**
     * Sets the reconciled_with_scan flag for the slot that holds the barcode; the flag is computed
     * in onPreExecute and saved in the background. When the barcode is not attached, the map is
     * left unchanged but is still saved if it is non-empty.
     */
    public void markBarcodeAsReconciledWithScan(Context context, final String barcode) {
        new AsyncTask<Void, Void, Void>() {
            Map<String, String> customDataMap;

            @Override
            protected void onPreExecute() {
                customDataMap = composeCustomDataMap();

                int attachedBarcodeKeyIndex = getAttachedBarcodeKeyIndex(barcode, customDataMap);
                if (attachedBarcodeKeyIndex > 0) {
                    if (attachedBarcodeKeyIndex == 1) {
                        customDataMap.put(CUSTOM_KEY_RECONCILED_WITH_SCAN_PREFIX, "true");
                    } else {
                        customDataMap.put(CUSTOM_KEY_RECONCILED_WITH_SCAN_PREFIX + "_" + attachedBarcodeKeyIndex, "true");
                    }
                }
            }
            @Override
            protected Void doInBackground(Void... params) {
                Address.saveCustomDataInBackground(Address.this, context, customDataMap, false);
                return null;
            }
        }.execute();
    }

    /**
     * Formats the address as "alias: name", or just the name when alias is null or empty.
     */
    public String prettyPrintAddress() {
        StringBuilder returnString = new StringBuilder();

        if (!TextUtils.isEmpty(alias)) {
            returnString.append(alias).append(": ");
        }

        returnString.append(name);

        return returnString.toString();
    }

    public void setActualArrivalTimestamp(long actualArrivalTimestamp) {
        this.actualArrivalTimestamp = actualArrivalTimestamp;
    }

    public void setActualDepartureTimestamp(long actualDepartureTimestamp) {
        this.actualDepartureTimestamp = actualDepartureTimestamp;
    }

    public void setAdditionalStatus(String additionalStatus) {
        this.additionalStatus = additionalStatus;
    }

    /**
     * Updates the field and writes the same value into the address_2 custom data key, replacing
     * customFieldsJson locally; nothing is queued for upload here.
     */
    public void setAddress2Value(String address2Value) {
        this.address2Value = address2Value;

        Map<String, String> customDataMap = composeCustomDataMap();
        customDataMap.put(CUSTOM_KEY_ADDRESS_2, address2Value);
        JSONObject jsonObject = new JSONObject(customDataMap);
        String jsonString = jsonObject.toString();
        setCustomFields(jsonString);
    }

    public void setAddressID(long addressID) {
        this.addressID = addressID;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBundleSize(int bundleSize) {
        this.bundleSize = bundleSize;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCube(String cube) {
        this.cube = cube;
    }

    public void setCurbsideLatitude(double curbsideLatitude) {
        this.curbsideLatitude = curbsideLatitude;
    }

    public void setCurbsideLongitude(double curbsideLongitude) {
        this.curbsideLongitude = curbsideLongitude;
    }

    /**
    * @param customFieldsJson The customFields to set.
    */
    public void setCustomFields(String customFieldsJson) {
        this.customFieldsJson = customFieldsJson;
    }

    /**
    * @param customFieldsConfig The custom fields config to set.
    */
    public void setCustomFieldsConfig(String customFieldsConfig) {
        this.customFieldsConfig = customFieldsConfig;
    }

    /**
    * @param customerPo The customerPo to set.
    */
    public void setCustomerPo(String customerPo) {
        this.customerPo = customerPo;
    }

    public void setDeparted(boolean departed) {
        this.departed = departed;
    }

    public void setDepot(boolean depot) {
        isDepot = depot;
    }

    public void setDistanceToNextDestination(float distanceToNextDestination) {
        this.distanceToNextDestination = distanceToNextDestination;
    }

    public void setDriveTimeToNextDestination(long driveTimeToNextDestination) {
        this.driveTimeToNextDestination = driveTimeToNextDestination;
    }

    public void setDynamicEsimatedDepartureTimestamp(long dynamicEsimatedDepartureTimestamp) {
        this.dynamicEstimatedDepartureTimestamp = dynamicEsimatedDepartureTimestamp;
    }

    public void setDynamicEstimatedArrivalTimestamp(long dynamicEstimatedArrivalTimestamp) {
        this.dynamicEstimatedArrivalTimestamp = dynamicEstimatedArrivalTimestamp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGoogleGeocodePlaceId(String placeId) {
        this.googleGeocodePlaceId = placeId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
    * @param id The id to set.
    */
    public void setId(long id) {
        this.id = id;
    }

    public void setInBundleGroup(boolean inBundleGroup) {
        this.isInBundleGroup = inBundleGroup;
    }

    public void setIndexInRoute(int indexInRoute) {
        this.indexInRoute = indexInRoute;
    }

    public void setInvalidSequence(boolean invalidSequence) {
        this.invalidSequence = invalidSequence;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Sets field value
     * @param lastName The lastName to set.
     * @see #lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMarkerText(String markerText) {
        this.markerText = markerText;
    }

    public void setMarkerType(int markerType) {
        this.markerType = markerType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfNotes(int numberOfNotes) {
        this.numberOfNotes = numberOfNotes;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPieces(String pieces) {
        this.pieces = pieces;
    }

    /**
     * An unparsable or null string prints the stack trace and leaves the previous priority
     * unchanged.
     */
    public void setPriority(String priority) {
        try {
            this.priority = Integer.parseInt(priority);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setProjectedArrivalTime(long projectedArrivalTime) {
        this.projectedArrivalTime = projectedArrivalTime;
    }

    public void setProjectedDepartureTime(long projectedDepartureTime) {
        this.projectedDepartureTime = projectedDepartureTime;
    }

    public void setRecentAddress(boolean recentAddress) {
        isRecentAddress = recentAddress;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    /**
    * @param isSelectedAddress The isSelectedAddress to set.
    */
    public void setSelectedAddress(boolean isSelectedAddress) {
        this.isSelectedAddress = isSelectedAddress;
    }

    /**
     * @param sequence
     *            The sequence to set.
     * @see #sequence
     */
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * An unparsable or null string prints the stack trace and leaves the previous service time
     * unchanged.
     */
    public void setServiceTime(String serviceTime) {
        try {
            this.time = Integer.parseInt(serviceTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setSitemapUrl(String sitemapUrl) {
        this.sitemapUrl = sitemapUrl;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public void setSynchronized(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Sets field value
     * @param timeWindowEnd1
     */
    public void setTimeWindowEnd1(Long timeWindowEnd1) {
        this.timeWindowEnd1 = timeWindowEnd1;
    }

    /**
     * Sets field value
     * @param timeWindowEnd2
     */
    public void setTimeWindowEnd2(Long timeWindowEnd2) {
        this.timeWindowEnd2 = timeWindowEnd2;
    }

    /**
     * Sets field value
     * @param timeWindowStart1
     */
    public void setTimeWindowStart1(Long timeWindowStart1) {
        this.timeWindowStart1 = timeWindowStart1;
    }

    /**
     * Sets field value
     * @param timeWindowStart2
     */
    public void setTimeWindowStart2(Long timeWindowStart2) {
        this.timeWindowStart2 = timeWindowStart2;
    }

    /**
    * @param timestamp The timestamp to set.
    */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestampLastDeparted(long timestampLastDeparted) {
        this.timestampLastDeparted = timestampLastDeparted;
    }

    public void setTimestampLastVisited(long timestampLastVisited) {
        this.timestampLastVisited = timestampLastVisited;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    /**
     * @param weight
     *            The weight to set.
     * @see #weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Builds an enter event for this destination with the current time from Formatters. It adds
     * coordinates only when the location manager has a current location; otherwise they stay
     * unset.
     */
    public GeofenceRequestData toGeofenceEnterRequestData() {
        final GeofenceRequestData requestData = new GeofenceRequestData();
        requestData.setRouteDestinationId(this.getAddressID());
        requestData.setVisitedTimestamp(Formatters.getCurrentTimeInSeconds());
        requestData.setEventType("enter");

        final VLLocationManager vlLocationManager = VLLocationManager.getInstance();
        final Location currentLocation = vlLocationManager.getCurLocation();
        if(currentLocation != null) {
            requestData.setVisitedLat(currentLocation.getLatitude());
            requestData.setVisitedLng(currentLocation.getLongitude());
        }

        return requestData;
    }

    /**
     * Exit counterpart of the enter event, filling the departed timestamp and departed coordinates
     * instead.
     */
    public GeofenceRequestData toGeofenceExitRequestData() {
        GeofenceRequestData requestData = new GeofenceRequestData();
        requestData.setRouteDestinationId(this.getAddressID());
        requestData.setDepartedTimestamp(Formatters.getCurrentTimeInSeconds());
        requestData.setEventType("exit");

        final VLLocationManager vlLocationManager = VLLocationManager.getInstance();
        final Location currentLocation = vlLocationManager.getCurLocation();
        if(currentLocation != null) {
            requestData.setDepartedLat(currentLocation.getLatitude());
            requestData.setDepartedLng(currentLocation.getLongitude());
        }

        return requestData;
    }

    /**
     * Copies address, contact, curbside and time window fields into an order request. Time windows
     * are sent both as four string fields and as a list that holds a pair only when its start and
     * end are both non-null. The custom data is a fresh copy of the parsed map.
     */
    public OrderRequestResponseData toOrderRequestData() {
        OrderRequestResponseData orderRequestData = new OrderRequestResponseData();

        AddressGeo addressGeo = new AddressGeo(lat, lng);
        AddressGeo curbsideGeo = new AddressGeo(curbsideLatitude, curbsideLongitude);
        List<LocalTimeWindow> localTimeWindows = new ArrayList<>();

        if(timeWindowStart1 != null && timeWindowEnd1 != null) {
            LocalTimeWindow timeWindow = new LocalTimeWindow(timeWindowStart1, timeWindowEnd1);
            localTimeWindows.add(timeWindow);
        }
        if(timeWindowStart2 != null && timeWindowEnd2 != null) {
            LocalTimeWindow timeWindow = new LocalTimeWindow(timeWindowStart2, timeWindowEnd2);
            localTimeWindows.add(timeWindow);
        }

        orderRequestData.setAddressFirst(this.name);
        orderRequestData.setAddressAlias(this.alias);
        orderRequestData.setAddressStopType(this.getStopType());
        orderRequestData.setLatitude(lat);
        orderRequestData.setLongitude(lng);
        orderRequestData.setAddressGeo(addressGeo);
        orderRequestData.setCurbsideLatitude(this.curbsideLatitude);
        orderRequestData.setCurbsideLongitude(this.curbsideLongitude);
        orderRequestData.setCurbsideGeo(curbsideGeo);
        orderRequestData.setContactEmail(this.email);
        orderRequestData.setContactPhone(this.phone);
        orderRequestData.setContactFirstName(this.firstName);
        orderRequestData.setContactLastName(this.lastName);
        orderRequestData.setTimeWindowStart1(TextUtil.convertLongToString(this.timeWindowStart1));
        orderRequestData.setTimeWindowEnd1(TextUtil.convertLongToString(this.timeWindowEnd1));
        orderRequestData.setTimeWindowStart2(TextUtil.convertLongToString(this.timeWindowStart2));
        orderRequestData.setTimeWindowEnd2(TextUtil.convertLongToString(this.timeWindowEnd2));
        orderRequestData.setLocalTimeWindows(localTimeWindows);
        orderRequestData.setServiceTime(this.getServiceTime());
        orderRequestData.setCustomDataMap(this.composeCustomDataMap());

        return orderRequestData;
    }

    /**
     * Copies this address into an optimization problem entry, with coordinates and priority as
     * strings. route_destination_id is set only for addresses that already have a positive server
     * id. Calling getAddress2Value may fill address2Value from the custom data as a side effect.
     */
    public ProblemDataAddress toProblemDataAddress() {
        ProblemDataAddress problemDataAddress = new ProblemDataAddress();
        problemDataAddress.setAddress(this.name);
        problemDataAddress.setAlias(this.alias);
        problemDataAddress.setLat(String.valueOf(this.lat));
        problemDataAddress.setLng(String.valueOf(this.lng));
        problemDataAddress.setCurbsideLat(String.valueOf(this.curbsideLatitude));
        problemDataAddress.setCurbsideLng(String.valueOf(this.curbsideLongitude));
        problemDataAddress.setPriority(this.getPriority());

        if(addressID > 0) {
            problemDataAddress.setRoute_destination_id(addressID);
        }

        problemDataAddress.setFirstName(this.firstName);
        problemDataAddress.setLastName(this.lastName);
        problemDataAddress.setEmail(this.email);
        problemDataAddress.setPhone(this.phone);

        problemDataAddress.setGroup(this.group);
        problemDataAddress.setTimeWindowStart1(TextUtil.convertLongToString(this.timeWindowStart1));
        problemDataAddress.setTimeWindowStart2(TextUtil.convertLongToString(this.timeWindowStart2));
        problemDataAddress.setTimeWindowEnd1(TextUtil.convertLongToString(this.timeWindowEnd1));
        problemDataAddress.setTimeWindowEnd2(TextUtil.convertLongToString(this.timeWindowEnd2));
        problemDataAddress.setOrderUuid(this.orderUuid);

        problemDataAddress.setServiceTime(this.getServiceTime());
        problemDataAddress.setStopType(this.getStopType());

        problemDataAddress.setCustomFields(composeCustomDataMap());
        problemDataAddress.setAddress2(getAddress2Value());

        return problemDataAddress;
    }

    /**
     * Builds an entry that carries only the order UUID.
     */
    public ProblemDataAddress toProblemDataAddressWithOrderId() {
        ProblemDataAddress problemDataAddress = new ProblemDataAddress();
        problemDataAddress.setOrderUuid(this.orderUuid);
        return problemDataAddress;
    }

    /**
     * Orders by name with case-sensitive String.compareTo and returns -1 for any argument that is
     * not an Address.
     */
    @Override
    public int compareTo(Object another) {
        if (another instanceof Address) {
            Address anotherAddress = (Address) another;
            return this.name.compareTo(anotherAddress.name);
        }
        return -1;
    }

    /**
     * Equality requires the same runtime class and equal id, addressID, lat and lng; the name and
     * all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Address other = (Address) obj;
        boolean isEqual = id == other.id && addressID == other.addressID && other.lat == lat && other.lng == lng;
        other.getName();
        return isEqual;
    }

    /**
     * Additional status values; additionalStatus stores their display names.
     */
    public enum AdditionalStatus {
        EMPTY("Empty"),
        SKIPPED("Skipped"),
        FAILED("Failed"),
        COMPLETED("Completed");

        private final String name;

        AdditionalStatus(String name) {
            this.name = name;
        }

        /**
         * Matches the display name exactly and case-sensitively; null or unknown names give EMPTY.
         * Example: "Skipped" gives SKIPPED, but "skipped" gives EMPTY.
         */
        public static AdditionalStatus fromName(String name) {
            AdditionalStatus result = EMPTY;
            for (AdditionalStatus type:AdditionalStatus.values()) {
                if (type.name.equals(name)) {
                    result = type;
                }
            }
            return result;
        }

        public String getStatusName() {
            return name;
        }

        /**
         * Display name that the marker methods use to recognise the EMPTY status.
         */
        static String nameOf(AdditionalStatus type) {
            return type.name;
        }
    }

}
