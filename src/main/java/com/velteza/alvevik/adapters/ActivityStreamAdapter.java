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
 * Binds activity stream items to rows: the message, an optional creator name, an optional time,
 * and an icon chosen by event type.
 */
public class ActivityStreamAdapter extends ArrayAdapter<ActivityStreamItem> {
    private static Map<String, Integer> activityIconDrawableMap;

    static {
        // Keys must equal getType() values exactly and are case-sensitive. Both hyphenated ids and
        // spaced phrases appear, so a key must be copied verbatim.
        activityIconDrawableMap = new HashMap<>();
        activityIconDrawableMap.put("delete-destination", 2131231843);
        activityIconDrawableMap.put("insert-destination", 2131231880);
        activityIconDrawableMap.put("mark-destination-departed", 2131231897);
        activityIconDrawableMap.put("move-destination", 2131231907);
        activityIconDrawableMap.put("update-destinations", 2131231956);
        activityIconDrawableMap.put("mark-destination-visited", 2131231898);
        activityIconDrawableMap.put("member-created", 2131231900);
        activityIconDrawableMap.put("member-deleted", 2131231902);
        activityIconDrawableMap.put("member-modified", 2131231903);
        activityIconDrawableMap.put("note-insert", 2131231800);
        activityIconDrawableMap.put("route-delete", 2131231936);
        activityIconDrawableMap.put("route-optimized", 2131231939);
        activityIconDrawableMap.put("route-owner-changed", 2131231940);
        activityIconDrawableMap.put("destination-out-sequence", 2131231844);
        activityIconDrawableMap.put("route-merge", 2131231938);
        activityIconDrawableMap.put("route-duplicate", 2131231937);
        activityIconDrawableMap.put("driver-arrived-early", 2131231854);
        activityIconDrawableMap.put("driver-arrived-in-time", 2131231855);
        activityIconDrawableMap.put("driver-arrived-late", 2131231856);

        activityIconDrawableMap.put("geofence-entered", 2131231872);
        activityIconDrawableMap.put("geofence-left", 2131231873);

        activityIconDrawableMap.put("User Went Off-Road", 2131231963);
        activityIconDrawableMap.put("User Took Valid Alternate Route", 2131231961);
        activityIconDrawableMap.put("User Went Back On Paved Road", 2131231962);
        activityIconDrawableMap.put("User Took Invalid Alternate Route", 2131231960);

        activityIconDrawableMap.put("user_message", 2131231904);

        activityIconDrawableMap.put("Region was Removed", 2131231931);
        activityIconDrawableMap.put("Region was Created", 2131231930);
        activityIconDrawableMap.put("Region was Updated", 2131231932);

        activityIconDrawableMap.put("Avoidance Zone was Removed", 2131231819);
        activityIconDrawableMap.put("Avoidance Zone was Created", 2131231818);
        activityIconDrawableMap.put("Avoidance Zone was Updated", 2131231820);


        activityIconDrawableMap.put("member-changed-owner", 2131231899);

    }

    private String currentUserMemberId;
    private LayoutInflater layoutInflater;

    public ActivityStreamAdapter(Context context, List<ActivityStreamItem> items) {
        // The same layout id is passed to the superclass here and inflated again in getView.
        super(context, 2131623995, items);
        layoutInflater = LayoutInflater.from(getContext());
        // Read once and kept as a string, so the check against item member ids is string equality.
        // A later account change is not picked up by this instance.
        currentUserMemberId = String.valueOf(AccountUtils.getMemberID());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityStreamItemViewHolder activityStreamItemViewHolder;
        // Views are looked up only when a row is first inflated. Recycled rows get their holder
        // back from the view tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(2131623995, parent, false);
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

        String date = Formatters.formatInfoDate(activityStreamItem.getTimestamp() * 1000L);

        activityStreamItemViewHolder.getActivityDescriptionTextView().setText(activityStreamItem.getMessage());

        // The creator line is hidden when there is no name, and also when the item was made by the
        // current user.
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

        // The time line is hidden when the formatted date is empty, and its text is set only when
        // it is shown.
        activityStreamItemViewHolder.getActivityTimeTextView().setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(date)) {
            activityStreamItemViewHolder.getActivityTimeTextView().setText(date);
        }

        String eventType = activityStreamItem.getType();
        activityStreamItemViewHolder.getActivityIconImageView().setImageDrawable(null);

        // Only non-null event types that appear in the map set an icon.
        if (eventType != null && activityIconDrawableMap.containsKey(eventType)) {
            Integer drawableId = activityIconDrawableMap.get(eventType);
            Drawable icon = getContext().getResources().getDrawable(drawableId);
            if (icon != null) {
                activityStreamItemViewHolder.getActivityIconImageView().setImageDrawable(icon);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row.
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
