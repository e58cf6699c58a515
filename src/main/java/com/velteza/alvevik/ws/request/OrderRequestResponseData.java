/*
 * A Gson-mapped order record that serves as a web-service request body, a response body, and a
 * pending item waiting to be sent. It holds address, contact, coordinate, scheduling, status and
 * custom-data fields. Custom data can arrive under either of two JSON keys, and
 * `updateCustomDataMap` flattens it into a string map on demand. `toAddress`, `toOrderInfo` and
 * `updateCustomDataField` rebuild that map before reading it, so the map always reflects the
 * current JSON. Transient fields (barcode, save timestamp, operation type, local id, custom-data
 * text) are skipped by Gson and exist only on the device. `swapCustomJsonElementWithString` parks
 * custom data as plain text and later restores it.
 */
package com.velteza.alvevik.ws.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.OrderCustomUserFields;
import com.velteza.alvevik.data.OrderInfo;
import com.velteza.alvevik.data.PendingDataItem;
import com.velteza.alvevik.data.ScannedPackageInfo;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.extensions.ExtensionsKt;
import com.velteza.alvevik.ws.response.AbstractResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;

public class OrderRequestResponseData implements AbstractRequestData, AbstractResponseData, PendingDataItem {

    /**
     * Keys looked up in the flattened custom-data map; of these three, only `SUB_STATUS` is read
     * in this class, by `toOrderInfo`.
     */
    public static final String SORTER_TAG = "sorter_tag";
    public static final String SORTER_PACKAGE_TYPE = "sorter_package_type";
    public static final String SUB_STATUS = "sub_status";

    @SerializedName("address_alias")
    private String addressAlias;

    @SerializedName("address_stop_type")
    private String addressStopType;

    @Expose(serialize = true)
    @SerializedName("address_1")
    private String addressFirst;

    @SerializedName("address_2")
    private String addressSecond;

    @SerializedName("address_geo")
    private AddressGeo addressGeo;

    @SerializedName("curbside_geo")
    private AddressGeo curbsideGeo;

    /**
     * Gson reads the contact fields from either the plain key or its `EXT_FIELD_` alternate, but
     * always writes the plain key.
     */
    @SerializedName(value = "first_name", alternate = "EXT_FIELD_first_name")
    private String contactFirstName;

    @SerializedName(value = "last_name", alternate = "EXT_FIELD_last_name")
    private String contactLastName;

    @SerializedName(value = "email", alternate = "EXT_FIELD_email")
    private String contactEmail;

    @SerializedName(value = "phone", alternate = "EXT_FIELD_phone")
    private String contactPhone;

    @Expose(serialize = true)
    @SerializedName("cached_lat")
    private Double latitude;

    @Expose(serialize = true)
    @SerializedName("cached_lng")
    private Double longitude;

    @Expose(serialize = true)
    @SerializedName("curbside_lat")
    private Double curbsideLatitude;

    @Expose(serialize = true)
    @SerializedName("curbside_lng")
    private Double curbsideLongitude;

    @Expose(serialize = true)
    @SerializedName("order_uuid")
    private String orderUuid;

    @Expose(serialize = true)
    @SerializedName("tracking_number")
    private String trackingNumber;

    @SerializedName("facilities")
    private List<FacilityResponse> facilities;

    @SerializedName("group")
    private String group;

    @SerializedName("color")
    private String color;

    /**
     * Here the `EXT_FIELD_` name is the primary key, so these measures are written under
     * `EXT_FIELD_pieces` and so on, while the bare names are still accepted when reading.
     */
    @SerializedName(value = "EXT_FIELD_pieces", alternate = "pieces")
    private Integer pieces;

    @SerializedName(value = "EXT_FIELD_cube", alternate = "cube")
    private Double cube;

    @SerializedName(value = "EXT_FIELD_weight", alternate = "weight")
    private Double weight;

    @SerializedName(value = "EXT_FIELD_revenue", alternate = "revenue")
    private Float revenue;

    @SerializedName("priority")
    private String priority;

    /**
     * Either incoming key fills `scheduledDate`, while `scheduled_date` goes to the separate
     * `scheduledDateNew`; `toOrderInfo` copies only `scheduledDate`.
     */
    @Expose(serialize = true)
    @SerializedName(value = "date_scheduled_for", alternate = "day_scheduled_for_YYMMDD")
    private String scheduledDate;

    @Expose(serialize = true)
    @SerializedName("scheduled_date")
    private String scheduledDateNew;

    @Expose(serialize = true)
    @SerializedName("last_status")
    private Integer lastStatus;

    /**
     * Primitive flags, so an absent key leaves them false rather than null.
     */
    @SerializedName("is_validated")
    private boolean isValidated;

    @SerializedName("is_pending")
    private boolean isPending;

    @SerializedName("is_accepted")
    private boolean isAccepted;

    @SerializedName("is_started")
    private boolean isStarted;

    @SerializedName("is_completed")
    private boolean isCompleted;

    @SerializedName("custom_user_fields")
    private List<OrderCustomUserFields> customUserFieldsList;

    @SerializedName("local_time_windows")
    private List<LocalTimeWindow> localTimeWindows;

    /**
     * Held as text; `toAddress` turns each start/end pair into `Long` values, so non-numeric text
     * there throws `NumberFormatException`.
     */
    @SerializedName("local_time_window_end")
    private String timeWindowEnd1;

    @SerializedName("local_time_window_end_2")
    private String timeWindowEnd2;

    @SerializedName("local_time_window_start")
    private String timeWindowStart1;

    @SerializedName("local_time_window_start_2")
    private String timeWindowStart2;

    @SerializedName("service_time")
    private String serviceTime;

    @SerializedName("local_timezone_string")
    private String localTimeZone;

    @SerializedName("created_timestamp")
    private Long createdTimestamp;

    @SerializedName("updated_timestamp")
    private Long updatedTimestamp;

    /**
     * Custom data may come under either key; `getCustomDataJsonElement` prefers this one, and
     * `setCustomDataJsonElement` writes both so they stay equal after any local change.
     */
    @Expose(serialize = true)
    @SerializedName("custom_data")
    private JsonElement customDataJsonElement;

    @Expose(serialize = true)
    @SerializedName("EXT_FIELD_custom_data")
    private JsonElement customDataJsonElementV4;

    @Expose(serialize = true)
    @SerializedName("member_id")
    private Long memberId;

    /**
     * Flattened view of the custom data; it is built or refreshed only by `updateCustomDataMap`
     * and is never serialized.
     */
    private transient Map<String, String> customDataMap;

    /**
     * Reported as the data modification timestamp of the pending item.
     */
    private transient long saveDataTimestamp;

    /**
     * 0 selects the "add order" wording in `getPendingDataDescription`; any other value selects
     * "order edited".
     */
    private transient int operationType;

    @Expose(serialize = true)
    @SerializedName("external_connection_object_id")
    private String externalConnectionObjectId;

    /**
     * Starts true, and stays true when the key is missing, because Gson runs the no-argument
     * constructor of this class before filling fields.
     */
    @Expose(serialize = true)
    @SerializedName("merge_custom_fields")
    private boolean mergeCustomFields = true;

    /**
     * Local only; it names the order in the pending description when the first address line is
     * empty.
     */
    private transient String barcode;

    /**
     * Holds the custom data as JSON text while both JSON element fields are null after
     * `swapCustomJsonElementWithString(true)`.
     */
    private transient String customDataJsonString;

    private transient Long localOrderId;

    /**
     * Parses the text, stores the result in both custom-data fields, then rebuilds the map.
     * Malformed JSON throws from Gson here, before the map is touched.
     */
    public Map<String, String> updateCustomDataMap(String customDataStirng) {
        setCustomDataJsonElement(new Gson().fromJson(customDataStirng, JsonElement.class));
        updateCustomDataMap();
        return customDataMap;
    }

    /**
     * Rebuilds customDataMap from the current custom data and returns it. A JSON array is keyed by
     * position, so ["a","b"] becomes {"0":"a","1":"b"}. A JSON object keeps its own keys. The same
     * map instance is cleared and refilled, so anyone holding a reference sees the new contents.
     * When there is no custom data, the map is returned empty.
     */
    public Map<String, String> updateCustomDataMap() {
        try {
            JsonElement element = getCustomDataJsonElement();
            if (element != null && !element.isJsonNull()) {
                // Reusing the existing instance keeps maps returned earlier in step with the new
                // contents.
                if (customDataMap != null) {
                    customDataMap.clear();
                } else {
                    customDataMap = new LinkedHashMap<>();
                }

                if (element.isJsonArray()) {
                    JsonArray jsonArray = (JsonArray) element;
                    String value;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // A nested array, object or JSON null is kept as its JSON text, as the
                        // object branch does through getString.
                        JsonElement item = jsonArray.get(i);
                        value = item.isJsonPrimitive() ? item.getAsString() : item.toString();
                        customDataMap.put(String.valueOf(i), value);
                    }

                } else if (element.isJsonObject()) {
                    JsonObject objectElement = (JsonObject) element;
                    // Gson's object is re-parsed as an org.json object so its keys can be walked
                    // and each value read as a string.
                    JSONObject jsonObject = new JSONObject(objectElement.toString());
                    Iterator<?> keys = jsonObject.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = jsonObject.getString(key);
                        if (value != null) {
                            customDataMap.put(key, value);
                        }
                    }
                }
            } else if (customDataMap == null) {
                customDataMap = new LinkedHashMap<>();
            } else {
                customDataMap.clear();
            }
        } catch (Exception ex) {
            // Any failure while filling empties the map, so callers never see half-copied data. A
            // map created here is a `HashMap`, so it has no key order.
            if (customDataMap != null) {
                customDataMap.clear();
            } else {
                customDataMap = new HashMap<>();
            }
        }
        return customDataMap;
    }

    public String getAddressAlias() {
        return addressAlias;
    }

    public String getAddressFirst() {
        return addressFirst;
    }

    public AddressGeo getAddressGeo() {
        return addressGeo;
    }

    public String getAddressSecond() {
        return addressSecond;
    }

    public String getAddressStopType() {
        return addressStopType;
    }

    /*
     * Gets combined address string
     */
    public String getAddressString() {
        // `String.valueOf` turns a null first line into the text "null". For example, "12 Main St"
        // with "Apt 4" gives "12 Main St, Apt 4", and a null first line with "Apt 4" gives "null,
        // Apt 4".
        String addressStringFull = String.valueOf(addressFirst);
        if (!TextUtils.isEmpty(addressSecond)) {
            addressStringFull += ", " + addressSecond;
        }
        return addressStringFull;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getColor() {
        return color;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactFirstName() {
        return contactFirstName;
    }

    public String getContactLastName() {
        return contactLastName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public Long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public Double getCube() {
        return cube;
    }

    public AddressGeo getCurbsideGeo() {
        return curbsideGeo;
    }

    public Double getCurbsideLatitude() {
        return curbsideLatitude;
    }

    public Double getCurbsideLongitude() {
        return curbsideLongitude;
    }

    public JsonElement getCustomDataJsonElement() {
        // Falls back to the `EXT_FIELD_custom_data` value only when `custom_data` was absent.
        return customDataJsonElement == null ? customDataJsonElementV4 : customDataJsonElement;
    }

    public Map<String, String> getCustomDataMap() {
        // Creates an empty map if none exists but does not parse the custom data; call
        // `updateCustomDataMap` to fill it.
        if (customDataMap == null)
            customDataMap = new HashMap<>();
        return customDataMap;
    }

    public List<OrderCustomUserFields> getCustomUserFieldsList() {
        return customUserFieldsList;
    }

    @Override
    public long getDataModificationTimestamp() {
        return saveDataTimestamp;
    }

    public String getExternalConnectionObjectId() {
        return externalConnectionObjectId;
    }

    public List<FacilityResponse> getFacilities() {
        return facilities;
    }

    public String getGroup() {
        return group;
    }

    public Integer getLastStatus() {
        return lastStatus;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Long getLocalOrderId() {
        return localOrderId;
    }

    public List<LocalTimeWindow> getLocalTimeWindows() {
        return localTimeWindows;
    }

    public String getLocalTimeZone() {
        return localTimeZone;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getMemberId() {
        return memberId;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * Same value as `getAddressStopType`.
     */
    public String getOrderType() {
        return this.addressStopType;
    }

    public String getOrderTypeLocalizedText() {
        // A null stop type is returned as null.
        if (this.addressStopType == null) {
            return this.addressStopType;
        }

        int stringId = -1;
        // Matching ignores case, so "delivery" and "Delivery" both pick the delivery string; an
        // unlisted type such as "DEPOT" keeps `stringId` at -1 and is returned unchanged.
        switch (this.addressStopType.toUpperCase()) {
            case "PICKUP":
                stringId = R.string.order_type_pickup;
                break;
            case "DELIVERY":
                stringId = R.string.order_type_delivery;
                break;
            case "BREAK":
                stringId = R.string.order_type_break;
                break;
            case "MEETUP":
                stringId = R.string.order_type_meetup;
                break;
            case "DRIVEBY":
                stringId = R.string.order_type_driveby;
                break;
            case "REFUEL":
                stringId = R.string.order_type_refuel;
                break;
            case "SERVICE":
                stringId = R.string.order_type_service;
                break;
            case "VISIT":
                stringId = R.string.order_type_visit;
                break;
            default:
                break;
        }

        return stringId != -1 ? RouteForMeApplication.getInstance().getString(stringId) : this.addressStopType;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    @Override
    public String getPendingDataDescription() {
        Context context = RouteForMeApplication.getInstance();
        // Uses the first address line when it is non-empty, otherwise the barcode, and inserts it
        // into the label.
        String addressAny = TextUtil.getNonNullText(!TextUtils.isEmpty(addressFirst) ? addressFirst : barcode);
        // `operationType` 0 means a new order and any other value an edit, matching the two label
        // resources.
        return context.getString((operationType == 0 ? R.string.label_2_add_order : R.string.label_order_edited_2), addressAny);
    }

    @Override
    public int getPendingDataIconDrawableResourceId() {
        return R.drawable.ic_address;
    }

    public Integer getPieces() {
        return pieces;
    }

    public String getPriority() {
        return priority;
    }

    public Float getRevenue() {
        return revenue;
    }

    public long getSaveDataTimestamp() {
        return saveDataTimestamp;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public String getScheduledDateNew() {
        return scheduledDateNew;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getTimeWindowEnd1() {
        return timeWindowEnd1;
    }

    public String getTimeWindowEnd2() {
        return timeWindowEnd2;
    }

    public String getTimeWindowStart1() {
        return timeWindowStart1;
    }

    public String getTimeWindowStart2() {
        return timeWindowStart2;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public Long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public Double getWeight() {
        return weight;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isMergeCustomFields() {
        return mergeCustomFields;
    }

    public boolean isPending() {
        return isPending;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isValidated() {
        return isValidated;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    public void setAddressFirst(String addressFirst) {
        this.addressFirst = addressFirst;
    }

    public void setAddressGeo(AddressGeo addressGeo) {
        this.addressGeo = addressGeo;
    }

    public void setAddressSecond(String addressSecond) {
        this.addressSecond = addressSecond;
    }

    public void setAddressStopType(String addressType) {
        this.addressStopType = addressType;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactFirstName(String contactFirstName) {
        this.contactFirstName = contactFirstName;
    }

    public void setContactLastName(String contactLastName) {
        this.contactLastName = contactLastName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCreatedTimestamp(Long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setCurbsideGeo(AddressGeo curbsideGeo) {
        this.curbsideGeo = curbsideGeo;
    }

    public void setCurbsideLatitude(Double curbsideLatitude) {
        this.curbsideLatitude = curbsideLatitude;
    }

    public void setCurbsideLongitude(Double curbsideLongitude) {
        this.curbsideLongitude = curbsideLongitude;
    }

    /**
     * Setting both keys makes the getter return the same value whichever key arrived; passing null
     * clears custom data entirely.
     */
    public void setCustomDataJsonElement(JsonElement customData) {
        customDataJsonElement = customData;
        customDataJsonElementV4 = customData;
    }

    public void setCustomDataJsonString(String customDataJsonString) {
        this.customDataJsonString = customDataJsonString;
    }

    /**
     * Replaces the map instance. A later `updateCustomDataMap` call clears and refills this same
     * instance whenever it does not fall into the error path.
     */
    public void setCustomDataMap(Map<String, String> customDataMap) {
        this.customDataMap = customDataMap;
    }

    public void setExternalConnectionObjectId(String externalConnectionObjectId) {
        this.externalConnectionObjectId = externalConnectionObjectId;
    }

    public void setLastStatus(Integer lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocalOrderId(Long routeDestinationId) {
        this.localOrderId = routeDestinationId;
    }

    public void setLocalTimeWindows(List<LocalTimeWindow> dispatchTimeWindows) {
        this.localTimeWindows = dispatchTimeWindows;
    }

    public void setLocalTimeZone(String localTimeZone) {
        this.localTimeZone = localTimeZone;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setMergeCustomFields(boolean mergeCustomFields) {
        this.mergeCustomFields = mergeCustomFields;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setOrderUuid(String orderId) {
        this.orderUuid = orderId;
    }

    public void setPending(boolean pending) {
        isPending = pending;
    }

    public void setSaveDataTimestamp(long saveDataTimestamp) {
        this.saveDataTimestamp = saveDataTimestamp;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public void setScheduledDateNew(String scheduledDateNew) {
        this.scheduledDateNew = scheduledDateNew;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }

    public void setTimeWindowEnd1(String timeWindowEnd1) {
        this.timeWindowEnd1 = timeWindowEnd1;
    }

    public void setTimeWindowEnd2(String timeWindowEnd2) {
        this.timeWindowEnd2 = timeWindowEnd2;
    }

    public void setTimeWindowStart1(String timeWindowStart1) {
        this.timeWindowStart1 = timeWindowStart1;
    }

    public void setTimeWindowStart2(String timeWindowStart2) {
        this.timeWindowStart2 = timeWindowStart2;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setValidated(boolean validated) {
        isValidated = validated;
    }

    // swap one object to another
    public void swapCustomJsonElementWithString(boolean fromJsonToString) {
        // True: copies the custom data into text and nulls both JSON fields; if there is no
        // element, nothing changes and any earlier text stays. False: parses the stored text back
        // into both fields and keeps the text. With no text, nothing happens, and invalid text
        // throws.
        if (fromJsonToString) {
            JsonElement jsonElement = getCustomDataJsonElement();
            if (jsonElement != null) {
                customDataJsonString = jsonElement.toString();
                setCustomDataJsonElement(null);
            }
        } else if (customDataJsonString != null) {
            setCustomDataJsonElement(new Gson().fromJson(customDataJsonString, JsonElement.class));
        }
    }

    public Address toAddress() {
        // Builds the route address from the order's first line and main coordinates.
        Address address = new Address(addressFirst, latitude, longitude);
        address.setAlias(addressAlias);
        address.setStopType(addressStopType);
        address.setFirstName(contactFirstName);
        address.setLastName(contactLastName);
        address.setEmail(contactEmail);
        address.setPhone(contactPhone);
        // An empty or null UUID leaves whatever default `Address` has.
        if (orderUuid != null && !orderUuid.isEmpty()) {
            address.setOrderUuid(orderUuid);
        }

        // A missing curbside coordinate falls back to the main one, so the curbside point is
        // filled whenever the main point is.
        address.setCurbsideLatitude(curbsideLatitude == null ? latitude : curbsideLatitude);
        address.setCurbsideLongitude(curbsideLongitude == null ? longitude : curbsideLongitude);

        // Refreshes the map first so the address gets the current custom data. For example,
        // `{"sub_status":"late"}` becomes the JSON object text of that single entry.
        updateCustomDataMap();
        if (customDataMap != null && !customDataMap.isEmpty()) {
            address.setCustomFields(new JSONObject(customDataMap).toString());
        }

        // A window is copied only when both its start and end are present; one side alone drops
        // the whole window.
        if (!TextUtils.isEmpty(timeWindowStart1) && !TextUtils.isEmpty(timeWindowEnd1)) {
            address.setTimeWindowStart1(Long.valueOf(timeWindowStart1));
            address.setTimeWindowEnd1(Long.valueOf(timeWindowEnd1));
        }

        if (!TextUtils.isEmpty(timeWindowStart2) && !TextUtils.isEmpty(timeWindowEnd2)) {
            address.setTimeWindowStart2(Long.valueOf(timeWindowStart2));
            address.setTimeWindowEnd2(Long.valueOf(timeWindowEnd2));
        }

        // A service time of "0" is treated like an empty one and not copied.
        if (!TextUtils.isEmpty(serviceTime) && !"0".equals(serviceTime)) {
            address.setServiceTime(serviceTime);
        }

        return address;
    }

    /**
     * Builds an address that carries nothing but the order UUID.
     */
    public Address toAddressOnlyWithOrderId() {
        Address address = new Address();
        address.setOrderUuid(orderUuid);
        return address;
    }

    /**
     * Builds the order summary from identity, status, coordinates, the combined address string and
     * a barcode that the extension helper derives from this order.
     */
    public OrderInfo toOrderInfo() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderUuid(orderUuid);
        orderInfo.setAddressFirst(addressFirst);
        orderInfo.setScheduledDate(scheduledDate);
        orderInfo.setLastStatus(lastStatus);
        orderInfo.setLatitude(latitude);
        orderInfo.setLongitude(longitude);
        orderInfo.setCurbsideLatitude(curbsideLatitude);
        orderInfo.setCurbsideLongitude(curbsideLongitude);
        orderInfo.setFullOrderAddress(getAddressString());
        orderInfo.setBarcode(ExtensionsKt.extractBarcodeFromCustomData(this));

        // The map is refreshed before the lookup, so the sub-status comes from the current custom
        // data and is set only when that key exists.
        updateCustomDataMap();
        if (customDataMap != null && customDataMap.containsKey(SUB_STATUS)) {
            orderInfo.setSubStatus(customDataMap.get(SUB_STATUS));
        }
        return orderInfo;
    }

    /**
     * The barcode comes from the argument, not from the `barcode` field. Territories start as an
     * empty list, and custom data is copied as raw JSON text only when present.
     */
    public ScannedPackageInfo toScannedPackageInfo(String barCode) {
        ScannedPackageInfo packageInfo = new ScannedPackageInfo();
        packageInfo.setOrderUuid(orderUuid);
        packageInfo.setDestinationAddress(addressFirst);
        packageInfo.setBarcode(barCode);
        packageInfo.setLatitude(latitude);
        packageInfo.setLongitude(longitude);
        packageInfo.setTerritories(new ArrayList<>());
        JsonElement element = getCustomDataJsonElement();
        if (element != null) {
            packageInfo.setCustomData(element.toString());
        }

        return packageInfo;
    }

    @Override
    public String toString() {
        // Prints only the `custom_data` element, not its `EXT_FIELD_` alternate, and the map as
        // last built.
        return "OrderRequestResponseData{" +
                "orderId=" + orderUuid +
                ", barcode=" + barcode +
                ", lastStatus=" + lastStatus +
                ", addressAlias='" + addressAlias + '\'' +
                ", addressStopType='" + addressStopType + '\'' +
                ", addressFirst='" + addressFirst + '\'' +
                ", addressSecond='" + addressSecond + '\'' +
                ", contactFirstName='" + contactFirstName + '\'' +
                ", contactLastName='" + contactLastName + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", curbsideLatitude=" + curbsideLatitude +
                ", curbsideLongitude=" + curbsideLongitude +
                ", isValidated=" + isValidated +
                ", isPending=" + isPending +
                ", isAccepted=" + isAccepted +
                ", isStarted=" + isStarted +
                ", isCompleted=" + isCompleted +
                ", customUserFieldsList=" + customUserFieldsList +
                ", timeWindowStart1='" + timeWindowStart1 + '\'' +
                ", timeWindowEnd1='" + timeWindowEnd1 + '\'' +
                ", timeWindowStart2='" + timeWindowStart2 + '\'' +
                ", timeWindowEnd2='" + timeWindowEnd2 + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", localTimeZone='" + localTimeZone + '\'' +
                ", createdTimestamp=" + createdTimestamp +
                ", updatedTimestamp=" + updatedTimestamp +
                ", customDataJsonElement=" + customDataJsonElement +
                ", customDataMap=" + customDataMap +
                ", saveDataTimestamp=" + saveDataTimestamp +
                ", operationType=" + operationType +
                '}';
    }

    // method to update custom field with value
    public Map<String, String> updateCustomDataField(String customDataString, String customFieldName, String customFieldValue) {
        // Parses the text, rebuilds the map, then adds or overwrites the named field. The change
        // exists only in the returned map, because the JSON element still holds the parsed text.
        setCustomDataJsonElement(new Gson().fromJson(customDataString, JsonElement.class));
        updateCustomDataMap();
        customDataMap.put(customFieldName, customFieldValue);
        return customDataMap;
    }
}
