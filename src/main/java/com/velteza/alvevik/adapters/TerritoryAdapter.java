/*
 * Shows territories as rows, each with a name and an oval indicator tinted from the territory's
 * hex color string. The adapter keeps the list it was given, so later changes to that list show
 * once the adapter is notified, and a null list reports zero rows. Each row caches its two child
 * views in a holder stored as the view tag.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Territory;

import java.util.List;

public class TerritoryAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Territory> territoryItems;
    private Context context;

    public TerritoryAdapter(List<Territory> territoryItems, Context aContext) {
        this.layoutInflater = LayoutInflater.from(aContext);
        this.territoryItems = territoryItems;
        this.context = aContext;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing on size().
        int count = 0;
        if (this.territoryItems != null) {
            count = this.territoryItems.size();
        }
        return count;
    }

    @Override
    public Territory getItem(int position) {
        return this.territoryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TerritoryInfoViewHolder territoryViewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_territory_item, parent, false);

            territoryViewHolder = new TerritoryInfoViewHolder();
            territoryViewHolder.colorIndicatorImageView = (ImageView) convertView.findViewById(R.id.colorIndicatorImageView);
            territoryViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.territoryNameTextView);

            convertView.setTag(territoryViewHolder);
        } else {
            territoryViewHolder = (TerritoryInfoViewHolder) convertView.getTag();
        }

        Territory territory = getItem(position);
        if (territory != null) {
            territoryViewHolder.nameTextView.setText(territory.getName());

            territoryViewHolder.colorIndicatorImageView.setVisibility(View.VISIBLE);
            // Starts as transparent, so a missing, blank or unparseable code leaves the oval
            // untinted instead of keeping a tint from a recycled row.
            int territoryColor = Color.TRANSPARENT;
            String territoryColorCode = territory.getColor();
            if (territoryColorCode != null && !territoryColorCode.trim().isEmpty()) {
                territoryColorCode = territoryColorCode.trim();
                // Codes work with or without a leading '#'. For example, " ff0000 " trims to
                // "ff0000" and becomes "#ff0000" before Color.parseColor reads it.
                if (!territoryColorCode.startsWith("#")) {
                    territoryColorCode = "#" + territoryColorCode;
                }

                try {
                    territoryColor = Color.parseColor(territoryColorCode);
                } catch (IllegalArgumentException e) {
                    // Invalid color code; the indicator stays transparent.
                }
            }

            // mutate() gives this row its own drawable state, so tinting one row does not tint
            // other rows that share the same background resource.
            Drawable oval = territoryViewHolder.colorIndicatorImageView.getBackground();
            if (oval != null) {
                oval = DrawableCompat.wrap(oval.mutate());
                DrawableCompat.setTint(oval, territoryColor);
                territoryViewHolder.colorIndicatorImageView.setBackground(oval);
            }
        }

        return convertView;
    }

    /**
     * Caches the name text view and the color indicator of one row, and is stored as that row's
     * view tag.
     */
    private class TerritoryInfoViewHolder {
        private TextView nameTextView;
        private ImageView colorIndicatorImageView;
    }

}
