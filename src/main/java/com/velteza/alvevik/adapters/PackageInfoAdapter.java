/*
 * Fills a list with rows that describe a scanned package, one row per InfoItem, each with an
 * indicator icon, a title string resource and a value. getView reuses rows through a view holder
 * kept in the row's tag. It first resets every optional widget to a default visibility, then
 * changes the row according to the item's id: some ids hide the menu icon, id 0 can show an edit
 * menu, and ids 8 and 9 replace the value text with an add button or a removable bubble. Taps on
 * these controls go to a SorterPackageInfoMenuListener, which is looked up only when a tap
 * happens, so it can be set or replaced at any time.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.ScannedPackageInfo.InfoItem;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.SorterPackageInfoMenuListener;
import com.velteza.alvevik.views.button.SorterSmallAddButton;

import java.util.List;

public class PackageInfoAdapter extends BaseAdapter {
	
	/**
	 * Read only inside getView for rows with id 0, so changing it leaves rows already on screen as
	 * they are until those rows are built again.
	 */
	private boolean isAddressEditMenuVisible;
	private LayoutInflater layoutInflater;
	/**
	 * May stay null; every click handler checks it before calling, so taps do nothing until a
	 * listener is set.
	 */
	private SorterPackageInfoMenuListener sorterPackageInfoMenuListener;
	/**
	 * Kept as given; getCount treats a null list as empty.
	 */
	private List<InfoItem> infoItems;
	private Context context;
	
	/**
	 * The flag starts false, so address rows show no edit menu until
	 * setAddressEditMenuVisible(true) is called.
	 */
	public PackageInfoAdapter(List<InfoItem> infoItems, Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.infoItems = infoItems;
		this.context = context;
		this.isAddressEditMenuVisible =false; 
	}
	
	@Override
	public InfoItem getItem(int position) {
		return infoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageInfoViewHolder viewHolder;
		// A new row is inflated and its child views are looked up once and cached in a holder
		// stored as the tag. A recycled row reuses that holder, which still carries the visibility
		// and listeners of whatever item it showed before, so everything is reset below.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.package_data_list_item, null, false);
			viewHolder = new PackageInfoViewHolder();
			viewHolder.setIndicatorImageView((ImageView) convertView.findViewById(R.id.indicatorImageView));
			viewHolder.setTitleTextView((TextView) convertView.findViewById(R.id.titleTextView));
			viewHolder.setValueTextView((TextView) convertView.findViewById(R.id.valueTextView));
			viewHolder.setLeftMenuRelativeLayout((RelativeLayout) convertView.findViewById(R.id.leftMenuRelativeLayout));
			viewHolder.setSmallGreenAddButton((SorterSmallAddButton) convertView.findViewById(R.id.smallGreenAddButton));
			viewHolder.setLeftMenuImageView((ImageView) convertView.findViewById(R.id.leftMenuImageView));
			viewHolder.setBubbleLinearLayout((LinearLayout) convertView.findViewById(R.id.bubbleLinearLayout));
			viewHolder.setBubbleTextView((TextView) convertView.findViewById(R.id.bubbleTextView));
			viewHolder.setBubbleRemoveImageView((ImageView) convertView.findViewById(R.id.bubbleRemoveImageView));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PackageInfoViewHolder) convertView.getTag();
		}
		
		InfoItem infoItem = getItem(position);
		
		viewHolder.getIndicatorImageView().setImageResource(infoItem.getIndicatorDrawableId());
		viewHolder.getTitleTextView().setText(infoItem.getDescriptionStringId());
		viewHolder.getValueTextView().setText(infoItem.getValue());
		
		//By default the value and the menu icon are shown, while the add button, the bubble and the menu are hidden
		viewHolder.getValueTextView().setVisibility(View.VISIBLE);
		viewHolder.getLeftMenuImageView().setVisibility(View.VISIBLE);
		viewHolder.getLeftMenuRelativeLayout().setVisibility(View.GONE);
		viewHolder.getSmallGreenAddButton().setVisibility(View.GONE);
		viewHolder.getBubbleLinearLayout().setVisibility(View.GONE);
		// The item id picks the row variant; ids with no case here, such as 4 or 5, keep the
		// defaults above, with the value text and the menu icon shown.
		switch(infoItem.getItemId()){
			case 1:{
				// Ids 1, 2, 3, 6 and 7 differ from the default only in hiding the menu icon.
				viewHolder.getLeftMenuImageView().setVisibility(View.GONE);
				break;
			}
			case 2:{
				viewHolder.getLeftMenuImageView().setVisibility(View.GONE);
				break;
			}
			case 3:{
				viewHolder.getLeftMenuImageView().setVisibility(View.GONE);
				break;
			}
			case 6:{
				viewHolder.getLeftMenuImageView().setVisibility(View.GONE);
				break;
			}
			case 7:{
				viewHolder.getLeftMenuImageView().setVisibility(View.GONE);
				break;
			}
			//Destination address
			case 0:{
				// The edit menu shows only while the adapter flag is on; otherwise it stays
				// hidden, as in the defaults.
				viewHolder.getLeftMenuImageView().setBackgroundResource(R.drawable.small_green_button);
				if (isAddressEditMenuVisible) {
					viewHolder.getLeftMenuRelativeLayout().setVisibility(View.VISIBLE);
					viewHolder.getLeftMenuRelativeLayout().setOnTouchListener(new AlphaTouchListener());
					// A new handler is attached on each bind, replacing any handler a recycled row
					// kept from its last use.
					viewHolder.getLeftMenuRelativeLayout().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (sorterPackageInfoMenuListener != null) {
								sorterPackageInfoMenuListener.onEditDestinationClicked();
							}
						}
					});
				} else {
					viewHolder.getLeftMenuRelativeLayout().setVisibility(View.GONE);
				}
				
				viewHolder.getSmallGreenAddButton().setVisibility(View.GONE);
				
				break;
			}
			//Package type
			case 8:{
				
				viewHolder.getLeftMenuImageView().setBackgroundResource(R.drawable.small_green_button);
				
				// Package type rows never show the value text; the value instead decides between
				// the add button and the bubble below.
				viewHolder.getValueTextView().setVisibility(View.GONE);
				viewHolder.getSmallGreenAddButton().setVisibility(View.VISIBLE);
				viewHolder.getSmallGreenAddButton().setText(R.string.add_package_type);
				viewHolder.getSmallGreenAddButton().setOnTouchListener(new AlphaTouchListener());
				// The handlers for the add button, the edit menu and the bubble's remove icon are
				// attached whatever the value is; the visibility set below decides which of them
				// can be tapped.
				viewHolder.getSmallGreenAddButton().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sorterPackageInfoMenuListener != null){
							sorterPackageInfoMenuListener.onSetPackageTypeClicked();
						}
					}
				});
				
				viewHolder.getLeftMenuRelativeLayout().setOnTouchListener(new AlphaTouchListener());
				viewHolder.getLeftMenuRelativeLayout().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sorterPackageInfoMenuListener != null){
							sorterPackageInfoMenuListener.onEditPackgeTypeClicked();
						}
					}
				});
				
				
				viewHolder.getBubbleRemoveImageView().setOnTouchListener(new AlphaTouchListener());
				viewHolder.getBubbleRemoveImageView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sorterPackageInfoMenuListener != null){
							sorterPackageInfoMenuListener.onPackageTypeRemoved();
						}
					}
				});
				
				// TextUtils.isEmpty is true for both null and "", and then only the add button
				// shows. With a value such as "Box", the bubble shows "Box" with its remove icon
				// and the edit menu becomes visible.
				String packageTypeName =  infoItem.getValue();
				if(TextUtils.isEmpty(packageTypeName)){
					viewHolder.getSmallGreenAddButton().setVisibility(View.VISIBLE);
					viewHolder.getBubbleLinearLayout().setVisibility(View.GONE);
					viewHolder.getLeftMenuRelativeLayout().setVisibility(View.GONE);
				}else{
					viewHolder.getSmallGreenAddButton().setVisibility(View.GONE);
					viewHolder.getBubbleLinearLayout().setVisibility(View.VISIBLE);
					viewHolder.getLeftMenuRelativeLayout().setVisibility(View.VISIBLE);
					viewHolder.getBubbleTextView().setText(packageTypeName);
				}
				break;
			}
			//Tags
			case 9:{
				viewHolder.getLeftMenuImageView().setBackgroundResource(R.drawable.small_green_button);
				// Tag rows follow the same pattern as package type rows but call the tag methods
				// of the listener.
				viewHolder.getValueTextView().setVisibility(View.GONE);
				viewHolder.getSmallGreenAddButton().setOnTouchListener(new AlphaTouchListener());
				viewHolder.getSmallGreenAddButton().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sorterPackageInfoMenuListener != null){
							sorterPackageInfoMenuListener.onAddTagClicked();
						}
					}
				});
				
				viewHolder.getLeftMenuRelativeLayout().setOnTouchListener(new AlphaTouchListener());
				viewHolder.getLeftMenuRelativeLayout().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sorterPackageInfoMenuListener != null){
							sorterPackageInfoMenuListener.onEditTagClicked();
						}
					}
				});
				
				
				viewHolder.getBubbleRemoveImageView().setOnTouchListener(new AlphaTouchListener());
				viewHolder.getBubbleRemoveImageView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sorterPackageInfoMenuListener != null){
							sorterPackageInfoMenuListener.onTagRemoved();
						}
					}
				});
				
				// The add button label is set only in the empty branch, since the button is hidden
				// whenever a tag exists.
				String tag =  infoItem.getValue();
				if(TextUtils.isEmpty(tag)){
					viewHolder.getSmallGreenAddButton().setVisibility(View.VISIBLE);
					viewHolder.getSmallGreenAddButton().setText(R.string.tag);
					viewHolder.getBubbleLinearLayout().setVisibility(View.GONE);
					viewHolder.getLeftMenuRelativeLayout().setVisibility(View.GONE);
				}else{
					viewHolder.getSmallGreenAddButton().setVisibility(View.GONE);
					viewHolder.getBubbleLinearLayout().setVisibility(View.VISIBLE);
					viewHolder.getLeftMenuRelativeLayout().setVisibility(View.VISIBLE);
					viewHolder.getBubbleTextView().setText(tag);
				}
				break;
			}
			
		}
		
		return convertView;
	}
	
	/**
	 * Affects only rows built after the call.
	 */
	public void setAddressEditMenuVisible(boolean isAddressEditMenuVisible){
		this.isAddressEditMenuVisible = isAddressEditMenuVisible;
	}
	
	/**
	 * Caches the child views of one row so a recycled row skips findViewById; one holder belongs
	 * to each inflated row through its tag.
	 */
	private class PackageInfoViewHolder{
		private ImageView indicatorImageView;
		private TextView titleTextView;
		private TextView valueTextView;
		private SorterSmallAddButton smallGreenAddButton;
		private RelativeLayout leftMenuRelativeLayout;
		private ImageView leftMenuImageView;
		private LinearLayout bubbleLinearLayout;
		private TextView bubbleTextView;
		private ImageView bubbleRemoveImageView;
		public ImageView getIndicatorImageView() {
			return indicatorImageView;
		}
		public void setIndicatorImageView(ImageView indicatorImageView) {
			this.indicatorImageView = indicatorImageView;
		}
		public TextView getTitleTextView() {
			return titleTextView;
		}
		public void setTitleTextView(TextView titleTextView) {
			this.titleTextView = titleTextView;
		}
		public TextView getValueTextView() {
			return valueTextView;
		}
		public void setValueTextView(TextView valueTextView) {
			this.valueTextView = valueTextView;
		}
		public SorterSmallAddButton getSmallGreenAddButton() {
			return smallGreenAddButton;
		}
		public void setSmallGreenAddButton(SorterSmallAddButton smallGreenAddButton) {
			this.smallGreenAddButton = smallGreenAddButton;
		}
		public RelativeLayout getLeftMenuRelativeLayout() {
			return leftMenuRelativeLayout;
		}
		public void setLeftMenuRelativeLayout(RelativeLayout leftMenuRelativeLayout) {
			this.leftMenuRelativeLayout = leftMenuRelativeLayout;
		}
		public ImageView getLeftMenuImageView() {
			return leftMenuImageView;
		}
		public void setLeftMenuImageView(ImageView leftMenuImageView) {
			this.leftMenuImageView = leftMenuImageView;
		}
		public LinearLayout getBubbleLinearLayout() {
			return bubbleLinearLayout;
		}
		public void setBubbleLinearLayout(LinearLayout bubbleLinearLayout) {
			this.bubbleLinearLayout = bubbleLinearLayout;
		}
		public TextView getBubbleTextView() {
			return bubbleTextView;
		}
		public void setBubbleTextView(TextView bubbleTextView) {
			this.bubbleTextView = bubbleTextView;
		}
		public ImageView getBubbleRemoveImageView() {
			return bubbleRemoveImageView;
		}
		public void setBubbleRemoveImageView(ImageView bubbleRemoveImageView) {
			this.bubbleRemoveImageView = bubbleRemoveImageView;
		}
		
		
	}

	/**
	 * Can be called before or after rows exist, since the handlers read the field only when
	 * tapped.
	 */
	public void setSorterPackageInfoMenuListener(SorterPackageInfoMenuListener sorterPackageInfoMenuListener) {
		this.sorterPackageInfoMenuListener = sorterPackageInfoMenuListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows and getItem is never called on
		// it.
		if(infoItems != null){
			return infoItems.size();
		}else{
			return 0;
		}
	}

}
