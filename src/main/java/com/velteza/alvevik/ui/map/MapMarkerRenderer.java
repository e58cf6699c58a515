/*
 * Draws route addresses as map markers. It picks each marker's icon, hides markers excluded by
 * current-destination focus mode, and records each rendered marker in MapFragment.markerMap so the
 * fragment can look up an address's marker. Clusters form only when the base renderer agrees, the
 * preference is on, the destination count reaches the account threshold, and
 * MapFragment.shouldMapClusterZoom is set. Focus-mode visibility is recomputed from DataProvider's
 * current route on every render.
 */
package com.velteza.alvevik.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.fragments.MapFragment;
import com.velteza.alvevik.ui.helpers.MarkerBitmaps;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.CurrentDestinationFocusMode;

import java.util.Collection;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.Cluster;

public class MapMarkerRenderer extends DefaultClusterRenderer<Address> {

    private Context context;
    private boolean isMapMarkerClusteringEnabled;
    /**
     * Read from AccountUtils; a value of zero or below disables clustering whatever the preference
     * says.
     */
    private int clusteringThreshold;
    private int destinationCount;
    private int addressSize;
    private final CircleMarkerIcons icons;

    @Override
    protected void onBeforeClusterItemRendered(Address address, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(address, markerOptions);
        BitmapDescriptor descriptor;
        // With simplified markers on and more than 100 addresses, centered plain colored dots from
        // getMarkerBitmap are used; otherwise a bitmap carrying the address's marker text is
        // built.
        if (AccountUtils.isSimplifiedDestinationMarkersEnabled() && addressSize > 100) {
            markerOptions.anchor(0.5f, 0.5f);
            descriptor = icons.descriptorFor(getMarkerBitmap(address));
        } else {
            descriptor = icons.descriptorFor(MarkerBitmaps.buildMarkerBitmap(context, address, address.getMarkerText()));
        }
        // The snippet holds the address's index in the route; cluster markers replace it with a
        // fixed tag in onClusterRendered.
        markerOptions.snippet(String.valueOf(address.getIndexInRoute()));
        // If no descriptor is produced, the base class's default icon remains.
        if (descriptor != null) {
            markerOptions.icon(descriptor);
        }
    }

    @Override
    protected void onClusterItemRendered(Address clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        marker.setVisible(!isAddressHiddenByCurrentDestinationFocusMode(clusterItem));

        if (MapFragment.markerMap != null) {
            MapFragment.markerMap.put(clusterItem, marker);
        }

        // Compared by identity, so only the exact instance awaiting a marker triggers the
        // broadcast; the field is cleared first so it fires once.
        if (MapFragment.addressWithoutMarker != null && clusterItem == MapFragment.addressWithoutMarker) {
            MapFragment.addressWithoutMarker = null;
            Intent i = new Intent("com.velteza.alvevik.ui.fragments.MapFragment.GO_TO_CURRENT_POSITIONS");
            context.sendBroadcast(i);
        }
    }

    public MapMarkerRenderer(Context context, GoogleMap map, ClusterManager<Address> clusterManager, int addressSize, int totalDestinations, CircleMarkerIcons icons) {
        super(context, map, clusterManager);
        this.context = context;
        this.icons = icons;
        // Loads the preference and threshold before shouldRenderAsCluster can first run.
        refreshClusteringPreferences();
        this.addressSize = addressSize;
        this.destinationCount = totalDestinations;
        // Above 1000 addresses, marker animation is turned off.
        if (addressSize > 1000) {
            setAnimation(false);
        }
    }

    private boolean areAllAddressesHiddenByCurrentDestinationFocusMode(Cluster<Address> addressCluster) {
        // A null or empty cluster counts as not hidden, so its marker stays visible.
        if (addressCluster == null || addressCluster.getItems() == null || addressCluster.getItems().isEmpty()) {
            return false;
        }
        for (Address address : addressCluster.getItems()) {
            if (!isAddressHiddenByCurrentDestinationFocusMode(address)) {
                return false;
            }
        }
        return true;
    }

    private boolean isAddressHiddenByCurrentDestinationFocusMode(Address address) {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        // Stays -1 when focus mode is inactive.
        int currentDestinationIndex = -1;
        if (CurrentDestinationFocusMode.isActive(currentRoute)) {
            currentDestinationIndex = CurrentDestinationFocusMode.findCurrentDestinationPosition(currentRoute.getAddresses());
        }
        return CurrentDestinationFocusMode.isHidden(
                currentRoute,
                address,
                address == null ? -1 : address.getIndexInRoute(),
                currentDestinationIndex
        );
    }

    /**
     * Example: enabled with threshold 50 gives false for 49 destinations and true for 50; a
     * threshold of 0 always gives false.
     */
    static boolean isClusteringActive(boolean enabled, int threshold, int count) {
        return enabled && threshold > 0 && count >= threshold;
    }

    public Bitmap getMarkerBitmap(Address address) {
        // Orange means unvisited with either no additional status or the EMPTY status.
        boolean isOrangeMarker = (!address.isVisited() &&
                (address.getAdditionalStatus() == null ||
                        address.getAdditionalStatus().getStatusName().equals(Address.AdditionalStatus.EMPTY.getStatusName())));
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        // Non-zero types turn red when out-of-sequence checking is on and the sequence is invalid,
        // otherwise orange or white by visit state. Type 0 ignores visit state: white while the
        // route is started or paused, otherwise orange.
        if (address.getMarkerType() != 0) {
            if (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence())
                return icons.getRed();
            return isOrangeMarker ?
                    icons.getOrange() :
                    icons.getWhite();
        }
        if (currentRoute != null && (currentRoute.isStarted() || currentRoute.isPaused())) {
            return icons.getWhite();
        }
        return icons.getOrange();
    }

    @Override
    protected void onClusterRendered(Cluster<Address> cluster, Marker marker) {
        super.onClusterRendered(cluster, marker);
        // Hidden only when every address in the cluster is hidden by focus mode.
        marker.setVisible(!areAllAddressesHiddenByCurrentDestinationFocusMode(cluster));

        if (MapFragment.markerMap != null) {
            Collection<Address> clusterItems = cluster.getItems();
            if (clusterItems != null && !clusterItems.isEmpty()) {
                // Each address in the cluster maps to the shared cluster marker, which this
                // snippet tag marks as a cluster.
                marker.setSnippet("CLUSTER_MARKER_TYPE");
                for (Address clusterItem : clusterItems) {
                    MapFragment.markerMap.put(clusterItem, marker);
                }
            }
        }
    }

    public void refreshClusteringPreferences() {
        isMapMarkerClusteringEnabled = AppGeneralDataUtil.isMapMarkerClusteringEnabled();
        clusteringThreshold = AccountUtils.getMapClusteringThreshold();
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<Address> cluster) {
        return super.shouldRenderAsCluster(cluster) &&
                isClusteringActive(isMapMarkerClusteringEnabled, clusteringThreshold, destinationCount) &&
                MapFragment.shouldMapClusterZoom;
    }
}
