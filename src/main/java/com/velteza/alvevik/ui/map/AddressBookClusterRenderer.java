package com.velteza.alvevik.ui.map;

import android.content.Context;

import com.google.maps.android.clustering.view.h_2;

import p8.m_2;

public class AddressBookClusterRenderer<T extends qb.b_2> extends h_2<T> {

    private static final String TAG = "AddressBookClusterRenderer";

    private boolean isMapMarkerClusteringEnabled = true;
    private boolean isItemClusterer = false;


    public AddressBookClusterRenderer(Context context, n8.c_2 map, qb.c_2<T> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onClusterItemRendered(T clusterItem, m_2 marker) {
        super.onClusterItemRendered(clusterItem, marker);

        // In item-clusterer mode the marker is left as the superclass rendered it; otherwise every
        // rendered item gets r(false).
        if (isItemClusterer) return;

        marker.r(false);
    }

    @Override
    protected void onClusterRendered(qb.a_2<T> cluster, m_2 marker) {

        // Outside item-clusterer mode, a cluster whose a() count is 0 or 1 gets the same r(false)
        // as a single item, and super runs after it.
        if (!isItemClusterer && cluster.a() <= 1) {
            cluster.a();// Cluster size is actually 1 or less
            marker.r(false);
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
    protected boolean shouldRenderAsCluster(qb.a_2<T> cluster) {
        return super.shouldRenderAsCluster(cluster) && isMapMarkerClusteringEnabled;
    }

}
