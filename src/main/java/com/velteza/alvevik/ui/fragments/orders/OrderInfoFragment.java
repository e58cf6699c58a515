/*
 * Shows one order from a serialized OrderInfo argument as a static map preview with a marker at
 * the order's coordinates, plus a list of info rows. onCreateView reads the argument first,
 * because the list and the map callback use orderInfo. It then makes sure the map child exists
 * before showOrderOnMap asks it for the map, and finally fills the list. Drawing happens later in
 * the getMapAsync callback, which reads the orderInfo field stored here.
 */
package com.velteza.alvevik.ui.fragments.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.PackageInfoAdapter;
import com.velteza.alvevik.data.OrderInfo;
import com.velteza.alvevik.data.ScannedPackageInfo;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.utils.Formatters;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.maps.model.MarkerOptions;

public class OrderInfoFragment extends Fragment {

    /**
     * Argument key. The value must be a Serializable OrderInfo, or the cast in onCreateView
     * throws.
     */
    public static String ARG_ORDER_INFO = "ARG_ORDER_INFO";

    private SupportMapFragment mapFragment;
    private OrderInfo orderInfo;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final View viewFragment = inflater.inflate(R.layout.fragment_order_info, container, false);

        // A missing entry gives a null orderInfo, which the list and the map callback then
        // dereference.
        orderInfo = (OrderInfo) getArguments().getSerializable(ARG_ORDER_INFO);
        initMapFragment();
        showOrderOnMap();
        fillOrderInfoListView(viewFragment);

        return viewFragment;
    }

    private void fillOrderInfoListView(final View fragmentView) {
        final ListView orderInfoListView = fragmentView.findViewById(R.id.listViewOrderInfo);
        // requireActivity throws if the fragment is not attached; the adapter gets the activity as
        // its context.
        final PackageInfoAdapter adapter = new PackageInfoAdapter(getOrderInfoItems(), requireActivity());
        orderInfoListView.setAdapter(adapter);
    }

    /**
     * Builds two or three rows in a fixed order: status, address, and the schedule date only when
     * there is one. For example, an order with a scheduled date yields three rows, and one without
     * yields two.
     */
    private List<ScannedPackageInfo.InfoItem> getOrderInfoItems() {
        final List<ScannedPackageInfo.InfoItem> orderInfoItems = new ArrayList<>();

        orderInfoItems.add(
                new ScannedPackageInfo.InfoItem(
                        R.drawable.ic_info,
                        R.string.package_status,
                        orderInfo.getStatusDescription(),
                        10
                )
        );

        orderInfoItems.add(
                new ScannedPackageInfo.InfoItem(
                        R.drawable.ic_address_pin_black,
                        R.string.order_address,
                        orderInfo.getAddressFirst(),
                        0
                )
        );

        final String scheduleDate = orderInfo.getScheduledDate();
        // TextUtils.isEmpty is true for null and for an empty string, so either case adds no
        // schedule row.
        if (!TextUtils.isEmpty(scheduleDate)) {
            final String orderScheduleDate = Formatters.getUSAFormatForOrderScheduleDate(scheduleDate);
            orderInfoItems.add(
                    new ScannedPackageInfo.InfoItem(
                            R.drawable.ic_schedule,
                            R.string.order_schedule_date,
                            orderScheduleDate,
                            2
                    )
            );
        }
        return orderInfoItems;
    }

    /**
     * Added through this fragment's child manager into the container of this fragment's layout,
     * reusing a map fragment the child manager already holds. State loss is allowed, so committing
     * after the state is saved does not throw.
     */
    private void initMapFragment() {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.pickupFragmentMapContainer);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getChildFragmentManager().beginTransaction().add(
                    R.id.pickupFragmentMapContainer, mapFragment
            ).commitAllowingStateLoss();
        }
    }

    private void showOrderOnMap() {
        // The callback runs once the map is ready. Clearing first keeps a reused map from showing
        // a marker from an earlier view.
        mapFragment.getMapAsync(googleMap -> {
            googleMap.clear();
            final LatLng latLng = new LatLng(orderInfo.getLatitude(), orderInfo.getLongitude());
            // The icon comes from the host's vector conversion, so the host activity must be a
            // BaseActivity or the cast throws.
            final MarkerOptions markerOptions = new MarkerOptions();

            //noinspection ConstantConditions
            markerOptions.icon(((BaseActivity) requireActivity()).bitmapDescriptorFromVector(requireActivity(), R.drawable.ic_order_marker));
            markerOptions.position(latLng);
            markerOptions.title(orderInfo.getAddressFirst());
            googleMap.addMarker(markerOptions);
            // Moves without animation to the order's coordinates at zoom level 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(orderInfo.getLatitude(), orderInfo.getLongitude()), 15.0f));
            // static preview: map interaction is switched off
            googleMap.getUiSettings().setTiltGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            // setAllGesturesEnabled(false) runs right after and turns zoom gestures off again, so
            // the order of these two calls keeps pinch zoom off.
            googleMap.getUiSettings().setZoomGesturesEnabled(true);
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        });
    }
}
