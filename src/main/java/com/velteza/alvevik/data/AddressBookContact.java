/*
 * Holds one address book contact whose fields Gson maps to and from the JSON keys in the
 * annotations. It also serves as request data, response data and a map ClusterItem. Identity rests
 * on the numeric id alone, since equals and hashCode read no other field. The nullable time-window
 * fields read as 0 through their getters, while toAddOrderRequestData and toAddress read the raw
 * values, nulls included. isExpired compares createdTimestamp with the server clock from
 * AccountUtils.
 */
package com.velteza.alvevik.data;

import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.AbstractRequestData;
import com.velteza.alvevik.ws.request.AddressGeo;
import com.velteza.alvevik.ws.request.LocalTimeWindow;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.response.AbstractResponseData;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;
/**
 * Represents an address book contact.
 */
public class AddressBookContact implements AbstractRequestData, AbstractResponseData, ClusterItem {
    /**
     * Age in seconds (one week) after which a contact is treated as expired.
     */
    public static final long EXPIRATION_THRESHOLD_IN_SECONDS = 7 * 24 * 60 * 60;

    private static final long serialVersionUID = 1L;
    @SerializedName(value = "address_id")
    private long id;
    /**
     * The empty-string defaults are kept whenever the no-arg or three-argument constructor is
     * used, and Gson also keeps them for keys absent from the JSON.
     */
    @SerializedName(value = "address_group")
    private String group = "";
    @SerializedName(value = "address_alias")
    private String alias = "";
    @SerializedName(value = "address_1")
    private String addressFirst = "";
    @SerializedName(value = "address_2")
    private String addressSecond = "";
    @SerializedName(value = "first_name")
    private String firstName = "";
    @SerializedName(value = "last_name")
    private String lastName = "";
    @SerializedName(value = "address_email")
    private String email = "";
    @SerializedName(value = "address_phone_number")
    private String phoneNumber = "";
    @SerializedName(value = "address_city")
    private String city = "";
    @SerializedName(value = "address_state_id")
    private String stateId = "";
    @SerializedName(value = "address_country_id")
    private String countryId = "";
    @SerializedName(value = "address_zip")
    private String zip = "";
    /**
     * These are primitives, so a contact without coordinates has 0.0, 0.0 rather than null.
     */
    @SerializedName(value = "cached_lat")
    private double lat;
    @SerializedName(value = "cached_lng")
    private double lng;
    @SerializedName(value = "color")
    private String color = "";
    @SerializedName(value = "in_route_count")
    private String inRouteCount = "";
    /**
     * These timestamps are kept as raw strings, and nothing in this class parses them.
     */
    @SerializedName(value = "last_visited_timestamp")
    private String lastVisitedTimestamp = "";
    @SerializedName(value = "last_routed_timestamp")
    private String lastRoutedTimestamp = "";
    /**
     * Boxed so that an unset window stays null and is not confused with a window starting at 0;
     * toAddOrderRequestData relies on that null check.
     */
    @SerializedName(value = "local_time_window_start")
    private Long timeWindowStart1;
    @SerializedName(value = "local_time_window_end")
    private Long timeWindowEnd1;
    @SerializedName(value = "local_time_window_start_2")
    private Long timeWindowStart2;
    @SerializedName(value = "local_time_window_end_2")
    private Long timeWindowEnd2;
    @SerializedName(value = "service_time")
    private String serviceTime;
    @SerializedName(value = "local_timezone_string")
    private String localTimezoneString;
    /**
     * isExpired treats this value as seconds; a null, zero or negative value means the contact
     * never expires.
     */
    @SerializedName(value = "created_timestamp")
    protected Long createdTimestamp;


    public AddressBookContact() {
    }

    /**
     * Only the first address line and the coordinates are set; id stays 0 and every other field
     * keeps its default.
     */
    public AddressBookContact(String address, double lat, double lon) {
        addressFirst = address;
        this.lat = lat;
        lng = lon;
    }

    /**
     * Copies each argument without null or range checks, so a null string passed here replaces the
     * empty default; the lon argument fills lng.
     */
    public AddressBookContact(final long id, final String group, final String alias, final String addressFirst, final String addressSecond, final String firstName, final String lastName, final String email, final String phoneNumber, final String city, final String stateId, final String countryId, final String zip,
                              final double lat, final double lon, final String color, final String inRouteCount, final String lastVisitedTimestamp, final String lastRoutedTimestamp, final Long timeWindowStart1,
                              final Long timeWindowEnd1, final Long timeWindowStart2, final Long timeWindowEnd2, final String serviceTime, final String localTimezoneString, final Long createdTimestamp) {
        this.id = id;
        this.group = group;
        this.alias = alias;
        this.addressFirst = addressFirst;
        this.addressSecond = addressSecond;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.city = city;
        this.stateId = stateId;
        this.countryId = countryId;
        this.zip = zip;
        this.lat = lat;
        this.lng = lon;
        this.color = color;
        this.inRouteCount = inRouteCount;
        this.lastVisitedTimestamp = lastVisitedTimestamp;
        this.lastRoutedTimestamp = lastRoutedTimestamp;
        this.timeWindowStart1 = timeWindowStart1;
        this.timeWindowEnd1 = timeWindowEnd1;
        this.timeWindowStart2 = timeWindowStart2;
        this.timeWindowEnd2 = timeWindowEnd2;
        this.serviceTime = serviceTime;
        this.localTimezoneString = localTimezoneString;
        this.createdTimestamp = createdTimestamp;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to a plain
        // AddressBookContact, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        AddressBookContact that = (AddressBookContact) o;
        // Only ids are compared. Two contacts with id 42 are equal even if every other field
        // differs, and all contacts built without an id share id 0.
        return id == that.id;
    }


    public String getAddressFirst() {
        return addressFirst;
    }

    public String getAddressSecond() {
        return addressSecond;
    }

    public String getAlias() {
        return alias;
    }

    public String getCity() {
        return city;
    }

    public String getColor() {
        return color;
    }

    public String getCountryId() {
        return countryId;
    }

    public Long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGroup() {
        return group;
    }

    public long getId() {
        return id;
    }

    public String getInRouteCount() {
        return inRouteCount;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastRoutedTimestamp() {
        return lastRoutedTimestamp;
    }

    public String getLastVisitedTimestamp() {
        return lastVisitedTimestamp;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * A new LatLng is built from the current coordinates on every call, so changes made through
     * setLat or setLng show up in the next call.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(lat, lng);
    }

    public String getLocalTimezoneString() {
        return localTimezoneString;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getStateId() {
        return stateId;
    }

    /**
     * Null is reported as 0, so a caller cannot tell an unset end from one at 0. The same holds
     * for the other three window getters.
     */
    public Long getTimeWindowEnd1() {
        return timeWindowEnd1 == null ? 0 : timeWindowEnd1;
    }

    public Long getTimeWindowEnd2() {
        return timeWindowEnd2 == null ? 0 : timeWindowEnd2;
    }

    public Long getTimeWindowStart1() {
        return timeWindowStart1 == null ? 0 : timeWindowStart1;
    }

    public Long getTimeWindowStart2() {
        return timeWindowStart2 == null ? 0 : timeWindowStart2;
    }

    /**
     * The ClusterItem title and snippet are always empty strings.
     */
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSnippet() {
        return "";
    }

    /**
     * The z-index is fixed at 0 for every contact.
     */
    @Override
    public Float getZIndex() {
        return 0.0f;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Hashing only id keeps hashCode consistent with equals. Changing id with setId while the
     * contact sits in a HashSet or HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * The contact expires only when its age is strictly greater than the threshold. With a
     * creation time of 1000000 and a server time of 1604801, the age is 604801, which is over
     * 604800, so the result is true. At exactly 604800 it is false, and a creation time in the
     * future gives a negative age and false.
     */
    public boolean isExpired() {
        return createdTimestamp != null && createdTimestamp > 0
                && (AccountUtils.getCurrentServerTimeInSeconds() - createdTimestamp) > EXPIRATION_THRESHOLD_IN_SECONDS;
    }


    public void setAddressFirst(final String addressFirst) {
        this.addressFirst = addressFirst;
    }

    public void setAddressSecond(final String addressSecond) {
        this.addressSecond = addressSecond;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public void setCountryId(final String countryId) {
        this.countryId = countryId;
    }

    public void setCreatedTimestamp(final Long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    /**
     * The id is the only field equals and hashCode read, so changing it changes this contact's
     * identity.
     */
    public void setId(final long id) {
        this.id = id;
    }

    public void setInRouteCount(final String inRouteCount) {
        this.inRouteCount = inRouteCount;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setLastRoutedTimestamp(final String lastRoutedTimestamp) {
        this.lastRoutedTimestamp = lastRoutedTimestamp;
    }

    public void setLastVisitedTimestamp(final String lastVisitedTimestamp) {
        this.lastVisitedTimestamp = lastVisitedTimestamp;
    }

    public void setLat(final double lat) {
        this.lat = lat;
    }

    public void setLng(final double lon) {
        lng = lon;
    }

    public void setLocalTimezoneString(final String localTimezoneString) {
        this.localTimezoneString = localTimezoneString;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setServiceTime(final String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setStateId(final String stateId) {
        this.stateId = stateId;
    }

    public void setTimeWindowEnd1(final Long timeWindowEnd1) {
        this.timeWindowEnd1 = timeWindowEnd1;
    }

    public void setTimeWindowEnd2(final Long timeWindowEnd2) {
        this.timeWindowEnd2 = timeWindowEnd2;
    }

    public void setTimeWindowStart1(final Long timeWindowStart1) {
        this.timeWindowStart1 = timeWindowStart1;
    }

    public void setTimeWindowStart2(final Long timeWindowStart2) {
        this.timeWindowStart2 = timeWindowStart2;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }


    /**
     * Converts the address book contact to an object that can be used to create an order.
     *
     * @return The converted address.
     */
    public OrderRequestResponseData toAddOrderRequestData(final int year, final int month, final int dayOfMonth) {
        final OrderRequestResponseData addOrderRequestData = new OrderRequestResponseData();
        // The geo object and the latitude and longitude fields set below all carry the same
        // coordinates.
        final AddressGeo addressGeo = new AddressGeo(lat, lng);
        // A window is added only when both its start and end are non-null, so a half-set window is
        // dropped and the list holds zero, one or two entries.
        List<LocalTimeWindow> localTimeWindows = new ArrayList<>();
        if (timeWindowStart1 != null && timeWindowEnd1 != null) {
            localTimeWindows.add(new LocalTimeWindow(timeWindowStart1, timeWindowEnd1));
        }
        if (timeWindowStart2 != null && timeWindowEnd2 != null) {
            localTimeWindows.add(new LocalTimeWindow(timeWindowStart2, timeWindowEnd2));
        }
        addOrderRequestData.setAddressFirst(addressFirst);
        addOrderRequestData.setAddressSecond(addressSecond);
        addOrderRequestData.setAddressAlias(alias);
        addOrderRequestData.setLatitude(lat);
        addOrderRequestData.setLongitude(lng);
        addOrderRequestData.setAddressGeo(addressGeo);
        addOrderRequestData.setContactEmail(email);
        addOrderRequestData.setContactPhone(phoneNumber);
        addOrderRequestData.setContactFirstName(firstName);
        addOrderRequestData.setContactLastName(lastName);
        // The four raw window values are sent again as strings whether or not they passed the
        // pairing check above, so a half-set window still appears here.
        addOrderRequestData.setTimeWindowStart1(TextUtil.convertLongToString(timeWindowStart1));
        addOrderRequestData.setTimeWindowEnd1(TextUtil.convertLongToString(timeWindowEnd1));
        addOrderRequestData.setTimeWindowStart2(TextUtil.convertLongToString(timeWindowStart2));
        addOrderRequestData.setTimeWindowEnd2(TextUtil.convertLongToString(timeWindowEnd2));
        addOrderRequestData.setLocalTimeWindows(localTimeWindows);
        addOrderRequestData.setServiceTime(serviceTime);
        addOrderRequestData.setLocalTimeZone(localTimezoneString);
        // The month must be 1 to 12. An out-of-range month or an impossible day, such as day 31 of
        // month 4, makes LocalDate.of throw DateTimeException. toString yields yyyy-MM-dd text.
        addOrderRequestData.setScheduledDate(LocalDate.of(year, month, dayOfMonth).toString());

        return addOrderRequestData;

    }

    /**
     * Only part of the contact is copied. The second address line, city, state, country, zip,
     * color, route counts, timestamps and time zone are not carried over, and the contact's id
     * becomes the address's contact id.
     */
    public Address toAddress() {
        final Address address = new Address(addressFirst, lat, lng);
        address.setAlias(alias);
        address.setContactId(id);
        address.setPhone(phoneNumber);
        address.setEmail(email);
        address.setFirstName(firstName);
        address.setLastName(lastName);
        // The raw window fields are passed, so nulls reach the Address unchanged, unlike the
        // getters that turn null into 0.
        address.setTimeWindowStart1(timeWindowStart1);
        address.setTimeWindowEnd1(timeWindowEnd1);
        address.setTimeWindowStart2(timeWindowStart2);
        address.setTimeWindowEnd2(timeWindowEnd2);
        address.setServiceTime(serviceTime);
        address.setGroup(group);
        return address;
    }

}
