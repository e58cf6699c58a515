/*
 * Supplies one ViewPager page per tour item. instantiateItem inflates a page, fills its image,
 * upper-cased title and description, adds it to the container and returns the page view itself as
 * the page's key object. isViewFromObject therefore matches by identity, and destroyItem removes
 * that same view.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.SubscriptionTourItem;

import java.util.List;

public class SubscriptionTourPagerAdapter extends PagerAdapter
{
    private List<SubscriptionTourItem> subscriptionTourItemList;
    private Context context;
    private LayoutInflater layoutInflater;

    public SubscriptionTourPagerAdapter(Context context, List<SubscriptionTourItem> subscriptionTourItemList)
    {
        this.context = context;
        this.subscriptionTourItemList = subscriptionTourItemList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup layout, int position, Object object)
    {
        // The object is the view that instantiateItem returned, so casting it back to View is
        // valid.
        layout.removeView((View) object);
    }

    public int getCount()
    {
        return subscriptionTourItemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup layout, int position)
    {

        // Inflated without attaching so the page can be filled first, then added explicitly below.
        ViewGroup view = (ViewGroup)layoutInflater.inflate(R.layout.purchase_tour_item, layout, false);
        SubscriptionTourItem subscriptionTourItem = subscriptionTourItemList.get(position);

        final ImageView tourItemImageView = (ImageView) view.findViewById(R.id.tour_item_image_view);
        final TextView tourItemTitleTextView = (TextView) view.findViewById(R.id.tour_item_title_text_view);
        final TextView tourItemDescriptionTextView = (TextView) view.findViewById(R.id.tour_item_description_text_view);

        tourItemImageView.setBackgroundResource(subscriptionTourItem.getImageDrawableResourceId());
        tourItemTitleTextView.setText(subscriptionTourItem.getTitle().toUpperCase());
        tourItemDescriptionTextView.setText(subscriptionTourItem.getDescription());

        // Adding the page here is required; ViewPager does not add the returned object itself.
        layout.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
