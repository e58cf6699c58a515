/*
 * Hides individual item markers and single-item clusters unless the renderer is flagged as an item
 * clusterer. Clustering itself can be switched off at runtime. Both flags are plain fields read
 * during rendering, so the setters take effect on the next render pass.
 */
package com.velteza.alvevik.ui.map;

import android.content.Context;

import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.Cluster;

public class AddressBookClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    private static final String TAG = "AddressBookClusterRenderer";

    /**
     * Defaults to true, so clustering follows the base renderer's decision until it is turned off.
     */
    private boolean isMapMarkerClusteringEnabled = true;
    private boolean isItemClusterer = false;


    public AddressBookClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onClusterItemRendered(T clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);

        // Item clusterers keep individual markers visible; all others hide every item marker after
        // the base class has drawn it.
        if (isItemClusterer) return;

        marker.setVisible(false);
    }

    @Override
    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {

        // For non-item clusterers, a cluster holding one item or none is hidden before the base
        // class finishes rendering it.
        if (!isItemClusterer && cluster.getSize() <= 1) {
            cluster.getSize();// Cluster size is actually 1 or less
            marker.setVisible(false);
        }
        super.onClusterRendered(cluster, marker);
    }

    public void setItemClusterer(boolean itemClusterer) {
        isItemClusterer = itemClusterer;
    }

    public void setMapMarkerClusteringEnabled(boolean isMapMarkerClusteringEnabled) {
        this.isMapMarkerClusteringEnabled = isMapMarkerClusteringEnabled;
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        // Both conditions must hold, so disabling clustering draws every cluster as separate
        // items, which onClusterItemRendered then handles.
        return super.shouldRenderAsCluster(cluster) && isMapMarkerClusteringEnabled;
    }

}
