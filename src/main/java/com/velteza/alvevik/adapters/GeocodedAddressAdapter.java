/*
 * Feeds a list view one flat sequence that mixes section header entries with address list entries,
 * taken from a shared GeocodedAddressItems object. For each position, getView chooses a header
 * layout or an address layout by the entry's runtime type and reuses recycled rows through holders
 * stored in the view tag. Tapping an address row's delete icon removes that entry from the shared
 * GeocodedAddressItems. notifyDataSetChanged then reads a fresh flat list before the view
 * refreshes. When the count reaches zero, an optional listener is told.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressList;
import com.velteza.alvevik.data.GeocodedAddressItems;
import com.velteza.alvevik.data.HeaderItem;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;

import java.util.List;

public class GeocodedAddressAdapter extends BaseAdapter {

    /**
     * Header rows use type 0 and address rows use type 1, which keeps getItemViewType within 0 to
     * getViewTypeCount minus one, as BaseAdapter requires.
     */
    private static final int NUMBER_OF_VIEW_TYPES = 2;
    private static final int VIEW_TYPE_ADDRESS = 1;
    private static final int VIEW_TYPE_HEADER = 0;
    private GeocodedAddressItems geocodedAddressItems;
    /**
     * Cached snapshot read by getCount and getItem; it is replaced only in the constructor and in
     * notifyDataSetChanged.
     */
    private List<Object> itemsWithSectionHeaders;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setOnAllItemsDeletedListener is called, so the delete handler checks it
     * before use.
     */
    private OnAllItemsDeletedListener onAllItemsDeletedListener;

    public GeocodedAddressAdapter(Context context, GeocodedAddressItems geocodedAddressItems) {
        this.geocodedAddressItems = geocodedAddressItems;
        this.itemsWithSectionHeaders = geocodedAddressItems.getItemsWithSectionHeaders();
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Inflates and caches child views only when no recycled view is given, then rebinds text,
     * margins and the delete handler on every call, so a reused row never keeps the previous
     * entry's state.
     */
    private View createViewForAddress(AddressList addressList, View view) {
        AddressViewHolder addressViewHolder;

        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.list_item_geocoded_address, null, false);
            addressViewHolder = new AddressViewHolder();
            AddressViewHolder.setRootView(addressViewHolder, view.findViewById(R.id.rootListItem));
            AddressViewHolder.setPrimaryTextView(addressViewHolder, (TextView) view.findViewById(R.id.primaryText));
            // Stores the layout's own bottom margin once per inflated row. The alias branch zeroes
            // that margin on the shared params, so this value is what later restores it when the
            // row is rebound to an entry without an alias.
            addressViewHolder.primaryBottomMargin = ((LinearLayout.LayoutParams) AddressViewHolder.getPrimaryTextView(addressViewHolder).getLayoutParams()).bottomMargin;
            AddressViewHolder.setSecondaryTextView(addressViewHolder, (TextView) view.findViewById(R.id.secondaryText));
            AddressViewHolder.setDeleteImageView(addressViewHolder, (ImageView) view.findViewById(R.id.deleteImageView));
            view.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) view.getTag();
        }

        Address selectedAddress = addressList.getSelectedAddress();

        String alias = addressList.getAlias();
        // Prefers the name of the selected address and falls back to the list's own address name
        // when nothing is selected.
        String addressName = selectedAddress != null ? selectedAddress.getName() : addressList.getAddressName();
        int sequenceNumber = addressList.getSequenceNumber();

        // With alias "Home" and sequence number 3, the primary line reads "3. Home", the secondary
        // line shows the address name, and the gap between them is removed. Without an alias, the
        // primary line reads "3. " plus the address name and the secondary line is hidden.
        if (!TextUtils.isEmpty(alias)) {
            AddressViewHolder.getPrimaryTextView(addressViewHolder).setText(sequenceNumber + ". " + alias);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) AddressViewHolder.getPrimaryTextView(addressViewHolder).getLayoutParams();
            layoutParams.bottomMargin = 0;
            AddressViewHolder.getPrimaryTextView(addressViewHolder).setLayoutParams(layoutParams);

            AddressViewHolder.getSecondaryTextView(addressViewHolder).setText(addressName);
            AddressViewHolder.getSecondaryTextView(addressViewHolder).setVisibility(View.VISIBLE);
        } else {
            AddressViewHolder.getPrimaryTextView(addressViewHolder).setText(sequenceNumber + ". " + addressName);
            LinearLayout.LayoutParams primaryLayoutParams = (LinearLayout.LayoutParams) AddressViewHolder.getPrimaryTextView(addressViewHolder).getLayoutParams();
            primaryLayoutParams.bottomMargin = addressViewHolder.primaryBottomMargin;
            AddressViewHolder.getPrimaryTextView(addressViewHolder).setLayoutParams(primaryLayoutParams);
            AddressViewHolder.getSecondaryTextView(addressViewHolder).setVisibility(View.GONE);
        }

        // Both listeners are replaced on every bind, so a recycled row's delete icon always acts
        // on the entry bound to it now, not on one captured earlier.
        AddressViewHolder.getDeleteImageView(addressViewHolder).setOnTouchListener(new AlphaTouchListener());
        AddressViewHolder.getDeleteImageView(addressViewHolder).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Removes the entry from the shared source object, not from the cached list, so
                // nothing changes on screen until the refresh below.
                GeocodedAddressAdapter.this.geocodedAddressItems.deleteAddressList(addressList);
                // Must run before the getCount check: the overridden notifyDataSetChanged reloads
                // the cached list, and without it the count would still include the deleted entry.
                GeocodedAddressAdapter.this.notifyDataSetChanged();

                if (GeocodedAddressAdapter.this.getCount() == 0 && GeocodedAddressAdapter.this.onAllItemsDeletedListener != null) {

                    GeocodedAddressAdapter.this.onAllItemsDeletedListener.onAllItemsDeleted();
                }
            }
        });
        return view;
    }

    /**
     * Reuses the tagged holder when a recycled header row is given and rebinds only the header
     * text.
     */
    private View createViewForHeader(HeaderItem headerItem, View view) {
        HeaderViewHolder headerViewHolder;

        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.list_item_geocoded_address_header, null, false);
            headerViewHolder = new HeaderViewHolder();
            HeaderViewHolder.setHeaderTextView(headerViewHolder, (TextView) view.findViewById(R.id.headerText));
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }

        HeaderViewHolder.getHeaderTextView(headerViewHolder).setText(headerItem.getHeaderId());
        return view;
    }

    public int getCount() {
        return this.itemsWithSectionHeaders.size();
    }

    public Object getItem(int position) {
        return this.itemsWithSectionHeaders.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they shift when entries before them are deleted.
        return (long) position;
    }

    public int getItemViewType(int position) {
        // Any entry that is not a HeaderItem counts as an address row, matching how getView
        // dispatches.
        return !(getItem(position) instanceof HeaderItem) ? VIEW_TYPE_ADDRESS : VIEW_TYPE_HEADER;
    }

    public View getView(int position, View view, ViewGroup parent) {
        Object object = getItem(position);
        // Any entry that is neither a HeaderItem nor an AddressList fails the cast with a
        // ClassCastException.
        return object instanceof HeaderItem
                ? createViewForHeader((HeaderItem) object, view)
                : createViewForAddress((AddressList) object, view);
    }

    public int getViewTypeCount() {
        return NUMBER_OF_VIEW_TYPES;
    }

    /**
     * Re-reads the flat list from the shared object before telling observers, so counts and items
     * match the source after deletions.
     */
    public void notifyDataSetChanged() {
        this.itemsWithSectionHeaders = this.geocodedAddressItems.getItemsWithSectionHeaders();
        super.notifyDataSetChanged();
    }

    public void setOnAllItemsDeletedListener(OnAllItemsDeletedListener onAllItemsDeletedListener) {
        this.onAllItemsDeletedListener = onAllItemsDeletedListener;
    }

    public interface OnAllItemsDeletedListener {
        void onAllItemsDeleted();
    }

    /**
     * Holds the child views found once per inflated row, plus that row's original bottom margin;
     * its static accessors take the holder as an argument.
     */
    private class AddressViewHolder {
        private ImageView deleteImageView;
        private TextView primaryTextView;
        private int primaryBottomMargin;
        private View rootView;
        private TextView secondaryTextView;

        static ImageView getDeleteImageView(AddressViewHolder holder) {
            return holder.deleteImageView;
        }

        static TextView getPrimaryTextView(AddressViewHolder holder) {
            return holder.primaryTextView;
        }

        static TextView getSecondaryTextView(AddressViewHolder holder) {
            return holder.secondaryTextView;
        }

        static void setDeleteImageView(AddressViewHolder holder, ImageView deleteImageView) {
            holder.deleteImageView = deleteImageView;
        }

        static void setPrimaryTextView(AddressViewHolder holder, TextView primaryTextView) {
            holder.primaryTextView = primaryTextView;
        }

        static void setRootView(AddressViewHolder holder, View rootView) {
            holder.rootView = rootView;
        }

        static void setSecondaryTextView(AddressViewHolder holder, TextView secondaryTextView) {
            holder.secondaryTextView = secondaryTextView;
        }
    }

    /**
     * Caches the header row's text view so rebinding avoids repeated findViewById lookups.
     */
    private class HeaderViewHolder {
        private TextView headerTextView;

        static TextView getHeaderTextView(HeaderViewHolder holder) {
            return holder.headerTextView;
        }

        static void setHeaderTextView(HeaderViewHolder holder, TextView headerTextView) {
            holder.headerTextView = headerTextView;
        }
    }
}
