/*
 * Carries a scanned package's order, route, destination and barcode details and turns them into
 * display rows. The info-item builders read these fields and emit InfoItem rows, each pairing a
 * drawable resource, a label string resource, a value and a fixed item id, and they skip empty
 * values. Custom data is held twice, as a JSON string and as a parsed string map.
 * updateCustomDataMap parses the string into the map and updateCustomData writes the map back. The
 * sorter tag and package type are read from the map, so they stay null until the map has been
 * parsed.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velteza.alvevik.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScannedPackageInfo implements Serializable {

    /**
     * May be null; getTerritoryNames treats null as no territories.
     */
    private List<Territory> territories;
    private boolean isBarcodeValid;
    private String orderUuid;
    private String routeName;
    private String scheduledFor;
    private String destinationAddress;
    private String sequenceNumber;
    private String assignedUser;
    private String vehicle;
    private String trackingNumber;
    private String barcode;
    private Double latitude;
    private Double longitude;
    /**
     * Raw JSON form of customDataMap; the two are synced only by explicit calls to
     * updateCustomData or updateCustomDataMap, and whichever runs last decides both.
     */
    private String customData;
    private Map<String, String> customDataMap;
    private String loadAssistAssistsId;
    /**
     * Both items stay null until getTerritoryInfoItems(String[], boolean) runs in non-sorter mode,
     * which replaces them on every such call.
     */
    private InfoItem packageTypeInfoItem;
    private InfoItem tagInfoItem;
    /**
     * Set only through setEmpty and not derived from the other fields, so a package with no data
     * still reports false unless a caller sets it.
     */
    private boolean isEmpty;

    /**
     * Map to string direction; a null map is first replaced with an empty one, so customData
     * becomes the JSON of an empty object rather than null.
     */
    public void updateCustomData() {
        if(customDataMap == null)
            customDataMap = new HashMap<>();
        customData = new Gson().toJson(customDataMap);
    }

    /**
     * String to map direction; replaces the map on every call, discarding unsaved map edits, and
     * an empty or null string gives an empty map; malformed JSON makes Gson throw.
     */
    public Map<String, String> updateCustomDataMap() {
        if(!TextUtils.isEmpty(customData)){
            Type type = new TypeToken<HashMap<String, String>>(){}.getType();
            customDataMap = new Gson().fromJson(customData, type);
        }else {
            customDataMap = new HashMap<>();
        }
        return customDataMap;
    }

    /**
     * Parses custom data as a side effect, then returns at most one row: the destination address,
     * when it is non-empty.
     */
    public List<InfoItem> getTerritoryInfoItems() {
        updateCustomDataMap();

        List<InfoItem> itemList = new ArrayList<>();

        if (!TextUtils.isEmpty(destinationAddress))
            itemList.add(new InfoItem(R.drawable.ic_location, R.string.data, destinationAddress, InfoItem.DESTINATION_ITEM_ID));

        return itemList;
    }

    /**
     * Parsing custom data first is what lets getSorterTag and getPackageType below see the current
     * customData string.
     */
    public List<InfoItem> getTerritoryInfoItems(String[] territoryFieldNames, boolean sorterMode) {
        updateCustomDataMap();

        List<InfoItem> itemList = new ArrayList<>();

        if (!TextUtils.isEmpty(destinationAddress))
            itemList.add(new InfoItem(R.drawable.ic_location, R.string.data, destinationAddress, InfoItem.DESTINATION_ITEM_ID));

        // Sorter mode returns only the destination row; otherwise the tag row is always added,
        // even when its value is null.
        if (!sorterMode) {
            // The item is built with the destination address as a placeholder value, which
            // setItemValue immediately replaces with the sorter tag.
            InfoItem.setItemValue(tagInfoItem = new InfoItem(R.drawable.ic_tag, R.string.tag, destinationAddress, InfoItem.TAG_ITEM_ID), getSorterTag());
            itemList.add(tagInfoItem);

            // Only the array's length is checked, so any non-empty array adds the package-type
            // row; its entries are not read.
            if (territoryFieldNames != null && territoryFieldNames.length > 0) {
                InfoItem.setItemValue(packageTypeInfoItem = new InfoItem(R.drawable.ic_stats, R.string.packageType, destinationAddress, InfoItem.PACKAGE_TYPE_ITEM_ID), getPackageType());
                itemList.add(packageTypeInfoItem);
            }
        }
        return itemList;
    }

    public String getAssignedUser() {
        return assignedUser;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getCustomData() {
        return customData;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLoadAssistAssistsId() {
        return loadAssistAssistsId;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    /**
     * Returns null both when the map has not been parsed yet and when the sorter_package_type key
     * is absent.
     */
    public String getPackageType() {
        if (customDataMap != null && customDataMap.containsKey("sorter_package_type")) {
            return customDataMap.get("sorter_package_type");
        } else {
            return null;
        }
    }

    public InfoItem getPackageTypeInfoItem() {
        return packageTypeInfoItem;
    }

    /**
     * Rows come in a fixed order (route name, scheduled for, destination, sequence number, user,
     * vehicle, tracking number, barcode), each skipped when null or empty; custom data is not read
     * here.
     */
    public List<InfoItem> getRouteInfoItems() {
        List<InfoItem> itemList = new ArrayList<>();

        if (!TextUtils.isEmpty(routeName))
            itemList.add(new InfoItem(R.drawable.ic_route, R.string.routeName, routeName, InfoItem.ROUTE_NAME_ITEM_ID));

        if (!TextUtils.isEmpty(scheduledFor))
            itemList.add(new InfoItem(R.drawable.ic_scheduled_for, R.string.scheduledFor, scheduledFor, InfoItem.SCHEDULED_FOR_ITEM_ID));

        if (!TextUtils.isEmpty(destinationAddress))
            itemList.add(new InfoItem(R.drawable.ic_location, R.string.data, destinationAddress, InfoItem.DESTINATION_ITEM_ID));

        if (!TextUtils.isEmpty(sequenceNumber))
            itemList.add(new InfoItem(R.drawable.ic_num, R.string.destinationSeqNr, sequenceNumber, InfoItem.DESTINATION_SEQ_NR_ITEM_ID));

        if (!TextUtils.isEmpty(assignedUser))
            itemList.add(new InfoItem(R.drawable.ic_username, R.string.assignedUser, assignedUser, InfoItem.ASSIGNED_USER_ITEM_ID));

        if (!TextUtils.isEmpty(vehicle))
            itemList.add(new InfoItem(R.drawable.ic_vehicle, R.string.vehicle, vehicle, InfoItem.ASSIGNED_VEHICLE_ITEM_ID));

        if (!TextUtils.isEmpty(trackingNumber))
            itemList.add(new InfoItem(R.drawable.ic_tracking, R.string.trackingNumber, trackingNumber, InfoItem.TRACKING_NUMBER_ITEM_ID));

        if (!TextUtils.isEmpty(barcode))
            itemList.add(new InfoItem(R.drawable.ic_barcode, R.string.barcode, barcode, InfoItem.BARCODE_ITEM_ID));

        return itemList;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getScheduledFor() {
        return scheduledFor;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Same lookup pattern as getPackageType, for the sorter_tag key.
     */
    public String getSorterTag() {
        if (customDataMap != null && customDataMap.containsKey("sorter_tag")) {
            return customDataMap.get("sorter_tag");
        } else {
            return null;
        }

    }

    public InfoItem getTagInfoItem() {
        return tagInfoItem;
    }

    public List<Territory> getTerritories() {
        return territories;
    }

    /**
     * Never returns null: a fresh list, empty when territories is null, with names in list order.
     */
    public List<String> getTerritoryNames() {
        List<String> territoryNameList = new ArrayList<>();
        if (territories != null)
            for (Territory territory : territories)
                territoryNameList.add(territory.getName());

        return territoryNameList;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getVehicle() {
        return vehicle;
    }

    public boolean isBarcodeValid() {
        return isBarcodeValid;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setAssignedUser(String assignedUser) {
        this.assignedUser = assignedUser;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBarcodeValid(boolean isBarcodeValid) {
        this.isBarcodeValid = isBarcodeValid;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLoadAssistAssistsId(String loadAssistAssistsId) {
        this.loadAssistAssistsId = loadAssistAssistsId;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setScheduledFor(String scheduledFor) {
        this.scheduledFor = scheduledFor;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setTerritories(List<Territory> territories) {
        this.territories = territories;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * Leaves out customDataMap, loadAssistAssistsId and the cached info items.
     */
    @Override
    public String toString() {
        return "ScannedPackageInfo{" +
                "isBarcodeValid=" + isBarcodeValid +
                ", orderUuid=" + orderUuid +
                ", routeName='" + routeName + '\'' +
                ", scheduledFor='" + scheduledFor + '\'' +
                ", destinationAddress='" + destinationAddress + '\'' +
                ", sequenceNumber='" + sequenceNumber + '\'' +
                ", assignedUser='" + assignedUser + '\'' +
                ", vehicle='" + vehicle + '\'' +
                ", trackingNumber='" + trackingNumber + '\'' +
                ", barcode='" + barcode + '\'' +
                ", territories=" + territories +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", customData='" + customData + '\'' +
                ", isEmpty=" + isEmpty +
                '}';
    }

    /**
     * One display row: a drawable resource id, a label string resource id, a text value and an
     * item id telling which field the row shows.
     */
    public static class InfoItem implements Serializable {
        /**
         * Item ids 0 to 10 identify the row kind; the builders above use ids 0 to 9.
         */
        public final static int DESTINATION_ITEM_ID = 0;
        public final static int ROUTE_NAME_ITEM_ID = 1;
        public final static int SCHEDULED_FOR_ITEM_ID = 2;
        public final static int DESTINATION_SEQ_NR_ITEM_ID = 3;
        public final static int ASSIGNED_USER_ITEM_ID = 4;
        public final static int ASSIGNED_VEHICLE_ITEM_ID = 5;
        public final static int TRACKING_NUMBER_ITEM_ID = 6;
        public final static int BARCODE_ITEM_ID = 7;
        public final static int PACKAGE_TYPE_ITEM_ID = 8;
        public final static int TAG_ITEM_ID = 9;
        public final static int ORDER_STATUS_ID = 10;

        private int indicatorDrawableId;
        private int descriptionStringId;
        private String value;
        private int itemId;

        public InfoItem(int indicatorDrawableId, int descriptionStringId, String value, int itemId) {
            this.indicatorDrawableId = indicatorDrawableId;
            this.descriptionStringId = descriptionStringId;
            this.value = value;
            this.itemId = itemId;
        }

        /**
         * Static, package-private counterpart of setValue with the same effect.
         */
        static void setItemValue(InfoItem infoItem, String value) {
            infoItem.value = value;
        }

        public int getDescriptionStringId() {
            return descriptionStringId;
        }

        public int getIndicatorDrawableId() {
            return indicatorDrawableId;
        }

        public int getItemId() {
            return itemId;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
