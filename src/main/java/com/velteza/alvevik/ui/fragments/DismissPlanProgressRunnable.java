/*
 * Runnable that calls dismissPlanProgressDialog on the held OrdersFragment, so a background task
 * can post that step to the UI thread.
 */
package com.velteza.alvevik.ui.fragments;

class DismissPlanProgressRunnable implements Runnable {
    private final OrdersFragment fragment;

    DismissPlanProgressRunnable(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissPlanProgressDialog();
    }
}
