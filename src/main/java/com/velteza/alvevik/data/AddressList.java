package com.velteza.alvevik.data;

import java.util.ArrayList;

/**
 * Represents list of addresses.
 */
public class AddressList extends ArrayList<Address> {
    /**
     * Address name
     */
    private String addressName;

    /**
     * Address alias
     */
    private String alias;

    /**
     * Current address position in the address list
     */
    private int selectedAddressPosition = 0;

    /**
     * Route destination identifier
     */
    private int routeDestinationId;

    private int sequenceNumber;

    /**
     * Returns the address name.
     *
     * @return Address name.
     */
    public String getAddressName() {
        return addressName;
    }

    /**
     * Returns the address alias.
     *
     * @return Address alias.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Returns the address list items labels.
     *
     * @return An array with all address list items labels.
     */
    public String[] getItems() {
        // Returns one label per address in list order; an empty list yields an empty array.
        String[] items = new String[size()];
        for (int i = 0; i < size(); i++) {
            items[i] = get(i).getName();
        }
        return items;
    }

    public int getRouteDestinationId() {
        return routeDestinationId;
    }

    /**
     * Returns the selected address in the address list.
     *
     * @return The selected address.
     */
    public Address getSelectedAddress() {
        // Returns null when the position is at or past the end, for example position 0 on an empty
        // list.
        if (size() > selectedAddressPosition) {
            return get(selectedAddressPosition);
        } else {
            return null;
        }
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Sets the address name.
     *
     * @param addressName The address name.
     */
    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    /**
     * Sets the address alias.
     *
     * @param alias The address alias.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRouteDestinationId(int routeDestinationId) {
        this.routeDestinationId = routeDestinationId;
    }

    /**
     * Sets the selected address in the address list.
     *
     * @param address The address.
     */
    public void setSelectedAddress(Address address) {
        // Replaces only an existing element. When the position is out of range, nothing changes,
        // including name and alias.
        if (size() > selectedAddressPosition) {
            set(selectedAddressPosition, address);
            // Name and alias are taken from the newly set address, so they keep following the
            // selection.
            setAddressName(address.getName());
            setAlias(address.getAlias());
        }
    }

    /**
     * Sets the current selected address position in the address list.
     *
     * @param position The selected address position.
     */
    public void setSelectedAddressPosition(int position) {
        // The position is stored without checking; range is checked only later, in
        // getSelectedAddress and setSelectedAddress.
        selectedAddressPosition = position;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
