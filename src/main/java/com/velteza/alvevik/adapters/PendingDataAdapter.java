/*
 * Shows pending data items in a list, each row with a description, an icon and, when one is known,
 * a modification time. ArrayAdapter holds the list and supplies getCount and getItem, while
 * getView here reuses rows through a view holder kept in the row tag and formats the stored time
 * for display.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.PendingDataItem;
import com.velteza.alvevik.utils.Formatters;

import java.util.List;

public class PendingDataAdapter extends ArrayAdapter<PendingDataItem> {
	
	private LayoutInflater layoutInflater;
	public PendingDataAdapter(Context context,
			List<PendingDataItem> pendingDataList) {
		super(context, R.layout.pending_data_list_item, pendingDataList);
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PendingDataItemViewHolder viewHolder;
		if(convertView == null){
			// Inflating against the parent without attaching it lets the row take its layout
			// params from the list.
			convertView = layoutInflater.inflate(R.layout.pending_data_list_item, parent, false);
			viewHolder = new PendingDataItemViewHolder();
			viewHolder.setPendingDataDescriptionTextView((TextView) convertView.findViewById(R.id.pendingDataDescriptionTextView));
			viewHolder.setPendingDataTimeTextView((TextView) convertView.findViewById(R.id.pendingDataTimeTextView));
			viewHolder.setPendingDataIconImageView((ImageView) convertView.findViewById(R.id.pendingDataIconImageView));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PendingDataItemViewHolder) convertView.getTag();
		}

		// A row whose position is not below the current count is returned without being filled.
		if(position < getCount()){
			PendingDataItem pendingDataItem = getItem(position);
			
			viewHolder.getPendingDataDescriptionTextView().setText(pendingDataItem.getPendingDataDescription());
			viewHolder.getPendingDataIconImageView().setImageResource(pendingDataItem.getPendingDataIconDrawableResourceId());
			
			// The stored timestamp is in seconds and is turned into milliseconds for formatting;
			// for example 1,700 becomes 1,700,000.
			long timestampMilliSeconds = pendingDataItem.getDataModificationTimestamp()*1000L;
			// Zero means no time is known, so the time view is hidden. The other branch sets it
			// visible again, because a recycled row may have hidden it.
			if(timestampMilliSeconds == 0){
				viewHolder.getPendingDataTimeTextView().setVisibility(View.GONE);
			}else{
				String formattedTime = Formatters.formatInfoDate(timestampMilliSeconds);
				viewHolder.getPendingDataTimeTextView().setVisibility(View.VISIBLE);
				viewHolder.getPendingDataTimeTextView().setText(formattedTime);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds the three child views of one row so that rebinding a recycled row skips findViewById.
	 */
	private class PendingDataItemViewHolder{
		
		private TextView pendingDataTimeTextView, pendingDataDescriptionTextView;
		private ImageView pendingDataIconImageView;
		public TextView getPendingDataTimeTextView() {
			return pendingDataTimeTextView;
		}
		public void setPendingDataTimeTextView(TextView pendingDataTimeTextView) {
			this.pendingDataTimeTextView = pendingDataTimeTextView;
		}
		public TextView getPendingDataDescriptionTextView() {
			return pendingDataDescriptionTextView;
		}
		public void setPendingDataDescriptionTextView(
				TextView pendingDataDescriptionTextView) {
			this.pendingDataDescriptionTextView = pendingDataDescriptionTextView;
		}
		public ImageView getPendingDataIconImageView() {
			return pendingDataIconImageView;
		}
		public void setPendingDataIconImageView(ImageView pendingDataIconImageView) {
			this.pendingDataIconImageView = pendingDataIconImageView;
		}
		
	}
}
