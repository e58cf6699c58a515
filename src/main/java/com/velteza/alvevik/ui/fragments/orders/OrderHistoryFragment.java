/*
 * Shows the history of one order in a list. onCreateView reads the order id from the arguments,
 * binds the list view and starts an asynchronous Retrofit call. When a response with a body
 * arrives, its history items go into a new OrderHistoryAdapter set on the list. A failure is only
 * logged, so the list stays empty.
 */
package com.velteza.alvevik.ui.fragments.orders;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.OrderHistoryAdapter;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.ws.response.OrderHistoryResponseData;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryFragment extends Fragment {
    /**
     * Argument key for the order id. Arguments must be set, since onCreateView reads them without
     * a null check.
     */
    public static final String ARG_ORDER_ID = "ARG_ORDER_ID";

    private static final String
            TAG = OrderHistoryFragment.class.getSimpleName();

    private String orderUuid;

    private ListView orderHistoryListView;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        final View viewFragment = inflater.inflate(R.layout.fragment_order_history, container, false);

        orderUuid = getArguments().getString(ARG_ORDER_ID);
        orderHistoryListView = viewFragment.findViewById(R.id.listViewOrderHistory);

        // The request is sent on each view creation, so a recreated view fetches the history
        // again.
        requestOrderHistory();

        return viewFragment;
    }

    /**
     * Static helper that only forwards to the given fragment's populate method.
     */
    private static void showHistory(final OrderHistoryFragment orderHistoryFragment, final OrderHistoryResponseData orderHistory) {
        orderHistoryFragment.populateOrderHistoryListView(orderHistory);
    }

    private void populateOrderHistoryListView(final OrderHistoryResponseData orderHistory) {
        // A new adapter replaces any earlier one each time a response is shown.
        final OrderHistoryAdapter adapter = new OrderHistoryAdapter(orderHistory.getOrderHistoryItemList(), getContext());
        orderHistoryListView.setAdapter(adapter);
    }

    private void requestOrderHistory() {
        WHApiClient.Companion.getInstance().getOrderHistory(orderUuid).enqueue(new Callback<OrderHistoryResponseData>() {
            @Override
            public void onFailure(@NonNull final Call<OrderHistoryResponseData> call, @NonNull final Throwable t) {
                // Logs the request and the error; nothing is retried or shown to the user.
                Log.e(TAG, Objects.toString(call.request()));
                Log.e(TAG, Objects.toString(t));
            }

            @Override
            public void onResponse(
                    @NonNull final Call<OrderHistoryResponseData> call,
                    @NonNull final Response<OrderHistoryResponseData> response) {
                Log.d(TAG, Objects.toString(response.body()));
                Log.d(TAG, Objects.toString(call.request()));

                // Retrofit leaves the body null for unsuccessful HTTP responses, so an error
                // status shows nothing.
                if (response.body() != null) {
                    final OrderHistoryResponseData orderHistoryResponseData = response.body();
                    if (orderHistoryResponseData != null) {
                        showHistory(OrderHistoryFragment.this, orderHistoryResponseData);
                    }
                }
            }
        });
    }
}
