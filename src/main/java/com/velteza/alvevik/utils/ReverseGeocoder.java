/*
 * Turns a latitude and longitude into a short place label with the platform Geocoder, such as a
 * place name, a city and a country code joined by commas. getLocationNameFromLocation checks an
 * LRU cache keyed by the coordinates, asks for up to two addresses, and prettyPrintAddress picks
 * one of them and builds the label from getAddressComponentList. populateTextViewWithGeoLocation
 * runs that lookup off the main thread and falls back to a server-supplied name when nothing was
 * resolved. Only resolved labels are cached; the undefined_address string is returned but never
 * stored.
 */
package com.velteza.alvevik.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.LRUHashMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReverseGeocoder {
    private static final String TAG = ReverseGeocoder.class.getSimpleName();

    /**
     * prettyPrintAddress only ever sees these first two geocoder results.
     */
    private static final int MAX_NUMBER_OF_ADDRESSES = 2;
    private static final String LAT_LONG_SEPARATOR = "_";
    private static final int LOCATION_CACHE_CAPACITY = 60;

    /**
     * Static, so entries are shared by every call; capacity 60, keyed by coordinates and mapping
     * to finished labels.
     */
    private static LRUHashMap<String, String> sLocationChache = new LRUHashMap<String, String>(LOCATION_CACHE_CAPACITY);

    static String getTag() {
        return TAG;
    }

    /**
     * Skips null, numeric-looking and duplicate components, so the repeated adds in
     * getAddressComponentList never produce a repeat.
     */
    private static void addAddressComponentToList(String addressComponent, List<String> componentList) {
        if (addressComponent != null && !isNumeric(addressComponent) && !componentList.contains(addressComponent)) {
            componentList.add(addressComponent);
        }
    }

    /**
     * Builds the ordered candidates: feature name, or sub-locality when the feature name was
     * skipped, then locality, then sub-admin area only if the list is still empty, then admin
     * area, sub-locality and postal code. Feature "Central Park", sub-locality "Manhattan",
     * locality and admin "New York" give [Central Park, New York, Manhattan].
     */
    private static List<String> getAddressComponentList(Address address) {
        List<String> componentList = new ArrayList<String>();

        addAddressComponentToList(address.getFeatureName(), componentList);

        if (componentList.isEmpty()) {
            addAddressComponentToList(address.getSubLocality(), componentList);
        }

        addAddressComponentToList(address.getLocality(), componentList);

        if (componentList.isEmpty()) {
            addAddressComponentToList(address.getSubAdminArea(), componentList);
        }

        addAddressComponentToList(address.getAdminArea(), componentList);
        addAddressComponentToList(address.getLocality(), componentList);
        // Sub-locality lands here, after the admin area, when the feature name took the first
        // slot.
        addAddressComponentToList(address.getSubLocality(), componentList);
        addAddressComponentToList(address.getPostalCode(), componentList);

        return componentList;
    }

    /**
     * Keys join the raw double text, e.g. "52.52_13.405", so only exactly equal coordinates hit
     * the cache. An IOException or an unresolved label returns undefined_address without caching
     * it, so the next call geocodes again.
     */
    public static String getLocationNameFromLocation(Context context, double latitude, double longitude) {
        final String undefinedAddress = context.getString(R.string.undefined_address);

        String cacheKey = latitude + LAT_LONG_SEPARATOR + longitude;
        String resolvedAddress = sLocationChache.get(cacheKey);

        if (resolvedAddress != null) {
            return resolvedAddress;
        }

        Geocoder geocoder = new Geocoder(context);
        List<Address> geocodedAddresses;

        try {
            geocodedAddresses = geocoder.getFromLocation(latitude, longitude, MAX_NUMBER_OF_ADDRESSES);

            String address = prettyPrintAddress(context, geocodedAddresses);

            if ((address != null) && !(address.equals(undefinedAddress))) {
                sLocationChache.put(cacheKey, address);
                return address;
            }
        } catch (IOException e) {
            e.getMessage();
        }

        return undefinedAddress;
    }

    /**
     * True for text made only of digits, or of digits and non-word characters, e.g. "12", "12-14"
     * or "/"; "12B" is false because the letter is a word character.
     */
    private static boolean isNumeric(String string) {
        if (string != null) {
            return (string.matches("\\d+") || string.matches("[\\d\\W]+"));
        } else {
            return false;
        }
    }

    public static void populateTextViewWithGeoLocation
            (
                    final Context context,
                    final double latitude,
                    final double longitude,
                    final TextView textView,
                    final String locationNameFromServer,
                    final Runnable runnable) {
        // The geocoder lookup runs in doInBackground, and onPostExecute sets the text on the main
        // thread.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String locationName = ReverseGeocoder.getLocationNameFromLocation(context, latitude, longitude);
                return locationName;
            }

            @Override
            protected void onPostExecute(String locationName) {

                // The server's name is used only when the geocoded name is null, empty or undefined.
                if ((locationName == null || "".equals(locationName)
                        || context.getString(R.string.undefined_address).equals(locationName)) &&
                        (locationNameFromServer != null && !"".equals(locationNameFromServer))) {
                    textView.setText(locationNameFromServer);
                } else {
                    textView.setText(locationName);
                }
                // Runs after the text is set, whichever name was used.
                if (runnable != null) {
                    runnable.run();
                }
                ReverseGeocoder.getTag();
            }

        }.execute();
    }

    /**
     * Picks the first address whose feature name is a non-numeric place name different from its
     * sub-thoroughfare and postal code, else the first result, then joins at most two components
     * and the country code. [Central Park, New York, Manhattan] with code US gives "Central Park,
     * New York, US".
     */
    private static final String prettyPrintAddress(Context context, List<Address> geocodedAddressList) {
        StringBuilder locationName = new StringBuilder();

        Address address = null;

        if (geocodedAddressList != null && !geocodedAddressList.isEmpty()) {
            // Prefer an address whose feature name is a place name rather than a house number or postal code
            for (Address listItem : geocodedAddressList) {
                String featureNameAsAddress = listItem.getFeatureName();

                if ((featureNameAsAddress != null) && (!isNumeric(featureNameAsAddress))
                        && !((featureNameAsAddress.equals(listItem.getSubThoroughfare())) || (featureNameAsAddress.equals(listItem.getSubThoroughfare()))
                        || (featureNameAsAddress.equals(listItem.getPostalCode())))) {

                    address = listItem;
                    break;
                }
            }

            if (address == null) {
                address = geocodedAddressList.get(0);
            }

            boolean firstItemAdded = false;
            int numberOfAddedAddressComponents = 0;

            for (String addressComponent : getAddressComponentList(address)) {
                if (addressComponent != null && !isNumeric(addressComponent)) {
                    if (firstItemAdded) {
                        locationName.append(", ");
                    }

                    firstItemAdded = true;
                    locationName.append(addressComponent);
                    numberOfAddedAddressComponents++;

                    // Stops after the second component, so a label holds at most two names before
                    // the country code.
                    if (numberOfAddedAddressComponents > 1) {
                        break;
                    }
                }
            }

            String addressCountryCode = address.getCountryCode();
            String addressCountry = address.getCountryName();

            // The code is left out when it or the country name already equals the whole label,
            // e.g. a label that is only "Germany" with country name "Germany".
            if (addressCountryCode != null && !(addressCountryCode.equals(locationName.toString()))
                    && (addressCountry == null || !(addressCountry.equals(locationName.toString())))) {
                if (locationName.length() != 0) {
                    locationName.append(", ");
                }

                locationName.append(addressCountryCode);
            }
        }

        // A null or empty list, or an address with no usable component and no country code, yields
        // undefined_address, which callers treat as unresolved.
        if (locationName.length() == 0) {
            locationName.append(context.getString(R.string.undefined_address));
        }

        return locationName.toString();
    }
}
