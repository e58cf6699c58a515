/*
 * Base class for address list adapters. It forwards each ArrayAdapter constructor form unchanged
 * and defines the ids that tell visited and departed checkbox events apart. It also hands an
 * address to an external navigation app through the activity that a subclass stores.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.ui.activities.MainActivity;
import com.velteza.alvevik.utils.MapUtils;

import java.util.List;

public class AddressAdapterBase extends ArrayAdapter<Address> {
    /**
     * Ids passed with checkbox callbacks so one listener can tell a visited toggle (1) from a
     * departed toggle (2).
     */
    public static final int CB_ID_VISITED = 1;
    public static final int CB_ID_DEPARTED = 2;
    /**
     * None of the constructors here set this field. A subclass must assign it before
     * sendToNavigationInExternalApp is used; AgendaAdapter does so in its constructor.
     */
    protected MainActivity mainActivity;

    public AddressAdapterBase(Context context, int resource, int textViewResourceId, List<Address> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public AddressAdapterBase(Context context, int textViewResourceId, List<Address> objects) {
        super(context, textViewResourceId, objects);
    }

    public AddressAdapterBase(Context context, int resource, int textViewResourceId, Address[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public AddressAdapterBase(Context context, int textViewResourceId, Address[] objects) {
        super(context, textViewResourceId, objects);
    }

    public AddressAdapterBase(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public AddressAdapterBase(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    protected void sendToNavigationInExternalApp(Address address) {
        MapUtils.openThirdPartyNavigation(address, mainActivity);
    }
}
