/*
 * Collects pickup barcode items into one request. Each added item also supplies the route id and
 * route destination id sent with the whole batch.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.data.PickupBarcodeItem;

import java.util.ArrayList;
import java.util.List;

public class PickupBarcodeRequestData implements AbstractRequestData {

    private List<PickupBarcodeItem> barcodes;
    private String route_id;
    private Long route_destination_id;

    public PickupBarcodeRequestData() {
        this.barcodes = new ArrayList<PickupBarcodeItem>();
    }

    /**
     * Each add overwrites the route ids with the item's own, so after items from different
     * destinations the last one added wins.
     */
    public void add(PickupBarcodeItem item) {
        if (barcodes != null) {
            route_destination_id = item.getRoute_destination_id();
            route_id = item.getRoute_id();
            barcodes.add(item);
        }
    }

    public List<PickupBarcodeItem> getItems() {
        return barcodes;
    }

    /**
     * A null list counts as size 0 and as empty.
     */
    public int getSize() {
        return barcodes == null ? 0 : barcodes.size();
    }

    public boolean isEmpty() {
        return barcodes == null || barcodes.isEmpty();
    }

}
