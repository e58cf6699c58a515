/*
 * Binds activity stream entries into list rows, showing each entry's message, its formatted time,
 * the name of the member who created it and an icon chosen by its type. The constructor caches an
 * inflater and the signed-in member's id once. On each call, getView either inflates a new row or
 * reuses a recycled one. It reads the row's views from a holder kept in the row's tag, then fills
 * them from the item at that position. The static type-to-icon table is shared by every instance
 * and is only read after class initialization fills it.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.ActivityStreamItem;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.Formatters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items come from the list given to the constructor, which ArrayAdapter keeps and serves through
 * getItem and getCount.
 */
public class ActivityStreamAdapter extends ArrayAdapter<ActivityStreamItem> {
    /**
     * Maps an activity type string to the drawable shown beside it. Keys are matched exactly and
     * case-sensitively, so both the kebab-case codes and the phrase-style keys below must match
     * the type text exactly as it arrives. A type with no entry gets no icon.
     */
    private static Map<String, Integer> activityIconDrawableMap;

    static {
        // The map is filled once here and nothing writes to it afterward, so a new activity icon
        // needs a new put in this block.
        activityIconDrawableMap = new HashMap<>();
        activityIconDrawableMap.put("delete-destination", R.drawable.ic_activity_delete_destination);
        activityIconDrawableMap.put("insert-destination", R.drawable.ic_activity_insert_destination);
        activityIconDrawableMap.put("mark-destination-departed", R.drawable.ic_activity_mark_destination_departed);
        activityIconDrawableMap.put("move-destination", R.drawable.ic_activity_move_destination);
        activityIconDrawableMap.put("update-destinations", R.drawable.ic_activity_update_destinations);
        activityIconDrawableMap.put("mark-destination-visited", R.drawable.ic_activity_mark_destination_visited);
        activityIconDrawableMap.put("member-created", R.drawable.ic_activity_member_created);
        activityIconDrawableMap.put("member-deleted", R.drawable.ic_activity_member_deleted);
        activityIconDrawableMap.put("member-modified", R.drawable.ic_activity_member_modified);
        activityIconDrawableMap.put("note-insert", R.drawable.ic_activity_add_note);
        activityIconDrawableMap.put("route-delete", R.drawable.ic_activity_route_delete);
        activityIconDrawableMap.put("route-optimized", R.drawable.ic_activity_route_optimized);
        activityIconDrawableMap.put("route-owner-changed", R.drawable.ic_activity_route_owner_changed);
        activityIconDrawableMap.put("destination-out-sequence", R.drawable.ic_activity_destination_out_sequence);
        activityIconDrawableMap.put("route-merge", R.drawable.ic_activity_route_merge);
        activityIconDrawableMap.put("route-duplicate", R.drawable.ic_activity_route_duplicate);
        activityIconDrawableMap.put("driver-arrived-early", R.drawable.ic_activity_driver_arrived_early);
        activityIconDrawableMap.put("driver-arrived-in-time", R.drawable.ic_activity_driver_arrived_in_time);
        activityIconDrawableMap.put("driver-arrived-late", R.drawable.ic_activity_driver_arrived_late);

        activityIconDrawableMap.put("geofence-entered", R.drawable.ic_activity_geofence_entered);
        activityIconDrawableMap.put("geofence-left", R.drawable.ic_activity_geofence_left);

        activityIconDrawableMap.put("User Went Off-Road", R.drawable.ic_activity_user_went_off_road);
        activityIconDrawableMap.put("User Took Valid Alternate Route", R.drawable.ic_activity_user_took_valid_alternate_route);
        activityIconDrawableMap.put("User Went Back On Paved Road", R.drawable.ic_activity_user_went_back_on_paved_road);
        activityIconDrawableMap.put("User Took Invalid Alternate Route", R.drawable.ic_activity_user_took_invalid_alternate_route);

        activityIconDrawableMap.put("user_message", R.drawable.ic_activity_message);

        activityIconDrawableMap.put("Region was Removed", R.drawable.ic_activity_region_removed);
        activityIconDrawableMap.put("Region was Created", R.drawable.ic_activity_region_created);
        activityIconDrawableMap.put("Region was Updated", R.drawable.ic_activity_region_updated);

        activityIconDrawableMap.put("Avoidance Zone was Removed", R.drawable.ic_activity_avoidance_zone_removed);
        activityIconDrawableMap.put("Avoidance Zone was Created", R.drawable.ic_activity_avoidance_zone_created);
        activityIconDrawableMap.put("Avoidance Zone was Updated", R.drawable.ic_activity_avoidance_zone_updated);


        activityIconDrawableMap.put("member-changed-owner", R.drawable.ic_activity_member_changed_owner);

    }

    /**
     * The signed-in member's id, turned into a string once at construction so it can be compared
     * as text with each item's member id. A change of account while this adapter lives is not
     * seen.
     */
    private String currentUserMemberId;
    private LayoutInflater layoutInflater;

    public ActivityStreamAdapter(Context context, List<ActivityStreamItem> items) {
        super(context, R.layout.activity_stream_list_item, items);
        layoutInflater = LayoutInflater.from(getContext());
        currentUserMemberId = String.valueOf(AccountUtils.getMemberID());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityStreamItemViewHolder activityStreamItemViewHolder;
        // Only a newly inflated row has its views looked up. A recycled row reuses the holder
        // saved in its tag, so the findViewById cost is paid once per row view.
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the row layout's params
            // without adding the view, since the list adds it itself.
            convertView = layoutInflater.inflate(R.layout.activity_stream_list_item, parent, false);
            ActivityStreamItemViewHolder viewHolder = new ActivityStreamItemViewHolder();
            viewHolder.setActivityDescriptionTextView((TextView) convertView.findViewById(R.id.activityDescriptionTextView));
            viewHolder.setActivityTimeTextView((TextView) convertView.findViewById(R.id.activityTimeTextView));
            viewHolder.setActivityCreatorTextView((TextView) convertView.findViewById(R.id.activityCreatorTextView));
            viewHolder.setActivityIconImageView((ImageView) convertView.findViewById(R.id.activityIconImageView));
            convertView.setTag(viewHolder);
            activityStreamItemViewHolder = viewHolder;
        } else {
            activityStreamItemViewHolder = (ActivityStreamItemViewHolder) convertView.getTag();
        }
        ActivityStreamItem activityStreamItem = getItem(position);

        String creatorMemberName = activityStreamItem.getMemberName();

        // The item timestamp is multiplied by 1000 before formatting, in long arithmetic so large
        // values cannot overflow int. For example, 90 becomes 90000.
        String date = Formatters.formatInfoDate(activityStreamItem.getTimestamp() * 1000L);

        activityStreamItemViewHolder.getActivityDescriptionTextView().setText(activityStreamItem.getMessage());

        // The creator line is hidden when there is no name, and also when the current user made
        // the activity, so only other members' names appear. Every branch sets visibility because
        // a recycled row may still carry the previous row's state.
        if (TextUtils.isEmpty(creatorMemberName)) {
            activityStreamItemViewHolder.getActivityCreatorTextView().setVisibility(View.GONE);
        } else {
            if (currentUserMemberId.equals(activityStreamItem.getMemberId())) {
                activityStreamItemViewHolder.getActivityCreatorTextView().setVisibility(View.GONE);
            } else {
                activityStreamItemViewHolder.getActivityCreatorTextView().setVisibility(View.VISIBLE);
                activityStreamItemViewHolder.getActivityCreatorTextView().setText(creatorMemberName);
            }
        }

        // An empty formatted date hides the time line. The text is only replaced when the date is
        // non-empty, so stale text can remain only in a hidden view.
        activityStreamItemViewHolder.getActivityTimeTextView().setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(date)) {
            activityStreamItemViewHolder.getActivityTimeTextView().setText(date);
        }

        String eventType = activityStreamItem.getType();
        // Clearing the icon first matters: a recycled row would otherwise keep the previous item's
        // drawable when this item's type is null or unmapped.
        activityStreamItemViewHolder.getActivityIconImageView().setImageDrawable(null);

        if (eventType != null && activityIconDrawableMap.containsKey(eventType)) {
            Integer drawableId = activityIconDrawableMap.get(eventType);
            // The Integer from the map is unboxed here; the containsKey check above ensures an
            // entry exists.
            Drawable icon = getContext().getResources().getDrawable(drawableId);
            if (icon != null) {
                activityStreamItemViewHolder.getActivityIconImageView().setImageDrawable(icon);
            }
        }

        return convertView;
    }

    /**
     * Holds the four views of one row so that binding avoids repeated lookups. One instance is
     * attached to each inflated row through setTag.
     */
    private class ActivityStreamItemViewHolder {
        private TextView activityDescriptionTextView;
        private TextView activityTimeTextView;
        private TextView activityCreatorTextView;
        private ImageView activityIconImageView;

        TextView getActivityDescriptionTextView() {
            return activityDescriptionTextView;
        }

        TextView getActivityTimeTextView() {
            return activityTimeTextView;
        }

        TextView getActivityCreatorTextView() {
            return activityCreatorTextView;
        }

        ImageView getActivityIconImageView() {
            return activityIconImageView;
        }

        /**
         * The setters are called only while a row is first built, while the getters are used on
         * every bind.
         */
        void setActivityDescriptionTextView(TextView activityDescriptionTextView) {
            this.activityDescriptionTextView = activityDescriptionTextView;
        }

        void setActivityTimeTextView(TextView activityTimeTextView) {
            this.activityTimeTextView = activityTimeTextView;
        }

        void setActivityCreatorTextView(TextView activityCreatorTextView) {
            this.activityCreatorTextView = activityCreatorTextView;
        }

        void setActivityIconImageView(ImageView activityIconImageView) {
            this.activityIconImageView = activityIconImageView;
        }
    }
}
