/*
 * Spinner adapter over a string array whose drop-down rows come from default_spinner_item and are
 * switched to multi-line text, so long choices can wrap instead of being cut to one line.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.velteza.alvevik.R;

public class MultilineSpinnerAdapter extends ArrayAdapter<String> {

    private LayoutInflater layoutInflater;

    public MultilineSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Assumes the inflated layout's root is itself a TextView, and casts recycled rows the same
     * way.
     */
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        final TextView view;

        if (convertView == null) {
            view = (TextView) this.layoutInflater.inflate(R.layout.default_spinner_item, null, false);
        } else {
            view = (TextView) convertView;
        }

        view.setText((CharSequence) getItem(position));
        // Posted so it runs on the UI thread after this method returns, rather than during the
        // current bind; the same row gets a new posted task on each bind.
        view.post(new Runnable() {
            public void run() {
                view.setSingleLine(false);
            }
        });
        return view;
    }
}
