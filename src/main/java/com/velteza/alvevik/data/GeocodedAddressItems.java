/*
 * Collects geocoded address groups, one AddressList per route destination id, and sorts them into
 * found, to-review and not-found sections for display. addAddressGroup fills in defaults and
 * stores each group by id, and getItemsWithSectionHeaders rebuilds the three section lists from
 * the map before it interleaves them with HeaderItem markers. The section lists are refreshed only
 * by that rebuild, so after adding or deleting a group they stay out of date until the next call.
 */
package com.velteza.alvevik.data;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

public class GeocodedAddressItems implements Serializable {

    /**
     * Keyed by route destination id; adding a group whose id is already present replaces the
     * earlier group.
     */
    private Map<Integer, AddressList> addressListMap = new LinkedHashMap<>();
    private List<AddressList> foundedAddresses = new ArrayList<>();
    private List<AddressList> addressesToBeReviewed = new ArrayList<>();
    private List<AddressList> notFoundAddresses = new ArrayList<>();

    /**
     * A LinkedHashMap iterates in insertion order, so the keys are copied into a TreeSet to walk
     * them in ascending id order instead.
     */
    private SortedSet<Integer> getSortedKeySetForMap() {

        TreeSet<Integer> sortedKeySet = new TreeSet<>();

        sortedKeySet.addAll(addressListMap.keySet());

        return sortedKeySet;
    }

    private void populateAddressesFromMap() {
        if (addressListMap == null) {
            return;
        }

        notFoundAddresses.clear();
        foundedAddresses.clear();
        addressesToBeReviewed.clear();
        // Sequence numbers run across all sections in id order, before the groups are split: ids
        // 7, 3, 12 get numbers 2, 1, 3.
        int counter = 1;
        for (Integer id : getSortedKeySetForMap()) {
            AddressList addressList = addressListMap.get(id);
            if (addressList != null) {
                addressList.setSequenceNumber(counter);
                counter++;
                // The group's size decides its section: no candidates means not found, exactly one
                // means found, and two or more need review.
                switch (addressList.size()) {
                    case 0:
                        notFoundAddresses.add(addressList);
                        break;
                    case 1:
                        foundedAddresses.add(addressList);
                        break;
                    default:
                        addressesToBeReviewed.add(addressList);
                }
            }
        }
    }

    public void addAddressGroup(AddressList addressList) {
        addressList.forEach(address -> {
            // A missing, empty or exactly "0" service time becomes "300"; "120" stays, and "00"
            // also stays, since only the exact string "0" is replaced.
            address.setServiceTime(Optional.ofNullable(address.getServiceTime())
                    .filter(time -> !time.isEmpty() && !time.equals("0"))
                    .orElse(String.valueOf(300)));
            address.setStopType(Constants.DEFAULT_ADDRESS_STOP_TYPE.name());
        });
        addressListMap.put(addressList.getRouteDestinationId(), addressList);
    }

    public void clear() {
        addressListMap.clear();
        foundedAddresses.clear();
        addressesToBeReviewed.clear();
        notFoundAddresses.clear();
    }

    /**
     * Removes the group from the map only; the section lists keep it until
     * populateAddressesFromMap runs again.
     */
    public void deleteAddressList(AddressList addressList) {
        if (addressList != null) {
            int id = addressList.getRouteDestinationId();
            addressListMap.remove(id);
        }
    }

    /**
     * Returns the selected address of each non-empty group in ascending id order; empty groups are
     * skipped.
     */
    public List<Address> getAddresses() {
        List<Address> addresses = new ArrayList<>();

        if (addressListMap == null) {
            return addresses;
        }

        for (Integer id : getSortedKeySetForMap()) {
            AddressList addressList = addressListMap.get(id);
            if (addressList.size() > 0) {
                addresses.add(addressList.getSelectedAddress());
            }
        }

        return addresses;
    }

    /**
     * @return - list of items which hold items of following types:
     * AddressList, HeaderItem
     */
    public List<Object> getItemsWithSectionHeaders() {
        // Rebuilds the section lists first, so the result reflects the map as it is now.
        populateAddressesFromMap();

        List<Object> res = new ArrayList<>();
        // Sections come in a fixed order (found, to review, not found), and a section is given a
        // header only when it has at least one group.
        if (!foundedAddresses.isEmpty()) {
            res.add(new HeaderItem(R.string.addresses));
            res.addAll(foundedAddresses);
        }

        if (!addressesToBeReviewed.isEmpty()) {
            res.add(new HeaderItem(R.string.addresses_to_be_reviewed));
            res.addAll(addressesToBeReviewed);
        }
        if (!notFoundAddresses.isEmpty()) {
            res.add(new HeaderItem(R.string.addresses_not_found));
            res.addAll(notFoundAddresses);
        }

        return res;
    }
}
