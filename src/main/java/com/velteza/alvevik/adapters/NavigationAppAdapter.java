/*
 * Lists navigation apps, each shown as an icon and a name, for both the closed view and the
 * drop-down of a spinner-style widget. getView always inflates navigation_app_list_item, whatever
 * layout resource the constructor was given. It keeps the row's two child views in a holder stored
 * as the row's tag, so recycled rows are refilled without looking them up again.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.NavigationAppItem;

import java.util.List;

public class NavigationAppAdapter extends ArrayAdapter<NavigationAppItem> {

    private boolean isDropDown;
    private LayoutInflater layoutInflater;

	public NavigationAppAdapter(Context context, int resource,
			int textViewResourceId, List<NavigationAppItem> items) {
		super(context, resource, textViewResourceId, items);
		layoutInflater = LayoutInflater.from(context);
        // Only this constructor sets isDropDown; the other leaves it false.
        isDropDown = true;
	}

    public NavigationAppAdapter(Context context, int resource,
                                List<NavigationAppItem> items) {
        super(context, resource, items);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Drop-down rows use the same layout and binding as the regular view.
        return getView(position, convertView, parent);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationAppViewHolder vh;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.navigation_app_list_item,
					null, false);
			vh = new NavigationAppViewHolder();
			vh.iconImageView = (ImageView) convertView.findViewById(R.id.navigation_app_image_view);
			vh.nameTextView = (TextView) convertView.findViewById(R.id.navigation_app_name_text_view);
			
			convertView.setTag(vh);
		} else {
			// Rows inflated above carry their holder as the tag, so a recycled row skips
			// findViewById.
			vh = (NavigationAppViewHolder) convertView.getTag();
		}

		NavigationAppItem item = getItem(position);
		Drawable iconDrawable = item.getIconDrawable();

		if (iconDrawable != null) {
			vh.iconImageView.setImageDrawable(iconDrawable);
			vh.iconImageView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned with rows
			// that have an icon.
			vh.iconImageView.setVisibility(View.INVISIBLE);
		}
		vh.nameTextView.setText(item.getName());

		return convertView;
	}

	private class NavigationAppViewHolder {
		private ImageView iconImageView;
		private TextView nameTextView;
	}
}
