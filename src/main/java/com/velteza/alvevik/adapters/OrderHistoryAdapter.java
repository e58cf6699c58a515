/*
 * Lists order history entries with a formatted, upper-cased time and a description on each row.
 * The entries are held by reference and may be null, which the adapter treats as an empty list.
 * getView reuses recycled rows through a holder stored in the view tag.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.ws.response.OrderHistoryItem;

import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter {
    private List<OrderHistoryItem> historyItems;
    private LayoutInflater layoutInflater;

    public OrderHistoryAdapter(List<OrderHistoryItem> items, Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.historyItems = items;
    }

    /**
     * A null list counts as zero rows, so the list view asks for no items and getItem is not
     * reached.
     */
    public int getCount() {
        if (this.historyItems != null) {
            return this.historyItems.size();
        }

        return 0;
    }

    public OrderHistoryItem getItem(int position) {
        // Has no null or range check; it relies on being called only for positions below getCount.
        return historyItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemViewHolder holder;

        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.list_item_history_info, null, false);
            holder = new HistoryItemViewHolder();
            HistoryItemViewHolder.setTimeTextView(holder, (TextView) convertView.findViewById(R.id.historyTime));
            HistoryItemViewHolder.setDescriptionTextView(holder, (TextView) convertView.findViewById(R.id.historyDescription));
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemViewHolder) convertView.getTag();
        }

        OrderHistoryItem historyItem = getItem(position);
        // getTimestamp returns a boxed value, so a null timestamp throws when unboxed. The
        // formatted text is upper-cased before display.
        HistoryItemViewHolder.getTimeTextView(holder).setText(Formatters.getAmericanFormatWithAmPm(historyItem.getTimestamp().longValue()).toUpperCase());
        HistoryItemViewHolder.getDescriptionTextView(holder).setText(historyItem.getDescription());

        return convertView;
    }

    /**
     * Caches the time and description views of one row so rebinding skips repeated lookups.
     */
    private class HistoryItemViewHolder {
        private TextView descriptionTextView;
        private TextView timeTextView;

        static TextView getDescriptionTextView(HistoryItemViewHolder holder) {
            return holder.descriptionTextView;
        }

        static TextView getTimeTextView(HistoryItemViewHolder holder) {
            return holder.timeTextView;
        }

        static void setDescriptionTextView(HistoryItemViewHolder holder, TextView descriptionTextView) {
            holder.descriptionTextView = descriptionTextView;
        }

        static void setTimeTextView(HistoryItemViewHolder holder, TextView timeTextView) {
            holder.timeTextView = timeTextView;
        }
    }
}
