/*
 * Holds one route as an ordered list of stops (Address) together with its schedule, status, travel
 * settings, assigned member, truck limits and server-reported metrics. Any change to the stop list
 * goes through invalidate, which marks the stored route as not optimized in the local database
 * through DBAdapter, keyed by tableId, and drops the cached directions, so the route must be
 * re-optimized. Index 0 of the list is treated as the departure or depot, and a round trip may
 * repeat it as the last entry; the counting methods skip or discount those entries. Barcode
 * helpers parse each stop's custom-field JSON, and edit mode is kept in shared settings under the
 * route id rather than on the object.
 */
package com.velteza.alvevik.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.ui.fragments.MapFragment;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Several setters (setRouteId, setProblemID, setOptimization, setAddresses) write through to the
 * local database immediately using tableId, while most others only change the in-memory field.
 */
public class Route implements Parcelable {
    private static final String TAG = "Route";

    public static final String BUNDLED_IDS_KEY = "BUNDLED_IDS_KEY";

    /**
     * Status strings are compared case-insensitively by isPlanned, isStarted, isPaused, isResumed
     * and isCompleted; isStarted also returns true for the resumed status.
     */
    public static final String STATUS_PLANNED = "planned";
    public static final String STATUS_STARTED = "started";
    public static final String STATUS_PAUSED = "paused";
    public static final String STATUS_RESUMED = "resumed";
    public static final String STATUS_COMPLETED = "completed";

    /**
     * 604800 seconds is 7 × 24 × 3600; isExpired compares the age of timestamp against this value.
     */
    public static final long ROUTE_EXPIRATION_THRESHOLD_IN_SECONDS = 604800L; // 1 week

    /**
     * Spellings are tried in array order, and the first one with a non-empty value wins; the
     * alternative-barcode list is searched the same way but is kept separate.
     */
    private static final String[] BARCODE_FIELD_NAMES = {"Barcode", "barcode", "BARCODE"};
    private static final String[] ALT_BARCODE_FIELD_NAMES = {"Alt.Barcode", "alt.barcode", "ALT.BARCODE"};

    /**
     * Result of getBarcodeLoadingData; the two counters are package-private and are incremented
     * directly by that method.
     */
    public static class BarcodeLoadingData {

        int numberOfLoadedBarcodes;
        int numberOfBarcodes;

        public boolean hasBarcodes() {
            return numberOfBarcodes > 0;
        }

        /**
         * Also true when both counts are zero, so a route with no barcodes reports everything as
         * loaded; check hasBarcodes first when that matters.
         */
        public boolean areAllBarcodesLoaded() {
            return numberOfBarcodes == numberOfLoadedBarcodes;
        }

        public int getNumberOfLoadedBarcodes() {
            return numberOfLoadedBarcodes;
        }

        public int getNumberOfBarcodes() {
            return numberOfBarcodes;
        }
    }

    /**
     * An index at or beyond the size is ignored without error, but a negative index reaches
     * ArrayList.remove and throws; unlike addAddressesToRoute this does not strip a round-trip
     * closing duplicate first.
     */
    public void deleteAddress(int i) {
        if (addresses.size() > i) {
            addresses.remove(i);
            invalidate();
        }
    }

    /**
     * Same as the two-argument form with the database rewrite turned on.
     */
    public void setAddresses(List<Address> addresses) {
        setAddresses(addresses, true);
    }

    /**
     * The given list is stored by reference, so later changes to it also change this route. The
     * database rewrite deletes every stored address of tableId before adding the new ones; doing
     * it in the other order would leave duplicates. invalidate is not called here.
     */
    public void setAddresses(List<Address> addresses, boolean updateDatabase) {
        this.addresses = addresses;

        if (updateDatabase) {
            DBAdapter.getInstance(RouteForMeApplication.getInstance())
                    .deleteAddressesByRoute(tableId);

            DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressesToRoute(this, this.addresses);
        }
    }

    /**
     * contains and remove rely on Address.equals and remove only the first equal entry; nothing
     * happens, and invalidate is skipped, when no entry matches.
     */
    public void deleteAddress(Address a) {
        if (addresses.contains(a)) {
            addresses.remove(a);
            invalidate();
        }
    }

    /**
     * Null or empty means the route has never been sent to the server: isDraft, isOptimized and
     * isSynced all test only this field.
     */
    private String routeId = null;

    /**
     * Index 0 is the departure; getCompletedOrderCount, getNumberOfCompletedStops, getOrderCount
     * and allStopsHaveStatus start counting at index 1.
     */
    private List<Address> addresses = new ArrayList<>();
    private ArrayList<Direction> directions;

    private ArrayList<Note> noteList;

    /**
     * Kept only in memory here; invalidate resets it to false whenever the stop list changes.
     */
    private boolean isFavorite = false;

    private long position = 0;

    private boolean isRoundTrip = false;
    private boolean lockLast = false;
    private boolean isLocked = false;
    private double pathSavings;
    private double distance;
    private double distanceDriving;
    private double distanceWalking;
    private long totalTravelTime;
    private String routeName;
    /**
     * -1 means the route has no local database row yet; every write-through setter passes this
     * value to DBAdapter as the row key.
     */
    private long tableId = -1;
    /**
     * Seconds after startDate's UTC midnight, set by setStartDateAndTime; added to startDate in
     * getStartTimeStampInMs.
     */
    private long timeStart = 0;
    /**
     * Start day as epoch seconds at UTC midnight, exposed through getDateStart and setDateStart.
     */
    private long startDate = 0;
    private long timeEnd = 0;
    /**
     * Creation time in server seconds, set by the constructors and setCreatedTimestamp; isExpired
     * measures age from it and treats 0 as never expiring.
     */
    private long timestamp = 0;
    private boolean isGotFromServer;
    private boolean isCurrent;
    private String problemID;
    private boolean isLinked;
    private String travelMode;
    private String optimize;
    private String avoid;
    private List<String> avoidanceZones;
    private String distanceUnit;
    private int metric;
    private String status;
    private boolean isOptimizationDisabled = false;
    private double geofencePolygonSize;
    private String geofencePolygonType;

    private long driverOpenTimestamp;
    private long dispatchedTimestamp;

    private double tripDistance;

    private long memberId;
    private String memberEmail;
    private String memberFirstName;
    private String memberLastName;

    private int stopsCount;
    private int notesCount;
    private int uniqueDestinationCount;
    private int destinationCount;

    /**
     * Boxed so that null can mean no duration was reported.
     */
    private Long routeDurationInSeconds;

    /**
     * Boxed truck limits where null means unset; hasTruckParams checks each through
     * TextUtil.isDoubleEmpty.
     */
    private Double truckHeight;
    private Double truckWeight;
    private Double truckWidth;
    private Double truckLength;
    private Double truckAxles;
    private Double truckWeightPerAxle;
    private String truckHazardousGoods;

    private double demandPiecesInitial;
    private double demandPiecesDelivered;
    private double demandPiecesRemaining;

    private double demandWeightInitial;
    private double demandWeightDelivered;
    private double demandWeightRemaining;

    private double demandCubeInitial;
    private double demandCubeDelivered;
    private double demandCubeRemaining;

    private double demandRevenueInitial;
    private double demandRevenueDelivered;
    private double demandRevenueRemaining;
    private int bundleMergeMode;
    private String bundledStopIdJson;
    private boolean receivedPathFromServer;
    private long scheduledStartTimestamp;
    private long actualStartTimestamp;
    private long actualEndTimestamp;
    private double actualTravelDistance;
    private long totalWaitTime;
    private long totalBreakTime;
    private long smartphoneDuration;
    private double smartphoneDistance;
    private long telematicsDuration;
    private double telematicsDistance;
    private double onTimePercent;
    private double earlyPercent;
    private double latePercent;
    private double visitedPercent;
    private int addressesDeviationCount;
    private boolean avoidUTurns;
    private String trackingMetricsType;
    private long actualReportedTravelDuration;
    private long actualReportedServiceDuration;
    private long actualReportedWaitDuration;
    private long actualReportedBreaksDuration;
    private long actualReportedUnattributedDuration;
    private long actualReportedTotalRouteDuration;
    private String vehicleAlias;
    private double routeCost;
    private String parts;
    private String maxTourSize;
    private String depotTimezone;
    private Map<String, String> routeCustomData;

    /**
     * Stored and returned as given; nothing in this class derives it.
     */
    private double mergedDistance;

    public long getDateStart() {
        return startDate;
    }


    public void setDateStart(long dateStart) {
        this.startDate = dateStart;
    }

    public long getMemberId() {
        return memberId;
    }

    /**
     * Stamps the creation time from the server clock so that isExpired has a reference point even
     * for routes built locally.
     */
    public Route() {
        this.timestamp = AccountUtils.getCurrentServerTimeInSeconds();
    }


    /**
     * this() has already stamped timestamp; reading the server clock again here gives a value at
     * least as recent.
     */
    public Route(String routeId) {
        this();
        this.routeId = routeId;
        addresses = new ArrayList<>();
        timestamp = AccountUtils.getCurrentServerTimeInSeconds();
    }

    /**
     * The address and direction lists are kept by reference, not copied, so the caller must not
     * reuse them for another route.
     */
    public Route(String routeId, ArrayList<Address> addresses, ArrayList<Direction> directions, double pathSavings) {
        this();
        this.timestamp = AccountUtils.getCurrentServerTimeInSeconds();
        this.routeId = routeId;
        this.addresses = addresses;
        setPathSavings(pathSavings);
        this.directions = directions;
    }

    /**
     * Builds a barcode-to-address-ID map from each stop's custom fields. Stops with null custom
     * fields, or with text that is not valid JSON, are skipped silently. When two stops carry the
     * same barcode, the later stop's ID replaces the earlier one, so the map has one entry per
     * distinct barcode. Returns an empty map, never null, for a null or empty list.
     */
    private Map<String, Long> getBarcodeMapByFieldNames(String[] barcodeAlternativeFieldNames) {

        Map<String, Long> barcodeAddressIDMap = new HashMap<>();

        if (addresses == null || addresses.isEmpty()) return barcodeAddressIDMap;

        String customFieldStr;
        String barcode;

        for (Address address : addresses) {

            customFieldStr = address.getCustomFields();
            if (customFieldStr == null) continue;

            try {
                final JSONObject customFields = new JSONObject(customFieldStr);

                barcode = getValueByFieldNameFromCustomData(customFields, barcodeAlternativeFieldNames);

                if (barcode != null && !barcode.isEmpty())
                    barcodeAddressIDMap.put(barcode, address.getAddressID());
            } catch (Exception e) {
            }
        }
        return barcodeAddressIDMap;
    }

    /**
     * fieldNames must have at least one entry, because index 0 is read before the loop. Example
     * with {"barcode":" 7A "}: "Barcode" gives "", so "barcode" is tried and gives " 7A "; the
     * next step sees a non-empty value and breaks, and the trim returns "7A". A value made only of
     * spaces also stops the search and trims to "", which callers treat as no barcode.
     */
    private String getValueByFieldNameFromCustomData(final JSONObject customFields,
                                                     String[] fieldNames) {

        String result = customFields.optString(fieldNames[0], "");
        for (int idx = 1; idx < fieldNames.length; idx++) {
            if (TextUtils.isEmpty(result)) {
                result = customFields.optString(fieldNames[idx], "");
            } else {
                break;
            }
        }
        return TextUtils.isEmpty(result) ? result : result.trim();
    }

    /**
     * A stop counts as a depot when it is flagged as one, when its sequence is "0", or when it has
     * no sequence at all, so a stop that was never sequenced is also treated as a depot.
     */
    private boolean isDepot(Address address) {
        return (address.isDepot() ||
                "0".equals(address.getSequence()) ||
                TextUtils.isEmpty(address.getSequence()));
    }

    /**
     * Example: IDs 5 and 7 give false even when the coordinates match, because the ID check
     * decides as soon as both IDs are positive. IDs 5 and 0 fall through to equals and then to the
     * coordinate comparison. Objects.equals also treats two null coordinates as equal.
     */
    private boolean isSameAddress(Address left,
                                  Address right) {
        if (left == right) {
            return true;
        }

        if (left == null || right == null) {
            return false;
        }

        // first we validate by optimization id,
        // which comes from server. If there is no
        // such id, we start to validate by address attributes
        final long leftId = left.getAddressID();
        final long rightId = right.getAddressID();
        if (leftId > 0 && rightId > 0) {
            return leftId == rightId;
        }

        // when we are dealing with local addresses,
        // then we validate over the implemented equals function
        if (left.equals(right)) {
            return true;
        }

        // finally we validate the address by it location
        return Objects.equals(left.getLatitude(), right.getLatitude()) &&
                Objects.equals(left.getLongtitude(), right.getLongtitude());
    }

    /**
     * Thin wrapper over isSameAddress, used by getNonDepotAddressCount for its round-trip test.
     */
    private boolean isSameAsFirst(final Address address,
                                  final Address first) {
        return isSameAddress(address, first);
    }

    /**
     * Wraps the stop in a one-element list so that it follows the same strip, append and
     * invalidate path as a batch.
     */
    public void addAddressToRoute(Address address) {
        ArrayList<Address> list = new ArrayList<>();
        list.add(address);
        addAddressesToRoute(list);
    }

    /**
     * Removes the round-trip closing duplicate first, so new stops are appended before the route
     * returns to the start rather than after it; the duplicate is not added back. The list is not
     * copied, and the database is not rewritten here apart from what invalidate does.
     */
    public void addAddressesToRoute(List<Address> addresses) {
        removeDuplicatedLastAddressForRoundTripRoute();

        this.addresses.addAll(addresses);
        invalidate();
    }

    /**
     * Starts at index 1, so the departure's status is ignored; a route with zero or one address
     * returns true. A null status and the EMPTY status both count as missing.
     */
    public boolean allStopsHaveStatus() {
        for (int i = 1; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            Address.AdditionalStatus status = address.getAdditionalStatus();
            if (status == null || Address.AdditionalStatus.EMPTY.equals(status)) return false;
        }
        return true;
    }

    /**
     * Memory-only counterpart of setProblemID; nothing is written to the database.
     */
    public void assignProblemId(String problemId) {
        this.problemID = problemId;
    }

    /**
     * Memory-only counterpart of setRouteId; the database row keeps its previous route id.
     */
    public void assignRouteId(String routeId) {
        this.routeId = routeId;
    }


    /**
     * Neither invalidates the route nor touches the database, so the stored addresses stay until
     * setAddresses rewrites them.
     */
    public void clearAddresses() {
        addresses.clear();
    }

    /**
     * 0 means the parcel content has no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * position must be a valid index in the list after the closing duplicate has been removed,
     * otherwise ArrayList.remove throws. Going through setAddresses rewrites every stored address
     * for this route but does not call invalidate, so the optimized flag is left as it was.
     */
    public void editAddressInRoute(Address address, int position) {
        removeDuplicatedLastAddressForRoundTripRoute();

        addresses.remove(position);
        addresses.add(position, address);
        setAddresses(addresses);
    }

    /**
     * The loop does not stop at the first match, so when IDs repeat the last matching stop is
     * returned; returns null when there is no match or no list.
     */
    public Address findAddressByAddressID(long addressID) {
        Address result = null;

        if (addresses == null || addresses.isEmpty()) return result;

        for (Address a : addresses) {
            if (a.getAddressID() == addressID) {
                result = a;
            }
        }

        return result;
    }

    public long getActualEndTimestamp() {
        return actualEndTimestamp;
    }

    public long getActualReportedBreaksDuration() {
        return actualReportedBreaksDuration;
    }

    public long getActualReportedServiceDuration() {
        return actualReportedServiceDuration;
    }

    public long getActualReportedTotalRouteDuration() {
        return actualReportedTotalRouteDuration;
    }

    public long getActualReportedTravelDuration() {
        return actualReportedTravelDuration;
    }

    public long getActualReportedUnattributedDuration() {
        return actualReportedUnattributedDuration;
    }

    public long getActualReportedWaitDuration() {
        return actualReportedWaitDuration;
    }

    public long getActualStartTimestamp() {
        return actualStartTimestamp;
    }

    public double getActualTravelDistance() {
        return actualTravelDistance;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public int getAddressesDeviationCount() {
        return addressesDeviationCount;
    }

    /**
     * Same lookup as getBarcodeCustomDataMap but reading the alternative-barcode keys, so one stop
     * may appear in both maps under different codes.
     */
    public Map<String, Long> getAlternativeBarcodeCustomDataMap() {
        return getBarcodeMapByFieldNames(ALT_BARCODE_FIELD_NAMES);
    }

    public String getAvoid() {
        return avoid;
    }

    public List<String> getAvoidanceZones() {
        return avoidanceZones;
    }

    public Map<String, Long> getBarcodeCustomDataMap() {
        return getBarcodeMapByFieldNames(BARCODE_FIELD_NAMES);
    }

    /**
     * Counts stops that have a barcode, and among those the ones whose custom fields contain a
     * loaded_on_date or loaded_without_scan_on_date key. Example: three barcoded stops, one with
     * loaded_on_date, gives 3 barcodes and 1 loaded. Stops without a barcode are not counted even
     * if they carry a loaded key, and invalid JSON is skipped silently.
     */
    public BarcodeLoadingData getBarcodeLoadingData() {

        BarcodeLoadingData barcodeLoadingData = new BarcodeLoadingData();

        if (addresses == null || addresses.isEmpty()) return barcodeLoadingData;

        String customFieldStr, barcode;

        for (Address address : addresses) {

            customFieldStr = address.getCustomFields();
            if (customFieldStr == null) continue;

            try {
                final JSONObject customFields = new JSONObject(customFieldStr);

                barcode = getValueByFieldNameFromCustomData(customFields, BARCODE_FIELD_NAMES);

                if (barcode != null && !barcode.isEmpty()) {

                    barcodeLoadingData.numberOfBarcodes++;

                    // optString returns the null fallback only when the key is absent, so any
                    // present value, even an empty string, marks the stop as loaded.
                    String onDate = customFields.optString("loaded_on_date", null);
                    String withoutScanOnDate = customFields.optString("loaded_without_scan_on_date", null);

                    if (onDate != null || withoutScanOnDate != null)
                        barcodeLoadingData.numberOfLoadedBarcodes++;
                }
            } catch (Exception e) {
            }
        }

        return barcodeLoadingData;
    }

    public int getBundleMergeMode() {
        return bundleMergeMode;
    }

    /**
     * Skips the departure at index 0; a stop counts only when its status is COMPLETED and it has
     * an order UUID.
     */
    public int getCompletedOrderCount() {
        if (addresses == null || addresses.isEmpty()) {
            return 0;
        }

        int count = 0;
        for (int idx = 1; idx < addresses.size(); idx++) {
            Address address = addresses.get(idx);
            if (Address.AdditionalStatus.COMPLETED.equals(address.getAdditionalStatus())
                    && address.getOrderUuid() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index of the last visited stop, scanning the whole list. Example: visited flags
     * [true, true, false, true] give 3. Returns 0 both when nothing is visited and when only index
     * 0 is, so callers cannot tell those cases apart.
     */
    public int getCurrentStopPosition() {
        int currentPosition = 0;
        for (int idx = 0; idx < addresses.size(); idx++) {
            if (addresses.get(idx).isVisited()) {
                currentPosition = idx;
            }
        }
        return currentPosition;
    }

    public double getDemandCubeDelivered() {
        return demandCubeDelivered;
    }

    public double getDemandCubeInitial() {
        return demandCubeInitial;
    }

    public double getDemandCubeRemaining() {
        return demandCubeRemaining;
    }

    public double getDemandPiecesDelivered() {
        return demandPiecesDelivered;
    }

    public double getDemandPiecesInitial() {
        return demandPiecesInitial;
    }

    public double getDemandPiecesRemaining() {
        return demandPiecesRemaining;
    }

    public double getDemandRevenueDelivered() {
        return demandRevenueDelivered;
    }

    public double getDemandRevenueInitial() {
        return demandRevenueInitial;
    }

    public double getDemandRevenueRemaining() {
        return demandRevenueRemaining;
    }

    public double getDemandWeightDelivered() {
        return demandWeightDelivered;
    }

    public double getDemandWeightInitial() {
        return demandWeightInitial;
    }

    public double getDemandWeightRemaining() {
        return demandWeightRemaining;
    }

    public String getDepotTimezone() {
        return depotTimezone;
    }

    public int getDestinationCount() {
        return destinationCount;
    }

    /**
     * One entry per address, departure included, in list order; a stop counts as reached when it
     * is visited or was reached by navigation in the current route.
     */
    public List<Boolean> getDestinationReachedStates() {
        List<Boolean> destinationReachedList = new ArrayList<>();

        if (addresses == null || addresses.isEmpty()) return destinationReachedList;

        for (int i = 0; i < addresses.size(); i++) {
            Address address = addresses.get(i);

            boolean isReached = address.isVisited() || address.didUserReachAddressByNavigationInCurrentRoute();

            destinationReachedList.add(isReached);
        }

        return destinationReachedList;
    }

    public ArrayList<Direction> getDirections() {
        return directions;
    }

    public long getDispatchedTimestamp() {
        return dispatchedTimestamp;
    }

    /**
     * Travel mode value 0 selects the driving distance; any other value selects walking. The
     * separate distance field is not read here.
     */
    public double getDistance() {
        if (AppGeneralDataUtil.getTravelModeValue() == 0) return distanceDriving;
        else return distanceWalking;
    }

    public double getDistanceDriving() {
        return distanceDriving;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public double getDistanceWalking() {
        return distanceWalking;
    }

    public long getDriverOpenTimestamp() {
        return driverOpenTimestamp;
    }

    public double getEarlyPercent() {
        return earlyPercent;
    }

    /**
     * Resets the caller's format to the device's default time zone, changing the passed object.
     * Returns "" when startDate is 0; otherwise it formats startDate plus timeStart in
     * milliseconds, unless startDate is negative and timestamp is not positive, which also gives
     * "".
     */
    public String getFormattedRouteScheduleDate(SimpleDateFormat format) {
        format.setTimeZone(Calendar.getInstance().getTimeZone());

        return getDateStart() > 0 || getTimestamp() > 0 ? (getDateStart() == 0 ? "" : format.format(getStartTimeStampInMs())) : "";
    }

    /**
     * Uses the same formula as getFormattedRouteScheduleDate; only the pattern in the passed
     * format makes the result a time rather than a date.
     */
    public String getFormattedScheduleTime(SimpleDateFormat format) {
        format.setTimeZone(Calendar.getInstance().getTimeZone());

        return getDateStart() > 0 || getTimestamp() > 0 ? (getDateStart() == 0 ? "" : format.format(getStartTimeStampInMs())) : "";
    }

    public double getGeofencePolygonSize() {
        return geofencePolygonSize;
    }

    public String getGeofencePolygonType() {
        return geofencePolygonType;
    }

    /**
     * For a round trip with more than two stops whose last name equals the first name, ignoring
     * case, the second-to-last stop is returned so that the closing repeat of the start is
     * skipped. Names are compared here, not isSameAddress. With one or two stops the last entry is
     * always returned.
     */
    public Address getLastAddress() {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        Address lastAddress = addresses.get(addresses.size() - 1);
        if (addresses.size() > 2 && isRoundTrip
                && addresses.get(0).getName().equalsIgnoreCase(lastAddress.getName())) {
            lastAddress = addresses.get(addresses.size() - 2);
        }

        return lastAddress;
    }

    public double getLatePercent() {
        return latePercent;
    }

    /**
     * Same parsing as getBarcodeCustomDataMap, but it keeps only stops with a non-empty barcode
     * and a loaded_on_date or loaded_without_scan_on_date key; later stops overwrite earlier ones
     * that share a barcode.
     */
    public Map<String, Long> getLoadedBarcodeMap() {

        Map<String, Long> loadedBarcodeAddressIDMap = new HashMap<>();

        if (addresses == null || addresses.isEmpty()) {
            return loadedBarcodeAddressIDMap;
        }

        String customFieldStr, barcode;
        for (Address address : addresses) {
            customFieldStr = address.getCustomFields();
            if (customFieldStr == null) {
                continue;
            }

            try {
                final JSONObject customFields = new JSONObject(customFieldStr);
                barcode = getValueByFieldNameFromCustomData(customFields, BARCODE_FIELD_NAMES);
                String onDate = customFields.optString("loaded_on_date", null);
                String withoutScanOnDate = customFields.optString("loaded_without_scan_on_date", null);
                if (barcode != null && !barcode.isEmpty() && (onDate != null || withoutScanOnDate != null)) {
                    loadedBarcodeAddressIDMap.put(barcode, address.getAddressID());
                }
            } catch (Exception e) {
            }
        }

        return loadedBarcodeAddressIDMap;
    }

    public String getMaxTourSize() {
        return maxTourSize;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    /**
     * With all three parts set this gives "First Last - email". Each name is followed by a space,
     * so "First " is the result when only a first name is set. Returns an empty string when
     * nothing is set.
     */
    public String getMemberNameAndEmail() {
        StringBuilder memberStrBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(memberFirstName)) {
            memberStrBuilder.append(memberFirstName).append(" ");
        }

        if (!TextUtils.isEmpty(memberLastName)) {
            memberStrBuilder.append(memberLastName).append(" ");
        }

        if (!TextUtils.isEmpty(memberEmail)) {
            memberStrBuilder.append("- ").append(memberEmail);
        }

        return memberStrBuilder.toString();
    }

    public double getMergedDistance() {
        return mergedDistance;
    }

    public int getMetric() {
        return metric;
    }

    /**
     * Example for a round trip [depot A, B, C, copy of A]: 4 addresses, minus 1 for the depot at
     * index 0, minus 1 because the last matches the first, gives 2. The round-trip subtraction
     * does not require the first stop to be a depot. Math.max keeps the result from going below
     * zero.
     */
    public int getNonDepotAddressCount() {

        if (addresses == null || addresses.isEmpty()) {
            return 0;
        }

        int addressCount = addresses.size();
        Address firstAddress = addresses.get(0);
        Address lastAddress = addresses.get(addressCount - 1);

        // first address is depo
        if (isDepot(firstAddress)) {
            addressCount = addressCount - 1;
        }

        // round trip ends when last address same as first
        // address even if last address isn't depo
        if (isRoundTrip && addresses.size() > 1) {
            if (isSameAsFirst(lastAddress, firstAddress)) {
                addressCount = addressCount - 1;
            }
        }

        return Math.max(addressCount, 0);
    }

    /**
     * Created lazily, so this never returns null and callers may add to the returned list
     * directly.
     */
    public ArrayList<Note> getNotes() {
        if (noteList == null) noteList = new ArrayList<>();
        return this.noteList;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public int getNumberOfAddresses() {
        if (addresses != null) {
            return addresses.size();
        }
        return 0;
    }

    /**
     * Skips index 0 and counts every COMPLETED stop, whether or not it has an order.
     */
    public int getNumberOfCompletedStops() {
        if (addresses == null || addresses.isEmpty()) return 0;
        int count = 0;
        for (int i = 1; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            if (Address.AdditionalStatus.COMPLETED.equals(address.getAdditionalStatus())) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Built on getDestinationReachedStates, so the departure at index 0 is included, unlike the
     * completed-stop counters.
     */
    public int getNumberOfReachedAddresses() {
        List<Boolean> destinationReachedList = getDestinationReachedStates();
        if (destinationReachedList == null || destinationReachedList.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (boolean reached : destinationReachedList) {
            if (reached) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Alias of getNonDepotAddressCount, so depots and a round-trip closing repeat are excluded.
     */
    public int getNumberOfStops() {
        return getNonDepotAddressCount();
    }

    /**
     * Counts unreached entries, departure included; together with getNumberOfReachedAddresses the
     * two add up to the total number of addresses.
     */
    public int getNumberOfUnreachedAddresses() {
        List<Boolean> destinationReachedList = getDestinationReachedStates();
        if (destinationReachedList == null || destinationReachedList.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (boolean reached : destinationReachedList) {
            if (!reached) {
                count += 1;
            }
        }
        return count;
    }

    public double getOnTimePercent() {
        return onTimePercent;
    }

    public String getOptimize() {
        return optimize;
    }

    /**
     * Counts stops from index 1 that carry an order UUID, whatever their status.
     */
    public int getOrderCount() {
        if (addresses == null || addresses.isEmpty()) return 0;
        int count = 0;
        for (int i = 1; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            if (address.getOrderUuid() != null) {
                count += 1;
            }
        }
        return count;
    }

    public String getParts() {
        return parts;
    }

    public double getPathSavings() {
        return pathSavings;
    }

    public long getPosition() {
        return position;
    }

    public String getProblemID() {
        return problemID;
    }

    public double getRouteCost() {
        return routeCost;
    }

    public Map<String, String> getRouteCustomData() {
        return routeCustomData;
    }

    public Long getRouteDurationInSeconds() {
        return routeDurationInSeconds;
    }

    public String getRouteId() {
        return routeId;
    }

    /**
     * Without a saved name, a route with at least two stops is named after its first and last
     * stop's names; a round trip with a closing repeat therefore gives "A to A". The fallback "New
     * Route" is a fixed string rather than a resource.
     */
    public String getRouteName() {

        if (routeName == null) {
            if (addresses.size() >= 2)
                return addresses.get(0).getName() + " to " + addresses.get(addresses.size() - 1).getName();
            else return "New Route";
        } else
            return routeName;
    }

    /**
     * Unlike getRouteName this builds no name from the stops and uses a localized resource when
     * none is set.
     */
    public String getRouteSavedName(Context context) {

        if (routeName == null) {
            return context.getString(R.string.no_route_name);
        } else
            return routeName;
    }

    /**
     * Example with three stops and no id or name: "RouteSize=3->RouteId=null->RouteName=null".
     */
    public String getRouteTrackingData() {

        String addressesSize = String.valueOf(getNumberOfAddresses());
        String id = routeId != null ? routeId : "null";
        String name = routeName != null ? routeName : "null";

        return "RouteSize=" + addressesSize + "->RouteId=" + id + "->RouteName=" + name;
    }

    /**
     * The unoptimized checks come after the closed and open checks, so they override them when
     * optimization is disabled. Example: round trip with lockLast false and optimization enabled
     * gives closed; round trip with lockLast true and optimization enabled matches none of the
     * branches and stays regular; optimization disabled on a round trip gives closed-unoptimized.
     */
    public int getRouteTypeStringResourceId() {
        int r = R.string.route_type_regular;

        boolean IS_CLOSED_ROUTE = isRoundTrip();
        boolean IS_OPEN_ROUTE = isLockLast();
        boolean IS_UNOPTIMIZED_OPEN_ROUTE = isOptimizationDisabled() && !isRoundTrip();
        boolean IS_UNOPTIMIZED_ClOSED_ROUTE = isOptimizationDisabled() && isRoundTrip();

        if (IS_CLOSED_ROUTE && !IS_OPEN_ROUTE && !IS_UNOPTIMIZED_OPEN_ROUTE && !IS_UNOPTIMIZED_ClOSED_ROUTE) {
            r = R.string.route_type_closed;
        }

        if (!IS_CLOSED_ROUTE && IS_OPEN_ROUTE && !IS_UNOPTIMIZED_OPEN_ROUTE && !IS_UNOPTIMIZED_ClOSED_ROUTE) {
            r = R.string.route_type_open;
        }

        if (IS_UNOPTIMIZED_OPEN_ROUTE) {
            r = R.string.route_type_unoptimized;
        }

        if (IS_UNOPTIMIZED_ClOSED_ROUTE) {
            r = R.string.route_type_closed_unoptimized;
        }

        if (!IS_CLOSED_ROUTE && !IS_OPEN_ROUTE && !IS_UNOPTIMIZED_OPEN_ROUTE && !IS_UNOPTIMIZED_ClOSED_ROUTE) {
            r = R.string.route_type_regular;
        }

        return r;
    }

    public long getScheduledStartTimestamp() {
        return scheduledStartTimestamp;
    }

    public double getSmartphoneDistance() {
        return smartphoneDistance;
    }

    public long getSmartphoneDuration() {
        return smartphoneDuration;
    }

    /**
     * Adds the day and the offset in seconds, then converts to milliseconds. Example: startDate
     * 86400 and timeStart 30600 give 117000 seconds, which is 117000000 ms.
     */
    public long getStartTimeStampInMs() {
        return (getDateStart() + timeStart) * 1000;
    }

    public String getStatus() {
        return status;
    }

    public int getStopsCount() {
        return stopsCount;
    }

    public long getTableId() {
        return tableId;
    }

    public double getTelematicsDistance() {
        return telematicsDistance;
    }

    public long getTelematicsDuration() {
        return telematicsDuration;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTotalBreakTime() {
        return totalBreakTime;
    }

    public long getTotalTravelTime() {
        return totalTravelTime;
    }

    public long getTotalWaitTime() {
        return totalWaitTime;
    }

    public String getTrackingMetricsType() {
        return trackingMetricsType;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public double getTripDistance() {
        return tripDistance;
    }

    public Double getTruckAxles() {
        return truckAxles;
    }

    public String getTruckHazardousGoods() {
        return truckHazardousGoods;
    }

    public Double getTruckHeight() {
        return truckHeight;
    }

    public Double getTruckLength() {
        return truckLength;
    }

    public Double getTruckWeight() {
        return truckWeight;
    }

    public Double getTruckWeightPerAxle() {
        return truckWeightPerAxle;
    }

    public Double getTruckWidth() {
        return truckWidth;
    }

    public int getUniqueDestinationCount() {
        return uniqueDestinationCount;
    }

    public String getVehicleAlias() {
        return vehicleAlias;
    }

    public double getVisitedPercent() {
        return visitedPercent;
    }

    /**
     * True when any of the six numeric limits is non-empty according to TextUtil.isDoubleEmpty, or
     * the hazardous-goods string is non-empty.
     */
    public boolean hasTruckParams() {
        return !TextUtil.isDoubleEmpty(truckAxles)
                || !TextUtil.isDoubleEmpty(truckHeight) ||
                !TextUtil.isDoubleEmpty(truckLength) ||
                !TextUtil.isDoubleEmpty(truckWeight) ||
                !TextUtil.isDoubleEmpty(truckWidth) ||
                !TextUtil.isDoubleEmpty(truckWeightPerAxle) ||
                !TextUtils.isEmpty(truckHazardousGoods);
    }

    /**
     * Puts the stop at index 0, where the counters treat it as the departure; it creates the list
     * if needed but neither invalidates the route nor writes to the database.
     */
    public void insertDepartureAddress(Address departureAddress) {
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        addresses.add(0, departureAddress);
    }

    /**
     * Called after each stop-list change. The database flag is cleared first (keyed by tableId),
     * then the favorite flag is reset in memory, directions are dropped so they must be rebuilt,
     * the map's current-position index is reset to -1, and finally DBAdapter.invalidateRoute is
     * run for this route.
     */
    public void invalidate() {
        setOptimization(false);
        setFavorite(false);
        directions = null;
        MapFragment.setCurrentAddressPosition(-1);
        DBAdapter adapter = DBAdapter.getInstance(RouteForMeApplication.getInstance());
        adapter.invalidateRoute(this);//invalidate route in DB
    }

    public boolean isAvoidUTurns() {
        return avoidUTurns;
    }

    public boolean isCompleted() {
        return STATUS_COMPLETED.equalsIgnoreCase(status);
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isDraft() {
        return TextUtils.isEmpty(routeId);
    }

    public boolean isEmpty() {
        return addresses == null || addresses.isEmpty();
    }

    /**
     * A timestamp of 0 or less never expires. Example: created at T and checked at T + 604801
     * seconds gives true; exactly T + 604800 still gives false, because the comparison is strict.
     */
    public boolean isExpired() {
        return timestamp > 0 &&
                (AccountUtils.getCurrentServerTimeInSeconds() - timestamp > ROUTE_EXPIRATION_THRESHOLD_IN_SECONDS);
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isGotFromServer() {
        return isGotFromServer;
    }

    /**
     * Has side effects on shared settings. A route without a route id always reports edit mode and
     * stores that. For a synced route, the stored flag must be true and the stored id must equal
     * this route's id; otherwise setInEditMode(false) is called, which also writes this route's id
     * into the shared slot.
     */
    public boolean isInEditMode() {

        if (!isOptimized()) {
            setInEditMode(true);
            return true;
        }

        Settings settings = AppGeneralDataUtil.getSettingsPref();

        // These key strings must match the ones in setInEditMode, because both methods read and
        // write the same settings slot.
        final String KEY_IS_ROUTE_IN_EDIT_MODE = "KEY_IS_ROUTE_IN_EDIT_MODE";
        final String KEY_ROUTE_ID_IN_EDIT_MODE = "KEY_ROUTE_ID_IN_EDIT_MODE";

        String editingRouteId = settings.getString(KEY_ROUTE_ID_IN_EDIT_MODE, "");
        boolean isEditMode = settings.getBoolean(KEY_IS_ROUTE_IN_EDIT_MODE, false);

        boolean isRouteInEditMode = isEditMode && routeId != null && routeId.equals(editingRouteId);

        if (!isRouteInEditMode) setInEditMode(false);

        return isRouteInEditMode;
    }

    public boolean isLinked() {
        return isLinked;
    }

    public boolean isLockLast() {
        return lockLast;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /** A locked route cannot be optimized from a free mobile account. */
    public boolean isLockedForMobileOptimization() {
        // Both conditions must hold: the route's own locked flag and the account's free mobile
        // plan.
        return isLocked && AccountUtils.hasMobileFreePlan();
    }

    public boolean isOptimizationDisabled() {
        return isOptimizationDisabled;
    }

    /**
     * Derived only from routeId, so isOptimized and isSynced always agree and isDraft is their
     * opposite.
     */
    public boolean isOptimized() {
        return !TextUtils.isEmpty(routeId);
    }

    public boolean isPaused() {
        return STATUS_PAUSED.equalsIgnoreCase(status);
    }

    public boolean isPlanned() {
        return STATUS_PLANNED.equalsIgnoreCase(status);
    }

    public boolean isReceivedPathFromServer() {
        return receivedPathFromServer;
    }

    public boolean isResumed() {
        return STATUS_RESUMED.equalsIgnoreCase(status);
    }

    public boolean isRoundTrip() {
        return isRoundTrip;
    }

    public boolean isStarted() {
        return STATUS_STARTED.equalsIgnoreCase(status) || STATUS_RESUMED.equalsIgnoreCase(status);
    }

    public boolean isSynced() {
        return !TextUtils.isEmpty(routeId);
    }

    /**
     * True only when the route has no local row (tableId below 0) and no server id.
     */
    public boolean isUninitializedRoute() {
        return tableId < 0 && TextUtils.isEmpty(routeId);
    }

    /**
     * Uses reference identity (==), so the last entry is removed only when it is the very same
     * object as the first; an equal copy is kept. At most one entry is removed per call.
     */
    public void removeDuplicatedLastAddressForRoundTripRoute() {
        //remove last address because it same to first if Route is roundTrip
        if (isRoundTrip && addresses.size() > 1 && (addresses.get(0) == addresses.get(addresses.size() - 1))) {
            addresses.remove(addresses.size() - 1);
        }
    }


    /**
     * Takes the route-level fields of a brief route read from the server; the stops, directions,
     * notes and local table id stay as they are.
     */
    public void updateRouteWithBriefRoute(Route briefRoute) {
        routeName = briefRoute.routeName;
        status = briefRoute.status;
        startDate = briefRoute.startDate;
        timeStart = briefRoute.timeStart;
        timeEnd = briefRoute.timeEnd;
        timestamp = briefRoute.timestamp;
        travelMode = briefRoute.travelMode;
        optimize = briefRoute.optimize;
        avoid = briefRoute.avoid;
        distanceUnit = briefRoute.distanceUnit;
        isRoundTrip = briefRoute.isRoundTrip;
        lockLast = briefRoute.lockLast;
        isLocked = briefRoute.isLocked;
        isOptimizationDisabled = briefRoute.isOptimizationDisabled;
        routeDurationInSeconds = briefRoute.routeDurationInSeconds;
        stopsCount = briefRoute.stopsCount;
        notesCount = briefRoute.notesCount;
        destinationCount = briefRoute.destinationCount;
        memberId = briefRoute.memberId;
        memberEmail = briefRoute.memberEmail;
        memberFirstName = briefRoute.memberFirstName;
        memberLastName = briefRoute.memberLastName;
    }

    public void setActualEndTimestamp(long actualEndTimestamp) {
        this.actualEndTimestamp = actualEndTimestamp;
    }

    public void setActualReportedBreaksDuration(long actualReportedBreaksDuration) {
        this.actualReportedBreaksDuration = actualReportedBreaksDuration;
    }

    public void setActualReportedServiceDuration(long actualReportedServiceDuration) {
        this.actualReportedServiceDuration = actualReportedServiceDuration;
    }

    public void setActualReportedTotalRouteDuration(long actualReportedTotalRouteDuration) {
        this.actualReportedTotalRouteDuration = actualReportedTotalRouteDuration;
    }

    public void setActualReportedTravelDuration(long actualReportedTravelDuration) {
        this.actualReportedTravelDuration = actualReportedTravelDuration;
    }

    public void setActualReportedUnattributedDuration(long actualReportedUnattributedDuration) {
        this.actualReportedUnattributedDuration = actualReportedUnattributedDuration;
    }

    public void setActualReportedWaitDuration(long actualReportedWaitDuration) {
        this.actualReportedWaitDuration = actualReportedWaitDuration;
    }

    public void setActualStartTimestamp(long actualStartTimestamp) {
        this.actualStartTimestamp = actualStartTimestamp;
    }

    public void setActualTravelDistance(double actualTravelDistance) {
        this.actualTravelDistance = actualTravelDistance;
    }

    public void setAddressesDeviationCount(int addressesDeviationCount) {
        this.addressesDeviationCount = addressesDeviationCount;
    }

    public void setAvoid(String avoid) {
        this.avoid = avoid;
    }

    public void setAvoidUTurns(boolean avoidUTurns) {
        this.avoidUTurns = avoidUTurns;
    }

    public void setAvoidanceZones(List<String> avoidanceZones) {
        this.avoidanceZones = avoidanceZones;
    }

    public void setBundleMergeMode(int bundleMergeMode) {
        this.bundleMergeMode = bundleMergeMode;
    }

    public void setBundledStopIdJson(String bundledStopIdJson) {
        this.bundledStopIdJson = bundledStopIdJson;
    }

    /**
     * Overwrites the creation time that isExpired measures from.
     */
    public void setCreatedTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setDemandCubeDelivered(double demandCubeDelivered) {
        this.demandCubeDelivered = demandCubeDelivered;
    }

    public void setDemandCubeInitial(double demandCubeInitial) {
        this.demandCubeInitial = demandCubeInitial;
    }

    public void setDemandCubeRemaining(double demandCubeRemaining) {
        this.demandCubeRemaining = demandCubeRemaining;
    }

    public void setDemandPiecesDelivered(double demandPiecesDelivered) {
        this.demandPiecesDelivered = demandPiecesDelivered;
    }

    public void setDemandPiecesInitial(double demandPiecesInitial) {
        this.demandPiecesInitial = demandPiecesInitial;
    }

    public void setDemandPiecesRemaining(double demandPiecesRemaining) {
        this.demandPiecesRemaining = demandPiecesRemaining;
    }

    public void setDemandRevenueDelivered(double demandRevenueDelivered) {
        this.demandRevenueDelivered = demandRevenueDelivered;
    }

    public void setDemandRevenueInitial(double demandRevenueInitial) {
        this.demandRevenueInitial = demandRevenueInitial;
    }

    public void setDemandRevenueRemaining(double demandRevenueRemaining) {
        this.demandRevenueRemaining = demandRevenueRemaining;
    }

    public void setDemandWeightDelivered(double demandWeightDelivered) {
        this.demandWeightDelivered = demandWeightDelivered;
    }

    public void setDemandWeightInitial(double demandWeightInitial) {
        this.demandWeightInitial = demandWeightInitial;
    }

    public void setDemandWeightRemaining(double demandWeightRemaining) {
        this.demandWeightRemaining = demandWeightRemaining;
    }

    public void setDepotTimezone(String depotTimezone) {
        this.depotTimezone = depotTimezone;
    }

    public void setDestinationCount(int destinationCount) {
        this.destinationCount = destinationCount;
    }

    public void setDirections(ArrayList<Direction> directions) {
        this.directions = directions;
    }

    public void setDispatchedTimestamp(long dispatchedTimestamp) {
        this.dispatchedTimestamp = dispatchedTimestamp;
    }

    /**
     * Writes to the same field that getDistance would read under the current travel mode value, so
     * the pair stays consistent only while that mode is unchanged.
     */
    public void setDistance(double distance) {
        if (AppGeneralDataUtil.getTravelModeValue() == 0) {
            distanceDriving = distance;
        } else {
            distanceWalking = distance;
        }
    }

    public void setDistanceDriving(double distanceDriving) {
        this.distanceDriving = distanceDriving;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setDistanceWalking(double distanceWalking) {
        this.distanceWalking = distanceWalking;
    }

    public void setDriverOpenTimestamp(long driverOpenTimestamp) {
        this.driverOpenTimestamp = driverOpenTimestamp;
    }

    public void setEarlyPercent(double earlyPercent) {
        this.earlyPercent = earlyPercent;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setGeofencePolygonSize(double geofencePolygonSize) {
        this.geofencePolygonSize = geofencePolygonSize;
    }

    public void setGeofencePolygonType(String geofencePolygonType) {
        this.geofencePolygonType = geofencePolygonType;
    }


    public void setGotFromServer(boolean isGotFromServer) {
        this.isGotFromServer = isGotFromServer;
    }

    /**
     * Both keys are written on every call, so the settings hold a single slot, and marking one
     * route replaces whatever route was stored before.
     */
    public void setInEditMode(boolean isEditing) {

        Settings settings = AppGeneralDataUtil.getSettingsPref();

        final String KEY_IS_ROUTE_IN_EDIT_MODE = "KEY_IS_ROUTE_IN_EDIT_MODE";
        final String KEY_ROUTE_ID_IN_EDIT_MODE = "KEY_ROUTE_ID_IN_EDIT_MODE";

        settings.putBoolean(KEY_IS_ROUTE_IN_EDIT_MODE, isEditing);
        settings.putString(KEY_ROUTE_ID_IN_EDIT_MODE, routeId);
    }

    public void setIsLinked(boolean isLinked) {
        this.isLinked = isLinked;
    }

    public void setLatePercent(double latePercent) {
        this.latePercent = latePercent;
    }

    public void setLockLast(boolean lockLast) {
        this.lockLast = lockLast;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setMaxTourSize(String maxTourSize) {
        this.maxTourSize = maxTourSize;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public void setMergedDistance(double mergedDistance) {
        this.mergedDistance = mergedDistance;
    }

    public void setMetric(int metric) {
        this.metric = metric;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public void setOnTimePercent(double onTimePercent) {
        this.onTimePercent = onTimePercent;
    }

    /**
     * Only the database row keyed by tableId is updated; there is no in-memory optimized field,
     * and isOptimized reads routeId instead.
     */
    public void setOptimization(boolean optimized) {
        DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
        db.setRouteOptimized(optimized, tableId);
    }

    public void setOptimizationAsDisabled(boolean isOptimizationDisabled) {
        this.isOptimizationDisabled = isOptimizationDisabled;
    }

    public void setOptimize(String optimize) {
        this.optimize = optimize;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public void setPathSavings(double pathSavings) {
        this.pathSavings = pathSavings;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * Updates memory and then the database row for tableId; use assignProblemId when the row must
     * not change.
     */
    public void setProblemID(String problemID) {
        this.problemID = problemID;
        DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
        db.updateProblemID(problemID, tableId);
    }

    public void setReceivedPathFromServer(boolean receivedPathFromServer) {
        this.receivedPathFromServer = receivedPathFromServer;
    }

    public void setRoundTrip(boolean roundTrip) {
        isRoundTrip = roundTrip;
    }

    public void setRouteCost(double routeCost) {
        this.routeCost = routeCost;
    }

    public void setRouteCustomData(Map<String, String> routeCustomData) {
        this.routeCustomData = routeCustomData;
    }

    public void setRouteDurationInSeconds(Long routeDurationInSeconds) {
        this.routeDurationInSeconds = routeDurationInSeconds;
    }

    /**
     * Writes the new server id to the database row for tableId as well; assignRouteId sets only
     * the field.
     */
    public void setRouteId(String routeId) {
        this.routeId = routeId;
        DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
        db.updateRouteID(routeId, tableId);
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Links each address's path-to-next coordinate list to that address's ID.
     */
    public void setRoutePathFromAddressList() {

        // Stops without a path list are skipped. The ID is copied at call time, so the method must
        // run again if stop IDs change later.
        if (addresses == null || addresses.isEmpty()) return;

        for (Address address : addresses) {
            PathCoordinateList coordinateList = address.getPathToNextCoordinateList();
            if (coordinateList != null) {
                coordinateList.setDestinationId(address.getAddressID());
            }
        }
    }

    public void setScheduledStartTimestamp(long scheduledStartTimestamp) {
        this.scheduledStartTimestamp = scheduledStartTimestamp;
    }

    public void setSmartphoneDistance(double smartphoneDistance) {
        this.smartphoneDistance = smartphoneDistance;
    }

    public void setSmartphoneDuration(long smartphoneDuration) {
        this.smartphoneDuration = smartphoneDuration;
    }

    /**
     * Passing 0 sets startDate to the current moment in seconds, not to midnight, and leaves
     * timeStart unchanged. Otherwise the value is split at its UTC midnight. Example: 117000000 ms
     * truncates to midnight at 86400000 ms, so startDate becomes 86400 and timeStart becomes
     * 30600. Integer division drops any sub-second part.
     */
    public void setStartDateAndTime(long dateInMillis) {
        if (dateInMillis == 0) {
            setDateStart(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000);
        } else {
            Calendar dateCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            dateCal.setTimeInMillis(dateInMillis);
            dateCal.set(Calendar.SECOND, 0);
            dateCal.set(Calendar.MILLISECOND, 0);
            dateCal.set(Calendar.MINUTE, 0);
            dateCal.set(Calendar.HOUR_OF_DAY, 0);
            long withoutTimeSeconds = dateCal.getTimeInMillis() / 1000;

            setDateStart(withoutTimeSeconds);
            timeStart = (dateInMillis - dateCal.getTimeInMillis()) / 1000;
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStopsCount(int stopsCount) {
        this.stopsCount = stopsCount;
    }

    public void setTableId(long id) {
        this.tableId = id;
    }

    public void setTelematicsDistance(double telematicsDistance) {
        this.telematicsDistance = telematicsDistance;
    }

    public void setTelematicsDuration(long telematicsDuration) {
        this.telematicsDuration = telematicsDuration;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public void setTotalBreakTime(long totalBreakTime) {
        this.totalBreakTime = totalBreakTime;
    }

    public void setTotalTravelTime(long totalTravelTime) {
        this.totalTravelTime = totalTravelTime;
    }

    public void setTotalWaitTime(long totalWaitTime) {
        this.totalWaitTime = totalWaitTime;
    }

    public void setTrackingMetricsType(String trackingMetricsType) {
        this.trackingMetricsType = trackingMetricsType;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public void setTripDistance(double tripDistance) {
        this.tripDistance = tripDistance;
    }

    public void setTruckAxles(Double truckAxles) {
        this.truckAxles = truckAxles;
    }

    public void setTruckHazardousGoods(String truckHazardousGoods) {
        this.truckHazardousGoods = truckHazardousGoods;
    }

    public void setTruckHeight(Double truckHeight) {
        this.truckHeight = truckHeight;
    }

    public void setTruckLength(Double truckLength) {
        this.truckLength = truckLength;
    }

    public void setTruckWeight(Double truckWeight) {
        this.truckWeight = truckWeight;
    }

    public void setTruckWeightPerAxle(Double truckWeightPerAxle) {
        this.truckWeightPerAxle = truckWeightPerAxle;
    }

    public void setTruckWidth(Double truckWidth) {
        this.truckWidth = truckWidth;
    }

    public void setUniqueDestinationCount(int uniqueDestinationCount) {
        this.uniqueDestinationCount = uniqueDestinationCount;
    }

    public void setVehicleAlias(String vehicleAlias) {
        this.vehicleAlias = vehicleAlias;
    }

    public void setVisitedPercent(double visitedPercent) {
        this.visitedPercent = visitedPercent;
    }

    /**
     * Includes only part of the state; the addresses and directions are rendered through their own
     * toString, so the output grows with the number of stops.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Route{");
        sb.append("routeId='").append(routeId).append('\'');
        sb.append(", addresses=").append(addresses);
        sb.append(", directions=").append(directions);
        sb.append(", noteList=").append(noteList);
        sb.append(", isFavorite=").append(isFavorite);
        sb.append(", position=").append(position);
        sb.append(", isRoundTrip=").append(isRoundTrip);
        sb.append(", lockLast=").append(lockLast);
        sb.append(", pathSavings=").append(pathSavings);
        sb.append(", distance=").append(distance);
        sb.append(", distanceDriving=").append(distanceDriving);
        sb.append(", distanceWalking=").append(distanceWalking);
        sb.append(", totalTravelTime=").append(totalTravelTime);
        sb.append(", routeName='").append(routeName).append('\'');
        sb.append(", tableId=").append(tableId);
        sb.append(", timeStart=").append(timeStart);
        sb.append(", startDate=").append(startDate);
        sb.append(", timeEnd=").append(timeEnd);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", isGotFromServer=").append(isGotFromServer);
        sb.append(", isCurrent=").append(isCurrent);
        sb.append(", problemID='").append(problemID).append('\'');
        sb.append(", isLinked=").append(isLinked);
        sb.append(", travelMode='").append(travelMode).append('\'');
        sb.append(", optimize='").append(optimize).append('\'');
        sb.append(", avoid='").append(avoid).append('\'');
        sb.append(", avoidanceZones=").append(avoidanceZones);
        sb.append(", distanceUnit='").append(distanceUnit).append('\'');
        sb.append(", metric=").append(metric);
        sb.append(", status='").append(status).append('\'');
        sb.append(", isOptimizationDisabled=").append(isOptimizationDisabled);
        sb.append(", geofencePolygonSize=").append(geofencePolygonSize);
        sb.append(", geofencePolygonType='").append(geofencePolygonType).append('\'');
        sb.append(", memberId=").append(memberId);
        sb.append(", memberEmail='").append(memberEmail).append('\'');
        sb.append(", memberFirstName='").append(memberFirstName).append('\'');
        sb.append(", memberLastName='").append(memberLastName).append('\'');
        sb.append(", stopsCount=").append(stopsCount);
        sb.append(", notesCount=").append(notesCount);
        sb.append(", routeDurationInSeconds=").append(routeDurationInSeconds);
        sb.append(", truckHeight=").append(truckHeight);
        sb.append(", truckWeight=").append(truckWeight);
        sb.append(", truckWidth=").append(truckWidth);
        sb.append(", truckLength=").append(truckLength);
        sb.append(", truckAxles=").append(truckAxles);
        sb.append(", truckWeightPerAxle=").append(truckWeightPerAxle);
        sb.append(", truckHazardousGoods='").append(truckHazardousGoods).append('\'');
        sb.append(", bundleMergeMode=").append(bundleMergeMode);
        sb.append(", bundledStopIdJson='").append(bundledStopIdJson).append('\'');
        sb.append(", receivedPathFromServer=").append(receivedPathFromServer);
        sb.append(", avoidUTurns=").append(avoidUTurns);
        sb.append(", maxTourSize='").append(maxTourSize).append('\'');
        sb.append(", parts='").append(parts).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
