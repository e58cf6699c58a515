/*
 * Renders a route's list of directions as rows of two kinds: title rows, which mark stops, and
 * step rows, which show one maneuver with its distance and arrow icon. The constructor makes one
 * pass over the list and builds two tables keyed by row index: a numbering of title rows and
 * cumulative travel times. getView reads those tables when it fills a title row. Each Direction's
 * distance is taken as miles and converted to kilometers when the adapter was built with inKm set.
 * Drawable ids resolved by name are cached in a static map that every instance shares.
 */
package com.velteza.alvevik.adapters;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Direction;
import com.velteza.alvevik.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DirectionsAdapter extends ArrayAdapter<Direction>{
	
	Activity activity;
	ArrayList<Direction> values;
	/**
	 * Maps the row index of each title row to its ordinal among title rows, counting from 0.
	 */
	SparseIntArray titles;
	/**
	 * Maps a row index to the sum of the travel times of rows 0 through that index. Only rows with
	 * a nonzero travel time, and the last row, get keys.
	 */
	SparseArray<Long> times;
	private boolean inKm;
	private String kmText;
	private String miText;

    /**
     * Static, so each drawable name is resolved through the resources once per process and then
     * reused by every adapter instance. An id of 0, for a name with no drawable, is cached too.
     */
    static final HashMap<String, Integer> mapResIdByName = new HashMap<>();
	
	public DirectionsAdapter(Activity activity, ArrayList<Direction> values, boolean inKm) {
		super(activity, R.layout.direction_list_item, values);
		this.activity = activity;
		this.values=values;
		this.inKm = inKm;
		Log.i("DirectionsAdapter", "Directions count: " + values.size());
		initializeTitleAndTimeValues(values);
		kmText = activity.getString(R.string.directions_fragment_kilometers).toLowerCase();
		miText = activity.getString(R.string.directions_fragment_miles).toLowerCase();
	}
    /**
     * Picks an arrow direction from keywords in a lower-cased maneuver string, and the first
     * branch that matches wins. For example "turnleft" gives "arrow_north_to_west", while a string
     * that contains "departstart" or matches no branch leaves the suffix empty
     * ("arrow_north_to_").
     */
    private String getImageNameFromManeuver(String maneuver){
        String imageFileName = "";

        if (maneuver.contains("departstart")) imageFileName = "";
        else if (maneuver.contains("turn") && maneuver.contains("left")) imageFileName = "west";
        else if (maneuver.contains("turn") && maneuver.contains("stay") && maneuver.contains("left")) imageFileName = "northwest";
        else if (maneuver.contains("turn") && maneuver.contains("right")) imageFileName = "east";
        else if (maneuver.contains("turn") && maneuver.contains("stay") && maneuver.contains("right")) imageFileName = "northeast";
        else if (maneuver.contains("bear") && maneuver.contains("left")) imageFileName = "northwest";
        else if (maneuver.contains("bear") && maneuver.contains("right")) imageFileName = "northeast";
        else if (maneuver.contains("ramp") && maneuver.contains("left")) imageFileName = "northwest";
        else if (maneuver.contains("ramp") && maneuver.contains("right")) imageFileName = "northeast";
        else if (maneuver.contains("straight")) imageFileName = "north";

        return String.format("arrow_%s_to_%s", "north", imageFileName);
    }
	
	/**
	 * Example: travel times 0, 5, 0, 3 give times {1: 5, 3: 8}. Row 2 gets no entry because its
	 * time is 0 and it is not last.
	 */
	private void initializeTitleAndTimeValues(ArrayList<Direction> values) {
		times = new SparseArray<Long>();
		titles = new SparseIntArray();
		
		int titleCounter = 0;
		for(int j = 0; j< values.size(); j++){
			Direction direction = values.get(j);
			// The last row always gets an entry, even when its travel time is zero, so the route
			// total is stored.
			if (direction.getTravelTime() != 0 || j == values.size()-1) {
				long travelTime = 0;
				for (int i = 0; i <= j; i++) {
					travelTime+=values.get(i).getTravelTime();
				}
				times.put(j, travelTime);
			}
			if (direction.isTitle()) {
				titles.put(j, titleCounter);
				titleCounter++;
			}
			
		}
	}
	
	@Override
	public View getView(final int position,  View convertView,  ViewGroup parent) {
		
		final Direction direction = values.get(position);
		
		View rowView = convertView;
		
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// With nothing to recycle, inflate the layout that matches this row's kind.
			if(values.get(position).isTitle()) rowView = inflater.inflate(R.layout.direction_list_item_title, parent, false);
			else rowView = inflater.inflate(R.layout.direction_list_item, parent, false);
		}
		
		if(!direction.isTitle()){
			// a recycled view may come from the other row layout
			TextView name = (TextView) rowView.findViewById(R.id.textName);
			if(name == null) rowView = activity.getLayoutInflater().inflate(R.layout.direction_list_item, parent, false);
			
			// Looked up again because rowView may have just been replaced by a fresh inflation.
			name = (TextView) rowView.findViewById(R.id.textName);
			TextView distanceUnit = (TextView) rowView.findViewById(R.id.textDistanceUnit);
			TextView distance = (TextView) rowView.findViewById(R.id.textDistance);
			ImageView maneuver = (ImageView) rowView.findViewById(R.id.imageViewManeuver);

			name.setText(direction.getName());

			String distanceText = null;
			String distanceUnitString = null;
			
			// The distance is treated as miles, and 1.60934 converts it to kilometers. %.2f
			// follows the device's default locale, so the decimal separator may be a comma.
			float directionDistance = direction.getDistance(false);
			
			if(inKm){ 
				distanceText = String.format("%.2f", directionDistance*1.60934);
				distanceUnitString = kmText;
			}	
			else {
				distanceText = String.format("%.2f", directionDistance);
				distanceUnitString = miText;
			}
			distance.setText(distanceText);
			distanceUnit.setText(distanceUnitString);

            String maneuverValue = direction.getManeuver();
            int resId = 0;
            // resId stays 0 for a null or empty maneuver, and also when getIdentifier finds no
            // drawable with that name.
            if(maneuverValue != null && maneuverValue.length() > 0) {
                String imageName = getImageNameFromManeuver(maneuverValue.toLowerCase(Locale.ENGLISH));
                Integer resIdValue = mapResIdByName.get(imageName);
                if(resIdValue != null) {
                    resId = resIdValue;
                } else {
                    resId = getContext().getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
                    mapResIdByName.put(imageName, resId);
                }
            }
            maneuver.setImageResource(resId);

		} else {
			// a recycled view may come from the other row layout
			TextView name = (TextView) rowView.findViewById(R.id.direction_list_item_title_name);
			if (name == null) rowView = activity.getLayoutInflater().inflate(R.layout.direction_list_item_title, parent, false);
			
			name = (TextView) rowView.findViewById(R.id.direction_list_item_title_name);
			TextView time = (TextView) rowView.findViewById(R.id.direction_list_item_title_time);
			TextView distance = (TextView) rowView.findViewById(R.id.direction_list_item_title_distance);

			// Sums the distances of the step rows above this title, skipping title rows, to give
			// the distance covered before reaching it.
			Float totalDistance = 0f;
			for (int i = 0; i < position; i++) {
				if (!values.get(i).isTitle()) {
					totalDistance += values.get(i).getDistance(false);
				}
			}
			
			String title = "";
			if (position == 0) {
				time.setVisibility(View.GONE);
				distance.setVisibility(View.GONE);
				title = "Start";
			} else {
				// Appending the int to the empty string shows the title's ordinal from the titles
				// table; for example, the third title row shows 2.
				title += titles.get(position);
				String mileString = String.format("%.2f", totalDistance) + " " + miText;
				if(inKm) {
					mileString = String.format("%.2f", totalDistance*1.60934)+ " " + kmText;
				}
				distance.setText(mileString);
				
				// Uses the cumulative time stored under the key before this row, not this row's
				// own. With times {1: 5, 3: 8} and a title at row 3, indexOfKey gives 1, so the
				// time shown is 5. When the row is not a key, indexOfKey is negative and no time
				// is set.
				int timeForPosition = times.indexOfKey(position)-1;
				
				if(timeForPosition >= 0 && timeForPosition < times.size()) {
					long timeValue = times.valueAt(timeForPosition);

					time.setText(AppUtils.formatTravelTimeValue(activity, timeValue));
				}
			}
			// The last row is labelled Stop even when it is also row 0, which overrides Start.
			if(position == values.size()-1) title = "Stop";
			name.setText(title + ". " + direction.getName());
		}	
		return rowView;
	}
}
